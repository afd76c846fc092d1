package org.obvelin.generation.velocity.templates.tools.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.DataType;
import org.eclipse.uml2.uml.Dependency;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Enumeration;
import org.eclipse.uml2.uml.EnumerationLiteral;
import org.eclipse.uml2.uml.Generalization;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.InterfaceRealization;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Parameter;
import org.eclipse.uml2.uml.ParameterDirectionKind;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Type;
import org.eclipse.uml2.uml.TypedElement;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.ValueSpecification;
import org.eclipse.uml2.uml.util.UMLSwitch;
import org.obvelin.generation.velocity.exchange.IScopeResolver;
import org.obvelin.generation.velocity.exchange.ProjectScopeResolver;
import org.obvelin.generation.velocity.templates.ITemplateClass;
import org.obvelin.generation.velocity.templates.ITemplateClassifier;
import org.obvelin.generation.velocity.templates.ITemplateContext;
import org.obvelin.generation.velocity.templates.ITemplateEnumeration;
import org.obvelin.generation.velocity.templates.ITemplateEnumerationLiteral;
import org.obvelin.generation.velocity.templates.ITemplateObject;
import org.obvelin.generation.velocity.templates.ITemplateOperation;
import org.obvelin.generation.velocity.templates.ITemplatePackage;
import org.obvelin.generation.velocity.templates.ITemplateProperty;
import org.obvelin.generation.velocity.templates.ITemplateSuperType;
import org.obvelin.generation.velocity.templates.ITemplateType;
import org.obvelin.generation.velocity.templates.ITemplateTypePool;
import org.obvelin.generation.velocity.templates.ITemplateUnit;
import org.obvelin.generation.velocity.templates.helper.TemplateCreationHelper;
import org.obvelin.generation.velocity.templates.helper.UMLElementsHelper;
import org.obvelin.generation.velocity.templates.impl.TemplateAttribute;
import org.obvelin.generation.velocity.templates.impl.TemplateClass;
import org.obvelin.generation.velocity.templates.impl.TemplateClassifier;
import org.obvelin.generation.velocity.templates.impl.TemplateEnumeration;
import org.obvelin.generation.velocity.templates.impl.TemplateEnumerationLiteral;
import org.obvelin.generation.velocity.templates.impl.TemplateOperation;
import org.obvelin.generation.velocity.templates.impl.TemplatePackage;
import org.obvelin.generation.velocity.templates.impl.TemplateParameter;
import org.obvelin.generation.velocity.templates.impl.TemplateProperty;
import org.obvelin.generation.velocity.templates.impl.TemplateQualifier;
import org.obvelin.generation.velocity.templates.impl.TemplateSuperType;
import org.obvelin.generation.velocity.templates.impl.TemplateType;
import org.obvelin.generation.velocity.templates.impl.TemplateUnit;
import org.obvelin.generation.velocity.templates.tools.ITemplateCreationTool;
import org.obvelin.generation.velocity.templates.tools.ITemplateTool;

/**
 * This is the central class for creating template java classes from UML
 * elements.
 */
public class TemplateCreationTool extends UMLSwitch implements ITemplateTypePool,ITemplateCreationTool {
	private ITemplateContext context;
	
	private IJavaProject javaProject;
	
	private IScopeResolver pathResolver;
	/**
	 * Getters return these collections themselves, so dispose also empties what callers hold.
	 */
	private final Collection<ITemplateUnit> templateUnits = new ArrayList<ITemplateUnit>();
	private final Collection<ITemplatePackage> templatePackages = new ArrayList<ITemplatePackage>();
	/**
	 * EClass.isInstance also matches subclasses of these metaclasses.
	 */
	private EClass classClass = UMLPackage.eINSTANCE.getClass_();
	private EClass classifierClass = UMLPackage.eINSTANCE.getClassifier();
	private EClass interfaceClass = UMLPackage.eINSTANCE.getInterface();
	
	/**
	 * Maps each visited UML element to its template. Children look their parent up here, so a
	 * parent must be stored before its contents are visited.
	 */
	private HashMap<Element,ITemplateObject> uml2Template = new HashMap<Element,ITemplateObject>();
	private HashMap<String,ITemplateTool> toolMap = new HashMap<String,ITemplateTool>();
	
