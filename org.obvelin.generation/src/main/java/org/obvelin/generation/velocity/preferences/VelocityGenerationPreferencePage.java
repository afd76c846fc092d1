package org.obvelin.generation.velocity.preferences;

import org.eclipse.gmf.runtime.common.ui.preferences.AbstractPreferencePage;
import org.eclipse.swt.widgets.Composite;

/**
 * Preference page for Velocity generation, built on GMF's AbstractPreferencePage by overriding its
 * field and help hooks.
 */
public class VelocityGenerationPreferencePage extends AbstractPreferencePage {

	@Override
	protected void addFields(Composite parent) {
		
	}

	@Override
	protected void initHelp() {
		
	}
}
