/*
 * Selects every object only while the static running flag is true, and none otherwise.
 */
package org.obvelin.generation.validation.clazz;

import org.eclipse.emf.validation.model.IClientSelector;

public class ValidationDelegateClientSelector implements IClientSelector {

	public static boolean running = false;
	
	public boolean selects(Object object) {
		return running;
	}
}
