/*
 * Compilation-unit node: a documented object that is also an import manager. It holds a package
 * name, the top-level classifiers and an import list. ProjectScopeResolver.resolvePath reads the
 * unit's package name and name to find the source folder it belongs in, and treats the name
 * package-info.java as a special case.
 */
package org.obvelin.generation.velocity.templates;

import java.util.Collection;
import java.util.Iterator;

public interface ITemplateUnit extends ITemplateDocObject, ITemplateImportManager {
    /**
     * Redeclares the import manager's getPackageName and adds a setter, so the package used for
     * imports is the unit's own.
     */
    public String getPackageName();
    public void setPackageName(String packageName);
    public void setClassifiers(Collection classifiers);
    public Iterator classifiersIterator();
    public boolean addClassifiers(ITemplateClassifier classifier);
    public boolean removeClassifiers(ITemplateClassifier classifier);
    public boolean isClassifiersEmpty();
    public void clearClassifiers();
    public boolean containsClassifiers(ITemplateClassifier classifier);
    public boolean containsAllClassifiers(Collection classifiers);
    public int classifiersSize();
    public ITemplateClassifier[] classifiersToArray();
    /**
     * Import list of ITemplateType entries, with the same collection methods as the classifier
     * lists; addImports and getImports repeat the inherited signatures.
     */
    public void setImports(Collection imports);
    public Iterator importsIterator();
    public boolean addImports(ITemplateType importType);
    public Collection getImports();
    public boolean removeImports(ITemplateType importType);
    public boolean isImportsEmpty();
    public void clearImports();
    public boolean containsImports(ITemplateType importType);
    public boolean containsAllImports(Collection imports);
    public int importsSize();
    public ITemplateType[] importsToArray();
    /**
     * Flag that controls whether imports are managed for this unit.
     */
    public boolean isManageImport();
    public void setManageImport(boolean value);
    /**
     * Same signature as the inherited newImport(String), so it is one method; only the parameter
     * name differs.
     */
    public ITemplateType newImport(String packageName);
}
