/*
 * Defines the numeric log levels and the trace option strings that map to them.
 */
package org.obvelin.generation.util.message;

public interface IStatusLogger {
	/**
	 * Higher numbers are more verbose: AbstractLogger logs a message when its configured level is
	 * greater than or equal to the message level, so INFO (3) lets through ERROR, WARNING and INFO
	 * but not DEBUG (4).
	 */
	public static final int ERROR = 1;
	public static final int WARNING = 2;
	public static final int INFO = 3;
	public static final int DEBUG = 4;
	
	//Error levels.
	public static final String ERROR_STRING = "error";
	/**
	 * Both "warn" and "warning" select WARNING.
	 */
	public static final String WARN_STRING = "warn";
	public static final String WARNING_STRING = "warning";
	public static final String INFO_STRING = "info";
	public static final String DEBUG_STRING = "debug";
	
	public void info(String msg);
	
	public void error(String msg);

	public void warn(String message);
	
	public void debug(String msg);
}
