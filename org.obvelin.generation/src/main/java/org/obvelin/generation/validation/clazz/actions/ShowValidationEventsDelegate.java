/*
 * Provides an editor action that toggles whether ValidationListener displays validation events.
 * init copies the current static flag into the action's checked state. Each run writes the checked
 * state back into ValidationListener.displayEvents, then registers and shows the console named
 * GenMessages.Console_Name.
 */
package org.obvelin.generation.validation.clazz.actions;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IActionDelegate2;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;
import org.obvelin.generation.resources.GenMessages;
import org.obvelin.generation.validation.clazz.console.ConsoleUtil;
import org.obvelin.generation.validation.clazz.listener.ValidationListener;

/**
 * An action used to show validation events in the console.
 * 
 */
public class ShowValidationEventsDelegate implements IEditorActionDelegate, IActionDelegate2 {

	/**
	 * The action stays enabled whatever the selection is.
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		action.setEnabled(true);
	}

	public void dispose() {
	}

	public void setActiveEditor(IAction action, IEditorPart targetEditor) {
	}

	/**
	 * Keeps the toggle in step with the static flag when the action is created.
	 */
	public void init(IAction action) {
		action.setChecked(ValidationListener.displayEvents);
	}

	/**
	 * The SWT event is ignored; behaviour matches run(action).
	 */
	public void runWithEvent(IAction action, Event event) {
		run(action);
	}

	public void run(IAction action) {
		// The flag is updated first, and the console is then registered before it is shown.
		ValidationListener.displayEvents = action.isChecked();
		ConsoleUtil.registerConsole(GenMessages.Console_Name);
		ConsoleUtil.showConsole(GenMessages.Console_Name);
	}

}
