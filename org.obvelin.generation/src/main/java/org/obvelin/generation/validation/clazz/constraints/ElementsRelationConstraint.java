/*
 * Rejects a classifier that is its own ancestor or that lists the same general more than once,
 * with a failure status naming the classifier. Direct generals are tested first, then the full
 * parent closure, then duplicates. Only NULL event types are checked; anything else succeeds.
 */
package org.obvelin.generation.validation.clazz.constraints;

import java.util.Collection;
import java.util.HashSet;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.validation.AbstractModelConstraint;
import org.eclipse.emf.validation.EMFEventType;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Generalization;

public class ElementsRelationConstraint 
	extends AbstractModelConstraint {

	public IStatus validate(IValidationContext ctx){
		
		EObject eObj=ctx.getTarget();
		
		EMFEventType eType=ctx.getEventType();
		
		if(eType==EMFEventType.NULL&&eObj instanceof Classifier){
			
			EList<Classifier> allGenerals=((Classifier)eObj).getGenerals();
			
			EList<Classifier> allParents=((Classifier)eObj).allParents();
			
			EList<Generalization> allGeneralizations=((Classifier)eObj).getGeneralizations();
			
			
			if(allGenerals!=null&&allGenerals.contains(eObj))
				return ctx.createFailureStatus(new Object[]{eObj.eClass().getName() + ": " + ((Classifier)eObj).getName()});
			
			else 
			{
				// allParents covers the whole ancestor chain, so a loop such as A under B under A
				// is caught even when A is not its own direct general.
				if(allParents!=null&&allParents.contains(eObj)){
					return ctx.createFailureStatus(new Object[]{eObj.eClass().getName() + ": " + ((Classifier)eObj).getName()});
				}
			}
			
            // A general referenced by more than one generalization is a duplicate
            Collection<Classifier> checker=new HashSet<Classifier>();
			
			
			
			for(int i=0;i<allGeneralizations.size();i++){
				
				checker.add(allGeneralizations.get(i).getGeneral());
				
			}
			
			// The generals taken from the generalizations are gathered into a set; a generals list
			// of 2 against a set of 1 means a general was named twice, so the check fails.
			if(allGenerals.size()>checker.size())
				
				return ctx.createFailureStatus(new Object[]{eObj.eClass().getName() + ": " + ((Classifier)eObj).getName()});
			
		}
		
		
		return ctx.createSuccessStatus();
	}
}
