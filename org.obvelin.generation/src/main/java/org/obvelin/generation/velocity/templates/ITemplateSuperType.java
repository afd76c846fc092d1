/*
 * Template type that also gives its UML classifier and a list of its abstract operations as
 * template operations.
 */
package org.obvelin.generation.velocity.templates;

import java.util.List;

import org.eclipse.uml2.uml.Classifier;

public interface ITemplateSuperType extends ITemplateType {
	Classifier getSuperType();
	List<ITemplateOperation> getAbstractOperations();
}
