/*
 * Enumeration template that holds its literals in a list kept in insertion order and gives
 * list-style accessors over it. The list belongs to the object until setLiterals swaps in a
 * caller's collection, after which every accessor works on that collection; getLiterals likewise
 * hands out the live list, not a copy.
 */
package org.obvelin.generation.velocity.templates.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.obvelin.generation.velocity.templates.ITemplateContext;
import org.obvelin.generation.velocity.templates.ITemplateEnumeration;
import org.obvelin.generation.velocity.templates.ITemplateEnumerationLiteral;

public class TemplateEnumeration extends TemplateClassifier implements
		ITemplateEnumeration {

	protected Collection literals = new ArrayList();

	public TemplateEnumeration(ITemplateContext context) {
		super(context);
	}

	public void clearLiterals() {
		literals.clear();
	}

	public void addLiterals(TemplateEnumerationLiteral literal) {
		literals.add(literal);
	}

	public boolean containsAllLiterals(Collection elements) {
		return literals.containsAll(elements);
	}

	public boolean containsLiterals(ITemplateEnumerationLiteral literal) {
		return literals.contains(literal);
	}

	public Collection getLiterals() {
		return literals;
	}

	public boolean isLiteralsEmpty() {
		return literals.isEmpty();
	}

	public Iterator literalsIterator() {
		return literals.iterator();
	}

	public int literalsSize() {
		return literals.size();
	}

	/**
	 * The cast to ITemplateEnumerationLiteral[] needs every element to be a literal; a foreign
	 * element put in through setLiterals makes toArray throw ArrayStoreException.
	 */
	public ITemplateEnumerationLiteral[] literalsToArray() {
		return (ITemplateEnumerationLiteral[]) literals
				.toArray(new ITemplateEnumerationLiteral[literals.size()]);
	}

	/**
	 * Follows Collection.toArray: a large enough array is filled in place, otherwise a new array
	 * of the same runtime type is returned.
	 */
	public ITemplateEnumerationLiteral[] literalsToArray(ITemplateEnumerationLiteral[] array) {
		return (ITemplateEnumerationLiteral[]) literals.toArray(array);
	}

	public boolean removeLiterals(ITemplateEnumerationLiteral literal) {
		return literals.remove(literal);
	}

	public void setLiterals(Collection literals) {
		this.literals = literals;
	}
}
