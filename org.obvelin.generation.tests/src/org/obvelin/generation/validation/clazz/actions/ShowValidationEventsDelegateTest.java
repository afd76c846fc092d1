/*
 * Checks that the show-validation-events action sets ValidationListener.displayEvents from its
 * checked state. While the flag is on, validation results appear in the console named
 * GenMessages.Console_Name; once it is off, nothing more is appended. Console text may arrive only
 * after UI events are dispatched, so text pumps the event loop until the awaited text appears or a
 * deadline passes.
 */
package org.obvelin.generation.validation.clazz.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.uml2.uml.Model;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.obvelin.generation.resources.GenMessages;
import org.obvelin.generation.validation.clazz.Validation;
import org.obvelin.generation.validation.clazz.listener.ValidationListener;

public class ShowValidationEventsDelegateTest {

	/**
	 * The flag is static, so it is turned off after each test, even one that fails halfway.
	 */
	@AfterEach
	public void hide() {
		ValidationListener.displayEvents = false;
	}

	/** The console's text once it contains the awaited text, or when the time is up. */
	private static String text(MessageConsole console, String awaited, long millis) {
		// Absolute deadline. For example, millis 5000 keeps the loop running for at most five
		// seconds from this call.
		long end = System.currentTimeMillis() + millis;
		while (!console.getDocument().get().contains(awaited) && System.currentTimeMillis() < end) {
			// readAndDispatch returns false when no event is waiting. The no-op timer then wakes
			// sleep within 20 ms, so the text and the deadline are checked again instead of the
			// thread sleeping until some unrelated event.
			if (!Display.getCurrent().readAndDispatch()) {
				Display.getCurrent().timerExec(20, () -> {
				});
				Display.getCurrent().sleep();
			}
		}
		return console.getDocument().get();
	}

	@Test
	public void checkedActionPrintsValidationResultsToTheConsole() {
		// Action is abstract, hence the empty subclass. AS_CHECK_BOX gives it a checked state that
		// the delegate can be run with.
		Action action = new Action("Show", IAction.AS_CHECK_BOX) {
		};
		ShowValidationEventsDelegate delegate = new ShowValidationEventsDelegate();
		delegate.init(action);
		action.setChecked(true);
		delegate.run(action);
		assertTrue(ValidationListener.displayEvents);
		// The console must already exist once run has returned; orElseThrow fails the test here if
		// it does not.
		MessageConsole console = (MessageConsole) Arrays
				.stream(ConsolePlugin.getDefault().getConsoleManager().getConsoles())
				.filter(c -> c instanceof MessageConsole && c.getName().equals(GenMessages.Console_Name)).findFirst()
				.orElseThrow();

		Model model = Validation.model("shown");
		model.createOwnedClass("shownClass", false);
		Validation.validate(model);
		// The expected text has the severity prefix "ERROR: ", then the naming-convention message
		// for the lower-case class.
		String expected = "ERROR: A name does not follow the naming convention: Class: shownClass";
		assertTrue(text(console, expected, 5000).contains(expected), console.getDocument().get());

		action.setChecked(false);
		delegate.run(action);
		assertFalse(ValidationListener.displayEvents);
		// lets any pending output arrive before the text is taken
		String before = text(console, "hiddenClass", 500);
		model.createOwnedClass("hiddenClass", false);
		Validation.validate(model);
		// The text must be unchanged after a full one-second wait following the second validation.
		assertEquals(before, text(console, "hiddenClass", 1000));
	}
}
