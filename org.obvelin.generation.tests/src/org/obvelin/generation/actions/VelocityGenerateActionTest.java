/*
 * Builds a UML model "shop" in memory, selects some of its elements through DiagramEditorHost and
 * runs the Velocity generate action, then reads the Java files under src and builds the project.
 * The tests cover the generated code, merging into a hand-edited file on a second run, the effect
 * of a broken project template, and when the action is enabled.
 */
package org.obvelin.generation.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.gmf.runtime.common.ui.action.AbstractActionHandler;
import org.eclipse.jdt.core.IJavaModelMarker;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Enumeration;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.PrimitiveType;
import org.eclipse.uml2.uml.UMLPackage;
import org.junit.jupiter.api.Test;
import org.obvelin.generation.DiagramEditorHost;

public class VelocityGenerateActionTest {

	/**
	 * Refreshes just this file first so the read sees the content now on disk.
	 */
	private static String contents(IFile file) throws Exception {
		file.refreshLocal(IResource.DEPTH_ZERO, null);
		return new String(file.readAllBytes(), StandardCharsets.UTF_8);
	}

	/**
	 * A model "shop": an interface, a class with a 0..* attribute and a nested class, an enumeration,
	 * and a package "billing" whose class nests an enumeration and types an attribute of the first class.
	 */
	private static Model shop(IProject project) {
		Model shop = DiagramEditorHost.model(project, "shop");
		// String lives in an unnamed nested package and types the operation and several
		// attributes.
		PrimitiveType string = shop.createNestedPackage(null).createOwnedPrimitiveType("String");
		Interface named = shop.createOwnedInterface("Named");
		named.createOwnedOperation("name", null, null, string);
		Class order = shop.createOwnedClass("Order", false);
		order.createInterfaceRealization("named", named);
		// Bounds 0 and -1 make the multiplicity 0..*, which the first test expects to bring in
		// java.util.Collection; status gets an opaque default whose body "open" should become its
		// initialiser.
		order.createOwnedAttribute("tags", string, 0, -1);
		((OpaqueExpression) order.createOwnedAttribute("status", string).createDefaultValue(null, null,
				UMLPackage.Literals.OPAQUE_EXPRESSION)).getBodies().add("open");
		order.createOwnedComment().setBody("An order of the shop.");
		order.createNestedClassifier("Line", UMLPackage.Literals.CLASS);
		shop.createOwnedEnumeration("State").createOwnedLiteral("OPEN");
		Class invoice = shop.createNestedPackage("billing").createOwnedClass("Invoice", false);
		((Enumeration) invoice.createNestedClassifier("Kind", UMLPackage.Literals.ENUMERATION)).createOwnedLiteral("CASH");
		// Typing an attribute of Order by billing's Invoice is what makes Order.java import
		// shop.billing.Invoice.
		order.createOwnedAttribute("invoice", invoice);
		return shop;
	}

