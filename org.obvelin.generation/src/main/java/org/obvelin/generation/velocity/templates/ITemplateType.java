/*
 * Template object that names a type by its qualified and package names. It also has an array
 * dimension and a list of template arguments. Since each argument is itself an ITemplateType,
 * generic types can nest, with arguments holding arguments of their own.
 */
package org.obvelin.generation.velocity.templates;

import java.util.Collection;
import java.util.Iterator;

public interface ITemplateType  extends ITemplateObject {
    public int getDimension();
    public void setDimension(int value);
    public String getQualifiedName();
    public String getPackageName();
    /**
     * Raw Collection; the typed array methods show that its elements are ITemplateType.
     */
    public Collection getTemplateArguments();
    public Iterator templateArgumentsIterator();
    public boolean isTemplateArgumentsEmpty();
    public boolean containsTemplateArguments(ITemplateType argument);
    public boolean containsAllTemplateArguments(Collection arguments);
    public int templateArgumentsSize();
    public ITemplateType[] templateArgumentsToArray();
    /**
     * Overload that takes a caller-supplied array, in the style of Collection.toArray(T[]).
     */
    public ITemplateType[] templateArgumentsToArray(ITemplateType[] array);
    public boolean addTemplateArguments(ITemplateType argument);
    public void setTemplateArguments(Collection arguments);
    public boolean removeTemplateArguments(ITemplateType argument);
    public void clearTemplateArguments();
}