	protected HashMap<String,ITemplateType> templateTypesMap = new HashMap<String,ITemplateType>();
	/**
	 * 
	 * the classifierContext that is created when visit the classifier
	 */
	private ClassifierContext classifierContext = new ClassifierContext();
	/**
	 * the classifierContext that is created when visit the classifier
	 * 
	 **/
	private static class ClassifierContext{
		/** the attribute names */
		protected HashSet<String> attributeNames = new HashSet<String>();
		/** true if it has default constructor */
		protected boolean hasDefaultConstructor = false;
		/**
		 * @return the attributeNames
		 */
		public HashSet<String> getAttributeNames() {
			return attributeNames;
		}
		/**
		 * @param attributeNames the attributeNames to set
		 */
		public void setAttributeNames(HashSet<String> attributeNames) {
			this.attributeNames = attributeNames;
		}
		/**
		 * @return the hasDefaultConstructor
		 */
		public boolean isHasDefaultConstructor() {
			return hasDefaultConstructor;
		}
		/**
		 * @param hasDefaultConstructor the hasDefaultConstructor to set
		 */
		public void setHasDefaultConstructor(boolean hasDefaultConstructor) {
			this.hasDefaultConstructor = hasDefaultConstructor;
		}		
	}
	/**
	 * Creates an instance of the switch and visits the given elements.
	 */
	public TemplateCreationTool(ITemplateContext context,Collection<Element> elements) {
		this.context = context;
		// This must run before visiting, because visiting uses the java project, the path resolver
		// and the tool map.
		initialise();
		// A null collection is treated as empty, so no templates are created.
		if(elements == null){
			elements = Collections.emptyList();
		}
		// All templates are built inside the constructor. The getters return complete results as
		// soon as construction finishes.
		visit(elements);
	}
	
	private void initialise() {
		javaProject = context.getProjectService().getJavaProject();
		// The context fills toolMap. Only tools present at this point receive helpers for the
		// created objects.
		context.initializeVariables(toolMap);
		if(pathResolver == null){
			pathResolver = new ProjectScopeResolver(javaProject);
		}
	}
	/**
	 * register the tool helper for the templateObject
	 * @param templateObject
	 */
	private void registerToolHelpers(ITemplateObject templateObject){
		registerToolHelpers(templateObject,null);
	}
	/**
	 * register the tool helper for the templateObject
	 * 
	 * @param templateObject
	 * @param category the category of the helper
	 */
	private void registerToolHelpers(ITemplateObject templateObject,Object category){
		// Each template object is handed to every tool, keyed by its UML element. The category is
		// null, except for units, which use unit.
		Iterator<ITemplateTool> toolsIterator = toolMap.values().iterator();
		while (toolsIterator.hasNext()) {
			ITemplateTool templateTool = toolsIterator.next();
			templateTool.putHelper(templateObject.getUML(),templateObject,category);
		}
	}
	/**
	 * @see org.obvelin.generation.velocity.templates.ITemplateTypePool#getTemplateType(org.eclipse.uml2.uml.Type)
	 */
	public TemplateType getTemplateType(Type type) {
		String qualifiedName = UMLElementsHelper.getUMLFullQualifiedName(type);
		return getTemplateType(qualifiedName);
	}
	/**
	 * return the cached template type for the qualified name, creating it if needed
	 * @param qualifiedName 
	 * @return the template type
	 */
	public TemplateType getTemplateType(String qualifiedName) {
		// Types are pooled by qualified name, so the same name yields the same instance until the
		// cache is cleared.
		TemplateType templateType = (TemplateType)templateTypesMap.get(qualifiedName);
		if(templateType == null){
			templateType = new TemplateType(context,qualifiedName);			
			templateTypesMap.put(qualifiedName, templateType);
		}
		return templateType;
	}
	
	/**
	 * @see org.obvelin.generation.velocity.templates.ITemplateTypePool#getTemplateType(org.eclipse.uml2.uml.Classifier)
	 */
	public ITemplateSuperType getTemplateType(Classifier superType) {		
		// A new super type is created on every call. Unlike the String overload, this result is
		// not cached.
		return new TemplateSuperType(context,superType);
	}

