/*
 * Checks how TemplateCreationHelper.mapMember turns UML visibility, abstractness, static and leaf
 * settings into JDT access flags and member properties. map wraps an element in the template
 * member of its kind, initializes it from the element, then maps it. flags sets a visibility first
 * and returns the mapped flags. All elements live in one model that belongs to no resource.
 */
package org.obvelin.generation.velocity.templates.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.jdt.core.Flags;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Enumeration;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.VisibilityKind;
import org.junit.jupiter.api.Test;
import org.obvelin.generation.velocity.templates.impl.TemplateClass;
import org.obvelin.generation.velocity.templates.impl.TemplateEnumeration;
import org.obvelin.generation.velocity.templates.impl.TemplateMember;
import org.obvelin.generation.velocity.templates.impl.TemplateOperation;
import org.obvelin.generation.velocity.templates.impl.TemplateProperty;

public class TemplateCreationHelperTest {

	/**
	 * JUnit Jupiter creates a new test instance for each test method, so each test gets its own
	 * empty model.
	 */
	private final Model model = UMLFactory.eINSTANCE.createModel();

	private static TemplateMember map(NamedElement element) {
		// Operation, Property and Enumeration are checked in that order. Any other element, such
		// as a class or an interface, becomes a TemplateClass.
		TemplateMember member = element instanceof Operation ? new TemplateOperation(null)
				: element instanceof Property ? new TemplateProperty(null)
				: element instanceof Enumeration ? new TemplateEnumeration(null) : new TemplateClass(null);
		member.initialize(element);
		TemplateCreationHelper.mapMember(member);
		return member;
	}

	private static Operation operation(Classifier owner, String name) {
		// createOwnedOperation is declared on each concrete kind, not on Classifier, hence the
		// casts. Any owner that is neither a Class nor an Interface is cast to Enumeration.
		return owner instanceof Class ? ((Class) owner).createOwnedOperation(name, null, null)
				: owner instanceof Interface ? ((Interface) owner).createOwnedOperation(name, null, null)
				: ((Enumeration) owner).createOwnedOperation(name, null, null);
	}

	private int flags(NamedElement element, VisibilityKind visibility) {
		element.setVisibility(visibility);
		return map(element).getFlags();
	}

	@Test
	public void visibilityMapsToAccessFlag() {
		Class c = model.createOwnedClass("C", false);
		assertEquals(Flags.AccPublic, flags(operation(c, "a"), VisibilityKind.PUBLIC_LITERAL));
		assertEquals(Flags.AccProtected, flags(operation(c, "b"), VisibilityKind.PROTECTED_LITERAL));
		assertEquals(Flags.AccPrivate, flags(operation(c, "c"), VisibilityKind.PRIVATE_LITERAL));
		// Package visibility maps to AccDefault, JDT's flag value for no access modifier.
		assertEquals(Flags.AccDefault, flags(operation(c, "d"), VisibilityKind.PACKAGE_LITERAL));
	}

	@Test
	public void topLevelInterfaceAndEnumerationAreOnlyPublic() {
		Interface i = model.createOwnedInterface("I");
		i.setIsAbstract(true);
		// The requested private and protected visibilities are ignored: a top-level interface or
		// enumeration maps to public.
		assertEquals(Flags.AccPublic, flags(i, VisibilityKind.PRIVATE_LITERAL));
		assertEquals(Flags.AccPublic, flags(model.createOwnedEnumeration("E"), VisibilityKind.PROTECTED_LITERAL));
	}

	@Test
	public void enumerationConstructorIsPrivate() {
		Enumeration e = model.createOwnedEnumeration("E");
		// An operation named like its enumeration maps to private even when modelled public.
		assertEquals(Flags.AccPrivate, flags(operation(e, "E"), VisibilityKind.PUBLIC_LITERAL));
	}

	@Test
	public void abstractFollowsTheOwner() {
		Operation ofInterface = operation(model.createOwnedInterface("I"), "i");
		// Operations of an interface are abstract without being marked.
		assertTrue(map(ofInterface).isAbstract());
		Class abstractClass = model.createOwnedClass("A", true);
		assertTrue(map(abstractClass).isAbstract());
		Operation modelledAbstract = operation(abstractClass, "a");
		modelledAbstract.setIsAbstract(true);
		assertTrue(map(modelledAbstract).isAbstract());
		// In an abstract class, an operation is abstract only when it is modelled abstract.
		assertFalse(map(operation(abstractClass, "b")).isAbstract());
		Operation inConcreteClass = operation(model.createOwnedClass("C", false), "c");
		inConcreteClass.setIsAbstract(true);
		// An abstract operation in a concrete class is mapped as not abstract.
		assertFalse(map(inConcreteClass).isAbstract());
	}

	@Test
	public void staticFeatureIsStatic() {
		Class c = model.createOwnedClass("C", false);
		// Typed by its own class, with multiplicity 1..1.
		Property property = c.createOwnedAttribute("p", c, 1, 1);
		property.setIsStatic(true);
		assertTrue(map(property).isStatic());
	}

	@Test
	public void leafIsFinal() {
		Class c = model.createOwnedClass("C", false);
		c.setIsLeaf(true);
		Operation operation = operation(c, "o");
		operation.setIsLeaf(true);
		Property property = c.createOwnedAttribute("p", c, 1, 1);
		property.setIsLeaf(true);
		// Flags.isFinal tests the AccFinal bit, so leaf classes, operations and properties must
		// all get it.
		assertTrue(Flags.isFinal(map(c).getFlags()));
		assertTrue(Flags.isFinal(map(operation).getFlags()));
		assertTrue(Flags.isFinal(map(property).getFlags()));
	}
}
