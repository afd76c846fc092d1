package org.obvelin.generation.util;

/**
 * String helpers for the generated code.
 */
public class StringUtil {

	/** The line separator written into generated code. */
	public static final String END_LINE = "\n"; //$NON-NLS-1$

	/**
	 * Splits text into its lines; "\n", "\r\n" and "\r" all end a line.
	 */
	public static String[] convertIntoLines(String text) {
		return text.split("\r\n|\r|\n"); //$NON-NLS-1$
	}

	/**
	 * Joins the strings with the separator between each two of them.
	 */
	public static String concatenate(String[] strings, String separator) {
		return String.join(separator, strings);
	}
}
