/*
 * Static helper instances created once when the class loads and shared by every caller, so helpers
 * can reach each other through these fields.
 */
package org.obvelin.generation.helpers;

public class HelperFactory {

	public final static JavaModelHelper java = new JavaModelHelper();

	public final static UMLModelHelper uml = new UMLModelHelper();

	public final static EMFModelHelper emf = new EMFModelHelper();

	public final static StereotypeHelper stereotype = new StereotypeHelper();

}
