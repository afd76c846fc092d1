/*
 * Supplies templates and tools to the generator from a core template site and an optional project
 * site that takes precedence over it. Template file lookups and the Velocity resource path both
 * try the project site before the core one. The Velocity engine is built lazily from
 * velocity.properties in the core folder, and the tool map read from the extension registry is
 * filled on demand.
 */
package org.obvelin.generation.velocity.templates.impl;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import org.apache.velocity.app.VelocityEngine;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.uml2.uml.NamedElement;
import org.obvelin.generation.velocity.constants.TemplateConstants;
import org.obvelin.generation.velocity.templates.ITemplateContext;
import org.obvelin.generation.velocity.templates.ITemplateProjectService;
import org.obvelin.generation.velocity.templates.tools.ITemplateTool;

/**
 * Provides necessary information.
 * 
 */
public class TemplateContext implements ITemplateContext, TemplateConstants {

	protected TemplateSite coreSite;

	/**
	 * Stays null when no project template location was given; each method here that uses it checks
	 * for that first.
	 */
	protected TemplateSite projectSite;

	protected ITemplateProjectService projectService;

	protected VelocityEngine velocityEngine;

	protected String coreTemplateDir;
	
	/**
	 * Null until one of the initialize methods or the setter runs; initializeVariables relies on
	 * that null to trigger loading the tools.
	 */
	protected HashMap<String, ITemplateTool> globaleVariables = null;

	public TemplateContext(ITemplateProjectService projectService,
			String coreTemplateDir, String projectTemplate) {
		this.projectService = projectService;
		this.coreTemplateDir = coreTemplateDir;
		this.coreSite = new TemplateSite(projectService, coreTemplateDir);

		if (projectTemplate != null) {
			this.projectSite = new TemplateSite(projectService, projectTemplate);
		}
	}

	/**
	 * <p>
	 * Initialize the global variables for the context.
	 */
	public void initializeGlobaleVariables() {
		// Each call starts a fresh map, so tools from an earlier load are dropped and created
		// anew.
		this.globaleVariables = new HashMap<String, ITemplateTool>();
		
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		// When the platform gives no extension registry, the map is left empty instead of failing.
		if (registry != null) {
			IExtensionPoint extensionPoint = registry
					.getExtensionPoint(EXTENSION_POINT);
			IConfigurationElement[] members = extensionPoint
					.getConfigurationElements();

			for (int i = 0; i < members.length; i++) {
				IConfigurationElement member = members[i];
				try {
					Object extension = member.createExecutableExtension(EXTENSION_CLASS_ATTRIBUTE);
					if (extension instanceof ITemplateTool) {
						ITemplateTool tool = (ITemplateTool)extension;
						// Tools get this context before they are registered; an extension that fails
						// to load is reported, and one that is no tool is skipped, while the others
						// still load.
						tool.initialize(this);
						String name = member.getAttribute(EXTENSION_NAME_ATTRIBUTE);
						globaleVariables.put(name, tool);
					}
				} catch (CoreException e1) {
					e1.printStackTrace();
				}
			}
		}

	}
	
	/**
	 * Asks every registered tool to reset its helpers; it expects the tool map to have been set by
	 * one of the initialize methods first.
	 */
	public void resetTools(){
		for (Iterator<ITemplateTool> iterator = globaleVariables.values().iterator(); iterator.hasNext();) {
			ITemplateTool tool =  iterator.next();
			tool.resetHelpers();
		}
	}

