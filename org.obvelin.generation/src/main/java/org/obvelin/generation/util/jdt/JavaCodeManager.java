package org.obvelin.generation.util.jdt;

import java.util.Collection;

import org.eclipse.jdt.core.Flags;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.NamingConventions;

/**
 * Names Java code elements after the naming conventions of a Java project.
 */
public class JavaCodeManager {

	/**
	 * Returns the field name for a property, as JDT suggests it for the project: a static or an
	 * instance field by the modifiers, named as a many-valued variable when the property is
	 * qualified, and never one of usedNames.
	 */
	public static String generateCorrespondingFieldName(IJavaProject javaProject, String name,
			boolean qualified, int dim, int modifiers, Collection<String> usedNames) {
		int kind = Flags.isStatic(modifiers) ? NamingConventions.VK_STATIC_FIELD
				: NamingConventions.VK_INSTANCE_FIELD;
		String[] names = NamingConventions.suggestVariableNames(kind, NamingConventions.BK_NAME,
				name, javaProject, qualified ? dim + 1 : dim,
				usedNames.toArray(new String[usedNames.size()]), true);
		return names[0];
	}
}
