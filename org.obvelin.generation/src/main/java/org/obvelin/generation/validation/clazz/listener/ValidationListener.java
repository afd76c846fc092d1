package org.obvelin.generation.validation.clazz.listener;

import java.util.Iterator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.service.IValidationListener;
import org.eclipse.emf.validation.service.ValidationEvent;
import org.obvelin.generation.resources.GenMessages;
import org.obvelin.generation.validation.clazz.console.ConsoleUtil;

/**
 * Prints the results of each validation to the validation events console while the show
 * validation events action is on.
 */
public class ValidationListener implements IValidationListener {

	/** Switched by the show validation events action. */
	public static boolean displayEvents = false;

	public void validationOccurred(ValidationEvent event) {
		if (!displayEvents) {
			return;
		}
		for (Iterator i = event.getValidationResults().iterator(); i.hasNext();) {
			IStatus status = (IStatus) i.next();
			ConsoleUtil.println(GenMessages.Console_Name, severity(status) + ": " + status.getMessage()); //$NON-NLS-1$
		}
	}

	private static String severity(IStatus status) {
		switch (status.getSeverity()) {
		case IStatus.ERROR:
			return "ERROR"; //$NON-NLS-1$
		case IStatus.WARNING:
			return "WARNING"; //$NON-NLS-1$
		case IStatus.INFO:
			return "INFO"; //$NON-NLS-1$
		default:
			return "OK"; //$NON-NLS-1$
		}
	}
}
