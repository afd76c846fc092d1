/*
 * Reports a failure when names clash inside a UML package or classifier, and success otherwise or
 * for events other than NULL. For a package, no kept packaged element may share the package's
 * name, and kept elements must have distinct names; dependencies and plain associations are left
 * out. For a classifier, its name is checked against its nested classifiers, then attributes,
 * operations, nested classifiers and enumeration literals must each have distinct names, stopping
 * at the first clash. Each uniqueness test compares a list's size with the size of a HashSet of
 * its names.
 */
package org.obvelin.generation.validation.clazz.constraints;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.validation.AbstractModelConstraint;
import org.eclipse.emf.validation.EMFEventType;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.AssociationClass;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Dependency;
import org.eclipse.uml2.uml.Enumeration;
import org.eclipse.uml2.uml.EnumerationLiteral;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.PackageableElement;
import org.eclipse.uml2.uml.Property;

public class NonSameNamesConstraint 
	extends AbstractModelConstraint {

//======Method==================================================================================
	/**
	 * This is a Validation Rule that returns a single <b>SUCCESS</b> status <code>if</code>
	 * all elements in a resource have different names.
	 *           
	 * @param ctx a context of the operation
	 * @return a single <b>SUCCESS</b> status <code>if</code>
	 *            each elements in a resource have different names; <b>FAIL</b> status <code>otherwise</code>.
	 */
	public IStatus validate(IValidationContext ctx){
		
		EObject eObj=ctx.getTarget();
		
		EMFEventType eType=ctx.getEventType();
		
		if(eType==EMFEventType.NULL)
		{
			
			//=====Rule1:All Packageable elements in a package has different names===================
			if(eObj instanceof org.eclipse.uml2.uml.Package){
				
				EList<PackageableElement>  allPackagedElements=((org.eclipse.uml2.uml.Package)eObj).getPackagedElements();
				
				Collection<PackageableElement> elementsforValidation=new ArrayList<PackageableElement>();
				
				for(int i=0;i<allPackagedElements.size();i++){
					// Since && binds tighter than ||, this skips any Dependency and any
					// Association that is not an AssociationClass; association classes stay in and
					// are checked like classes.
					if((allPackagedElements.get(i)instanceof  Dependency)||
							(allPackagedElements.get(i) instanceof Association)&&!(allPackagedElements.get(i) instanceof AssociationClass)   )
						
					;
					
					else 
						elementsforValidation.add(allPackagedElements.get(i));
				}
				
				String name=((org.eclipse.uml2.uml.Package)eObj).getName();
				
				if(name!=null){
					for(PackageableElement element:elementsforValidation){
						// A packaged element named like its package fails, e.g. package "shop"
						// holding a class "shop"; a package with no name skips this test.
						if(name.equals(element.getName()))
							return ctx.createFailureStatus(new Object[]{eObj.eClass().getName() + ": " + ((PackageableElement)eObj).getName()});
					}
					
				}
				
				// The set keeps one copy of each name, so elements named "A", "B", "A" give a set
				// of 2 against 3 elements and a failure; two unnamed elements also clash, since
				// the set holds null only once.
				Collection<String> namesofElements =new HashSet<String>();
				
				 for(PackageableElement element:elementsforValidation){
					 namesofElements.add(element.getName());
				 }
				
				if((elementsforValidation.size())>(namesofElements.size()))
					
					return ctx.createFailureStatus(new Object[]{eObj.eClass().getName() + ": " + ((PackageableElement)eObj).getName()});

			}
			else if(eObj instanceof Classifier){
				
				EList<Property>  allAttributes=((Classifier)eObj).getAllAttributes();
				
				EList<Operation> allOperations=((Classifier)eObj).getAllOperations();
				
				// Both stay null for classifier kinds without nested classifiers or literals, and
				// the later tests guarded by a null check are then skipped.
				EList<Classifier> allOwnedElements=null;
				
				EList<EnumerationLiteral> allLiterals=null;
				
				//=======取的所有的内部类======================
				if(eObj instanceof org.eclipse.uml2.uml.Class)
					allOwnedElements=((org.eclipse.uml2.uml.Class)eObj).getNestedClassifiers();
				
				if(eObj instanceof Interface)
					allOwnedElements=((Interface)eObj).getNestedClassifiers();
				
				//======取得所有的Enumeration Literal===============
				if(eObj instanceof Enumeration)
					allLiterals=((Enumeration)eObj).getOwnedLiterals();
				
				String name=((Classifier)eObj).getName();
				
				if(name!=null&&allOwnedElements!=null){
					
					for(int i=0;i<allOwnedElements.size();i++)
						if(name.equals(allOwnedElements.get(i).getName()))
							return ctx.createFailureStatus(new Object[]{eObj.eClass().getName() + ": " + ((Classifier)eObj).getName()});
					
				}
				
				Collection<String>  namesofAttributes=new HashSet<String>();
				
				Collection<String> namesofOperations=new HashSet<String>();
				
				Collection<String> namesofMembers=new HashSet<String>();
				
				Collection<String> allLiteralNames=new HashSet<String>();
				
				for(int i=0;i<allAttributes.size();i++){
					namesofAttributes.add(allAttributes.get(i).getName());
				}
				
				for(int i=0;i<allOperations.size();i++){
					namesofOperations.add(allOperations.get(i).getName());
				}
				
				// Only names are compared, so two operations called "add" with different
				// parameters count as a clash; both lists also hold inherited members.
				if((allAttributes.size()>namesofAttributes.size())||(allOperations.size()>namesofOperations.size()))
				{	
					return ctx.createFailureStatus(new Object[]{eObj.eClass().getName() + ": " + ((Classifier)eObj).getName()});
				}	
				
				if(allOwnedElements!=null){
				for(int i=0;i<allOwnedElements.size();i++)
					namesofMembers.add(allOwnedElements.get(i).getName());
				
				if(allOwnedElements.size()>namesofMembers.size())
					return ctx.createFailureStatus(new Object[]{eObj.eClass().getName() + ": " + ((Classifier)eObj).getName()});
				}
					
				
				if(allLiterals!=null){
				   for(int i=0;i<allLiterals.size();i++){
					   
					   allLiteralNames.add(allLiterals.get(i).getName());
					   
				   }
				   
				   // Enumeration literals must have distinct names, found by the same size
				   // comparison.
				   if(allLiterals.size()>allLiteralNames.size())
						return ctx.createFailureStatus(new Object[]{eObj.eClass().getName() + ": " + ((Classifier)eObj).getName()});
				}
					
					
				
				
			}
			
			
			
			
		}
		return ctx.createSuccessStatus();
	}

}
