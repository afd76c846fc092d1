package org.obvelin.generation.velocity.templates.impl;

import org.eclipse.jdt.core.Flags;
import org.obvelin.generation.velocity.templates.IImportManager;
import org.obvelin.generation.velocity.templates.ITemplateAttribute;
import org.obvelin.generation.velocity.templates.ITemplateClass;
import org.obvelin.generation.velocity.templates.ITemplateContext;
import org.obvelin.generation.velocity.templates.ITemplateObject;
import org.obvelin.generation.velocity.templates.ITemplateProperty;
import org.obvelin.generation.velocity.templates.ITemplateQualifier;
import org.obvelin.generation.velocity.templates.ITemplateType;

/**
 * Property
 */
public class TemplateProperty extends TemplateMember implements ITemplateProperty {

    protected String cappedName;

    protected ITemplateAttribute attribute;

    protected ITemplateType elementType;

    protected String accessorAnnotation = "";

    protected ITemplateQualifier qualifier;

    /*
     * If this property is readonly property, set it to true.
     */
    protected boolean readOnly = false;

    /**
     * Indicates if this property generate a pair of accessors: getter and
     * setter, or if it will generate nothing.
     */
    protected boolean generateAccessors = true;

    public TemplateProperty(ITemplateContext context) {
        super(context);
    }

    /**
     * Each part may be null and is skipped; for a qualifier, the key and value types are
     * registered separately.
     */
    public void registerImport(IImportManager importManager) {
        if (elementType != null) {
            elementType.registerImport(importManager);
        }
        if (attribute != null) {
            attribute.registerImport(importManager);

        }
        if (qualifier != null) {
            if (qualifier.getKey() != null) {
                qualifier.getKey().registerImport(importManager);
            }
            if (qualifier.getValue() != null) {
                qualifier.getValue().registerImport(importManager);
            }
        }
    }

    public String getCappedName() {
        // Computed once and cached, so renaming the property later does not change it. It stays
        // null for a null or empty name; "size" gives "Size".
        if (cappedName == null && name != null && name.length() > 0) {
            cappedName = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        }
        return cappedName;
    }

    /**
     * @return Returns the qualifier.
     */
    public ITemplateQualifier getQualifier() {
        return qualifier;
    }

    /**
     * @return Returns the hasQualifier.
     */
    public boolean hasQualifier() {
        // True whenever a qualifier object is set, even if its key or value type is null.
        if (qualifier != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param qualifier
     *            The qualifier to set.
     */
    public void setQualifier(ITemplateQualifier qualifier) {
        this.qualifier = qualifier;
    }

    /**
     * @return Returns the attribute.
     */
    public ITemplateAttribute getAttribute() {
        return this.attribute;
    }

    /**
     * @return Returns the elementType.
     */
    public ITemplateType getElementType() {
        return this.elementType;
    }

    /**
     * @return Returns the accessorAnnotation.
     */
    public String getAccessorAnnotation() {
        return accessorAnnotation;
    }

    /**
     * @param elementType
     *            The elementType to set.
     */
    public void setElementType(ITemplateType elementType) {
        this.elementType = elementType;
    }

    /**
     * @param attribute
     *            The attribute to set.
     */
    public void setAttribute(ITemplateAttribute attribute) {
        this.attribute = attribute;
    }

    /**
     * @param accessorAnnotation
     *            The accessorAnnotation to set.
     */
    public void setAccessorAnnotation(String accessorAnnotation) {
        this.accessorAnnotation = accessorAnnotation;
    }

    /**
     * @return if this property is readonly property
     */
    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * @param readOnly
     *            mark if this property is readonly property
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isGenerateAccessors() {
        return generateAccessors;
    }

    /**
     * Set Generate Accessors flag.
     * 
     * @param generated
     */
    public void setGenerateAccessors(boolean generated) {
        this.generateAccessors = generated;
    }

    public void setFlags(int flags) {
        if (Flags.isStatic(flags)) {
            // Force clear ABSTRACT flag for static property.
            flags = flags & (~Flags.AccAbstract);
        }
        super.setFlags(flags);
    }

    /**
     * Update Modifiers.
     * <ul>
     * <li>Clear "abstract" modifier if parent is an Interface</li>
     * <li>Force generateAccessors = false for static member</li>
     * </ul>
     */
    protected void updateModifiers() {
        super.updateModifiers();
        ITemplateObject parent = getParent();
        // Without an ITemplateClass parent only the inherited modifier update applies, and a
        // static property keeps its accessors.
        if (parent == null || !(parent instanceof ITemplateClass))
            return;
        ITemplateClass parentClazz = (ITemplateClass) parent;
        // "abstract" is dropped for every parent whose isClass() is false, not only interfaces.
        if (!parentClazz.isClass()) {
            getModifiers().remove("abstract");
        }
        // Overrides any earlier setGenerateAccessors(true): static properties never get a getter
        // or setter once modifiers are updated.
        if (isStatic()) {
            setGenerateAccessors(false);
        }
    }
}
