/*
 * Extends the basic status logger with a plugin id, the set of debug modules, and error and warn
 * overloads that take a Throwable, a numeric key or a module; AbstractLogger implements them.
 */
package org.obvelin.generation.util.message;

public interface ILogger extends IStatusLogger {
	
	public String getPluginId();
	
	public LogModule[] getLogModules();
	
	public void error(String msg, Throwable t);

	public void error(Throwable t);

	public void warn(int key);

	public void warn(int key, String additionalMsg);

	public void warn(String message);
	
	/**
	 * Logs only when the module is one of getLogModules() and is active.
	 */
	public void debug(LogModule module,String message);


}
