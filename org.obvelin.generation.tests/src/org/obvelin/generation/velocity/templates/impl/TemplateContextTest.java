/*
 * Checks that a TemplateContext built from a project service, a core template folder and a project
 * template folder resolves names against both folders. When both hold the same name, the project's
 * file is used. Each template's whole text is its folder label, so merging a template shows which
 * file was loaded.
 */
package org.obvelin.generation.velocity.templates.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringWriter;

import org.apache.velocity.VelocityContext;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.UMLFactory;
import org.junit.jupiter.api.Test;

public class TemplateContextTest {

	@Test
	public void projectTemplateWinsOverCoreOne() throws Exception {
		// The first argument of templates is the content written into each file: "core" or
		// "project".
		TemplateContext context = new TemplateContext(TemplateFixtures.projectService("context"),
				TemplateFixtures.templates("core", "Class.vm", "Property.vm"),
				TemplateFixtures.templates("project", "Class.vm"));
		Model m = UMLFactory.eINSTANCE.createModel();
		m.setName("m");
		Class c = m.createOwnedClass("C", false);
		// findTemplateFile gives only the relative name; the merge below shows which folder
		// supplied it.
		assertEquals("Class.vm", context.findTemplateFile(c));
		StringWriter out = new StringWriter();
		context.getVelocityEngine().getTemplate("Class.vm").merge(new VelocityContext(), out);
		assertEquals("project", out.toString());
		// the project has no Property.vm, so the core one is used
		assertEquals("Property.vm", context.findTemplateFile(c.createOwnedAttribute("p", c, 1, 1)));
	}
}