	/**
	 * return true if the name or type (or the type name) is null or empty.
	 * @param withType
	 * @return
	 */
	private boolean isTypedEmpty(TypedElement withType) {
		String name = withType.getName();
		Type type = withType.getType();
		// An empty name counts the same as a missing one, both for the element and for its type.
		if (name == null || name.equals("") || type == null || type.getName() == null || type.getName().equals("")) {
			return true;
		}
		return false;
	}
	/**
	 * This case will handle the creation of the ITemplateClass
	 * @param object the target of the switch.
	 * @return the created template class, or this switch if none was created.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 */
	public Object caseClass(org.eclipse.uml2.uml.Class object) {
		return mapClassifier(object,true);
	}
	/**
	 * This case will handle the creation of the template for an interface.
	 * @param object the target of the switch.
	 * @return the created template, or this switch if none was created.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 */
	public Object caseInterface(Interface object) {
		// Interfaces and data types share the class template. The false flag marks them as not a
		// class.
		return mapClassifier(object,false);
	}
	/**
	 * This case will handle the creation of the template for a data type.
	 * @param object the target of the switch.
	 * @return the created template, or this switch if none was created.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 */
	public Object caseDataType(DataType object) {
		return mapClassifier(object,false);
	}
	/**
	 * This case will handle the creation of the ITemplateEnumeration.
	 * @param object the target of the switch.
	 * @return the created template enumeration, or this switch if none was created.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 */
	public Object caseEnumeration(Enumeration object) {
		ITemplateEnumeration templateEnumeration = createTemplateEnumeration(object);
		if (templateEnumeration != null) {
			// The enumeration's members get their own context; the enclosing classifier's context
			// is restored after the children.
			ClassifierContext outerContext = classifierContext;
			classifierContext = new ClassifierContext();
			// Literals are visited after the enumeration is stored, so they can attach to it.
			defaultCase(object);
			classifierContext = outerContext;
			return templateEnumeration;
		}
		return this;
	}
	/**
	 * This case will handle the creation of the ITemplateEnumerationLiteral.
	 * @param object the target of the switch.
	 * @return the created template enumeration literal.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 */
	public Object caseEnumerationLiteral(EnumerationLiteral object) {
		return createTemplateEnumerationLiteral(object);
	}

	/**
	 * This case will handle the creation of the ITemplatePackage.
	 * @param object the target of the switch.
	 * @return the created template package, or this switch if none was created.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 */
	public Object casePackage(org.eclipse.uml2.uml.Package object) {
		ITemplatePackage templatePackage = createTemplatePackage(object);
		if (templatePackage != null) {
			// Packages are never filtered. Their template is recorded and their contents are
			// visited.
			defaultCase(object);
			return templatePackage;
		}
		return this;
	}
	
	/**
	 * This case will handle the creation of the ITemplateProperty.
	 * @param object the target of the switch.
	 * @return the created template property, or this switch if none was created.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 */
	public Object caseProperty(Property object) {
		// a non-navigable association end is skipped here; the association
		// ends are handled from the classifier side (see mapClassifier)
		if(object.getAssociation() != null && !object.isNavigable() ){
			return this;
		}
		ITemplateProperty templateProperty = createTemplateProperty(object);
		if (templateProperty != null) {
			EObject parent = object.eContainer();
			// add to classifier
			if (classifierClass.isInstance(parent)) {
				TemplateClassifier parentTemplate = (TemplateClassifier)uml2Template.get(parent);
				if(parentTemplate != null){
					parentTemplate.addProperties(templateProperty);
				}
			}
			return templateProperty;
		}
		return this;
	}
	/**
	 * This case will handle the creation of the ITemplateOperation.
	 * @param object the target of the switch.
	 * @return the created template operation.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 */
	public Object caseOperation(Operation object) {
		return createTemplateOperation(object);
	}
	/**
	 * Visits the contents of UML model elements.
	 * @param object the target of the switch.
	 * @return this switch.
	 * @see org.eclipse.uml2.uml.util.UMLSwitch#doSwitch(org.eclipse.emf.ecore.EObject)
	 */
	public Object defaultCase(EObject object) {
		// not handle other element. if this is not a defined template object
		// it might be a property of {subsets}, association of {subsets} or something else.
		// just ignore them. We care about the template objects as assosiation class, interface or etc. 
		if(object.eClass().eContainer() == modelPackage){
			Iterator<EObject> eContents = object.eContents().iterator();
			while (eContents.hasNext()) {
				EObject child = eContents.next();
				doSwitch(child);
			}
		}
		if(uml2Template.containsKey(object)){
			return this;
		}
		return this;
	}

