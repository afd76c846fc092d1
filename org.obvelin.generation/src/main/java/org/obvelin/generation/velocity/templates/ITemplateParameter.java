/*
 * Plain template object that pairs a parameter with its template type; it has no documentation.
 */
package org.obvelin.generation.velocity.templates;

public interface ITemplateParameter extends ITemplateObject {
    public ITemplateType getType();
    public void setType(ITemplateType type);
}
