/*
 * Project-level queries for template generation, backed by one Java project: where templates live,
 * a suggested argument name for a type, and the names of the supertypes a container type can be
 * resolved through.
 */
package org.obvelin.generation.velocity.templates.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;

import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.NamingConventions;
import org.obvelin.generation.helpers.HelperFactory;
import org.obvelin.generation.velocity.templates.ITemplateProjectService;

public class TemplateProjectService implements ITemplateProjectService {
	private static String[] EMPTY = new String[0];
	protected IJavaProject javaProject;

	public TemplateProjectService(IJavaProject javaProject) {
		this.javaProject = javaProject;
	}

	/**
	 * Retrieve the template location
	 */
	public String getTemplateLocation() {
		// The templates directory sits directly under the project's location on disk.
		return javaProject.getProject().getLocation().append("templates").toString();
	}

	/*
	 * Suggest the most appropriate parameter name for a given type
	 */
	public String parameterName(String type) {
		// Capitalizes the first letter before asking JDT, e.g. "list" becomes "List"; an empty
		// type skips this step.
		if (type.length() > 0 && Character.isLowerCase(type.charAt(0))) {
			type = Character.toUpperCase(type.charAt(0)) + type.substring(1);
		}
		String[] possiblesValues = NamingConventions.suggestArgumentNames(
				javaProject, "", type, 0, EMPTY);
		// Sorts suggestions longest first, so the most descriptive one is returned; the sort is
		// stable, so names of equal length keep JDT's order.
		Arrays.sort(possiblesValues, new Comparator() {

			public int compare(Object o1, Object o2) {
				String s1 = (String) o1;
				String s2 = (String) o2;
				return s2.length() - s1.length();
			}
		});
		return possiblesValues[0];
	}

	public Collection containerResolutionTypes(String containerType) {
		Collection collection = new ArrayList();
		if (containerType == null) {
			return collection;
		}
		IType javaContainer = HelperFactory.java.findJavaType(javaProject,
				containerType);

		// The given name always comes first; if the type is not found or does not exist, it is the
		// only entry.
		collection.add(containerType);
		if (javaContainer != null && javaContainer.exists()) {
			Collection done = new HashSet();
			Collection types = new ArrayList();
			Collection localCollector = new ArrayList();

			types.add(javaContainer);
			// Breadth-first over supertypes: each pass expands one level and collects the next
			// level in localCollector, and done stops a type from being expanded twice. Names are
			// appended as they are found, so a type reached by two paths can be listed twice.
			while (!types.isEmpty()) {
				for (Iterator iterator = types.iterator(); iterator.hasNext();) {
					IType type = (IType) iterator.next();
					if (done.contains(type))
						continue;
					done.add(type);

					// Add interfaces
					IType[] interfaceTypes = HelperFactory.java
							.getSuperInterfaces(type);
					for (int i = 0; i < interfaceTypes.length; i++) {
						if (interfaceTypes[i] != null
								&& interfaceTypes[i].exists()) {
							localCollector.add(interfaceTypes[i]);
							collection.add(HelperFactory.java
									.getJavaFullQualifiedName(interfaceTypes[i]));
						}
					}

					// Add the superclass
					IType superType = HelperFactory.java
							.getSuperclass(type);
					if (superType != null && superType.exists()) {
						localCollector.add(superType);
						collection.add(HelperFactory.java
								.getJavaFullQualifiedName(superType));
					}
				}

				// swap collection
				types.clear();
				Collection pool = types;
				types = localCollector;
				localCollector = pool;
			}
			return collection;
		} else {
			return collection;
		}
	}

	public boolean isJDK15() {
		return HelperFactory.java.isJDK15(javaProject);
	}

	public IJavaProject getJavaProject() {
		return javaProject;
	}
}
