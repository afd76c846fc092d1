package org.obvelin.generation.velocity.templates.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import org.eclipse.jdt.core.Signature;
import org.obvelin.generation.velocity.templates.IImportManager;
import org.obvelin.generation.velocity.templates.ITemplateClassifier;
import org.obvelin.generation.velocity.templates.ITemplateContext;
import org.obvelin.generation.velocity.templates.ITemplateObject;
import org.obvelin.generation.velocity.templates.ITemplateType;
import org.obvelin.generation.velocity.templates.ITemplateUnit;

/**
 * Code unit for one package: holds its classifiers, the types it imports, and the simple names of
 * those imports. The simple names are used to detect two imported types with the same short name.
 */
public class TemplateUnit extends TemplateDocObject implements ITemplateUnit {

    protected String packageName = "";//$NON-NLS-1$
    protected Collection classifiers = new ArrayList();
    protected Collection imports = new HashSet();
    protected Collection registeredClasses = new HashSet();
    protected boolean manageImport = true;

    public TemplateUnit(ITemplateContext context) {
        super(context);
    }

    @Override
    protected String generateCode() {
        // When imports are managed, every classifier registers its imports and produces its code
        // before the unit's own template runs. The classifier results are discarded here.
        if (isManageImport()) {
            // Register the imports
            this.registerImport(this);
            // Create code for each elements
            for (Iterator iter = classifiersIterator(); iter.hasNext();) {
                ITemplateClassifier type = (ITemplateClassifier) iter.next();
                type.getCode();
            }

        }
        return super.generateCode();
    }

    @Override
    protected String getTemplate() {
        ITemplateContext context = getContext();
        // Only the first classifier picks the unit template, because the loop returns on its first
        // pass. With no classifiers the default "{Unit}.vm" is used.
        for (Iterator iter = classifiersIterator(); iter.hasNext();) {
            ITemplateClassifier type = (ITemplateClassifier) iter.next();
            return context.findUnitTemplateFile(type.getUML());
        }
        return TemplateSite.UNIT_TEMPLATE;
    }

    /**
     * Reports a conflict when some type with the same simple name was already added but this exact
     * type is not in the imports. For example, after adding a.Foo, asking about b.Foo returns true
     * and asking about a.Foo returns false.
     */
    public boolean hasConflitImport(ITemplateType type) {
        String name = Signature.getSimpleName(type.getQualifiedName());
        if (registeredClasses.contains(name) && !containsImports(type))		//name conflit (!!)
        {
            return true;
        }
        return false;
    }

    @Override
    public void registerImport(IImportManager manager) {
        for (Iterator iter = classifiersIterator(); iter.hasNext();) {
            ITemplateClassifier type = (ITemplateClassifier) iter.next();
            type.registerImport(manager);
        }
    }

    // Imports

    public Collection getImports() {
        return imports;
    }

    public boolean addImports(ITemplateType type) {
        // The simple name is recorded even when the type was already imported. The return value
        // reflects only the imports set.
        registeredClasses.add(Signature.getSimpleName(type.getQualifiedName()));

        return imports.add(type);
    }

    /**
     * Both sets are emptied together so that conflict detection matches the current imports.
     */
    public void clearImports() {
        imports.clear();
        registeredClasses.clear();
    }

    public boolean containsAllImports(Collection elements) {
        return imports.containsAll(elements);
    }

    public boolean containsImports(ITemplateType element) {
        return imports.contains(element);
    }

    public Iterator importsIterator() {
        return imports.iterator();
    }

    public int importsSize() {
        return imports.size();
    }

    public ITemplateType[] importsToArray() {
        ITemplateType[] types = new ITemplateType[imports.size()];
        imports.toArray(types);

        return types;
    }

    public boolean isImportsEmpty() {
        return imports.isEmpty();
    }

    /**
     * The simple name stays in registeredClasses, so a later type with the same short name still
     * counts as a conflict.
     */
    public boolean removeImports(ITemplateType element) {
        return imports.remove(element);
    }

    public void setImports(Collection value) {
        this.imports = value;
    }

    // Classifiers

    public Collection getClassifiers() {
        return classifiers;
    }

    public boolean addClassifiers(ITemplateClassifier element) {
        element.setParent(this);

        return classifiers.add(element);
    }

    public Iterator classifiersIterator() {
        return classifiers.iterator();
    }

    public int classifiersSize() {
        return classifiers.size();
    }

    public ITemplateClassifier[] classifiersToArray() {
        return (ITemplateClassifier[]) classifiers.toArray(new ITemplateClassifier[classifiers.size()]);
    }

    public void clearClassifiers() {
        classifiers.clear();
    }

    public boolean containsAllClassifiers(Collection elements) {
        return classifiers.containsAll(elements);
    }

    public boolean containsClassifiers(ITemplateClassifier element) {
        return classifiers.contains(element);
    }

    public boolean isClassifiersEmpty() {
        return classifiers.isEmpty();
    }

    public boolean removeClassifiers(ITemplateClassifier element) {
        return classifiers.remove(element);
    }

    public void setClassifiers(Collection value) {
        this.classifiers = value;
    }

    // Package Name

    /**
     * Returns package name for templating elements.
     * In case of default package, this method returns an empty string.
     * 
     * @return package name
     */
    public String getPackageName() {
        // The package name "default" stands for the default package and is rendered as an empty
        // string.
        if ("default".equals(packageName)) //$NON-NLS-1$
            return "";//$NON-NLS-1$
        return packageName;
    }

    /**
     * Set Package name to the current unit
     * 
     * @param packageName
     *            Package Name.
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Returns flag to decide if this unit requires to manage import and to
     * create Import section.
     * <p>
     * By default, this method returns true.
     * </p>
     * 
     * @return <code>true</code> if Import section must be created
     */
    public boolean isManageImport() {
        return manageImport;
    }

    /**
     * Set this flag to <code>true</code> if current unit must manage imports.
     * 
     * @param manageImport
     *            flag to manage imports
     */
    public void setManageImport(boolean manageImport) {
        this.manageImport = manageImport;

    }

    /**
     * Create a new import instance.
     * <p>
     * In case of {@link TemplateUnit#isManageImport()} is true, the new type
     * is registered with this unit.
     * </p>
     * 
     * @param qualifiedName
     *            Qualified name of import.
     * @return a non null instance of {@link ITemplateType}.
     */
    public ITemplateType newImport(String qualifiedName) {
        return newImport(qualifiedName, null);
    }

    public ITemplateType newImport(String qualifiedName, Collection arguments) {
        // The new type is registered with this unit only while imports are managed. A null
        // arguments collection means the type has no template arguments.
        TemplateType type = new TemplateType(getContext(), qualifiedName);

        if (isManageImport()) {
            type.registerImport(this);
        }
        if (arguments != null)
            type.addAllTemplateArguments(arguments);
        return type;
    }

    @Override
    public void clear() {
        // Each classifier and each imported type is cleared before the collections are emptied.
        // Otherwise they could no longer be reached.
        super.clear();
        for (Iterator iter = this.classifiersIterator(); iter.hasNext();) {
            ITemplateClassifier type = (ITemplateClassifier) iter.next();
            type.clear();
        }
        this.clearClassifiers();
        for (Iterator iter = this.importsIterator(); iter.hasNext();) {
            ITemplateObject importe = (ITemplateObject) iter.next();
            importe.clear();
        }
        this.clearImports();
    }

}
