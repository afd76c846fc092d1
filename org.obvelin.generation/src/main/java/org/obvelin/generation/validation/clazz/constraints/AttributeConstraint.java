package org.obvelin.generation.validation.clazz.constraints;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.validation.AbstractModelConstraint;
import org.eclipse.emf.validation.EMFEventType;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Property;

public class AttributeConstraint 
	extends AbstractModelConstraint {

//======Method==================================================================================
	/**
	 * This is a Validation Rule that returns a single <b>SUCCESS</b> status <code>if</code>
	 * each attribute has a default value.
	 *           
	 * @param ctx
	 *            a context of the operation
	 * @return a single <b>SUCCESS</b> status <code>if</code>
	 *            each attribute has a default value; <b>FAIL</b> status <code>otherwise</code>.
	 */
	public IStatus validate(IValidationContext ctx){
	
		EObject eObj=ctx.getTarget();
		
		EMFEventType eType=ctx.getEventType();
		
		// Only batch validation of a Classifier is checked. Other targets and events always
		// succeed.
		if(eType==EMFEventType.NULL&&eObj instanceof Classifier){
			
			// This list includes inherited attributes, so an attribute without a default in a
			// superclass also fails every subclass.
			EList<Property> allAttributes=((Classifier)eObj).getAllAttributes();
			
			
			for(int i=0;i< allAttributes.size();i++){
				
				// The first attribute without a default ends the check. The message names the
				// classifier, not the attribute. No attributes means success.
				if(allAttributes.get(i).getDefaultValue()==null){

					return ctx.createFailureStatus(new Object[]{eObj.eClass().getName() + ": " + ((Classifier)eObj).getName()});
					
				}
				
			}
			
		}
		return ctx.createSuccessStatus();
	}

}
