/*
 * Generates code for a collection of UML elements into a Java project. A template creation tool
 * turns the elements into template packages and template units. For each package that the resolver
 * accepts as a source package, an output folder is created first. Each unit is then handed to a
 * VelocityCodeMerger, which writes or merges its file. The resolver and template context are
 * created once per generator and shared by every unit, and the tool is disposed after all units
 * are processed.
 */
package org.obvelin.generation.velocity;

import java.util.Collection;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.uml2.uml.Element;
import org.obvelin.generation.velocity.constants.TemplateConstants;
import org.obvelin.generation.velocity.exchange.IScopeResolver;
import org.obvelin.generation.velocity.exchange.ProjectScopeResolver;
import org.obvelin.generation.velocity.templates.ITemplateContext;
import org.obvelin.generation.velocity.templates.ITemplatePackage;
import org.obvelin.generation.velocity.templates.ITemplateUnit;
import org.obvelin.generation.velocity.templates.helper.UMLElementsHelper;
import org.obvelin.generation.velocity.templates.impl.TemplateUnit;
import org.obvelin.generation.velocity.templates.tools.ITemplateCreationTool;
import org.obvelin.generation.velocity.templates.tools.impl.TemplateCreationTool;

public class VelocityCodeGenerator {
	private IScopeResolver pathResolver;

	private ITemplateContext context;

	public VelocityCodeGenerator(IJavaProject javaProject) {
		super();
		initialize(javaProject);
	}

	/**
	 * The null checks make a repeated call keep the existing objects; the resolver must exist
	 * first because the context is created from it.
	 */
	private void initialize(IJavaProject javaProject) {
		if (pathResolver == null)
			pathResolver = new ProjectScopeResolver(javaProject);

		if (context == null)
			context = pathResolver.createTemplateContext();
	}

	private void run(Collection<Element> elements, IProgressMonitor monitor) {
		ITemplateCreationTool creationTool = new TemplateCreationTool(context,
				elements);
		for (ITemplatePackage templatePackage : creationTool
				.getTemplatePackages()) {
			org.eclipse.uml2.uml.Package packageElement = (org.eclipse.uml2.uml.Package) templatePackage
					.getUML();
			String packageName = UMLElementsHelper
					.getUMLFullQualifiedName(packageElement);
			// Packages the resolver does not treat as source packages get no output folder created
			// here.
			if (!pathResolver.isSourcePackage(packageName))
				continue;

			// This unit, named with the package-info constant, only gives the resolver a package
			// and name to compute the package's output folder; nothing is generated from it here.
			TemplateUnit unit = new TemplateUnit(context);
			unit.setPackageName(packageName);
			unit.setName(TemplateConstants.PACKAGE_INFO_FILE);

			IPath path = pathResolver.resolvePath(unit);

			URI outputURI = URI.createPlatformResourceURI(path.toString(), false);
			// The boolean result is not checked, so a folder that cannot be created does not stop
			// the loop over units.
			VelocityCodeMerger.findOrCreateContainer(outputURI, monitor);
		}

		for (ITemplateUnit unit : creationTool.getTemplateUnits()) {
			VelocityCodeMerger codeMerger = new VelocityCodeMerger(
					pathResolver, unit);
			codeMerger.merge(monitor);
		}
		// Runs only after every unit has been merged, since the units come from this tool.
		creationTool.dispose();
	}

	public static void generate(IJavaProject javaProject,
			Collection<Element> elements, IProgressMonitor monitor) {
		VelocityCodeGenerator generator = new VelocityCodeGenerator(javaProject);
		generator.run(elements, monitor);
	}
}
