/*
 * Context a template run works in: its loader path, project service, engine, tool variables, and
 * template-file lookup for UML elements.
 */
package org.obvelin.generation.velocity.templates;

import java.util.HashMap;

import org.eclipse.uml2.uml.NamedElement;
import org.obvelin.generation.velocity.templates.tools.ITemplateTool;

public interface ITemplateContext {

	public String getResourceLoaderPath();

	public ITemplateProjectService getProjectService();

	/**
	 * Typed as Object, so callers cast it to the concrete engine type.
	 */
	public Object getTemplateEngine();

	public void initializeVariables(HashMap<String, ITemplateTool> toolMap);

	String findTemplateFile(NamedElement type);

	String findUnitTemplateFile(NamedElement type);

}
