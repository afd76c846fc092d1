/*
 * Checks that LogManager.error sends exactly one status to the platform log, with ERROR severity
 * and the given message.
 */
package org.obvelin.generation.util.message;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.core.runtime.IStatus;
import org.junit.jupiter.api.Test;
import org.obvelin.generation.LogRecorder;

public class LogManagerTest {

	@Test
	public void errorReachesThePlatformLog() {
		try (LogRecorder log = new LogRecorder()) {
			LogManager.error("LogManagerTest error");
			// The recorded list is the failure message, so any extra status shows in the report.
			assertEquals(1, log.statuses.size(), log.statuses.toString());
			assertEquals(IStatus.ERROR, log.statuses.get(0).getSeverity());
			assertEquals("LogManagerTest error", log.statuses.get(0).getMessage());
		}
	}
}
