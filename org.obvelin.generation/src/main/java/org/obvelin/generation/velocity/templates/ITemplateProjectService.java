/*
 * Project services for templates: template location, parameter naming, a JDK 1.5 check, container
 * type resolution and the Java project.
 */
package org.obvelin.generation.velocity.templates;

import java.util.Collection;

import org.eclipse.jdt.core.IJavaProject;

public interface ITemplateProjectService {

	public String getTemplateLocation();

	public String parameterName(String name);

	public boolean isJDK15();

	public Collection containerResolutionTypes(String nameType);

	public IJavaProject getJavaProject();

}