	/**
	 * map a uml classifier to a ITemplateClassifier
	 * @param object
	 * @param isClass
	 * @return
	 */
	private Object mapClassifier(Classifier object,boolean isClass) {
		ITemplateClass templateClass = createTemplateClass(object);
		if (templateClass != null) {
			templateClass.setClass(isClass);
			// The classifier's members get their own context, so a nested classifier neither sees
			// nor clears the field names of the classifier that encloses it.
			ClassifierContext outerContext = classifierContext;
			classifierContext = new ClassifierContext();
			// Children are visited only after the template is stored in uml2Template, so owned
			// properties and operations can find and join it. They also run before the association
			// loop, so owned attribute names are reserved before association ends pick theirs.
			defaultCase(object);
			// process the association properties, not include the association class
			EList<Association> associations = object.getAssociations();
			for(Association association:associations){
				// Only ends owned by the association itself are taken here. Ends owned by the
				// classifier arrive through caseProperty while children are visited.
				EList<Property> ownedEnds = association.getOwnedEnds();
				for (Property property : ownedEnds) {					
					ITemplateProperty templateProperty = createTemplateProperty(property);
					if (templateProperty != null) {
						Type type = property.getType();
							// An end typed by this classifier is this classifier's own end and is
							// skipped; the opposite end yields the field. For a self-association
							// both ends are skipped. The property was already created and
							// registered above, so a skipped end still reserves its field name.
							if(!type.equals(object)){
								templateProperty.addDoc(UMLElementsHelper.buildAssociationDoc(property));
								templateClass.addProperties(templateProperty);
							}
					}
				}
			}
			// The enclosing context is restored after the association ends, so their names are also
			// checked against the owned attribute names.
			classifierContext = outerContext;
			return templateClass;
		}
		return this;
	}
	/**
	 * set the super class of the templateClassifier to the supertype
	 * if the templateClassifier is a ITeplateClass, the super class
	 * and super interface will all be set
	 * 
	 * @param templateClassifier
	 * @param superType
	 */
	private void setSuperType(ITemplateClassifier templateClassifier, Classifier superType) {
		NamedElement classifier = templateClassifier.getUML();
		// Classes, data types and enumerations receive copies of the supertype's abstract
		// operations so they can implement them. Interfaces only record the supertype.
		boolean addParentOperation = !interfaceClass.isInstance(classifier);
		ITemplateSuperType superTemplateType = getTemplateType(superType);
					
		// A supertype that is neither an interface nor a class is set as neither super interface
		// nor superclass. Its abstract operations are still added below.
		if(interfaceClass.isInstance(superType)){
			templateClassifier.addSuperInterfaces(superTemplateType);
		}else if(classClass.isInstance(superType)){
			((ITemplateClass)templateClassifier).setSuperclass(superTemplateType);
		}
		if(addParentOperation){
			// add the operation defined in the parent class to this class
			for (ITemplateOperation operation : superTemplateType.getAbstractOperations()) {
				registerToolHelpers(operation);
				templateClassifier.addOperations(operation);				
				operation.setParent(templateClassifier);				
			}
		}
		
	}
	/**
	 * @return the templateUnits
	 */
	public Collection<ITemplateUnit> getTemplateUnits() {
		return templateUnits;
	}
	/**
	 * @return the templatePackages
	 */
	public Collection<ITemplatePackage> getTemplatePackages() {
		return templatePackages;
	}
	
	/**
	 * to process the generalizations and reorganize the elements
	 * @param elements
	 */
	private void visit(Collection<Element> elements){
		// The set removes duplicates and adds the direct generals of each classifier, so their
		// supertypes are generated too, one level deep. The HashSet, not the input order, decides
		// the visiting order.
		Set<Element> allElements = new HashSet<Element>(elements);
		for (Iterator<Element> iterator = elements.iterator(); iterator.hasNext();) {
			Element element = iterator.next();
			if(element instanceof Classifier){
				Classifier classifier = (Classifier) element;
				allElements.addAll(classifier.getGenerals());
			}
		}
		for (Iterator<Element> iterator = allElements.iterator(); iterator.hasNext();) {
			Element element = iterator.next();
			doSwitch(element);
		}
	}
	
