/*
 * Documented template object that holds a field's template type and its initializer text.
 */
package org.obvelin.generation.velocity.templates;

public interface ITemplateAttribute extends ITemplateDocObject {
    public ITemplateType getType();
    public void setType(ITemplateType type);
    public String getInitializer();
    public void setInitializer(String initializer);
}
