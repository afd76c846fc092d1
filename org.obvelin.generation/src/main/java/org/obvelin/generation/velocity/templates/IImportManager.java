/*
 * Import handling for one package: creates template types from a qualified name or from a package
 * with arguments, adds them, and checks for conflicts.
 */
package org.obvelin.generation.velocity.templates;

import java.util.Collection;

public interface IImportManager {
    public String getPackageName();
    public ITemplateType newImport(String qualifiedName);
    public ITemplateType newImport(String packageName, Collection arguments);
    public boolean addImports(ITemplateType importType);
    public boolean hasConflitImport(ITemplateType type);
}
