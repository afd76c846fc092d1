/*
 * Pairs ITemplatePackage with the behaviour inherited from TemplateDocObject, adding only a
 * constructor that forwards its context.
 */
package org.obvelin.generation.velocity.templates.impl;

import org.obvelin.generation.velocity.templates.ITemplateContext;
import org.obvelin.generation.velocity.templates.ITemplatePackage;

/**
 * The template object of a UML package.
 */
public class TemplatePackage extends TemplateDocObject implements ITemplatePackage {

	/**
	 * The context goes unchanged to TemplateDocObject, which keeps whatever state this object has.
	 */
	public TemplatePackage(ITemplateContext context) {
		super(context);
	}
}
