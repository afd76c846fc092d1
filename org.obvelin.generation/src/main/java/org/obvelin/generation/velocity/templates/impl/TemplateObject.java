package org.obvelin.generation.velocity.templates.impl;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.eclipse.uml2.uml.NamedElement;
import org.obvelin.generation.util.StringUtil;
import org.obvelin.generation.velocity.templates.IImportManager;
import org.obvelin.generation.velocity.templates.ITemplateContext;
import org.obvelin.generation.velocity.templates.ITemplateObject;

/**
 * Wraps a UML named element and renders it through a Velocity template that the context finds; the
 * rendered text is cached.
 */
public class TemplateObject implements ITemplateObject {

	protected ITemplateContext context;
	protected String name;
	protected NamedElement UMLObject;

	/**
	 * Free-form data kept per object; emptied by clear().
	 */
	protected HashMap runtimeData = new HashMap();

	/**
	 * Holds the code of this template object
	 */
	protected String code;

	public TemplateObject(ITemplateContext context) {
		this.context = context;
	}

	/**
	 * Initialize a template object with a UML named element
	 */
	public void initialize(NamedElement UMLObject) {
		this.UMLObject = UMLObject;
		// The name is copied here once; a later setUML does not change it.
		setName(UMLObject.getName());
	}

	/**
	 * Register the necessary imports for this template object
	 */
	public void registerImport(IImportManager manager) {
	}

	/*
	 * Generate the code for this object using a template
	 */
	protected String generateCode() {
		// Retrieve the template
		String template = getTemplate();
		// An element without a template yields empty output, not an error.
		if (template == null) {
			return "";
		}

		// Initialize the template variables
		HashMap variableMap = new HashMap();
		// Context variables are loaded first, so the "uml" entry added afterwards replaces a
		// context entry of the same name.
		initializeVariables(variableMap);

		// Retrieve the velocity engine from the context
		VelocityEngine engine = (VelocityEngine) getContext()
				.getTemplateEngine();

		// Initialize the velocity context based on the variable map
		VelocityContext context = new VelocityContext();
		Iterator iterator = variableMap.keySet().iterator();
		while (iterator.hasNext()) {
			String name = (String) iterator.next();
			Object argument = variableMap.get(name);
			context.put(name, argument);
		}

		// Merge the template and the variables
		try {
			Template t = engine.getTemplate(template);
			StringWriter writer = new StringWriter();
			t.merge(context, writer);
			String string = writer.toString();
			writer.flush();
			writer.close();
			return string;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Return the code of this object
	 */
	public String getCode() {
		// Generated on the first call only; an empty result is cached too.
		if (code == null) {
			code = generateCode();
		}
		return code;
	}

	/**
	 * Initialize template variables for this object
	 */
	final void initializeVariables(HashMap variableMap) {
		getContext().initializeVariables(variableMap);
		variableMap.put("uml", getUML());
	}

	/**
	 * Return the path of the template file
	 */
	protected String getTemplate() {
		return getContext().findTemplateFile(getUML());
	}

	/**
	 * Returns the code with the given margin
	 */
	public String getCode(String margin) {
		String code = getCode();
		String[] lines = StringUtil.convertIntoLines(code);
		StringBuffer buffer = new StringBuffer();
		// Every line, the last included, ends with END_LINE; "a\nb" with margin "  " gives "  a",
		// END_LINE, "  b", END_LINE.
		for (int i = 0; i < lines.length; i++) {
			buffer.append(margin);
			buffer.append(lines[i]);
			buffer.append(StringUtil.END_LINE);
		}
		return buffer.toString();
	}

	/**
	 * Returns the name of this object
	 * 
	 * @see ITemplateObject#setName(String)
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name of this object
	 * 
	 * @see ITemplateObject#getName()
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns runtime data of the given key
	 * 
	 * @see ITemplateObject#putRuntimeData(String, Object)
	 * @see ITemplateObject#removeRuntimeData(String)
	 */
	public Object getRuntimeData(String key) {
		return runtimeData.get(key);
	}

	/**
	 * Puts runtime data of the given key with an object
	 * 
	 * @see ITemplateObject#getRuntimeData(String)
	 * @see ITemplateObject#removeRuntimeData(String)
	 */
	public void putRuntimeData(String key, Object data) {
		runtimeData.put(key, data);
	}

	/**
	 * Removes runtime data of the given key
	 * 
	 * @see ITemplateObject#getRuntimeData(String)
	 * @see ITemplateObject#putRuntimeData(String, Object)
	 */
	public void removeRuntimeData(String key) {
		runtimeData.remove(key);
	}

	public NamedElement getUML() {
		return UMLObject;
	}

	public void setUML(NamedElement uml) {
		UMLObject = uml;
	}

	public ITemplateContext getContext() {
		return context;
	}

	/**
	 * Clears the runtime data
	 */
	public void clear() {
		runtimeData.clear();
	}
}
