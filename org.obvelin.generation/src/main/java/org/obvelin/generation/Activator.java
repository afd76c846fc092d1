package org.obvelin.generation;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The activator of the generation plug-in. java-merge.xml, the JMerger rules, ships beside it.
 */
public class Activator extends AbstractUIPlugin {
}
