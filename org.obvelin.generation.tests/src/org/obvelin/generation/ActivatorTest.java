package org.obvelin.generation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.core.runtime.Platform;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

public class ActivatorTest {

	@Test
	public void bundleStartsInTheWorkbench() throws Exception {
		Bundle bundle = Platform.getBundle("org.obvelin.generation");
		bundle.start(Bundle.START_TRANSIENT);
		assertEquals(Bundle.ACTIVE, bundle.getState());
	}
}
