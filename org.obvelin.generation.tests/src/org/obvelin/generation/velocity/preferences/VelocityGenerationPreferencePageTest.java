/*
 * Opens the workbench preference dialog on the page id
 * "org.obvelin.generation.preferences.velocity". It checks that the selected page is a
 * VelocityGenerationPreferencePage titled "Velocity Generation".
 */
package org.obvelin.generation.velocity.preferences;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.jupiter.api.Test;

public class VelocityGenerationPreferencePageTest {

	@Test
	public void opensInThePreferenceDialogUnderItsId() {
		PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
				"org.obvelin.generation.preferences.velocity", null, null);
		// Without blocking, open returns at once, so the page can be checked while the dialog is
		// showing.
		dialog.setBlockOnOpen(false);
		dialog.open();
		try {
			Object page = dialog.getSelectedPage();
			assertTrue(page instanceof VelocityGenerationPreferencePage, String.valueOf(page));
			assertEquals("Velocity Generation", ((IPreferencePage) page).getTitle());
		} finally {
			// Closes the dialog even when an assertion fails, so no dialog is left open for later
			// tests.
			dialog.close();
		}
	}
}
