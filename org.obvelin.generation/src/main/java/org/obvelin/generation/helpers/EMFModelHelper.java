package org.obvelin.generation.helpers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * This helper helps you to get some infomations from UML/EMF model.
 */

public class EMFModelHelper {

	public EMFModelHelper() {
		super();
	}

	/**
	 * Returns the full name with it's package.
	 */
	public String getQualifiedName(EObject ele) {
		// A null or unnamed element gives "".
		if (ele != null && ele instanceof ENamedElement) {
			ENamedElement ne = (ENamedElement) ele;
			StringBuffer buffer = new StringBuffer();
			Vector vector = new Vector();
			// Collects names from the element outwards. It stops at the first container that is
			// not an ENamedElement or is a UMLPackage.
			while (ne != null) {
				// first loop, add the element itself to the vector.
				vector.addElement(ne.getName());

				// get the parent
				EObject parent = ne.eContainer();
				if (parent instanceof ENamedElement
						&& !(parent instanceof UMLPackage)) {
					ne = (ENamedElement) parent;
				} else {
					break;
				}
			}

			// Names were collected innermost first, so they are joined in reverse. For example,
			// [C, p2, p1] gives "p1.p2.C".
			for (int i = vector.size() - 1; i >= 0; i--) {
				buffer.append(vector.elementAt(i));
				if (i > 0) {
					buffer.append(".");
				}
			}

			return buffer.toString();
		} else {
			return "";
		}
	}

	/**
	 * Returns all supertypes of eClass breadth-first, one level at a time, each listed once, so
	 * cycles end. superType and eRootClass are included when reached, but their own supertypes are
	 * not followed. eClass itself is never in the result. If eClass is superType, the result is
	 * empty.
	 */
	public Collection findSupertypes(EClass eClass, EClass superType,
			EClass eRootClass) {

		if (eClass == superType) {
			return Collections.EMPTY_LIST;
		}

		// a set of all super types that we have handled
		Collection doneSet = new HashSet();
		List nextLevel = new ArrayList();
		List result = new ArrayList();
		List currentLevel = new ArrayList();
		currentLevel.add(eClass);
		doneSet.add(eClass);

		while (!currentLevel.isEmpty()) {
			for (Iterator i = currentLevel.iterator(); i.hasNext();) {
				EClass next = (EClass) i.next();

				// the super types of the given superType and of the given
				// root class are not followed
				if (next != superType && next != eRootClass) {
					for (Iterator j = next.getESuperTypes().iterator(); j
							.hasNext();) {
						EClass nextSuper = (EClass) j.next();
						if (!doneSet.contains(nextSuper)) {
							nextLevel.add(nextSuper);
							doneSet.add(nextSuper);
						}
					}
				}
			}
			// start over with the next level
			currentLevel.clear();
			// The result is appended before the swap. The cleared list then becomes the buffer for
			// the next level.
			result.addAll(nextLevel);

			// swap the two sets
			List tmp = currentLevel;
			currentLevel = nextLevel;
			nextLevel = tmp;
		}

		return result;
	}
}
