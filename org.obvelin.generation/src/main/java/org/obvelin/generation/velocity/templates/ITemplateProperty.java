package org.obvelin.generation.velocity.templates;

/**
 * A property with an element type, an optional backing attribute and an optional qualifier. Use
 * hasQualifier before relying on getQualifier.
 */
public interface ITemplateProperty extends ITemplateMember {

    public ITemplateType getElementType();
    public void setElementType(ITemplateType type);

    public String getAccessorAnnotation();

    public void setAccessorAnnotation(String annotationAccessor);

    public ITemplateAttribute getAttribute();
    public void setAttribute(ITemplateAttribute annotationAttribute);

    /**
     * Returns the qualifier of this property.
     */
    public ITemplateQualifier getQualifier();
    public void setQualifier(ITemplateQualifier qualifier);

    /**
     * Returns whether the property is qualified.
     */
    public boolean hasQualifier();

    /**
     * Getter is readonly, setter is null.
     */
    public boolean isReadOnly();

    /**
     * @return <code>true</code>, if the accessors should be generated for this property
     */
    public boolean isGenerateAccessors();
    public void setGenerateAccessors(boolean value);

    public String getCappedName();
}
