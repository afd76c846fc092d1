/*
 * Shared string and URI constants for the Velocity generation code: extension-point identifiers
 * and attribute names, file names and the template suffix, separators, markers around model
 * documentation, and two EMF URIs. Because they are interface fields, they are implicitly public,
 * static and final, so code can read them by name or inherit them by implementing the interface.
 */
package org.obvelin.generation.velocity.constants;

import org.eclipse.emf.common.util.URI;

public interface TemplateConstants {
	public static final String EXTENSION_POINT = "org.obvelin.generation.template";
	public static final String EXTENSION_CLASS_ATTRIBUTE = "class";
	public static final String EXTENSION_NAME_ATTRIBUTE = "name";

	public static final String PACKAGE_INFO_FILE = "package-info.java";
	/**
	 * Includes the leading dot, so it can be appended directly to a base name.
	 */
	public static final String TEMPLATE_FILE_EXTENSION = ".vm";

	public static final String UML_TAG = "::";
	public static final String DOT = ".";
	public static final String SLASH = "/";
	/**
	 * Two space characters, not a tab.
	 */
	public static final String SPLIT = "  ";

	/**
	 * Tag character definition.
	 */
	public static final String MODEL_ANNOTATION = "@model annotation=\"";

	/**
	 * Tag character definition.
	 */
	public static final String NL = "\n";

	/**
	 * Tag character definition.
	 */
	public static final String END_MODEL_DOC = "<!-- end-model-doc -->\n";

	/**
	 * Tag character definition.
	 */
	public static final String BEGIN_MODEL_DOC = "<!-- begin-model-doc -->\n";

	/**
	 * Define the Resource's URI seperator.
	 */
	public static final URI PLATFORM_RESOURCE_URI = URI
			.createURI("platform:/resource/");

	/**
	 * Define the Resource's URI seperator.
	 */
	public static final URI EMPTY_URI = URI.createURI("/");

	public static final String MERGE_XML = "java-merge.xml";

	public static final String OVERRIDE = "Override : Auto-generated method stub";

}
