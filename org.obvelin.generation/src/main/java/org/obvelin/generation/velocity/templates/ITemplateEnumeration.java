/*
 * Classifier whose enumeration literals are exposed for reading only. This interface declares no
 * set, add, remove or clear for literals, unlike the classifier's own collections.
 */
package org.obvelin.generation.velocity.templates;

import java.util.Collection;
import java.util.Iterator;

public interface ITemplateEnumeration extends ITemplateClassifier {
    public Collection getLiterals();
    public Iterator literalsIterator();
    public boolean isLiteralsEmpty();
    public boolean containsLiterals(ITemplateEnumerationLiteral literal);
    public boolean containsAllLiterals(Collection literals);
    public int literalsSize();
    public ITemplateEnumerationLiteral[] literalsToArray();
    /**
     * Overload that takes a caller-supplied array, in the style of Collection.toArray(T[]).
     */
    public ITemplateEnumerationLiteral[] literalsToArray(ITemplateEnumerationLiteral[] array);
}
