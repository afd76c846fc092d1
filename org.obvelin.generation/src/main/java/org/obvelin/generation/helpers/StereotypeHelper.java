package org.obvelin.generation.helpers;

import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;
import org.obvelin.generation.constants.IStereotypeConstants;

/**
 * This helper reads the values of the JavaProfile stereotypes applied to model elements.
 */
public class StereotypeHelper implements IStereotypeConstants {

	/**
	 * Returns the Java type given by the JavaType stereotype, or null when it is not applied. A
	 * null stereotype is looked up by its qualified name.
	 */
	public String getJavaType(Element element, Stereotype stereotype) {
		Object value = getValue(element, stereotype, JavaTypeStereotype, JavaType_name);
		return value == null ? null : value.toString();
	}

	/**
	 * Returns the array dimension given by the MultidimensionalArray stereotype, or 0 when it is
	 * not applied. A null stereotype is looked up by its qualified name.
	 */
	public int getDimension(Element element, Stereotype stereotype) {
		Object value = getValue(element, stereotype, MultidimensionalArrayStereotype,
				MultidimensionalArray_name);
		return value instanceof Integer ? ((Integer) value).intValue() : 0;
	}

	private Object getValue(Element element, Stereotype stereotype, String stereotypeName,
			String propertyName) {
		if (stereotype == null) {
			stereotype = element.getAppliedStereotype(stereotypeName);
		}
		return stereotype == null ? null : element.getValue(stereotype, propertyName);
	}
}
