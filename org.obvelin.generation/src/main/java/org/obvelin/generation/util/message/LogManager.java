/*
 * Offers static logging calls that each forward to one shared logger. That logger is an anonymous
 * AbstractLogger whose plugin id picks the Platform log bundle and whose modules come from
 * LogModules.
 */
package org.obvelin.generation.util.message;

public class LogManager {
	
	/**
	 * Created once when the class loads; the AbstractLogger constructor reads the trace level
	 * option only at that point.
	 */
	private static ILogger logger = new AbstractLogger() {
		// Used both to look up the bundle for getLog() and as the plugin id on every Status
		// written.
		public String getPluginId() {
			return "org.obvelin.generation";
		}

		public LogModule[] getLogModules() {
			return LogModules.LOG_MODULES;
		}
	};
	
	public static void info(String msg) {
		logger.info(msg);
	}

	public static void error(String msg, Throwable t) {	
		logger.error(msg, t);
	}


	public static void error(Throwable t){
		logger.error(t);
	}
	
	public static void error(String msg) {
		logger.error(msg);
	}

	public static void warn(int key) {
		logger.warn(key);
	}

	public static void warn(String message) {
		logger.warn(message);
	}
	
	public static void warn(int key, String additionalMsg) {
		logger.warn(key, additionalMsg);
	}

	public static void debug(String msg) {
		logger.debug(msg);
	}

	public static void debug(LogModule msg, String message) {
		logger.debug(msg, message);
	}

}
