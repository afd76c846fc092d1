/*
 * Opens modal JFace message dialogs on a given shell, and for the error variants that take a
 * Throwable also records the error through LogManager. Each method is static and wraps the
 * matching MessageDialog call; confirm and question return true when the user accepts.
 */
package org.obvelin.generation.util.message;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public class DialogManager {

	public static void warn(Shell shell, String title, String msg) {
		MessageDialog.openWarning(shell, title, msg);
	}

	/**
	 * The dialog blocks until closed, so the Throwable is logged only after the user dismisses it.
	 */
	public static void error(Shell shell, String title, String msg, Throwable t) {
		MessageDialog.openError(shell, title, msg);
		LogManager.error(t);
	}

	public static void error(Shell shell, String title, String msg) {
		MessageDialog.openError(shell, title, msg);
	}

	/**
	 * Uses a fixed title and text, and logs the Throwable before the blocking dialog opens.
	 */
	public static void error(Shell shell, Throwable t) {
		String title = "Error Message";
		String msg = "error messages";
		
		LogManager.error(t);
		MessageDialog.openError(shell, title, msg);
	}

	public static void info(Shell shell, String title, String msg) {
		MessageDialog.openInformation(shell, title, msg);
	}

	public static boolean confirm(Shell shell, String title, String msg) {
		return MessageDialog.openConfirm(shell, title, msg);
	}

	public static boolean question(Shell shell, String title, String msg) {
		return MessageDialog.openQuestion(shell, title, msg);
	}
}
