/*
 * Member contract for a type declaration that holds four collections: properties,
 * super-interfaces, nested classifiers and operations. Each collection has the same set of
 * methods: bulk set, iterate, add, remove, empty test, clear, contains, containsAll, size and
 * array copy. Because ITemplateClassifier is itself a member, nested classifiers carry the same
 * collections and can nest to any depth.
 */
package org.obvelin.generation.velocity.templates;

import java.util.Collection;
import java.util.Iterator;

public interface ITemplateClassifier extends ITemplateMember {
    /**
     * Bulk setters take raw Collections, so the compiler does not check element types; pass
     * ITemplateProperty elements to match the typed add and contains methods.
     */
    public void setProperties(Collection properties);
    /**
     * Raw Iterator, so elements must be cast by the caller.
     */
    public Iterator propertiesIterator();
    public boolean addProperties(ITemplateProperty property);
    public boolean removeProperties(ITemplateProperty property);
    public boolean isPropertiesEmpty();
    public void clearProperties();
    public boolean containsProperties(ITemplateProperty property);
    public boolean containsAllProperties(Collection properties);
    public int propertiesSize();
    public ITemplateProperty[] propertiesToArray();
    /**
     * Super-interfaces are held as ITemplateType references, while the nested classifiers below
     * are full ITemplateClassifier declarations.
     */
    public void setSuperInterfaces(Collection superInterfaces);
    public Iterator superInterfacesIterator();
    public boolean addSuperInterfaces(ITemplateType superInterface);
    public boolean removeSuperInterfaces(ITemplateType superInterface);
    public boolean isSuperInterfacesEmpty();
    public void clearSuperInterfaces();
    public boolean containsSuperInterfaces(ITemplateType superInterface);
    public boolean containsAllSuperInterfaces(Collection superInterfaces);
    public int superInterfacesSize();
    public ITemplateType[] superInterfacesToArray();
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
     * Operations are ITemplateOperation members, each with its own parameters and exception list.
     */
    public void setOperations(Collection operations);
    public Iterator operationsIterator();
    public boolean addOperations(ITemplateOperation operation);
    public boolean removeOperations(ITemplateOperation operation);
    public boolean isOperationsEmpty();
    public void clearOperations();
    public boolean containsOperations(ITemplateOperation operation);
    public boolean containsAllOperations(Collection operations);
    public int operationsSize();
    public ITemplateOperation[] operationsToArray();
}
