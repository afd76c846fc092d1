/*
 * Resolves generation scope against the one Java project passed to the constructor. resolvePath
 * looks for the unit's package in the project's source roots. If no existing folder matches, it
 * builds one under the first source root, and as a last resort it uses the project name.
 * isSourceType and isSourcePackage treat anything they cannot find as source.
 * createTemplateContext wraps a project service for the same project.
 */
package org.obvelin.generation.velocity.exchange;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.uml2.uml.Classifier;
import org.obvelin.generation.helpers.HelperFactory;
import org.obvelin.generation.velocity.constants.TemplateConstants;
import org.obvelin.generation.velocity.templates.ITemplateContext;
import org.obvelin.generation.velocity.templates.ITemplateProjectService;
import org.obvelin.generation.velocity.templates.ITemplateUnit;
import org.obvelin.generation.velocity.templates.impl.TemplateContext;
import org.obvelin.generation.velocity.templates.impl.TemplateContextHelper;
import org.obvelin.generation.velocity.templates.impl.TemplateProjectService;

public class ProjectScopeResolver implements IScopeResolver {

	/**
	 * Every resolution in this class runs against this project.
	 */
	protected IJavaProject javaProject;

	public ProjectScopeResolver(IJavaProject javaProject) {
		super();
		this.javaProject = javaProject;
	}

	public ITemplateContext createTemplateContext() {
		TemplateContext templateContext = TemplateContextHelper.createTemplateContext(createProjectService());
	
		// Called before the context is returned, so callers get a context whose global variables
		// are already set.
		templateContext.initializeGlobaleVariables();
		return templateContext;
	}
	/**
	 * Protected hook, so a subclass can supply a different project service while keeping
	 * createTemplateContext unchanged.
	 */
	protected ITemplateProjectService createProjectService() {
		return new TemplateProjectService(javaProject);
	}

	/**
	 * Returns the workspace path of a package folder, not of the file itself. A folder that
	 * already holds the named unit wins over the first folder that only has the package.
	 */
	public IPath resolvePath(ITemplateUnit templateUnit) {
		String packageName = templateUnit.getPackageName();
		String simpleName = templateUnit.getName();

		IPath packageFragmentPath = null;
		IPackageFragmentRoot firstPackageRoot = null;

		try {
			IPackageFragmentRoot[] packageFragmentRoots = javaProject.getPackageFragmentRoots(); 
			for (int index = 0; index < packageFragmentRoots.length; index++) {
				IPackageFragmentRoot packageFragmentRoot = packageFragmentRoots[index];
				// Binary roots are skipped before firstPackageRoot is recorded, so only a source
				// root can become the fallback.
				if (packageFragmentRoot.getKind() != IPackageFragmentRoot.K_SOURCE)
					continue;

				IPackageFragment packageFragment = packageFragmentRoot
						.getPackageFragment(packageName);
				if (packageFragment!= null && packageFragment.exists()) {
					IResource resource = packageFragment
							.getCorrespondingResource();
					IPath resourcePath = resource.getFullPath();

					// if is package-info.java, return directly
					if (TemplateConstants.PACKAGE_INFO_FILE.equals(simpleName))
						return resourcePath;

					ICompilationUnit compUnit = packageFragment
							.getCompilationUnit(simpleName);
					if (compUnit != null && compUnit.exists())
						return resourcePath;

					// only match package name, record first matched
					if (packageFragmentPath == null)
						packageFragmentPath = resourcePath;
				}
				// record first source root
				if (firstPackageRoot == null)
					firstPackageRoot = packageFragmentRoot;
			}
			// package does not exist, construct
			if (packageFragmentPath == null && firstPackageRoot != null) {
				IPath resourcePath = firstPackageRoot.getCorrespondingResource()
						.getFullPath();

				// For example, package a.b under a first root at /proj/src gives /proj/src/a/b; a
				// null or empty package name uses the root folder itself.
				if (null != packageName && !packageName.equals("")) {
					packageFragmentPath = resourcePath
							.append(packageName.replace('.', '/'));
				} else {
					packageFragmentPath = resourcePath;
				}
			}
		} catch (JavaModelException e) {
			// On failure the method still falls through, keeping any path recorded before the
			// exception.
			e.printStackTrace();
		}
		// Default path
		if (packageFragmentPath == null) {
			// Relative path made of the project name only, used when no source root was found at
			// all.
			packageFragmentPath = new Path(javaProject.getElementName());
		}
		return packageFragmentPath;
	}

	/**
	 * A classifier with no matching Java type counts as source. A found type counts only if it has
	 * a compilation unit, which in JDT means it comes from a source file rather than a class file.
	 */
	public boolean isSourceType(Classifier decl) {
		IType type = HelperFactory.java.findJavaType(javaProject.getProject(), decl);
		if (type == null) {
			return true;
		}
		return type.getCompilationUnit() != null;
	}

	public boolean isSourcePackage(String packageName) {
		IPackageFragment packageFragment = HelperFactory.java.findPackage(javaProject.getProject(), packageName);
		// A missing package, or one that cannot be queried, counts as source, as does a
		// source-kind package; only an existing non-source package returns false.
		if(packageFragment == null || !packageFragment.exists())
			return true;
		try {
			if(packageFragment.getKind() == IPackageFragmentRoot.K_SOURCE){
				return true;
			}
		} catch (JavaModelException e) {
			e.printStackTrace();
			return true;
		}
		return false;
	}

}
