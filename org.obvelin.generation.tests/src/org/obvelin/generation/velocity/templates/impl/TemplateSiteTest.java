/*
 * Checks how TemplateSite picks a template file for a UML element from a folder of empty files.
 * Folders follow the element's namespace path, and a deeper matching folder wins over a shallower
 * one. Within a folder, the element's own metaclass wins over a supertype metaclass. For
 * properties, names carrying a container or type suffix come before plain Property.vm. Unit
 * templates are also found along the namespace path.
 */
package org.obvelin.generation.velocity.templates.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Type;
import org.eclipse.uml2.uml.UMLFactory;
import org.junit.jupiter.api.Test;

public class TemplateSiteTest {

	/**
	 * Unlike Validation.model, this model is not put into a resource.
	 */
	private static Model model(String name) {
		Model model = UMLFactory.eINSTANCE.createModel();
		model.setName(name);
		return model;
	}

	private static TemplateSite site(String... files) throws Exception {
		// Every file is empty: only the names and their folders matter to the lookup.
		return new TemplateSite(TemplateFixtures.projectService("site"), TemplateFixtures.templates("", files));
	}

	private static Property many(Class owner, Type type, boolean ordered) {
		// An upper bound of -1 is unlimited, giving 0..*. The name only tells the two variants
		// apart.
		Property property = owner.createOwnedAttribute(ordered ? "list" : "bag", type, 0, -1);
		property.setIsOrdered(ordered);
		return property;
	}

	@Test
	public void deeperFolderThenOwnMetaclassWin() throws Exception {
		TemplateSite site = site("Class.vm", "Classifier.vm", "Interface.vm", "m/Class.vm", "m/Classifier.vm",
				"m/D/Classifier.vm");
		Model m = model("m");
		assertEquals("m/Class.vm", site.findTemplateFile(m.createOwnedClass("C", false)));
		// D has a folder of its own, m/D, so its Classifier.vm beats the Class.vm in m.
		assertEquals("m/D/Classifier.vm", site.findTemplateFile(m.createOwnedClass("D", false)));
		// a supertype metaclass in a deeper folder beats the own metaclass at the root
		assertEquals("m/Classifier.vm", site.findTemplateFile(m.createOwnedInterface("I")));
		// Model n has no folder, so the root Class.vm is used.
		assertEquals("Class.vm", site.findTemplateFile(model("n").createOwnedClass("C", false)));
	}

	@Test
	public void propertyNamesWithContainerAndTypeComeFirst() throws Exception {
		TemplateSite site = site("Property.vm", "Property-m.T.vm", "Property-java.util.Collection.vm",
				"m/C/Property-java.util.List.vm");
		Model m = model("m");
		Class c = m.createOwnedClass("C", false);
		Class d = m.createOwnedClass("D", false);
		Class t = m.createOwnedClass("T", false);
		Class u = m.createOwnedClass("U", false);
		u.createGeneralization(t);
		Class v = m.createOwnedClass("V", false);
		// The ordered many-valued property of C matches the List template in C's own folder m/C.
		assertEquals("m/C/Property-java.util.List.vm", site.findTemplateFile(many(c, t, true)));
		// An unordered many-valued property matches the Collection template at the root.
		assertEquals("Property-java.util.Collection.vm", site.findTemplateFile(many(c, t, false)));
		// java.util.List resolves to its supertype java.util.Collection through the JDT project
		assertEquals("Property-java.util.Collection.vm", site.findTemplateFile(many(d, t, true)));
		// A single-valued property matches by its type's qualified name, m.T.
		assertEquals("Property-m.T.vm", site.findTemplateFile(d.createOwnedAttribute("t", t, 1, 1)));
		// U generalizes T, so a property of type U also matches the m.T template.
		assertEquals("Property-m.T.vm", site.findTemplateFile(d.createOwnedAttribute("u", u, 1, 1)));
		// V has no general with a template, so plain Property.vm is used.
		assertEquals("Property.vm", site.findTemplateFile(d.createOwnedAttribute("v", v, 1, 1)));
	}

	@Test
	public void unitTemplateIsFoundUpTheNamespacePath() throws Exception {
		TemplateSite site = site("{Unit}.vm", "m/{Unit}.vm");
		// Class C in model m finds the unit template in folder m. The property of a class in model
		// n falls back to the root one.
		assertEquals("m/{Unit}.vm", site.findUnitTemplateFile(model("m").createOwnedClass("C", false)));
		Class other = model("n").createOwnedClass("C", false);
		assertEquals("{Unit}.vm", site.findUnitTemplateFile(other.createOwnedAttribute("p", other, 1, 1)));
	}
}
