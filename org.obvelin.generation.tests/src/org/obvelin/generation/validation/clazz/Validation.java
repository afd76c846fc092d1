package org.obvelin.generation.validation.clazz;

import java.util.Set;
import java.util.TreeSet;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.validation.model.EvaluationMode;
import org.eclipse.emf.validation.model.IConstraintStatus;
import org.eclipse.emf.validation.service.ModelValidationService;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.UMLFactory;

/** Models in a resource and batch validation with the plug-in's constraints selected. */
public final class Validation {

	private Validation() {
	}

	/** A model of the given name in a resource of its own. */
	public static Model model(String name) {
		Model model = UMLFactory.eINSTANCE.createModel();
		model.setName(name);
		new ResourceSetImpl().createResource(URI.createURI("memory:/" + name + ".uml")).getContents().add(model);
		return model;
	}

	/** Validates in batch mode while the client selector is running. */
	public static IStatus validate(Object target) {
		ValidationDelegateClientSelector.running = true;
		try {
			return ModelValidationService.getInstance().newValidator(EvaluationMode.BATCH).validate(target);
		} finally {
			ValidationDelegateClientSelector.running = false;
		}
	}

	/** The names of the elements that fail the constraint of the given status code. */
	public static Set<String> failing(Object target, int code) {
		IStatus status = validate(target);
		Set<String> names = new TreeSet<>();
		for (IStatus child : status.isMultiStatus() ? status.getChildren() : new IStatus[] { status }) {
			if (!child.isOK() && child.getCode() == code) {
				names.add(((NamedElement) ((IConstraintStatus) child).getTarget()).getName());
			}
		}
		return names;
	}
}
