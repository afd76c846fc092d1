package org.obvelin.generation.velocity.templates.tools;

import java.util.Collection;

import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Enumeration;
import org.eclipse.uml2.uml.EnumerationLiteral;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Property;
import org.obvelin.generation.velocity.templates.ITemplateClass;
import org.obvelin.generation.velocity.templates.ITemplateEnumeration;
import org.obvelin.generation.velocity.templates.ITemplateEnumerationLiteral;
import org.obvelin.generation.velocity.templates.ITemplateOperation;
import org.obvelin.generation.velocity.templates.ITemplatePackage;
import org.obvelin.generation.velocity.templates.ITemplateProperty;
import org.obvelin.generation.velocity.templates.ITemplateUnit;

/**
 * Factory that builds template objects from UML elements: packages, classifiers, enumerations,
 * properties, operations and literals. It also gives access to the units and packages it has
 * registered. Callers use the create methods to turn a UML model into template objects. The
 * collection getters return the registered results, and dispose releases the tool when generation
 * ends.
 */
public interface ITemplateCreationTool {

    /**
     * Create a template package for specified UML package
     * 
     * @param umlPackage
     * @return a template package
     */
    ITemplatePackage createTemplatePackage(org.eclipse.uml2.uml.Package umlPackage);

    /**
     * Create a template class for specified UML classifier.
     * 
     * @param umlClass
     * @return a template class
     */
    ITemplateClass createTemplateClass(Classifier umlClass);

    /**
     * Create a template enumeration for specified uml enumeration
     * 
     * @param umlEnum
     * @return enumeration
     */
    ITemplateEnumeration createTemplateEnumeration(Enumeration umlEnum);

    /**
     * @param umlAttribute
     * @return a template property
     */
    ITemplateProperty createTemplateProperty(Property umlAttribute);

    /**
     * @param umlOperation
     * @return a template operation
     */
    ITemplateOperation createTemplateOperation(Operation umlOperation);

    /**
     * @param literal
     * @return a enumeration literal
     */
    ITemplateEnumerationLiteral createTemplateEnumerationLiteral(EnumerationLiteral literal);

    /**
     * @return collection of registered template units
     */
    Collection<ITemplateUnit> getTemplateUnits();

    /**
     * @return collection of registered template packages
     */
    Collection<ITemplatePackage> getTemplatePackages();

    /**
     * Dispose creation tool
     */
    void dispose();

}
