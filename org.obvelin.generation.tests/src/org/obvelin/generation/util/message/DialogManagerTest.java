/*
 * Checks that DialogManager.confirm shows a dialog titled by its title argument, and that closing
 * that dialog without pressing a button makes confirm return false. The closing is done by a timer
 * that searches the display's shells while confirm is running.
 */
package org.obvelin.generation.util.message;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

public class DialogManagerTest {

	@Test
	public void confirmOpensADialogThatClosingAnswersNo() {
		Display display = Display.getCurrent();
		// A one-element array lets the anonymous Runnable set a flag that the test reads after
		// confirm returns.
		boolean[] seen = new boolean[1];
		Runnable closer = new Runnable() {
			int tries;

			public void run() {
				for (Shell shell : display.getShells()) {
					if ("Title".equals(shell.getText()) && shell.isVisible()) {
						seen[0] = true;
						shell.close();
						return;
					}
				}
				// Polls every 100 ms for at most 50 tries, about five seconds. If no dialog
				// appears in that time, seen stays false and the last assertion fails.
				if (++tries < 50) {
					display.timerExec(100, this);
				}
			}
		};
		// The timer is scheduled before confirm is called, so it fires while the dialog's event
		// loop is running.
		display.timerExec(100, closer);
		assertFalse(DialogManager.confirm(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "Title", "msg"));
		assertTrue(seen[0]);
	}
}
