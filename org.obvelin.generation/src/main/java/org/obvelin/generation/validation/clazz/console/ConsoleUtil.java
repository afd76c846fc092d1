package org.obvelin.generation.validation.clazz.console;

import java.io.IOException;

import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.IConsoleConstants;
import org.eclipse.ui.console.IConsoleManager;
import org.eclipse.ui.console.IConsoleView;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;
import org.obvelin.generation.util.message.LogManager;

/**
 * Keeps the named message consoles of the plug-in in the workbench console manager.
 */
public class ConsoleUtil {

	/**
	 * Adds a message console of the given name to the console manager, once.
	 */
	public static void registerConsole(String name) {
		console(name);
	}

	/**
	 * Shows the console of the given name in the console view of the active page.
	 */
	public static void showConsole(String name) {
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		try {
			IConsoleView view = (IConsoleView) page.showView(IConsoleConstants.ID_CONSOLE_VIEW);
			view.display(findConsole(name));
		} catch (PartInitException e) {
			LogManager.error(e);
		}
	}

	/**
	 * Prints a line to the console of the given name, registering it first if needed.
	 */
	public static void println(String name, String message) {
		try (MessageConsoleStream stream = console(name).newMessageStream()) {
			stream.println(message);
		} catch (IOException e) {
			LogManager.error(e);
		}
	}

	/** The console of the given name, added to the console manager if it has none yet. */
	private static MessageConsole console(String name) {
		MessageConsole console = findConsole(name);
		if (console == null) {
			console = new MessageConsole(name, null);
			getManager().addConsoles(new IConsole[] { console });
		}
		return console;
	}

	private static MessageConsole findConsole(String name) {
		for (IConsole console : getManager().getConsoles()) {
			if (console instanceof MessageConsole && name.equals(console.getName())) {
				return (MessageConsole) console;
			}
		}
		return null;
	}

	private static IConsoleManager getManager() {
		return ConsolePlugin.getDefault().getConsoleManager();
	}
}
