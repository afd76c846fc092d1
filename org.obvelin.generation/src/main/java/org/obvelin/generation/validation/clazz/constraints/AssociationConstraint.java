package org.obvelin.generation.validation.clazz.constraints;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.validation.AbstractModelConstraint;
import org.eclipse.emf.validation.EMFEventType;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.Property;

public class AssociationConstraint 
	extends AbstractModelConstraint {

//======Method==================================================================================
	/**
	 * This is a Validation Rule that returns a single <b>SUCCESS</b> status <code>if</code>
	 *   each association has exactly two member ends.
	 *           
	 * @param ctx
	 *            a context of the operation
	 * @return a single <b>SUCCESS</b> status <code>if</code>
	 *            each association has exactly two member ends; <b>FAIL</b> status <code>otherwise</code>.
	 */
	public IStatus validate(IValidationContext ctx){
	
		EObject eObj=ctx.getTarget();
		
		EMFEventType eType=ctx.getEventType();
		
		// Only batch validation (event type NULL) of an Association is checked. Any other target
		// or event passes.
		if(eType==EMFEventType.NULL&&eObj instanceof Association){
			
			EList<Property> ends=((Association)eObj).getMemberEnds();
			
			
			// Every member end counts, whether the association or a participating class owns it,
			// so an association with one end, or with three, gives a failure.
			if((ends.size()!=2)||ends==null){
				
				// The message argument is "<metaclass>: <name>", e.g. "Association: owns".
				return ctx.createFailureStatus(new Object[]{eObj.eClass().getName() + ": " + ((Association)eObj).getName()});
				
			}
			
		}
		return ctx.createSuccessStatus();
	}

}
