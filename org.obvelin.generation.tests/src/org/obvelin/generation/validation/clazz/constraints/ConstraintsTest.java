/*
 * Runs each of the five class-model constraints on a model that holds both violating and
 * conforming elements. Each test checks that Validation.failing returns exactly the names of the
 * violating elements for that constraint's status code. Every test builds its own model in a fresh
 * in-memory resource, so no constraint sees elements from another test.
 */
package org.obvelin.generation.validation.clazz.constraints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.obvelin.generation.validation.clazz.Validation.failing;

import java.util.Set;

import org.eclipse.uml2.uml.AggregationKind;
import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Enumeration;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.UMLPackage;
import org.junit.jupiter.api.Test;
import org.obvelin.generation.validation.clazz.Validation;

/** Each constraint's failing and passing cases, by its status code in plugin.xml. */
public class ConstraintsTest {

	/**
	 * These must equal the status codes of the constraints, because failing keeps only children
	 * with the given code.
	 */
	private static final int NAMING = 1, SAME_NAMES = 2, GENERALIZATIONS = 3, ASSOCIATION_ENDS = 4, DEFAULTS = 5;

	/**
	 * Creates an association as a packaged type with no ends; ends are added by the caller where a
	 * test needs them.
	 */
	private static Association association(Package owner, String name) {
		return (Association) owner.createOwnedType(name, UMLPackage.Literals.ASSOCIATION);
	}

	/**
	 * An unnamed, untyped string literal with no value is enough to count as a default in
	 * attributeDefaults.
	 */
	private static Property withDefault(Property attribute) {
		attribute.createDefaultValue(null, null, UMLPackage.Literals.LITERAL_STRING);
		return attribute;
	}

	@Test
	public void namingConvention() {
		Model model = Validation.model("shop");
		model.createNestedPackage("Util");
		model.createOwnedClass("customer", false);
		// A badly named attribute is reported on its class, which is why the expected set holds
		// Order rather than Total.
		model.createOwnedClass("Order", false).createOwnedAttribute("Total", null);
		// Likewise, the upper-case operation makes Invoice fail, not Pay.
		model.createOwnedClass("Invoice", false).createOwnedOperation("Pay", null, null);
		association(model, "Owns");
		model.createNestedPackage("util");
		Class good = model.createOwnedClass("Good", false);
		good.createOwnedAttribute("total", null);
		good.createOwnedOperation("pay", null, null);
		association(model, "owns");
		// Expected rule: packages, attributes, operations and associations start lower-case, and
		// classes start upper-case. The model name shop passes.
		assertEquals(Set.of("Util", "customer", "Order", "Invoice", "Owns"), failing(model, NAMING));
	}

	@Test
	public void noSameNames() {
		Model model = Validation.model("shop");
		Package dup = model.createNestedPackage("dup");
		dup.createOwnedClass("Item", false);
		dup.createOwnedClass("Item", false);
		// A package and the class it owns share the name order. Since failing returns names only,
		// "order" appears once in the set.
		model.createNestedPackage("order").createOwnedClass("order", false);
		Class twice = model.createOwnedClass("Twice", false);
		twice.createOwnedAttribute("x", null);
		twice.createOwnedAttribute("x", null);
		Class over = model.createOwnedClass("Over", false);
		over.createOwnedOperation("run", null, null);
		over.createOwnedOperation("run", null, null);
		Class outer = model.createOwnedClass("Outer", false);
		outer.createNestedClassifier("Inner", UMLPackage.Literals.CLASS);
		outer.createNestedClassifier("Inner", UMLPackage.Literals.CLASS);
		Enumeration color = model.createOwnedEnumeration("Color");
		color.createOwnedLiteral("RED");
		color.createOwnedLiteral("RED");
		Class good = model.createOwnedClass("Good", false);
		good.createOwnedAttribute("x", null);
		good.createOwnedAttribute("y", null);
		// An operation may share an attribute's name: Good owns attribute x and operation x and is
		// not expected to fail.
		good.createOwnedOperation("x", null, null);
		good.createOwnedOperation("run", null, null);
		good.createNestedClassifier("A", UMLPackage.Literals.CLASS);
		good.createNestedClassifier("B", UMLPackage.Literals.CLASS);
		Enumeration size = model.createOwnedEnumeration("Size");
		size.createOwnedLiteral("S");
		size.createOwnedLiteral("M");
		// Duplicate attributes, operations, nested classifiers and literals are each reported on
		// their owner.
		assertEquals(Set.of("dup", "order", "Twice", "Over", "Outer", "Color"), failing(model, SAME_NAMES));
	}

	@Test
	public void generalizations() {
		Model model = Validation.model("shop");
		Class loop = model.createOwnedClass("Loop", false);
		// A class that generalizes itself fails.
		loop.createGeneralization(loop);
		Class a = model.createOwnedClass("A", false);
		Class b = model.createOwnedClass("B", false);
		a.createGeneralization(b);
		// Both classes in a two-class cycle are reported.
		b.createGeneralization(a);
		Class base = model.createOwnedClass("Base", false);
		Class derived = model.createOwnedClass("Derived", false);
		derived.createGeneralization(base);
		// A plain chain Leaf to Derived to Base passes.
		model.createOwnedClass("Leaf", false).createGeneralization(derived);
		Class twice = model.createOwnedClass("Twice", false);
		twice.createGeneralization(base);
		// Naming the same general twice fails even without a cycle.
		twice.createGeneralization(base);
		assertEquals(Set.of("Loop", "A", "B", "Twice"), failing(model, GENERALIZATIONS));
	}

	@Test
	public void associationEnds() {
		Model model = Validation.model("shop");
		Class a = model.createOwnedClass("A", false);
		Class b = model.createOwnedClass("B", false);
		// One end is too few and three ends (triple) are too many; the two-ended associations
		// below pass.
		association(model, "half").createOwnedEnd("a", a);
		Association triple = association(model, "triple");
		triple.createOwnedEnd("a", a);
		triple.createOwnedEnd("b", b);
		triple.createOwnedEnd("c", b);
		a.createAssociation(true, AggregationKind.NONE_LITERAL, "b", 1, 1, b, true, AggregationKind.NONE_LITERAL,
				"a", 1, 1).setName("classEnds");
		// This association differs from classEnds only in its navigability flags, and both pass.
		a.createAssociation(false, AggregationKind.NONE_LITERAL, "b", 1, 1, b, false, AggregationKind.NONE_LITERAL,
				"a", 1, 1).setName("associationEnds");
		assertEquals(Set.of("half", "triple"), failing(model, ASSOCIATION_ENDS));
	}

	@Test
	public void attributeDefaults() {
		Model model = Validation.model("shop");
		model.createOwnedClass("Bare", false).createOwnedAttribute("x", null);
		Class parent = model.createOwnedClass("Parent", false);
		parent.createOwnedAttribute("p", null);
		Class child = model.createOwnedClass("Child", false);
		// Child has a default on its own attribute but still fails, because the attribute p it
		// inherits from Parent has none.
		child.createGeneralization(parent);
		withDefault(child.createOwnedAttribute("c", null));
		Class full = model.createOwnedClass("Full", false);
		withDefault(full.createOwnedAttribute("a", null));
		withDefault(full.createOwnedAttribute("b", null));
		// A class with no attributes passes, and so does Full, where every attribute has a
		// default.
		model.createOwnedClass("Empty", false);
		assertEquals(Set.of("Bare", "Parent", "Child"), failing(model, DEFAULTS));
	}
}
