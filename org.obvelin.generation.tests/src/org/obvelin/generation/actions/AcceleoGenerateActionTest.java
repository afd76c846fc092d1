/*
 * Runs the Acceleo generate action through DiagramEditorHost and checks what it prints to
 * System.out, or what it logs when the project has no saved model.
 */
package org.obvelin.generation.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.uml2.uml.Model;
import org.junit.jupiter.api.Test;
import org.obvelin.generation.DiagramEditorHost;
import org.obvelin.generation.LogRecorder;

public class AcceleoGenerateActionTest {

	/** Runs the Acceleo action on the project's shop.cls diagram with the element selected; returns System.out. */
	private static String run(IProject project, Model shop) throws Exception {
		// System.out is swapped for a UTF-8 buffer around the run and restored in finally, so a
		// failing action still leaves the real stream in place.
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			DiagramEditorHost.action(AcceleoGenerateAction.ID,
					DiagramEditorHost.select(project, "shop.cls", shop.getOwnedType("Order"))).run();
		} finally {
			System.setOut(out);
		}
		return bytes.toString("UTF-8");
	}

	@Test
	public void handsTheEngineTheModelTheSrcFolderAndTheSelection() throws Exception {
		IProject project = DiagramEditorHost.javaProject("acceleo");
		Model shop = DiagramEditorHost.model(project, "shop");
		shop.createOwnedClass("Order", false);
		shop.eResource().save(null);
		String out = run(project, shop);
		// The expected line names the model's platform URI and the file-system location of the src
		// folder.
		assertTrue(out.contains("ACCELEO model platform:/resource/acceleo/shop.uml loaded, target "
				+ project.getFolder("src").getLocation().toFile()), out);
		assertTrue(out.contains("ACCELEO generate Class Order"), out);
	}

	@Test
	public void projectWithoutUmlModelIsLoggedAndNotGenerated() throws Exception {
		IProject project = DiagramEditorHost.javaProject("acceleoNoModel");
		Model shop = DiagramEditorHost.model(project, "shop"); // never saved
		shop.createOwnedClass("Order", false);
		// Left unsaved, the model exists only in memory and the project holds no .uml file, so the
		// action must print nothing prefixed ACCELEO and log exactly one error with this message.
		try (LogRecorder log = new LogRecorder()) {
			String out = run(project, shop);
			assertFalse(out.contains("ACCELEO"), out);
			assertEquals(1, log.statuses.size(), log.statuses.toString());
			assertEquals(IStatus.ERROR, log.statuses.get(0).getSeverity());
			assertEquals("The project acceleoNoModel holds no .uml model", log.statuses.get(0).getMessage());
		}
	}
}
