/*
 * Parameter template that carries the parameter's type and forwards import registration to it.
 */
package org.obvelin.generation.velocity.templates.impl;

import org.obvelin.generation.velocity.templates.IImportManager;
import org.obvelin.generation.velocity.templates.ITemplateContext;
import org.obvelin.generation.velocity.templates.ITemplateParameter;
import org.obvelin.generation.velocity.templates.ITemplateType;

public class TemplateParameter extends TemplateObject implements
		ITemplateParameter {

	protected ITemplateType type;

	public TemplateParameter(ITemplateContext context) {
		super(context);
	}

	public ITemplateType getType() {
		return type;
	}

	public void registerImport(IImportManager manager) {
		// An untyped parameter registers nothing, so a null type is allowed.
		if (type != null) {
			type.registerImport(manager);
		}
	}

	public void setType(ITemplateType type) {
		this.type = type;
	}
}
