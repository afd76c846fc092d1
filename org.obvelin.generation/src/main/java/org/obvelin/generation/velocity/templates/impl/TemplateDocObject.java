/*
 * Abstract template base that adds a documentation text and an annotation string to
 * TemplateObject, both starting empty; the doc text only grows through addDoc.
 */
package org.obvelin.generation.velocity.templates.impl;

import org.obvelin.generation.velocity.templates.ITemplateContext;
import org.obvelin.generation.velocity.templates.ITemplateDocObject;

public abstract class TemplateDocObject extends TemplateObject implements
		ITemplateDocObject {
	private String annotation = "";
	private String doc = "";

	public TemplateDocObject(ITemplateContext context) {
		super(context);
	}

	public String getDoc() {
		return doc;
	}

	/**
	 * Appends the given text to the documentation on a new line
	 */
	public void addDoc(String newDoc) {
		// Null and empty input are ignored; otherwise lines are joined with a newline, e.g.
		// addDoc("a") then addDoc("b") gives "a\nb", with no leading newline.
		if (newDoc != null && !newDoc.equals("")) {
			if (this.doc != null && !this.doc.equals("")) {
				this.doc = doc + "\n" + newDoc;
			} else {
				this.doc = newDoc;
			}
		}
	}

	public String getAnnotation() {
		return annotation;
	}

	public void setAnnotation(String annotation) {
		this.annotation = annotation;
	}
}