	/**
	 * Creates a new TemplateOperation for the given UML operation.
	 * @param operation
	 * @return TemplateOperation
	 */
	public ITemplateOperation createTemplateOperation(Operation operation) {
		TemplateOperation templateOperation = new TemplateOperation(context);
		
		templateOperation.initialize(operation);
		
		registerToolHelpers(templateOperation);
		uml2Template.put(operation, templateOperation);
		
		EObject parent = operation.eContainer();
		TemplateCreationHelper.mapMember(templateOperation);
		TemplateCreationHelper.mapDocObject(templateOperation);
		boolean isConstructor = false;
		if (classifierClass.isInstance(parent)) {
			TemplateClassifier parentTemplate = (TemplateClassifier) uml2Template.get(parent);
			if(parentTemplate != null)
			{
				parentTemplate.addOperations(templateOperation);				
				// determine whether this operation is a constructor or not
				NamedElement parentElement = (NamedElement) parent;
				// An operation named like its owning classifier counts as a constructor, but only
				// when the owner has a template.
				isConstructor = operation.getName().equals(parentElement.getName());
			}
			
		}
		templateOperation.setConstructor(isConstructor);
		if(isConstructor && templateOperation.getParameters().isEmpty()){
			classifierContext.setHasDefaultConstructor(true);
		}
		
		// create template type (exception)
		for (Iterator<Type> iterator = operation.getRaisedExceptions().iterator(); iterator.hasNext();) {
			Type type = iterator.next();
			TemplateType templateType = getTemplateType(type);
			templateOperation.addExceptions(templateType);
		}
		// create template parameters
		for (Iterator<Parameter> iterator = operation.getOwnedParameters().iterator(); iterator.hasNext();) {
			Parameter parameter = iterator.next();
			// a return parameter, or a parameter without name or type, is only used as the return type
			if(isTypedEmpty(parameter) || parameter.getDirection() == ParameterDirectionKind.RETURN_LITERAL){
				TemplateType templateType = getTemplateType(parameter.getType());
				if(templateType != null && parameter.getDirection() == ParameterDirectionKind.RETURN_LITERAL)
				{
					templateOperation.setReturnType(templateType);
				}
				continue;
			}
			TemplateType parameterType =  getTemplateType(parameter.getType());
			TemplateParameter templateParameter = new TemplateParameter(context);
			templateParameter.setName(parameter.getName());
			templateParameter.setType(parameterType);
			templateOperation.addParameters(templateParameter);
		}
		// set return type
		if(templateOperation.getReturnType() == null && !isConstructor){
			templateOperation.setReturnType(getTemplateType("void"));
		}
		return templateOperation;
	}
	/**
	 * Creates a new ITemplateProperty with its attribute for the given UML property.
	 * @param property
	 * @return ITemplateProperty, or null if the property has no name or type
	 */
	public ITemplateProperty createTemplateProperty(Property property) {
		// Returns null when the name or type is missing. Every caller checks for null.
		if (isTypedEmpty(property)) {
			return null;
		}
		TemplateProperty templateProperty = new TemplateProperty(context);
		templateProperty.initialize(property);
		registerToolHelpers(templateProperty);
		
		uml2Template.put(property, templateProperty);
		TemplateCreationHelper.mapMember(templateProperty);
		TemplateCreationHelper.mapDocObject(templateProperty);
		
		// create template property (attribute)
		TemplateAttribute templateAttribute = new TemplateAttribute(context);
		
		String attributeTypeName = UMLElementsHelper.getAttributeTypeName(property, javaProject);
		
		// The attribute type is set only when the helper returns a non-empty name.
		if (attributeTypeName != null && attributeTypeName.length() > 0) {
			TemplateType elementType = getTemplateType(attributeTypeName);
			templateAttribute.setType(elementType);
		}
		// Flags are copied before the name is chosen because the field name helper reads them.
		templateAttribute.setFlags(templateProperty.getFlags());
		// The field name is chosen against the names already used in the current classifier. It is
		// then added to that set so later properties of the same classifier avoid it. The set is
		// emptied when the classifier finishes.
		String attributeName = UMLElementsHelper.getJavaFieldName(javaProject,property,classifierContext.attributeNames,templateAttribute.getFlags());
		classifierContext.attributeNames.add(attributeName);
		templateAttribute.setName(attributeName);
		ValueSpecification value = property.getDefaultValue();
		if (value != null && value instanceof OpaqueExpression) {
			OpaqueExpression expression = (OpaqueExpression) value;
			if (!expression.getBodies().isEmpty()) {
				String defaultValue = expression.getBodies().get(0);
				// A String default (type String or java.lang.String) gets double quotes unless it
				// both starts and ends with one. For example, hello becomes "hello", while "hi" is
				// kept as it is. Defaults of other types are used verbatim, and only the first body
				// is read.
				if (String.class.getName().equals(attributeTypeName) || String.class.getSimpleName().equals(attributeTypeName)) {
					if(!defaultValue.startsWith("\"") || !defaultValue.endsWith("\"")){
						templateAttribute.setInitializer("\"" + defaultValue + "\"");
					}else{
						templateAttribute.setInitializer(defaultValue);
					}
				} else {				
					templateAttribute.setInitializer(defaultValue);
				}
			}
		}
		templateProperty.setAttribute(templateAttribute);

		// create qualifier: a qualifier represents a map relation
		EList<Property> qualifiers = property.getQualifiers();
		if (!qualifiers.isEmpty()) {
			// Only the first qualifier is used. It turns the property into a map from the
			// qualifier type to the property type, and these key and value types are built outside
			// the type cache.
			Property qualifier = qualifiers.iterator().next();
			Type qualifierType = qualifier.getType();
			TemplateQualifier templateQualifier = new TemplateQualifier();
			TemplateType	keyType = new TemplateType(context,UMLElementsHelper.getUMLFullQualifiedName(qualifierType));
			templateQualifier.setKey(keyType);
			TemplateType valueTemplateType = new TemplateType(context,UMLElementsHelper.getUMLFullQualifiedName(property.getType()));
			templateQualifier.setValue(valueTemplateType);
			templateProperty.setQualifier(templateQualifier);
		}
		templateProperty.setReadOnly(property.isReadOnly());
		// The element type is looked up by the type's qualified name, as every other type reference.
		templateProperty.setElementType(getTemplateType(property.getType()));
		templateProperty.setAccessorAnnotation("@model.property=\""+property.getName()+"\"");
		EObject parent = property.eContainer();
		// Properties owned by an interface are abstract. Accessors are generated for non-static
		// properties in both branches.
		if(interfaceClass.isInstance(parent)){
			templateProperty.setAbstract(true);
			templateProperty.setGenerateAccessors(!property.isStatic());
		}else{
			templateProperty.setAbstract(false);
			templateProperty.setGenerateAccessors(!property.isStatic());
		}
		return templateProperty;
	}
	
