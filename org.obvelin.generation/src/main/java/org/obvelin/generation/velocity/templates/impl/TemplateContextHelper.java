package org.obvelin.generation.velocity.templates.impl;

import java.io.IOException;
import java.net.URL;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.osgi.framework.Bundle;
import org.obvelin.generation.velocity.templates.ITemplateProjectService;

public class TemplateContextHelper {

	public static TemplateContext createTemplateContext(IProject project){
		IJavaProject javaProject = JavaCore.create(project);
		return TemplateContextHelper.createTemplateContext(new TemplateProjectService(javaProject));
	}
	
	/**
	 * <p>
	 * Create the template context for a project service.
	 * 
	 * @param projectService
	 *            the project service providing the template location.
	 * @return the template context, or null if the template folder cannot be
	 *         resolved.
	 */
	public static TemplateContext createTemplateContext(
			ITemplateProjectService projectService) {
		TemplateContext templateContext = null;
		String templatePath = projectService.getTemplateLocation();
		Bundle bundle = Platform.getBundle("org.obvelin.generation");
		// Platform.resolve turns the bundle entry into a file URL whose path serves as the core
		// template directory.
		URL location = bundle.getEntry("/templates");
		try {
			URL url = Platform.resolve(location);
			templateContext = new TemplateContext(projectService, url.getPath(),
					templatePath);
			// Tools are loaded and initialized right away. If the location cannot be resolved the
			// result is null.
			templateContext.initializeGlobaleVariables();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return templateContext;
	}

}
