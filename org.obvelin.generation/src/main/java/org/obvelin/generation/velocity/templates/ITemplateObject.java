/*
 * Base contract for every template node: a name, generated code, a backing UML element,
 * string-keyed runtime data, import registration, its template context and a clear step.
 */
package org.obvelin.generation.velocity.templates;

import org.eclipse.uml2.uml.NamedElement;

public interface ITemplateObject {

    public Object getRuntimeData(String key);

    public void putRuntimeData(String key, Object value);

    public void removeRuntimeData(String key);

    public String getName();

    public void setName(String name);

    public String getCode();

    public NamedElement getUML();

    public void setUML(NamedElement element);

    /**
     * Lets the node contribute the types it needs to the given import manager.
     */
    public void registerImport(IImportManager importManager);

    public ITemplateContext getContext();

    public void clear();
}