	@Test
	public void generatesCompilableUnitsOfTheSelectedClassifiers() throws Exception {
		IProject project = DiagramEditorHost.javaProject("velocity");
		Model shop = shop(project);
		shop.eResource().save(null);
		// Order, State and Named are selected directly and billing as a package, which must still
		// yield src/shop/billing/Invoice.java; each unit lands under src in folders following its
		// package, so model shop gives src/shop.
		AbstractActionHandler action = DiagramEditorHost.action(VelocityGenerateAction.ID,
				DiagramEditorHost.select(project, "shop.cls", shop.getOwnedType("Order"), shop.getOwnedType("State"),
						shop.getOwnedType("Named"), shop.getNestedPackage("billing")));
		assertTrue(action.isEnabled());
		action.run();

		String order = contents(project.getFile("src/shop/Order.java"));
		assertTrue(order.contains("import java.util.Collection;"), order);
		assertTrue(order.contains("import shop.billing.Invoice;"), order);
		assertTrue(order.contains("public class Order implements Named"), order);
		assertTrue(order.contains("public String name()"), order);
		assertTrue(order.contains("class Line"), order);
		assertTrue(order.contains("private String status = \"open\";"), order);
		// indexOf equal to lastIndexOf means the comment text appears at most once.
		assertEquals(order.indexOf("An order of the shop."), order.lastIndexOf("An order of the shop."), order);
		assertTrue(contents(project.getFile("src/shop/State.java")).contains("OPEN;"));
		String invoice = contents(project.getFile("src/shop/billing/Invoice.java"));
		assertTrue(invoice.startsWith("package shop.billing;") && invoice.contains("enum Kind"), invoice);
		// After a full build only error markers fail the test; warnings pass.
		project.build(IncrementalProjectBuilder.FULL_BUILD, null);
		for (IMarker marker : project.findMarkers(IJavaModelMarker.JAVA_MODEL_PROBLEM_MARKER, true,
				IResource.DEPTH_INFINITE)) {
			assertFalse(marker.getAttribute(IMarker.SEVERITY, 0) == IMarker.SEVERITY_ERROR,
					marker.getResource() + ": " + marker.getAttribute(IMarker.MESSAGE, ""));
		}
	}

	@Test
	public void secondRunMergesAndKeepsUserCode() throws Exception {
		IProject project = DiagramEditorHost.javaProject("merge");
		// This model is never saved to disk.
		Model shop = shop(project);
		Class order = (Class) shop.getOwnedType("Order");
		AbstractActionHandler action = DiagramEditorHost.action(VelocityGenerateAction.ID,
				DiagramEditorHost.select(project, "shop.cls", order));
		action.run();
		IFile file = project.getFile("src/shop/Order.java");
		String generated = contents(file);
		// Adds a hand-written userCount method before the final closing brace, as a user would
		// edit the file.
		String edited = generated.substring(0, generated.lastIndexOf('}')) + "\tpublic int userCount() {\n\t\treturn 1;\n\t}\n}\n";
		file.setContents(new ByteArrayInputStream(edited.getBytes(StandardCharsets.UTF_8)), true, false, null);

		// The new attribute, typed like tags, changes the model, so the second run must both add
		// getCode() and keep userCount.
		order.createOwnedAttribute("code", order.getAttribute("tags", null).getType());
		action.run();
		String merged = contents(file);
		assertTrue(merged.contains("public int userCount()"), merged);
		assertTrue(merged.contains("getCode()"), merged);

		// a project template that does not parse fails the unit, and the file keeps its code
		project.getFolder("templates").create(true, true, null);
		// The template is Operation.vm in the project's templates folder, and the whole file is
		// then compared with the merged text.
		project.getFile("templates/Operation.vm").create(new ByteArrayInputStream("#if(".getBytes(StandardCharsets.UTF_8)), true, null);
		action.run();
		assertEquals(merged, contents(file));
	}

	@Test
	public void enabledOnlyWhileAUmlElementIsSelected() throws Exception {
		IProject project = DiagramEditorHost.javaProject("enablement");
		Model shop = DiagramEditorHost.model(project, "shop");
		// An empty selection leaves the action disabled.
		assertFalse(DiagramEditorHost.action(VelocityGenerateAction.ID, DiagramEditorHost.select(project, "shop.cls"))
				.isEnabled());
		// a view with no element behind it
		assertFalse(DiagramEditorHost.action(VelocityGenerateAction.ID,
				DiagramEditorHost.select(project, "shop.cls", (org.eclipse.uml2.uml.Element) null)).isEnabled());
		// The null above is cast to Element so varargs passes one null element rather than a null
		// array; only this enumeration gives a real UML element that enables the action.
		Enumeration state = shop.createOwnedEnumeration("State");
		assertEquals(true, DiagramEditorHost.action(VelocityGenerateAction.ID,
				DiagramEditorHost.select(project, "shop.cls", state)).isEnabled());
	}
}
