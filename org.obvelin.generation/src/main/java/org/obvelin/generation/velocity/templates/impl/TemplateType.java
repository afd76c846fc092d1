/*
 * A type reference for templates, built from a JDT type signature: the name field holds the
 * qualified name without arrays or type arguments, dimension holds the array count, and each type
 * argument becomes a nested TemplateType. registerImport switches getName to the simple name when
 * the import manager reports no conflict, while getQualifiedName always returns the full name.
 * Equality and hash code use only the qualified name.
 */
package org.obvelin.generation.velocity.templates.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import org.eclipse.jdt.core.Signature;
import org.obvelin.generation.velocity.templates.IImportManager;
import org.obvelin.generation.velocity.templates.ITemplateContext;
import org.obvelin.generation.velocity.templates.ITemplateType;

/**
 * 
 * Implementation of ITemplateType
 * 
 */
public class TemplateType extends TemplateObject implements ITemplateType {

    protected String simpleName;

    /**
     * Starts as the shared immutable empty list; checkDirty swaps in an ArrayList before the first
     * change.
     */
    protected Collection templateArguments = Collections.EMPTY_LIST;

    protected int dimension = 0;

    /**
     * Creates an empty type, to be filled by parseType.
     * 
     * @param context
     */
    protected TemplateType(ITemplateContext context) {
        super(context);
    }

    /**
     * Constructs a new type from a qualified name
     * 
     * @param context
     * @param qualifiedName
     */
    public TemplateType(ITemplateContext context, String qualifiedName) {
        super(context);
        String signature = Signature
                .createTypeSignature(qualifiedName, false);
        parseType(signature);
    }

    /**
     * Parses the template type from a signature
     * 
     * @param signature
     */
    protected void parseType(String signature) {
        // For example, "java.util.List<java.lang.String>[]" gives the name "java.util.List",
        // dimension 1 and one nested argument for java.lang.String. The primitive "int" gives the
        // name "int" with no arguments.
        int dimension = Signature.getArrayCount(signature);
        String typeErasure = Signature.getTypeErasure(signature);
        String elementType = Signature.getElementType(typeErasure);
        setName(Signature.toString(elementType));
        setDimension(dimension);

        String[] arguments = Signature.getTypeArguments(signature);
        for (int i = 0; i < arguments.length; i++) {
            String argument = arguments[i];
            // Each argument is parsed recursively, so nested generics become nested TemplateType
            // trees.
            TemplateType nested = new TemplateType(context);
            nested.parseType(argument);
            addTemplateArguments(nested);
        }
    }

    public String getPackageName() {
        String qual = getQualifiedName();
        // For example, "java.util.List" gives "java.util", and a name with no dot, such as "int",
        // gives an empty string.
        int i = qual.lastIndexOf('.');
        if (i == -1)
            return ""; //$NON-NLS-1$
        else
            return qual.substring(0, i);
    }

    public boolean equals(Object object) {
        if (!(object instanceof ITemplateType)) {
            return false;
        }
        ITemplateType type = (ITemplateType) object;
        // Dimension and type arguments are not compared, so String[] equals String and
        // List<String> equals List<Integer>.
        return getQualifiedName().equals(type.getQualifiedName());
    }

    public int hashCode() {
        // Hashes the same qualified name that equals compares, so equal types share a hash code.
        return this.getQualifiedName().hashCode();
    }

    /**
     * Falls back to the qualified name until registerImport has set a simple name.
     */
    public String getName() {
        if (simpleName != null)
            return simpleName;
        else
            return super.getName();
    }

    public String getQualifiedName() {
        return super.getName();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void registerImport(IImportManager importManager) {
        String qualifiedName = super.getName();
        // On a conflict the name stays fully qualified in generated code. Type arguments are
        // registered in either case.
        if (!importManager.hasConflitImport(this)) {
            simpleName = Signature.getSimpleName(qualifiedName);
            importManager.addImports(this);
        }
        Iterator i = templateArgumentsIterator();
        while (i.hasNext()) {
            ITemplateType templateType = (ITemplateType) i.next();
            templateType.registerImport(importManager);
        }
    }

    public int getDimension() {
        return dimension;
    }

    public void setDimension(int dimension) {
        this.dimension = dimension;
    }

    protected void checkDirty() {
        // Compares identity with the shared empty list, so only that list is replaced. A
        // collection passed to setTemplateArguments is changed in place by later adds and removes.
        if (templateArguments == Collections.EMPTY_LIST) {
            templateArguments = new ArrayList();
        }
    }

    public boolean addTemplateArguments(ITemplateType templateType) {
        checkDirty();
        return templateArguments.add(templateType);
    }

    public boolean addAllTemplateArguments(Collection templateTypes) {
        checkDirty();
        return templateArguments.addAll(templateTypes);
    }

    public void clearTemplateArguments() {
        checkDirty();
        templateArguments.clear();
    }

    public boolean containsAllTemplateArguments(Collection c) {
        return templateArguments.containsAll(c);
    }

    public boolean containsTemplateArguments(ITemplateType templateType) {
        return templateArguments.contains(templateType);
    }

    public Collection getTemplateArguments() {
        return templateArguments;
    }

    public boolean isTemplateArgumentsEmpty() {
        return templateArguments.isEmpty();
    }

    public boolean removeTemplateArguments(ITemplateType templateType) {
        checkDirty();
        return templateArguments.remove(templateType);
    }

    public void setTemplateArguments(Collection templateTypes) {
        // Stores the given collection itself, not a copy.
        this.templateArguments = templateTypes;
    }

    public Iterator templateArgumentsIterator() {
        return templateArguments.iterator();
    }

    public int templateArgumentsSize() {
        return templateArguments.size();
    }

    public ITemplateType[] templateArgumentsToArray() {
        return (ITemplateType[]) templateArguments
                .toArray(new ITemplateType[templateArguments.size()]);
    }

    public ITemplateType[] templateArgumentsToArray(
            ITemplateType[] templateTypes) {
        return (ITemplateType[]) templateArguments.toArray(templateTypes);
    }
}
