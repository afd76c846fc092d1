/*
 * Collects, from construction until close, every platform log status whose own plug-in id is
 * org.obvelin.generation; tests open it with try-with-resources so the listener is removed.
 */
package org.obvelin.generation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;

/** Records, while open, the statuses of plug-in org.obvelin.generation written to the platform log. */
public final class LogRecorder implements ILogListener, AutoCloseable {

	public static final String PLUGIN_ID = "org.obvelin.generation";

	public final List<IStatus> statuses = new CopyOnWriteArrayList<IStatus>();

	public LogRecorder() {
		Platform.addLogListener(this);
	}

	public void logging(IStatus status, String plugin) {
		// Filters on the status's plug-in rather than on the plugin argument.
		if (PLUGIN_ID.equals(status.getPlugin())) {
			statuses.add(status);
		}
	}

	public void close() {
		Platform.removeLogListener(this);
	}
}
