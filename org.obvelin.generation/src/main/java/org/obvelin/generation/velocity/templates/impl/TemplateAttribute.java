/*
 * Holds the data for rendering one attribute: its template type, which supplies the imports, and
 * an initializer text that starts empty; generateCode returns an empty string, so no code is
 * produced here.
 */
package org.obvelin.generation.velocity.templates.impl;

import org.obvelin.generation.velocity.templates.IImportManager;
import org.obvelin.generation.velocity.templates.ITemplateAttribute;
import org.obvelin.generation.velocity.templates.ITemplateContext;
import org.obvelin.generation.velocity.templates.ITemplateType;

public class TemplateAttribute extends TemplateMember implements
		ITemplateAttribute {

	// data members
	protected ITemplateType type;
	protected String initializer = ""; //$NON-NLS-1$

	public TemplateAttribute(ITemplateContext context) {
		super(context);
	}

	protected String generateCode() {
		return ""; //$NON-NLS-1$
	}

	public void registerImport(IImportManager iImportManager) {
		if (type != null) {
			type.registerImport(iImportManager);
		}
	}

	public ITemplateType getType() {
		return type;
	}

	public void setType(ITemplateType type) {
		this.type = type;
	}

	public String getInitializer() {
		return initializer;
	}

	public void setInitializer(String initializer) {
		this.initializer = initializer;
	}

	/**
	 * Resets the attribute for reuse after the inherited state is cleared, putting the initializer
	 * back to its empty default rather than null.
	 */
	public void clear() {
		super.clear();
		type = null;
		initializer = ""; //$NON-NLS-1$
	}
}
