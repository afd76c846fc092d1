/*
 * Represents a UML classifier used as a supertype. The constructor parses the classifier's full
 * qualified name through a JDT type signature, so its name, array dimension and type arguments are
 * set as for any TemplateType. getAbstractOperations builds, for each operation that needs an
 * implementation, a TemplateOperation marked as an override. Each one carries copies of the
 * operation's exceptions, named parameters and return type, and it is built from a copy of the UML
 * operation, not from the model's own object.
 */
package org.obvelin.generation.velocity.templates.impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jdt.core.Signature;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Parameter;
import org.eclipse.uml2.uml.ParameterDirectionKind;
import org.eclipse.uml2.uml.Type;
import org.eclipse.uml2.uml.TypedElement;
import org.eclipse.uml2.uml.UMLPackage;
import org.obvelin.generation.velocity.constants.TemplateConstants;
import org.obvelin.generation.velocity.templates.ITemplateContext;
import org.obvelin.generation.velocity.templates.ITemplateOperation;
import org.obvelin.generation.velocity.templates.ITemplateSuperType;
import org.obvelin.generation.velocity.templates.helper.TemplateCreationHelper;
import org.obvelin.generation.velocity.templates.helper.UMLElementsHelper;

/**
 * SuperType
 */
public class TemplateSuperType extends TemplateType implements ITemplateSuperType {

    // The real super type.
    private Classifier superType;

    /**
     * Used to test whether the wrapped classifier is a UML Interface.
     */
    private EClass interfaceClass = UMLPackage.eINSTANCE.getInterface();

    /**
     * @param context
     * @param superType
     */
    public TemplateSuperType(ITemplateContext context, Classifier superType) {
        super(context);
        this.superType = superType;
        String qualifiedName = UMLElementsHelper
                .getUMLFullQualifiedName(superType);
        String signature = Signature.createTypeSignature(qualifiedName, false);
        parseType(signature);
    }

    /**
     * @return Returns the superType.
     */
    public Classifier getSuperType() {
        return superType;
    }

    /**
     * Get the abstract operations of the super type, or all of its
     * operations if it is an interface.
     */
    public List<ITemplateOperation> getAbstractOperations() {
        List<ITemplateOperation> abstractOperations = new ArrayList<ITemplateOperation>();
        EList<Operation> operations = superType.getOperations();
        for (Operation operation : operations) {
            // For an interface every operation is returned; for other classifiers only abstract
            // ones are returned.
            if (!operation.isAbstract() && !interfaceClass.isInstance(superType)) {
                continue;
            }
            ITemplateOperation templateOperation = createTemplateOperation(operation);
            abstractOperations.add(templateOperation);
        }
        return abstractOperations;
    }

    /**
     * Create a Template Operation from UML Operation.
     * 
     * @param operation
     * @return
     */
    private ITemplateOperation createTemplateOperation(Operation operation) {
        TemplateOperation templateOperation = new TemplateOperation(context);
        // EcoreUtil.copy makes a detached copy, so changes made while mapping the member do not
        // reach the model. Comments are still taken from the original operation.
        templateOperation.initialize((Operation) EcoreUtil.copy(operation));
        TemplateCreationHelper.mapMember(templateOperation);
        TemplateCreationHelper.setComments(templateOperation, operation);
        templateOperation.setAnnotation(TemplateConstants.OVERRIDE);
        // Both the OVERRIDE annotation and the override flag are set on every operation built
        // here.
        templateOperation.setOverride(true);

        // Added all Raised Exceptions.
        for (Type type : operation.getRaisedExceptions()) {
            TemplateType exception = getTemplateType(type);
            templateOperation.addExceptions(exception);
        }
        
        // Parameters
        for (Parameter parameter : operation.getOwnedParameters()) {
            // Return parameters, and parameters without a usable name or type, are never added as
            // parameters; only a RETURN one among them sets the return type.
            if (isTypedEmpty(parameter) || parameter.getDirection() == ParameterDirectionKind.RETURN_LITERAL) {
                TemplateType templateType = getTemplateType(parameter.getType());
                // getTemplateType always builds a new object, so only the direction decides
                // whether the return type is set. If several RETURN parameters exist, the last one
                // wins.
                if (templateType != null
                        && parameter.getDirection() == ParameterDirectionKind.RETURN_LITERAL) {
                    templateOperation.setReturnType(templateType);
                }
                continue;
            }

            // Parameters keep the order of the owned parameter list.
            TemplateType templateType = getTemplateType(parameter.getType());
            TemplateParameter templateParameter = new TemplateParameter(context);
            templateParameter.setName(parameter.getName());
            templateParameter.setType(templateType);
            templateOperation.addParameters(templateParameter);
        }
        // Default to void when no return parameter was found.
        if (templateOperation.getReturnType() == null) {
            templateOperation.setReturnType(getTemplateType("void")); //$NON-NLS-1$
        }
        return templateOperation;

    }

    /**
     * @param type
     * @return
     */
    private TemplateType getTemplateType(Type type) {
        // Each call creates a separate TemplateType, so no type object is shared between
        // operations or parameters.
        String qualifiedName = UMLElementsHelper
                .getUMLFullQualifiedName(type);
        return getTemplateType(qualifiedName);
    }

    private TemplateType getTemplateType(String qualifiedName) {
        return new TemplateType(context, qualifiedName);
    }

    /**
     * True when the element's name is null or empty, or its type is null or has a null or empty
     * name. For example, a parameter "count" whose type has no name counts as empty and is
     * skipped.
     */
    private boolean isTypedEmpty(TypedElement withType) {
        String name = withType.getName();
        Type type = withType.getType();
        if (name != null && !name.equals("") && type != null && type.getName() != null && !type.getName().equals("")) { //$NON-NLS-1$ //$NON-NLS-2$
            return false;
        }
        return true;
    }
}
