package org.obvelin.generation.velocity.templates.helper;

import java.lang.reflect.Modifier;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Feature;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.VisibilityKind;
import org.obvelin.generation.util.message.LogManager;
import org.obvelin.generation.velocity.templates.ITemplateDocObject;
import org.obvelin.generation.velocity.templates.ITemplateMember;

/**
 * This class provides some methods to map model elements to template members.
 * 
 * 
 */
public class TemplateCreationHelper {

	private static EClass classClass = UMLPackage.eINSTANCE.getClass_();

	private static EClass classifierClass = UMLPackage.eINSTANCE.getClassifier();

	private static EClass interfaceClass = UMLPackage.eINSTANCE.getInterface();

	private static EClass enumerationClass = UMLPackage.eINSTANCE
			.getEnumeration();

	/**
	 * <p>
	 * Set all the necessaries attributes of a ITemplateMember.
	 * 
	 * @param template
	 *            the template member where mapped attributes.
	 */
	public static void mapMember(ITemplateMember template) {
		// Order matters: setVisibility may replace all flags, and setFinal then sets or clears
		// FINAL on top, so calling setFinal first would lose FINAL.
		NamedElement umlModel = template.getUML();
		setVisibility(template, umlModel);
		setAbstract(template, umlModel);
		setStatic(template, umlModel);
		setFinal(template, umlModel);
	}

	/**
	 * <p>
	 * Set all the necessaries attributes of a ITemplateDocObject.
	 * 
	 * @param template
	 *            the template doc object where mapped attributes.
	 */
	public static void mapDocObject(ITemplateDocObject template) {
		NamedElement umlModel = template.getUML();
		setComments(template, umlModel);
	}

	/**
	 * <p>
	 * Return true if the classifier is an inner class.
	 * 
	 * @param element
	 *            the classifier to be checked.
	 */
	private static boolean isInnerClassifier(NamedElement element) {
		// True only when both the element and its direct container are classifiers, i.e. a type
		// nested in another type.
		NamedElement parent = (NamedElement) element.eContainer();
		if (classifierClass.isInstance(element)
				&& classifierClass.isInstance(parent)) {
			return true;
		}
		return false;
	}

	/**
	 * <p>
	 * Set the visibility of a specified element.
	 * 
	 * @param member
	 *            the template source.
	 * @param element
	 *            the model element to be checked.
	 */
	public static void setVisibility(ITemplateMember member,
			NamedElement element) {
		VisibilityKind visibility = element.getVisibility();
		int value = visibility.getValue();
		int flags = member.getFlags();
		NamedElement parent = (NamedElement) element.eContainer();
		// If type is a top-level interface or enum.
		if (!isInnerClassifier(element)
				&& (interfaceClass.isInstance(element) || enumerationClass
						.isInstance(element))) {
			if (value != VisibilityKind.PACKAGE) {
				flags = Modifier.PUBLIC;
			}
			member.setFlags(flags);
			return;
		}
		// If method is enum constructor.
		if (!classifierClass.isInstance(element)
				&& enumerationClass.isInstance(parent)
				&& (element instanceof Operation)
				&& element.getName().equals(parent.getName())) {
			member.setFlags(Modifier.PRIVATE);
			return;
		}
		// The cases OR into the existing flags; PACKAGE adds nothing, so the member stays
		// package-private unless a flag was already set.
		switch (value) {
		case VisibilityKind.PUBLIC: {
			flags |= Modifier.PUBLIC;
			break;
		}
		case VisibilityKind.PROTECTED: {
			flags |= Modifier.PROTECTED;
			break;
		}
		case VisibilityKind.PRIVATE: {
			flags |= Modifier.PRIVATE;
			break;
		}
		case VisibilityKind.PACKAGE: {
			break;
		}
		default:
			// An unknown kind is only logged, and the unchanged flags are still written below.
			LogManager.error(new UnsupportedOperationException("VisibilityKind: " //$NON-NLS-1$
					+ value));
		}
		member.setFlags(flags);
	}

	/**
	 * <p>
	 * Set the isAbstract of a specified element.
	 * 
	 * @param member
	 *            the template source.
	 * @param element
	 *            the model element to be checked.
	 */
	public static void setAbstract(ITemplateMember member, NamedElement element) {
		// A top-level interface does not match here and ends up non-abstract in the else branch.
		if (element instanceof org.eclipse.uml2.uml.Class
				|| (element instanceof Interface && isInnerClassifier(element))) {
			member.setAbstract(((Classifier) element).isAbstract());
		} else if (element instanceof Operation) {
			Operation operation = (Operation) element;
			EObject parent = operation.eContainer();
			// Operations in an interface are always abstract, whatever the model says.
			if (interfaceClass.isInstance(parent)) {
				member.setAbstract(true);
			} else if (classClass.isInstance(parent)
					&& ((org.eclipse.uml2.uml.Class) parent).isAbstract()) {
				member.setAbstract(operation.isAbstract());
			} else {
				member.setAbstract(false);
			}
		} else {
			member.setAbstract(false);
		}
	}

	/**
	 * <p>
	 * Set the isStatic of a specified element.
	 * 
	 * @param member
	 *            the template source.
	 * @param element
	 *            the model element to be checked.
	 */
	public static void setStatic(ITemplateMember member, NamedElement element) {
		// Only features carry a static flag; for classifiers the member's static state is left as
		// it was.
		if (element instanceof Feature) {
			Feature feature = (Feature) element;
			member.setStatic(feature.isStatic());
		} else if (element instanceof Classifier) {
			// inner class.
		}
	}

	/**
	 * <p>
	 * Set the isFinal(isLeaf) of a specified element.
	 * 
	 * @param member
	 *            the template source.
	 * @param element
	 *            the model element to be checked.
	 */
	public static void setFinal(ITemplateMember member, NamedElement element) {
		int flags = member.getFlags();
		boolean isleaf = false;
		if (element instanceof org.eclipse.uml2.uml.Class) {
			isleaf = ((org.eclipse.uml2.uml.Class) element).isLeaf();
		} else if (element instanceof Operation) {
			isleaf = ((Operation) element).isLeaf();
		} else if (element instanceof org.eclipse.uml2.uml.Property) {
			isleaf = ((org.eclipse.uml2.uml.Property) element).isLeaf();
		}
		// FINAL is cleared explicitly so that mapping a member again does not keep a flag from an
		// earlier leaf state.
		if (isleaf) {
			flags |= Modifier.FINAL;
		} else {
			flags &= ~Modifier.FINAL;
		}
		member.setFlags(flags);
	}

	/**
	 * <p>
	 * Set the commets(model doc) of a specified element.
	 * 
	 * @param template
	 *            the template doc object to be checked.
	 * @param element
	 *            the corresponding model element.
	 */
	public static void setComments(ITemplateDocObject template,
			NamedElement element) {
		// Both builders return an empty string when the element has no annotations or comments.
		template.setAnnotation(UMLElementsHelper.buildAnnotation(element));
		template.addDoc(UMLElementsHelper.buildModelComments(element));
	}
}
