/*
 * Sets the trace level debug option for a fresh anonymous AbstractLogger to each value in turn,
 * then compares in order the messages that five fixed calls put in the platform log.
 */
package org.obvelin.generation.util.message;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.service.debug.DebugOptions;
import org.junit.jupiter.api.Test;
import org.obvelin.generation.LogRecorder;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceReference;

public class AbstractLoggerTest {

	private static final String LEVEL = "com.obvelin.uml.core/trace/level";

	/** The messages that a logger built with the level option set to value writes to the log. */
	private static List<String> logged(String value) {
		// Options come from the OSGi DebugOptions service; the debug flag and the old option value
		// are saved here and restored in finally, and the service is released, so other tests see
		// the options unchanged.
		BundleContext context = FrameworkUtil.getBundle(Platform.class).getBundleContext();
		ServiceReference<DebugOptions> reference = context.getServiceReference(DebugOptions.class);
		DebugOptions options = context.getService(reference);
		boolean enabled = options.isDebugEnabled();
		String old = options.getOption(LEVEL);
		options.setDebugEnabled(true);
		try (LogRecorder log = new LogRecorder()) {
			// null removes the option, which tests the logger with no level set.
			if (value == null) {
				options.removeOption(LEVEL);
			} else {
				options.setOption(LEVEL, value);
			}
			AbstractLogger logger = new AbstractLogger() {
				public String getPluginId() {
					return LogRecorder.PLUGIN_ID;
				}

				public LogModule[] getLogModules() {
					return LogModules.LOG_MODULES;
				}
			};
			logger.error("error");
			// warn with the number 7 shows up in the expected lists as "Error message", and only
			// from warn level up.
			logger.warn(7);
			logger.warn("warn");
			logger.info("info");
			logger.debug("debug");
			List<String> messages = new ArrayList<String>();
			for (IStatus status : log.statuses) {
				messages.add(status.getMessage());
			}
			return messages;
		} finally {
			if (old == null) {
				options.removeOption(LEVEL);
			} else {
				options.setOption(LEVEL, old);
			}
			options.setDebugEnabled(enabled);
			context.ungetService(reference);
		}
	}

	@Test
	public void levelOptionDecidesWhatIsLogged() {
		// No level and "error" log the same two messages, "warning" is accepted like "warn", and
		// each lower level adds its own message to those before it.
		List<String> error = List.of("error", "warn");
		List<String> warning = List.of("error", "Error message", "warn");
		assertEquals(error, logged(null));
		assertEquals(error, logged("error"));
		assertEquals(warning, logged("warn"));
		assertEquals(warning, logged("warning"));
		assertEquals(List.of("error", "Error message", "warn", "info"), logged("info"));
		assertEquals(List.of("error", "Error message", "warn", "info", "debug"), logged("debug"));
	}
}
