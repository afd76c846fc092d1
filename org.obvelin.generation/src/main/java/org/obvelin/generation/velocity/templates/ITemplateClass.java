/*
 * Classifier that can be flagged as a class and may name a superclass as a template type.
 */
package org.obvelin.generation.velocity.templates;

public interface ITemplateClass extends ITemplateClassifier {
    public boolean isClass();
    public void setClass(boolean value);
    public ITemplateType getSuperclass();
    public void setSuperclass(ITemplateType superclass);
}
