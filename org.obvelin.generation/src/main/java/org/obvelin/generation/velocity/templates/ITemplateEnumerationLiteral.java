/*
 * Enumeration literal that adds nothing beyond the member contract.
 */
package org.obvelin.generation.velocity.templates;

public interface ITemplateEnumerationLiteral extends ITemplateMember {

}
