/*
 * Checks how PathResolverHelper splits a .cls path into project and package names, and how it
 * finds a project's .uml model.
 */
package org.obvelin.generation.helpers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.junit.jupiter.api.Test;

public class PathResolverHelperTest {

	@Test
	public void pathGivesProjectAndPackage() {
		// After the workspace location, the next segment is the project (proj) and the last folder
		// before the file is the package (b, not a.b); with no folder the file's base name A is
		// used, and a bare project path throws.
		String workspace = ResourcesPlugin.getWorkspace().getRoot().getLocation().toString();
		PathResolverHelper helper = new PathResolverHelper(workspace + "/proj/src/a/b/A.cls");
		assertEquals("proj", helper.getProjectName());
		assertEquals("b", helper.getPackageName());
		assertEquals("A", new PathResolverHelper("/proj/A.cls").getPackageName());
		assertThrows(IllegalArgumentException.class, () -> new PathResolverHelper("/proj"));
	}

	@Test
	public void umlModelPathIsFirstUmlFileDepthFirst() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("models");
		project.create(null);
		project.open(null);
		create(project.getFile("notes.txt"));
		// The helper exists before any .uml file, yet its result reflects files created later, and
		// the nested a/b/m.uml is returned rather than z.uml at the root.
		PathResolverHelper helper = new PathResolverHelper("/models/A.cls");
		assertEquals("", helper.getUMLModelPath());
		IFolder a = project.getFolder("a");
		a.create(true, true, null);
		a.getFolder("b").create(true, true, null);
		create(a.getFile("b/m.uml"));
		create(project.getFile("z.uml"));
		assertEquals("/models/a/b/m.uml", helper.getUMLModelPath());
	}

	private static void create(IFile file) throws Exception {
		file.create(new ByteArrayInputStream(new byte[0]), true, null);
	}
}
