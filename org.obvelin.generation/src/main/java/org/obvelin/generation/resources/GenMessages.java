/*
 * Holds the plug-in's localized labels and task names as public static fields. NLS fills them from
 * the messages bundle when the class is loaded.
 */
package org.obvelin.generation.resources;

import org.eclipse.osgi.util.NLS;

/**
 * Labels and task names of the generation plug-in, read from messages.properties.
 */
public class GenMessages extends NLS {
	/**
	 * Bundle base name without ".properties"; NLS also looks for locale-specific variants of it.
	 */
	private static final String BUNDLE_NAME = "org.obvelin.generation.resources.messages"; //$NON-NLS-1$

	/**
	 * NLS assigns each field the bundle value whose key equals the field name, so renaming a field
	 * needs the same change in the bundle.
	 */
	public static String AcceleoGenerationAction_NAME;
	public static String VelocityGenerationAction_NAME;
	public static String Console_Name;
	public static String VelocityCodeMerger_TASK_BEGIN;
	public static String VelocityCodeMerger_TASK_SUB_MERGE_START;
	public static String VelocityCodeMerger_TASK_SUB_MERGE_SOURCE;
	public static String VelocityCodeMerger_TASK_SUB_MERGE_PERFORM;
	public static String VelocityCodeMerger_TASK_SUB_CREATE;
	public static String VelocityCodeMerger_TASK_CREATE_CONTAINER;

	static {
		// Runs once during class initialization, so every field is set before any of them can be
		// read.
		NLS.initializeMessages(BUNDLE_NAME, GenMessages.class);
	}
}
