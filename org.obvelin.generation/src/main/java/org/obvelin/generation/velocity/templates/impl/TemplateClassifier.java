/*
 * Holds the template-side view of a classifier as four ordered lists: super interface types,
 * nested classifiers, operations and properties, each starting as an empty ArrayList. Templates
 * read the lists through getters, iterators, sizes and typed arrays, while generation code fills
 * them through the add methods, three of which also link the element back to this classifier as
 * its parent. registerImport walks the four lists and lets every element register its own imports.
 * clear resets the inherited member state before emptying the lists.
 */
package org.obvelin.generation.velocity.templates.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.obvelin.generation.velocity.templates.IImportManager;
import org.obvelin.generation.velocity.templates.ITemplateClassifier;
import org.obvelin.generation.velocity.templates.ITemplateContext;
import org.obvelin.generation.velocity.templates.ITemplateOperation;
import org.obvelin.generation.velocity.templates.ITemplateProperty;
import org.obvelin.generation.velocity.templates.ITemplateType;

public class TemplateClassifier extends TemplateMember implements
		ITemplateClassifier {

	// data members
	private Collection superInterfaces = new ArrayList();
	private Collection classifiers = new ArrayList();
	private Collection operations = new ArrayList();
	private Collection properties = new ArrayList();

	public TemplateClassifier(ITemplateContext context) {
		super(context);
	}

	public void registerImport(IImportManager iImportManager) {
		// Imports are registered in a fixed order: super interfaces, nested classifiers,
		// operations, then properties.
		Iterator iter;
		// With the default ArrayList, registering an element must not add to or remove from the
		// list being walked, or the iterator fails with ConcurrentModificationException.
		iter = superInterfacesIterator();
		while (iter.hasNext()) {
			ITemplateType element = (ITemplateType) iter.next();
			element.registerImport(iImportManager);
		}
		iter = classifiersIterator();
		while (iter.hasNext()) {
			// A nested classifier is any ITemplateClassifier: a class, or an enumeration.
			ITemplateClassifier element = (ITemplateClassifier) iter.next();
			element.registerImport(iImportManager);
		}
		iter = operationsIterator();
		while (iter.hasNext()) {
			ITemplateOperation element = (ITemplateOperation) iter.next();
			element.registerImport(iImportManager);
		}
		iter = propertiesIterator();
		while (iter.hasNext()) {
			ITemplateProperty element = (ITemplateProperty) iter.next();
			element.registerImport(iImportManager);
		}
	}

	public boolean addClassifiers(ITemplateClassifier element) {
		// The parent link is set before adding. Removing an element does not reset it, and
		// addSuperInterfaces sets no parent.
		element.setParent(this);
		// Returns the collection's add result: always true for the default ArrayList, which also
		// accepts duplicates, but a set passed in through setClassifiers may refuse one and return
		// false, with the parent link already set.
		return classifiers.add(element);
	}

	public boolean addOperations(ITemplateOperation element) {
		element.setParent(this);
		return operations.add(element);
	}

	public boolean addProperties(ITemplateProperty element) {
		element.setParent(this);
		return properties.add(element);
	}

	public Collection getClassifiers() {
		// These getters return the live collections, so callers' changes affect this classifier
		// directly.
		return this.classifiers;
	}

	public Collection getOperations() {
		return this.operations;
	}

	public Collection getProperties() {
		return this.properties;
	}

	public Collection getSuperInterfaces() {
		return this.superInterfaces;
	}

	public Iterator classifiersIterator() {
		return classifiers.iterator();
	}

	public int classifiersSize() {
		return classifiers.size();
	}

	public ITemplateClassifier[] classifiersToArray() {
		// The array is sized to the current count, so toArray fills it and returns a fresh
		// snapshot in list order; writing into the array does not change the list.
		return (ITemplateClassifier[]) classifiers
				.toArray(new ITemplateClassifier[classifiers.size()]);
	}

	public void clearClassifiers() {
		classifiers.clear();
	}

	public void clearOperations() {
		operations.clear();
	}

	public void clearProperties() {
		properties.clear();
	}

	/**
	 * Matching uses each element's equals, and an empty argument gives true.
	 */
	public boolean containsAllClassifiers(Collection elements) {
		return classifiers.containsAll(elements);
	}

	public boolean containsAllOperations(Collection elements) {
		return operations.containsAll(elements);
	}

	public boolean containsAllProperties(Collection elements) {
		return properties.containsAll(elements);
	}

	public boolean containsClassifiers(ITemplateClassifier element) {
		return classifiers.contains(element);
	}

	public boolean containsOperations(ITemplateOperation element) {
		return operations.contains(element);
	}

	public boolean containsProperties(ITemplateProperty element) {
		return properties.contains(element);
	}

	public boolean isClassifiersEmpty() {
		return classifiers.isEmpty();
	}

	public boolean isOperationsEmpty() {
		return operations.isEmpty();
	}

	public boolean isPropertiesEmpty() {
		return properties.isEmpty();
	}

	public Iterator operationsIterator() {
		return operations.iterator();
	}

	public int operationsSize() {
		return operations.size();
	}

	public ITemplateOperation[] operationsToArray() {
		return (ITemplateOperation[]) operations
				.toArray(new ITemplateOperation[operations.size()]);
	}

	public Iterator propertiesIterator() {
		return properties.iterator();
	}

	public int propertiesSize() {
		return properties.size();
	}

	public ITemplateProperty[] propertiesToArray() {
		return (ITemplateProperty[]) properties
				.toArray(new ITemplateProperty[properties.size()]);
	}

	public boolean removeClassifiers(ITemplateClassifier element) {
		// Removes only the first equal entry, so an element added twice is still listed once
		// afterwards.
		return classifiers.remove(element);
	}

	public boolean removeOperations(ITemplateOperation element) {
		return operations.remove(element);
	}

	public boolean removeProperties(ITemplateProperty element) {
		return properties.remove(element);
	}

	/**
	 * The given collection is kept as is, not copied; later add, remove and clear calls change it.
	 */
	public void setClassifiers(Collection value) {
		// value must not be null, because every other accessor uses the field directly without a
		// null check.
		this.classifiers = value;
	}

	public void setOperations(Collection value) {
		this.operations = value;
	}

	public void setProperties(Collection value) {
		this.properties = value;
	}

	public boolean addSuperInterfaces(ITemplateType element) {
		// With the default list, duplicates are kept, so the same interface type is handed the
		// import manager once per entry.
		return superInterfaces.add(element);
	}

	public void clearSuperInterfaces() {
		superInterfaces.clear();
	}

	public boolean containsAllSuperInterfaces(Collection elements) {
		return superInterfaces.containsAll(elements);
	}

	public boolean containsSuperInterfaces(ITemplateType element) {
		return superInterfaces.contains(element);
	}

	public boolean isSuperInterfacesEmpty() {
		return superInterfaces.isEmpty();
	}

	public boolean removeSuperInterfaces(ITemplateType element) {
		return superInterfaces.remove(element);
	}

	public void setSuperInterfaces(Collection value) {
		this.superInterfaces = value;
	}

	public Iterator superInterfacesIterator() {
		return superInterfaces.iterator();
	}

	public int superInterfacesSize() {
		return superInterfaces.size();
	}

	public ITemplateType[] superInterfacesToArray() {
		return (ITemplateType[]) superInterfaces
				.toArray(new ITemplateType[superInterfaces.size()]);
	}

	/**
	 * Clears the current collections in place, including any collection passed in through the
	 * setters.
	 */
	public void clear() {
		// Inherited state is cleared first, then the four lists are emptied in the same order
		// registerImport walks them.
		super.clear();
		superInterfaces.clear();
		classifiers.clear();
		operations.clear();
		properties.clear();
	}
}
