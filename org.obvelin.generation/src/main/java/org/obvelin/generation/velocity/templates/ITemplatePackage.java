/*
 * Package node with documentation and annotation only, and no members of its own.
 */
package org.obvelin.generation.velocity.templates;

public interface ITemplatePackage extends ITemplateDocObject {
}
