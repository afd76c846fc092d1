/*
 * Documented template object for declarations. It carries string modifiers, abstract and static
 * flags, an integer flag value, and links to its enclosing unit and parent object. The modifier
 * methods follow the same collection pattern used elsewhere in the template model.
 */
package org.obvelin.generation.velocity.templates;

import java.util.Collection;
import java.util.Iterator;

public interface ITemplateMember extends ITemplateDocObject {
    public void setModifiers(Collection modifiers);
    public Iterator modifiersIterator();
    public boolean addModifiers(String modifier);
    public Collection getModifiers();
    public boolean removeModifiers(String modifier);
    public boolean isModifiersEmpty();
    public void clearModifiers();
    public boolean containsModifiers(String modifier);
    public boolean containsAllModifiers(Collection modifiers);
    public int modifiersSize();
    public String[] modifiersToArray();

    public boolean isAbstract();
    public void setAbstract(boolean value);

    public void setFlags(int flags);
	public int getFlags();

    /**
     * Overload of the inherited no-argument getCode that takes a code string.
     */
    public String getCode(String code);


    public ITemplateUnit getUnit();
    /**
     * The parent is typed as ITemplateObject, so it is not limited to classifiers; setParent
     * attaches the member to it.
     */
    public ITemplateObject getParent();
    public void setParent(ITemplateObject member);

    public void setStatic(boolean value);
    public boolean isStatic();
}