	/**
	 * Creates a new ITemplatePackage.
	 * @param pkg
	 * @return ITemplatePackage
	 */
	public ITemplatePackage createTemplatePackage(org.eclipse.uml2.uml.Package pkg) {
		TemplatePackage templatePackage = new TemplatePackage(context);
		templatePackage.initialize(pkg);
		
		registerToolHelpers(templatePackage);
		TemplateCreationHelper.mapDocObject(templatePackage);
		uml2Template.put(pkg, templatePackage);

		templatePackages.add(templatePackage);
		return templatePackage;
	}
	/**
	 * Creates a new ITemplateClass for the given classifier, with its
	 * super types, and a unit if it is a root classifier.
	 * @param object
	 * @return ITemplateClass, or null if the classifier is not a source type
	 */
	public ITemplateClass createTemplateClass(Classifier object) {
		// Classifiers the resolver does not treat as source get no template, and callers then skip
		// their contents too.
		if(!pathResolver.isSourceType(object)){
			return null;
		}
		TemplateClass templateClass = new TemplateClass(context);
		templateClass.initialize(object);
		
		registerToolHelpers(templateClass);
		uml2Template.put(object, templateClass);
		TemplateCreationHelper.mapMember(templateClass);
		TemplateCreationHelper.mapDocObject(templateClass);
		// create generalizations
		for (Iterator<Generalization> iterator = object.getGeneralizations().iterator(); iterator.hasNext();) {
			Generalization generalization = iterator.next();
			Classifier classifier = generalization.getGeneral();
			setSuperType(templateClass,classifier);
		}

		 // create interface realization
		 EList<Dependency> clientDependencies = object.getClientDependencies();
		 for (Iterator<Dependency> iterator = clientDependencies.iterator(); iterator.hasNext(); ) {
		 Dependency dependency = iterator.next();
		 if (dependency instanceof InterfaceRealization) {
		 // Only the first supplier of an interface realization is used.
		 Classifier classifier = (Classifier) dependency.getSuppliers().get(0);
		 setSuperType(templateClass,classifier);		 	
		 }
		 }
		
		 
		EObject parent = object.eContainer();
		// if this is a root classifier
		if (!classifierClass.isInstance(parent)) {
			TemplateUnit unit = new TemplateUnit(context);
			unit.initialize(object);
			registerToolHelpers(unit,"unit");
			org.eclipse.uml2.uml.Package unitPackage = object.getNearestPackage();
			if (unitPackage != null) {
				String packName = UMLElementsHelper.getUMLFullQualifiedName(unitPackage);
				// A package named default maps to the empty package name.
				if("default".equals(packName))
				{
					packName = "";
				}
				unit.setPackageName(packName);
			}
			unit.addClassifiers(templateClass);
			templateUnits.add(unit);
			unit.setName(object.getName()+".java");
			//clear the templateTypeMap because this operation is complete
			//the template types is not need
			templateTypesMap.clear();
		} else {
			TemplateClass parentTemplate = (TemplateClass) uml2Template.get(parent);
			if(parentTemplate != null){
				parentTemplate.addClassifiers(templateClass);				
			}
		}
		return templateClass;
	}

