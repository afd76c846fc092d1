/*
 * Key and value template types that describe a qualified property, as returned by a property's
 * qualifier accessor.
 */
package org.obvelin.generation.velocity.templates;

public interface ITemplateQualifier {
    public ITemplateType getKey();

    public void setKey(ITemplateType key);

    public ITemplateType getValue();

    public void setValue(ITemplateType value);
}
