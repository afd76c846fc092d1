/*
 * Operation template that gathers what a method declaration needs: parameters, thrown exception
 * types, a return type with an optional default value, a body, and constructor and override
 * markers. Import registration walks the return type, then each parameter, then each exception,
 * handing all of them the same manager. Parameters and exceptions live in owned lists until the
 * matching setter swaps in a caller's collection.
 */
package org.obvelin.generation.velocity.templates.impl;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.obvelin.generation.velocity.templates.IImportManager;
import org.obvelin.generation.velocity.templates.ITemplateContext;
import org.obvelin.generation.velocity.templates.ITemplateOperation;
import org.obvelin.generation.velocity.templates.ITemplateParameter;
import org.obvelin.generation.velocity.templates.ITemplateType;

public class TemplateOperation extends TemplateMember implements
		ITemplateOperation {

	protected Collection parameters = new ArrayList();
	protected Collection exceptions = new ArrayList();
	protected ITemplateType returnType;
	protected String defaultValue;
	protected boolean constructor = false;
	protected boolean override = false;
	protected String body;
	private List<Annotation> javaAnnotations = new ArrayList<Annotation>();

	public TemplateOperation(ITemplateContext context) {
		super(context);
	}

	/**
	 * A null return type is skipped; parameters and exceptions must be ITemplateParameter and
	 * ITemplateType, or the casts below throw ClassCastException.
	 */
	public void registerImport(IImportManager manager) {
		// Register return type
		if (returnType != null) {
			returnType.registerImport(manager);
		}

		// Register parameters
		Iterator next = parametersIterator();
		while (next.hasNext()) {
			ITemplateParameter parameter = (ITemplateParameter) next.next();
			parameter.registerImport(manager);
		}

		// Register exceptions
		next = exceptionsIterator();
		while (next.hasNext()) {
			ITemplateType type = (ITemplateType) next.next();
			type.registerImport(manager);
		}
	}

	/**
	 * Replaces the list itself, so later add and remove calls change the caller's collection;
	 * getParameters also returns the live list.
	 */
	public void setParameters(Collection value) {
		parameters = value;
	}

	public boolean isConstructor() {
		return constructor;
	}

	public void setConstructor(boolean constructor) {
		this.constructor = constructor;
	}

	public Iterator parametersIterator() {
		return parameters.iterator();
	}

	public boolean addParameters(ITemplateParameter element) {
		return parameters.add(element);
	}

	public Collection getExceptions() {
		return exceptions;
	}

	public Collection getParameters() {
		return parameters;
	}

	public boolean removeParameters(ITemplateParameter element) {
		return parameters.remove(element);
	}

	public boolean isParametersEmpty() {
		return parameters.isEmpty();
	}

	public void clearParameters() {
		parameters.clear();
	}

	public boolean containsParameters(ITemplateParameter element) {
		return parameters.contains(element);
	}

	public boolean containsAllParameters(Collection elements) {
		return parameters.containsAll(elements);
	}

	public int parametersSize() {
		return parameters.size();
	}

	/**
	 * The cast to the typed array needs every element to be of that type, or toArray throws
	 * ArrayStoreException; exceptionsToArray has the same rule.
	 */
	public ITemplateParameter[] parametersToArray() {
		return (ITemplateParameter[]) parameters
				.toArray(new ITemplateParameter[parameters.size()]);
	}

	/**
	 * The same ownership rule as setParameters applies to the exception list.
	 */
	public void setExceptions(Collection value) {
		exceptions = value;
	}

	public Iterator exceptionsIterator() {
		return exceptions.iterator();
	}

	public boolean addExceptions(ITemplateType element) {
		return exceptions.add(element);
	}

	public boolean removeExceptions(ITemplateType element) {
		return exceptions.remove(element);
	}

	public boolean isExceptionsEmpty() {
		return exceptions.isEmpty();
	}

	public void clearExceptions() {
		exceptions.clear();
	}

	public boolean containsExceptions(ITemplateType element) {
		return exceptions.contains(element);
	}

	public boolean containsAllExceptions(Collection elements) {
		return exceptions.containsAll(elements);
	}

	public int exceptionsSize() {
		return exceptions.size();
	}

	public ITemplateType[] exceptionsToArray() {
		return (ITemplateType[]) exceptions
				.toArray(new ITemplateType[exceptions.size()]);
	}

	public ITemplateType getReturnType() {
		return returnType;
	}

	public void setReturnType(ITemplateType returnType) {
		this.returnType = returnType;
	}

	/**
	 * Sets both values in one call; the one-argument setReturnType leaves defaultValue as it was.
	 */
	public void setReturnType(ITemplateType returnType, String defaultValue) {
		this.returnType = returnType;
		this.defaultValue = defaultValue;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	/**
	 * @see TemplateOperation#getDefaultValue()
	 */
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public boolean isOverride() {
		return override;
	}

	public void setOverride(boolean override) {
		this.override = override;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * Clears the member state, the parameters and the exceptions
	 */
	public void clear() {
		// super.clear resets modifiers, flags and parent; return type, default value, body and the
		// constructor and override markers stay set.
		super.clear();
		parameters.clear();
		exceptions.clear();
	}

}
