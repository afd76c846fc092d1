/*
 * Extends the classifier template with an optional superclass type and a flag, reported by
 * isClass, that starts true until setClass changes it; import registration covers the superclass
 * as well as whatever the classifier registers.
 */
package org.obvelin.generation.velocity.templates.impl;

import org.obvelin.generation.velocity.templates.IImportManager;
import org.obvelin.generation.velocity.templates.ITemplateClass;
import org.obvelin.generation.velocity.templates.ITemplateContext;
import org.obvelin.generation.velocity.templates.ITemplateType;

public class TemplateClass extends TemplateClassifier implements ITemplateClass {

	// data members
	protected ITemplateType superclass;
	protected boolean isClass = true;

	// constructors
	public TemplateClass(ITemplateContext context) {
		super(context);
	}

	/**
	 * Registers the superclass first, when one is set, then lets the classifier add its own
	 * imports.
	 */
	public void registerImport(IImportManager iImportManager) {
		if (superclass != null) {
			superclass.registerImport(iImportManager);
		}
		super.registerImport(iImportManager);
	}

	public ITemplateType getSuperclass() {
		return superclass;
	}

	public boolean isClass() {
		return isClass;
	}

	public void setClass(boolean isClass) {
		this.isClass = isClass;
	}

	public void setSuperclass(ITemplateType superclass) {
		this.superclass = superclass;
	}
}
