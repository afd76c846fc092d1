package org.obvelin.generation.util.message;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

public abstract class AbstractLogger implements ILogger {
	private int LOG_LEVEL = ERROR;
	
	private static AbstractLogger defaultLogManager;
	
	private boolean modelMapperDebug;
	private boolean modelJavaEventDebug;
	
	/**
	 * Construct a AbstractLogger object.
	 */
	protected AbstractLogger() {
		// Init the LOG_LEVEL with the Platform logger option.
		initLevelOption();
	}

	/**
	 * Initialize the log level from the platform trace option.
	 */
	private void initLevelOption(){
		// Read once, at construction. A missing or unknown value, including "error", gives ERROR,
		// and both "warn" and "warning" give WARNING.
		String option = Platform.getDebugOption("com.obvelin.uml.core/trace/level");
		// If the level is null, it means ERROR.
		if (option == null){
			LOG_LEVEL = ERROR;
		}else{
			if (option.equals(INFO_STRING)){
				LOG_LEVEL = INFO;
			}else if (option.equals(DEBUG_STRING)){
				LOG_LEVEL = DEBUG;
			}else if (option.equals(WARN_STRING)||option.equals(WARNING_STRING)){
				LOG_LEVEL = WARNING;
			}else {
				LOG_LEVEL = ERROR;
			}
		}
	}
	/**
	 * Write an info message into the log.
	 * 
	 * @param msg
	 *            String
	 */
	public void info(String msg) {
		// Levels grow more verbose as the number rises, so a message passes when the configured
		// level is at least its own. With WARNING (2) set, error and warn pass while info (3) and
		// debug (4) are dropped.
		if (LOG_LEVEL>=INFO){
			getLog().log(new Status(IStatus.INFO, getPluginId(), 0, msg, null));
		}
	}

	/**
	 * Write an error message associated with an exception into the log.
	 * 
	 * @param msg
	 *            String
	 * @param t
	 *            Throwable
	 */
	public void error(String msg, Throwable t) {	
		if (LOG_LEVEL>=ERROR){
			// Only a non-empty message is echoed to stderr. A null message is then logged as an
			// empty string.
			if (msg != null && !msg.equals(""))
				System.err.println(msg);
			if (t != null)
				t.printStackTrace();
			
			if (msg==null){
				msg = "";
			}
			getLog().log(new Status(IStatus.ERROR, getPluginId(), 0, msg, t));
		}
	}

	public void error(Throwable t){
		error(t.getMessage(),t);
	}
	
	/**
	 * Write an error message into the log.
	 * 
	 * @param msg
	 *            String
	 */
	public void error(String msg) {
		error(msg, null);
	}

	/**
	 * Write a warn message into the log.
	 * 
	 * @param key
	 *            int
	 */
	public void warn(int key) {
		warn(key, null);
	}

	/**
	 * Method getLog.
	 * 
	 * @return ILog
	 */
	public ILog getLog() {
		return Platform.getLog(Platform.getBundle(getPluginId()));
	}

	/**
	 * Write a warn message into the log.
	 * 
	 * @param key
	 *            int
	 * @param additionalMsg
	 */
	public void warn(int key, String additionalMsg) {
		if (LOG_LEVEL >= WARNING) {
			String msg = "Error message";
			if (additionalMsg != null)
				msg += additionalMsg;
			getLog().log(new Status(IStatus.WARNING, getPluginId(), 0, msg, null));
		}
	}

	/**
	 * Unlike the other methods, this always logs, whatever LOG_LEVEL is.
	 */
	public void warn(String message) {
		getLog().log(new Status(IStatus.WARNING, getPluginId(), 0, message, null));
	}

	/**
	 * @param msg
	 */
	public void debug(String msg) {
		// Debug output is written with INFO severity, but only when the level is DEBUG.
		if (LOG_LEVEL>=DEBUG){
			getLog().log(new Status(IStatus.INFO, getPluginId(), 0, msg, null));
		}
	}
	
	public void debug(LogModule module, String message) {
		LogModule[] modules = getLogModules();
		for (int i=0;i<modules.length;i++){
			// Modules are matched by identity. The message is emitted only for an active module in
			// getLogModules, with its label as prefix, e.g. "View: " + message.
			if (module == modules[i] && modules[i].isActive()){
				debug(modules[i].getLabel()+message);
				break;
			}
		}
	}
}
