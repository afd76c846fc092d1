/*
 * Template for a UML enumeration literal; it adds nothing to TemplateMember, whose clear resets
 * modifiers, flags and parent.
 */
package org.obvelin.generation.velocity.templates.impl;

import org.obvelin.generation.velocity.templates.ITemplateContext;
import org.obvelin.generation.velocity.templates.ITemplateEnumerationLiteral;

public class TemplateEnumerationLiteral extends TemplateMember implements
		ITemplateEnumerationLiteral {

	public TemplateEnumerationLiteral(ITemplateContext context) {
		super(context);
	}

	public void clear() {
		super.clear();
	}
}
