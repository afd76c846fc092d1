/*
 * Looks up template types by UML type or qualified name and returns the concrete TemplateType.
 */
package org.obvelin.generation.velocity.templates;

import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Type;
import org.obvelin.generation.velocity.templates.impl.TemplateType;

public interface ITemplateTypePool {

    public TemplateType getTemplateType(Type type);

    public TemplateType getTemplateType(String qualifiedName);

    /**
     * Returns ITemplateSuperType instead. Classifier is a UML Type, so a call whose static
     * argument type is Classifier picks this more specific overload.
     */
    public ITemplateSuperType getTemplateType(Classifier classifier);
}
