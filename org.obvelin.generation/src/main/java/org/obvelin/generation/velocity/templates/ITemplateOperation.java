/*
 * Member that describes a method or constructor. It holds a return type, body text, a default
 * value, parameters and thrown exception types, plus constructor and override flags. Parameters
 * and exceptions each get the same collection methods used for classifier contents. Return values
 * and exceptions are ITemplateType references, while parameters are ITemplateParameter objects
 * that wrap a type.
 */
package org.obvelin.generation.velocity.templates;

import java.util.Collection;
import java.util.Iterator;

public interface ITemplateOperation extends ITemplateMember {
    public ITemplateType getReturnType();
    public void setReturnType(ITemplateType returnType);
    /**
     * Overload that also takes a name to go with the return type.
     */
    public void setReturnType(ITemplateType returnType, String returnName);
    public String getBody();
    public void setBody(String annotation);
    public String getDefaultValue();
    public void setDefaultValue(String parameter);
    public Collection getParameters();
    public void setParameters(Collection parameters);
    public Iterator parametersIterator();
    public boolean addParameters(ITemplateParameter parameter);
    public boolean removeParameters(ITemplateParameter parameter);
    public boolean isParametersEmpty();
    public void clearParameters();
    public boolean containsParameters(ITemplateParameter parameter);
    public boolean containsAllParameters(Collection parameters);
    public int parametersSize();
    public ITemplateParameter[] parametersToArray();
    /**
     * Exceptions are template types, not parameters or classifiers.
     */
    public void setExceptions(Collection exceptions);
    public Iterator exceptionsIterator();
    public Collection getExceptions();
    public boolean addExceptions(ITemplateType exception);
    public boolean removeExceptions(ITemplateType exception);
    public boolean isExceptionsEmpty();
    public void clearExceptions();
    public boolean containsExceptions(ITemplateType exception);
    public boolean containsAllExceptions(Collection exceptions);
    public int exceptionsSize();
    public ITemplateType[] exceptionsToArray();
    public boolean isConstructor();
    public void setConstructor(boolean value);
    /**
     * Flag for an operation that overrides an inherited one, kept apart from the constructor flag.
     */
    public boolean isOverride();
    public void setOverride(boolean value);
}
