/*
 * Declares the debug modules that AbstractLogger.debug(LogModule, String) checks against.
 */
package org.obvelin.generation.util.message;

public interface LogModules {
	
	/**
	 * The label is prefixed to the message, e.g. "View: " + message.
	 */
	public static LogModule VIEW_EVENT_DEBUG = new LogModule("View: ","com.obvelin.uml.core/trace/module/viewEvent");
	public static LogModule UML_PLUGIN_DEBUG = new LogModule("UMLPlugin: ","com.obvelin.uml.core/trace/module/UMLPlugin");
	
	/**
	 * Matching in AbstractLogger uses identity, so only these exact instances can produce module
	 * debug output.
	 */
	public static LogModule[] LOG_MODULES = {
		VIEW_EVENT_DEBUG,
		UML_PLUGIN_DEBUG
	};

}
