/*
 * Stand-in for the GMF runtime's preference page, which no registry serves: a workbench
 * field-editor page whose subclasses add their fields and help. See README.md.
 */
package org.eclipse.gmf.runtime.common.ui.preferences;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public abstract class AbstractPreferencePage extends FieldEditorPreferencePage implements
		IWorkbenchPreferencePage {

	protected AbstractPreferencePage() {
		super(GRID);
	}

	protected abstract void addFields(Composite parent);

	protected abstract void initHelp();

	protected void createFieldEditors() {
		addFields(getFieldEditorParent());
		initHelp();
	}

	public void init(IWorkbench workbench) {
	}
}
