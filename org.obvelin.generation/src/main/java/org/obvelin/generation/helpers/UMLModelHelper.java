package org.obvelin.generation.helpers;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Type;

/**
 * This helper answers questions about UML model elements.
 */
public class UMLModelHelper {

	/**
	 * Returns all generals of a classifier, transitively, each once; empty for other types and
	 * for null.
	 */
	public Collection<Classifier> getAllSupertypes(Type type) {
		if (type instanceof Classifier) {
			return new ArrayList<Classifier>(((Classifier) type).allParents());
		}
		return new ArrayList<Classifier>();
	}
}