	/**
	 * create an template enumeration
	 * @param enumeration
	 * @return ITemplateEnumeration
	 */
	public ITemplateEnumeration createTemplateEnumeration(Enumeration enumeration) {
		if(!pathResolver.isSourceType(enumeration)){
			return null;
		}
		TemplateEnumeration templateEnum = new TemplateEnumeration(context);
		templateEnum.initialize(enumeration);
		registerToolHelpers(templateEnum);
		uml2Template.put(enumeration, templateEnum);
		TemplateCreationHelper.mapMember(templateEnum);
		TemplateCreationHelper.mapDocObject(templateEnum);
		// create generalizations
		for (Iterator<Generalization> iterator = enumeration.getGeneralizations().iterator(); iterator.hasNext();) {
			Generalization generalization = iterator.next();
			Classifier classifier = generalization.getGeneral();
			setSuperType(templateEnum,classifier);
		}
		 
		EObject parent = enumeration.eContainer();
		// if this is a root classifier
		if (!classifierClass.isInstance(parent)) {
			TemplateUnit unit = new TemplateUnit(context);
			unit.initialize(enumeration);
			registerToolHelpers(unit,"unit");
			org.eclipse.uml2.uml.Package nearest = enumeration.getNearestPackage();
			if (nearest != null) {
				// TemplateUnit.getPackageName gives the empty package name for a package named default.
				unit.setPackageName(UMLElementsHelper.getUMLFullQualifiedName(nearest));
			}
			unit.addClassifiers(templateEnum);
			templateUnits.add(unit);
			unit.setName(enumeration.getName()+".java");
			//clear the templateTypeMap because this operation is complete
			//the template types is not need
			templateTypesMap.clear();
		} else {
			TemplateClass parentTemplate = (TemplateClass) uml2Template.get(parent);
			if(parentTemplate != null){
				parentTemplate.addClassifiers(templateEnum);				
			}
		}
		return templateEnum;
	}
	/**
	 * create an template enumeration literal
	 * @param literal
	 * @return ITemplateEnumerationLiteral
	 */
	public ITemplateEnumerationLiteral createTemplateEnumerationLiteral(EnumerationLiteral literal) {
		TemplateEnumerationLiteral templateLiteral = new TemplateEnumerationLiteral(context);
		templateLiteral.initialize(literal);
		registerToolHelpers(templateLiteral);
		uml2Template.put(literal, templateLiteral);
		TemplateCreationHelper.mapDocObject(templateLiteral);
		//Process the parent
		Enumeration parent = (Enumeration)literal.eContainer();
		TemplateEnumeration parentTemplate = (TemplateEnumeration) uml2Template.get(parent);
		if(parentTemplate != null){
			parentTemplate.addLiterals(templateLiteral);
		}
		return templateLiteral;		
	}

	/**
	 * Clears all results and caches and empties the tool map. Objects created afterwards would
	 * register with no tools.
	 */
	public void dispose() {
		for (Iterator<ITemplateUnit> iterator= templateUnits.iterator(); iterator.hasNext(); ) {
			ITemplateUnit unit = iterator.next();
			unit.clear();
		}
		templateUnits.clear();
		for (Iterator<ITemplatePackage> iterator= templatePackages.iterator(); iterator.hasNext(); ) {
			ITemplatePackage temPackage = iterator.next();
			temPackage.clear();
		}
		templatePackages.clear();
		
		templateTypesMap.clear();
		
		uml2Template.clear();
		toolMap.clear();
	}
}
