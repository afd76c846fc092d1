/*
 * Holds the key and value types of a qualified association; TemplateProperty registers imports for
 * each of them and skips whichever is null.
 */
package org.obvelin.generation.velocity.templates.impl;

import org.obvelin.generation.velocity.templates.ITemplateQualifier;
import org.obvelin.generation.velocity.templates.ITemplateType;

/*
 * The mapping for Qualified Associations.
 */
public class TemplateQualifier implements ITemplateQualifier {

    protected ITemplateType key;

    protected ITemplateType value;

    public ITemplateType getKey() {
        return this.key;
    }

    public void setKey(ITemplateType key) {
        this.key = key;
    }

    public ITemplateType getValue() {
        return this.value;
    }

    public void setValue(ITemplateType value) {
        this.value = value;
    }
}
