/*
 * Parses an editor file path into a project name, an optional package name and a .cls file name,
 * then uses them to find the workspace project and the first .uml file inside it. The constructor
 * does all the parsing up front. getPackageName and getProjectName fill empty values lazily from
 * the file name and cache the result in the same fields, so later calls see the derived values.
 */
package org.obvelin.generation.helpers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;

public class PathResolverHelper {

	private static final String SRC = "src";

	private static final String FILE_EXT = ".cls";

	private String projectName;

	private String packageName;

	private String fileName;

	/**
	 * Throws IllegalArgumentException when fewer than two segments remain after the workspace
	 * prefix and the src segments are removed.
	 */
	public PathResolverHelper(String fullPath) {
		analysis(fullPath);
	}

	public IProject getProject() {
		return getWorkspaceRoot().getProject(getProjectName());
	}

	private IWorkspaceRoot getWorkspaceRoot() {
		return ResourcesPlugin.getWorkspace().getRoot();
	}

	private void analysis(String fullPath) {
		List<String> names = new ArrayList<String>();
		// resolve the absolute path firstly.
		String workspaceLocation = getWorkspaceRoot().getLocation().toString();
		// A path under the workspace location loses everything up to and including that location.
		// For example, /ws/Proj/src/pkg/A.cls with workspace /ws becomes /Proj/src/pkg/A.cls.
		int index = fullPath.indexOf(workspaceLocation);
		if (index != -1) {
			fullPath = fullPath.substring(index + workspaceLocation.length());
		}
		StringTokenizer token = new StringTokenizer(fullPath, "/");
		while (token.hasMoreTokens()) {
			String nextToken = token.nextToken();
			// Every segment named src is dropped, wherever it appears.
			if (nextToken.equals(SRC)) {
				continue;
			}
			names.add(nextToken);
		}
		int size = names.size();
		if (size < 2) {
			throw new IllegalArgumentException("error path");
		}
		// project and package
		buildNames(names);

		names.clear();
	}

	private void buildNames(List<String> names) {
		// The first segment is the project and the last segment containing .cls is the file. Of
		// what remains, the last segment is the package, so Proj/pkg/A.cls gives Proj, A.cls and
		// pkg. With no .cls segment, fileName stays null and the last remaining segment becomes
		// the package.
		this.projectName = names.get(0);
		names.remove(this.projectName);
		Iterator<String> nameIter = names.iterator();
		while (nameIter.hasNext()) {
			String name = nameIter.next();
			if (name.indexOf(FILE_EXT) != -1) {
				fileName = name;
			}
		}
		names.remove(this.fileName);
		if (!names.isEmpty()) {
			this.packageName = names.get(names.size() - 1);
		}
	}

	/**
	 * Names of every project in the workspace root.
	 */
	private static Collection<String> collectAllProjectNames() {
		List<String> names = new ArrayList<String>();
		IProject[] projects = ResourcesPlugin.getWorkspace().getRoot()
				.getProjects();

		for (int i = 0; i < projects.length; i++) {
			IProject project = projects[i];
			names.add(project.getName());
		}
		return names;
	}

	public String getPackageName() {
		// With no package segment, the package is taken from the file name's text before .cls, so
		// Proj/A.cls gives package A.
		if (packageName == null || packageName.equals("")) {
			if (fileName != null) {
				int index = fileName.indexOf(FILE_EXT);
				packageName = fileName.substring(0, index);
			}
		}
		return packageName;
	}

	public String getProjectName() {
		// Only an empty project name falls back to the package name, and only when a workspace
		// project of that name exists.
		if (projectName == null || projectName.equals("")) {
			String packName = getPackageName();
			if (packName != null && collectAllProjectNames().contains(packName)) {
				projectName = packName;
			}
		}
		return projectName;
	}

	public String getUMLModelPath() {
		IProject project = getProject();
		try {
			// Searches the project's non-derived members. A CoreException while listing them gives
			// an empty string.
			IResource[] members = project
					.members(IContainer.EXCLUDE_DERIVED);
			return getUMLModelPath(members);
		} catch (CoreException e) {
		}
		return "";
	}

	public String getUMLModelPath(IResource[] ress) throws CoreException {
		// Depth-first search in member order: a file is matched on the uml extension, and a
		// container is searched fully before its next sibling. The first match's full workspace
		// path is returned, or an empty string. Nested levels use members() without flags, so
		// derived resources below the top level are included.
		for (int i = 0; i < ress.length; i++) {
			IResource res = ress[i];
			if (res instanceof IFile) {
				IFile file = (IFile) res;
				String extension = file.getFileExtension();
				if (extension != null && extension.equals("uml")) {
					return file.getFullPath().toString();
				}
			}
			if (res instanceof IContainer) {
				String umlModelPath = getUMLModelPath(((IContainer)res).members());
				if (!umlModelPath.equals("")) {
					return umlModelPath;
				}
			}
		}
		return "";
	}

}
