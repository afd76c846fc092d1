/*
 * Holds a debug module's label and an on/off flag that is read from a platform debug option once,
 * in the constructor.
 */
package org.obvelin.generation.util.message;

import org.eclipse.core.runtime.Platform;

public class LogModule {

	private String label;
	private boolean active;

	public LogModule(String label, String optionKey) {
		this.label = label;
		this.active = getOptionAsBoolean(optionKey);
	}

	public String getLabel() {
		return label;
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * Only the exact strings "true", "on" or "yes" enable the module; null or any other value,
	 * such as "TRUE", gives false.
	 */
	private boolean getOptionAsBoolean(String key) {
		String option = Platform.getDebugOption(key);
		if (option != null) {
			if (option.equals("true") || option.equals("on")
					|| option.equals("yes"))
				return true;
		}
		return false;
	}
}
