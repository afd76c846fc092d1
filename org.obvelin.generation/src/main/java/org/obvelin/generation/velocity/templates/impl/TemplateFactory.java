/*
 * Turns UML model elements into template objects that all share one template context. typeSwitch
 * maps each kind of element to its own template class. resourceSwitch picks what an element
 * becomes when it is emitted as a whole unit: a TemplateUnit for classifiers and a TemplatePackage
 * for packages. Each case builds the template with the context, initializes it from the element
 * and returns it, and create chooses the switch by category.
 */
package org.obvelin.generation.velocity.templates.impl;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Enumeration;
import org.eclipse.uml2.uml.EnumerationLiteral;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Parameter;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.util.UMLSwitch;
import org.obvelin.generation.velocity.templates.ITemplateContext;
import org.obvelin.generation.velocity.templates.ITemplateObject;

public class TemplateFactory {

	protected ITemplateContext templateContext;

	public TemplateFactory(ITemplateContext templateContext) {
		this.templateContext = templateContext;
	}

	/**
	 * EMF switches try the element's own class before its supertypes, so specific cases win, and
	 * caseNamedElement catches any other named element as a plain TemplateObject, so
	 * create(NamedElement) never falls through to a null default.
	 */
	protected UMLSwitch typeSwitch = new UMLSwitch() {

		public Object caseEnumeration(Enumeration classifier) {
			TemplateEnumeration template = new TemplateEnumeration(
					templateContext);
			template.initialize(classifier);
			return template;
		}

		public Object caseEnumerationLiteral(EnumerationLiteral literal) {
			TemplateEnumerationLiteral template = new TemplateEnumerationLiteral(
					templateContext);
			template.initialize(literal);
			return template;
		}

		public Object caseClass(org.eclipse.uml2.uml.Class classifier) {
			TemplateClass template = new TemplateClass(templateContext);
			template.initialize(classifier);
			return template;
		}

		// Interfaces reuse TemplateClass, so templates see one type for both classes and
		// interfaces.
		public Object caseInterface(Interface classifier) {
			TemplateClass template = new TemplateClass(templateContext);
			template.initialize(classifier);
			return template;
		}

		public Object caseProperty(Property property) {
			TemplateProperty template = new TemplateProperty(templateContext);
			template.initialize(property);
			return template;
		}

		public Object caseOperation(Operation operation) {
			TemplateOperation template = new TemplateOperation(templateContext);
			template.initialize(operation);
			return template;
		}

		public Object casePackage(org.eclipse.uml2.uml.Package object) {
			TemplatePackage template = new TemplatePackage(templateContext);
			template.initialize(object);
			return template;
		}

		public Object caseParameter(Parameter object) {
			TemplateParameter template = new TemplateParameter(templateContext);
			template.initialize(object);
			return template;
		}

		public Object caseNamedElement(NamedElement object) {
			TemplateObject template = new TemplateObject(templateContext);
			template.initialize(object);
			return template;
		}
	};

	protected UMLSwitch resourceSwitch = new UMLSwitch() {

		// Any classifier, including classes, interfaces and enumerations, becomes a TemplateUnit
		// here.
		public Object caseClassifier(Classifier classifier) {
			TemplateUnit template = new TemplateUnit(templateContext);
			template.initialize(classifier);
			return template;
		}

		public Object casePackage(org.eclipse.uml2.uml.Package object) {
			TemplatePackage template = new TemplatePackage(templateContext);
			template.initialize(object);
			return template;
		}

		// Reached only when no case above matches, e.g. for a Property, so unit creation is
		// refused for anything that is neither a classifier nor a package.
		public Object defaultCase(EObject object) {
			throw new UnsupportedOperationException();
		}
	};

	public ITemplateObject create(NamedElement namedElement) {
		return (ITemplateObject) typeSwitch.doSwitch(namedElement);
	}

	/**
	 * A null category behaves like create(NamedElement), and "unit" goes through resourceSwitch;
	 * any other value throws UnsupportedOperationException.
	 */
	public ITemplateObject create(NamedElement namedElement, Object category) {
		if (category == null) {
			return create(namedElement);
		} else if (category.equals("unit")) {
			return (ITemplateObject) resourceSwitch.doSwitch(namedElement);
		}
		throw new UnsupportedOperationException(
				"Unknown category: " + category);
	}
}
