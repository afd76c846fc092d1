/*
 * Template object that also carries an annotation string and documentation text.
 */
package org.obvelin.generation.velocity.templates;

public interface ITemplateDocObject extends ITemplateObject {
    public String getAnnotation();
    public void setAnnotation(String anno);
    public String getDoc();
    public void addDoc(String doc);
}
