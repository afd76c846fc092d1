/*
 * Checks the letter case of UML element names and returns a failure naming the checked element at
 * the first breach. Packages, classifiers other than plain associations, and plain associations
 * each take their own branch. A classifier is checked on its own name and on the name of every
 * attribute and operation it has. Only a NULL event type triggers any check; other events and
 * other target types yield success.
 */
package org.obvelin.generation.validation.clazz.constraints;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.validation.AbstractModelConstraint;
import org.eclipse.emf.validation.EMFEventType;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.AssociationClass;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Property;

public class ElementsNamingConvention 
	extends AbstractModelConstraint {
    
//======Method==================================================================================

    /**
     * This is a Validation Rule that returns a single <b>SUCCESS</b> status <code>if</code>
     *   the name of the target object follows the default
     *   naming convention
     *
     * @param ctx a context of the operation
     * @return a single <b>SUCCESS</b> status <code>if</code> the name of the target object
     *                         follows the default naming convention;
     *                         <b>FAIL</b> status <code>otherwise</code>.
     */
	public IStatus validate(IValidationContext ctx){
		
		EObject eObj=ctx.getTarget(); 
		
		EMFEventType eType=ctx.getEventType();
		
		
		// Package names are lowercase, classifier names start uppercase,
		// attribute, operation and association names start lowercase
		if(eType==EMFEventType.NULL){
			
			// Reused for each name examined; null or empty names are skipped, so an unnamed
			// element never fails.
			String  name=null;
			
			if(eObj instanceof org.eclipse.uml2.uml.Package){
				
				name=((org.eclipse.uml2.uml.Package)eObj).getName();
				
				// The whole name must equal its lowercase form, so "orders" passes while "Orders"
				// and "myPkg" fail; digits and underscores never cause a failure.
				if((name!=null)&&!name.toLowerCase().equals(name)){
					
					return ctx.createFailureStatus(new Object[]{eObj.eClass().getName() + ": " + ((org.eclipse.uml2.uml.Package)eObj).getName()});
					
				}
			}
			
			else if (((eObj instanceof Classifier)&&!(eObj instanceof Association))||(eObj instanceof AssociationClass)) {
				
				// An AssociationClass is both a Classifier and an Association, so it is checked
				// here like a class, not in the association branch.
				name=((Classifier)eObj).getName();
				
				if(name!=null&&!name.isEmpty()){
					
					String fLetter=name.substring(0,1);
					
					// Only the first character is compared with its uppercase form, so a name
					// starting with a digit or underscore, such as "_Order", passes.
					if(!fLetter.toUpperCase().equals(fLetter)){
						
						return ctx.createFailureStatus(new Object[]{eObj.eClass().getName() + ": " + ((Classifier)eObj).getName()});
						
					}
				}
				
			
			// Both lists include inherited members, so a badly named inherited attribute fails
			// each subclass too, and the failure message names the classifier, not the member.
			EList<Property> allAttributes=((Classifier)eObj).getAllAttributes();
			
	    	EList<Operation> allOperations=((Classifier)eObj).getAllOperations();
	    	
	    	
			for(int i=0;i<allAttributes.size();i++){
				
				name=allAttributes.get(i).getName();
				
				if(name!=null&&!name.isEmpty()){
					
					String fLetter=name.substring(0,1);
					
					if(!fLetter.toLowerCase().equals(fLetter)){
						
						return ctx.createFailureStatus(new Object[]{eObj.eClass().getName() + ": " + ((Classifier)eObj).getName()});
						
						
					}
				}
			}
			
			for(int i=0;i<allOperations.size();i++){
				
				name=allOperations.get(i).getName();
				
				if(name!=null&&!name.isEmpty()){
					
					String  fLetter=name.substring(0,1);
					
					if(!fLetter.toLowerCase().equals(fLetter)){
						
						return ctx.createFailureStatus(new Object[]{eObj.eClass().getName() + ": " + ((Classifier)eObj).getName()});

					}
					
				}
			}
				
			}else if ((eObj instanceof Association)&&!(eObj instanceof AssociationClass)) {
				
				name=((Association)eObj).getName();
				
				if(name!=null&&!name.isEmpty()){
					
					String fLetter=name.substring(0,1);
					
					if(!fLetter.toLowerCase().equals(fLetter)){
						
						return ctx.createFailureStatus(new Object[]{eObj.eClass().getName() + ": " + ((Association)eObj).getName()});
						
					}
				}
				
			}

		}
		return ctx.createSuccessStatus();
	}
}
