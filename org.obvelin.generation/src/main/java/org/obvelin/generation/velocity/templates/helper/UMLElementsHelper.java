package org.obvelin.generation.velocity.templates.helper;

import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.uml2.uml.Comment;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Property;
import org.obvelin.generation.helpers.HelperFactory;
import org.obvelin.generation.util.jdt.JavaCodeManager;
import org.obvelin.generation.velocity.constants.TemplateConstants;

/**
 * This class provides some methods to query and describe model elements.
 * 
 * 
 */
public class UMLElementsHelper implements TemplateConstants {

	public static String getUMLFullQualifiedName(NamedElement element) {
		// A null element gives an empty string. An element without a qualified name falls back to
		// its simple name.
		if (element == null) {
			return "";
		}
		String qualifiedName = element.getQualifiedName();
		if (qualifiedName == null) {
			return element.getName();
		}
		// UML separators become Java ones, e.g. "Model::shop::Order" becomes "Model.shop.Order".
		return qualifiedName.replaceAll(UML_TAG, DOT);
	}

	/**
	 * <p>
	 * Return the fully nament of the attribute type. For example: 1-n
	 * multiplicity relation, means a collection.
	 * 
	 * @param property
	 *            the model property.
	 */
	public static String getAttributeTypeName(Property property,
			IJavaProject javaProject) {
		String type = getUMLFullQualifiedName(property.getType());
		int lower = property.getUpper();
		// An upper bound of -1 (unbounded, as in 0..*) maps to a collection:
		// "java.util.Collection<Item>" for JDK 1.5 projects, raw "Collection" otherwise.
		if (lower == -1) {
			boolean isJDK15 = HelperFactory.java.isJDK15(javaProject);
			return isJDK15 ? "java.util.Collection<" + type + ">" //$NON-NLS-1$ //$NON-NLS-2$
					: "Collection"; //$NON-NLS-1$
		}
		return type;
	}

	/**
	 * <p>
	 * Return the field name of a property.
	 * 
	 * @param javaProject
	 *            current Java project.
	 * @param property
	 *            the model property.
	 * @param fieldNames
	 *            the generated field name set.
	 * @param typeSign
	 *            the type signature.
	 */
	public static String getJavaFieldName(IJavaProject javaProject,
			Property property, Collection<String> fieldNames, int typeSign) {
		String name = property.getName();
		// typeSign is a local copy, so adding STATIC here does not change the caller's value.
		if (property.isStatic()) {
			typeSign |= Modifier.STATIC;
		}
		return JavaCodeManager.generateCorrespondingFieldName(javaProject, name,
				!property.getQualifiers().isEmpty(), 0, typeSign, fieldNames);
	}

	/**
	 * <p>
	 * Build and return the model comments of a given Model Element.
	 * 
	 * @param element
	 *            The model ModelElement.
	 * @return String
	 */
	public static String buildModelComments(NamedElement element) {
		StringBuffer result = new StringBuffer();
		EList<Comment> ownedComments = element.getOwnedComments();
		// With no owned comments the result is empty and no begin/end markers are written.
		if (!ownedComments.isEmpty()) {
			result.append(BEGIN_MODEL_DOC);
			// Each comment body goes on its own line between the markers, in the element's comment
			// order.
			for (Iterator<Comment> iterator = ownedComments.iterator(); iterator
					.hasNext();) {
				Comment comment = iterator.next();
				result.append(comment.getBody() + NL);
			}
			result.append(END_MODEL_DOC);
		}
		return result.toString();
	}

	/**
	 * <p>
	 * Build and return the model association doc of a given Model Property.
	 * 
	 * @param property
	 *            The model Property.
	 * @return String
	 */
	public static String buildAssociationDoc(Property property) {
		// Example for property items typed Item, no aggregation, 0..*: @model.associationEnd items
		// , aggregation ="none" , multiplicity="(0, -1)" , inverse="Item".
		String doc = "@model.associationEnd " + property.getName();
		if (property.getAggregation() != null) {
			doc += " , aggregation =\"" + property.getAggregation().getName() //$NON-NLS-1$
					+ "\""; // $NON-NLS-1$ //$NON-NLS-2$
		}
		doc += " , multiplicity=\"(" + property.getLower() + ", " //$NON-NLS-1$ //$NON-NLS-2$
				+ property.getUpper() + ")\""; //$NON-NLS-1$
		doc += " , inverse=\"" + property.getType().getName() + "\"";
		return doc;
	}

	/**
	 * <p>
	 * Build and return the annotation of a given Model Element.
	 * 
	 * @param element
	 *            The model ModelElement.
	 * @return String
	 */
	public static String buildAnnotation(NamedElement element) {
		StringBuffer result = new StringBuffer();
		EList<EAnnotation> annotations = element.getEAnnotations();
		if (!annotations.isEmpty()) {
			// All annotations share one quoted value, e.g. source "gen" with detail k=v gives
			// @model annotation="gen  k='v'  ".
			result.append(MODEL_ANNOTATION);
			for (Iterator<EAnnotation> iterator = annotations.iterator(); iterator
					.hasNext();) {
				EAnnotation annotation = iterator.next();
				result.append(annotation.getSource());
				result.append(SPLIT);
				EMap<String, String> details = annotation.getDetails();
				// Details are read by index, so they appear in the EMap's stored order.
				for (int i = 0, size = details.size(); i < size; i++) {
					Map.Entry<String, String> entry = details.get(i);
					result.append(entry.getKey());
					result.append("='");
					result.append(entry.getValue());
					result.append("'  ");
				}
			}
			result.append("\"");
		}
		return result.toString();
	}
}