	/**
	 * <p>
	 * Register the global variables for the context without initializing the
	 * tools.
	 */
	public void initializeGlobaleVariables(String toolPluginID) {
		// Unlike the other variant, tools are put into the map without their initialize call, so
		// they get no reference to this context; the name is read even for extensions that are not
		// tools.
		this.globaleVariables = new HashMap<String, ITemplateTool>();
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		if (registry != null) {
			IExtensionPoint extensionPoint = registry
					.getExtensionPoint(EXTENSION_POINT);
			IConfigurationElement[] members = extensionPoint
					.getConfigurationElements();

			for (int i = 0; i < members.length; i++) {
				IConfigurationElement member = members[i];
				try {
					Object extension = member
							.createExecutableExtension(EXTENSION_CLASS_ATTRIBUTE);
					
					String name = member.getAttribute(EXTENSION_NAME_ATTRIBUTE);
					if (extension instanceof ITemplateTool) {
						globaleVariables.put(name, (ITemplateTool)extension);
					}
					
				} catch (CoreException e1) {
					e1.printStackTrace();
				}
			}
		}

	}

	/**
	 * <p>
	 * Initialize the global variables for velocity engine.
	 * 
	 * @see ITemplateContext#initializeVariables(HashMap)
	 */
	public void initializeVariables(HashMap<String, ITemplateTool> map) {
		// Loads the tools only the first time; later calls reuse the same tool instances.
		if(this.globaleVariables == null){
			this.initializeGlobaleVariables();
		}
		// Copies the entries into the caller's map, replacing any entries there that already use
		// the same names.
		map.putAll(this.globaleVariables);
	}

	/**
	 * <p>
	 * Get the Velocity engine, creating it on first use.
	 * 
	 * @see ITemplateContext#getVelocityEngine()
	 */
	public VelocityEngine getVelocityEngine() {
		// A failed creation leaves the field null, so the next call tries again.
		if (velocityEngine == null) {
			velocityEngine = createVelocityEngine();
		}
		return velocityEngine;
	}

	public Object getTemplateEngine() {
		return getVelocityEngine();
	}

	/**
	 * <p>
	 * Create the Velocity engine with the location of the external properties
	 * file.
	 * 
	 * @return VelocityEngine
	 */
	public VelocityEngine createVelocityEngine() {
		try {
			VelocityEngine engine = new VelocityEngine();
			Properties properties = new Properties();

			String templateDir = this.coreTemplateDir;
			// If the properties file cannot be opened or read, the error is ignored and the engine
			// is set up from the site paths alone.
			try {
				try (FileInputStream inputStream = new FileInputStream(templateDir
						+ "/velocity.properties")) { //$NON-NLS-1$
					properties.load(inputStream);
				}
			} catch (IOException e) {
			}

			// Set the resource loader path to the velocity properties.
			String path = properties
					.getProperty("file.resource.loader.path"); //$NON-NLS-1$
			// Site paths go in front of any path from the file; for example project path /p, core
			// path /c and file path /x give "/p, /c, /x".
			if (path != null) {
				path = getResourceLoaderPath() + ", " + path; //$NON-NLS-1$
			} else {
				path = getResourceLoaderPath();
			}
			properties.setProperty("file.resource.loader.path", path); //$NON-NLS-1$

			engine.init(properties);
			return engine;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getResourceLoaderPath() {
		String path = coreSite.getPath();
		if (projectSite != null) {
			path = projectSite.getPath() + ", " + path; //$NON-NLS-1$
		}
		return path;
	}

	/**
	 * A template in the project site overrides one found for the same element in the core site;
	 * the core site is asked only when the project site finds none.
	 */
	public String findTemplateFile(NamedElement namedElement) {
		String file = null;
		if (this.projectSite != null) {
			file = projectSite.findTemplateFile(namedElement);
		}
		if (file == null) {
			file = coreSite.findTemplateFile(namedElement);
		}
		return file;
	}

	public String findUnitTemplateFile(NamedElement namedElement) {
		String file = null;
		if (this.projectSite != null) {
			file = projectSite.findUnitTemplateFile(namedElement);
		}
		if (file == null) {
			file = coreSite.findUnitTemplateFile(namedElement);
		}
		return file;
	}
    
	public HashMap getGlobaleVariables() {
		return globaleVariables;
	}

	public void setGlobaleVariables(HashMap globaleVariables) {
		this.globaleVariables = globaleVariables;
	}

	public ITemplateProjectService getProjectService() {
		return projectService;
	}

}
