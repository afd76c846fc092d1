/*
 * Qualified stereotype names and stereotype property names for a Java profile, the Obvelin
 * profile, an Analysis profile and the UML Standard profile. The Java and Obvelin names are built
 * as the profile name plus "::" plus a simple name, so JavaTypeStereotype evaluates to
 * "JavaProfile::JavaType". The Analysis and Standard names are written as literals or with a
 * literal prefix, so renaming a profile constant does not change them.
 */
package org.obvelin.generation.constants;

/**
 * This interface keeps track of the stereotype and their properties.
 */
public interface IStereotypeConstants {

	// ================================
	// JavaProfile
	// ================================

	/** Name of java profile */
	public static final String JAVA_PROFILE_NAME = "JavaProfile";

	/**
	 * Every JavaProfile stereotype constant below joins this prefix to a simple name.
	 */
	public static final String JAVA_PROFILE_PREFIXE = JAVA_PROFILE_NAME + "::";

	// MultidimensionalArray
	public static final String MULTI_DIMENSION_NAME = "MultidimensionalArray";

	/**
	 * Evaluates to "JavaProfile::MultidimensionalArray".
	 */
	public static final String MultidimensionalArrayStereotype = JAVA_PROFILE_PREFIXE
			+ MULTI_DIMENSION_NAME;
	/**
	 * Property name paired with the MultidimensionalArray stereotype, not a stereotype name.
	 */
	public static final String MultidimensionalArray_name = "dimension";

	// Transient
	public static final String TRANSIENT_NAME = "Transient";
	/**
	 * Evaluates to "JavaProfile::Transient".
	 */
	public static final String TransientStereotype = JAVA_PROFILE_PREFIXE
			+ TRANSIENT_NAME;

	// Java type
	public static final String JAVA_TYPE_NAME = "JavaType";

	/**
	 * Evaluates to "JavaProfile::JavaType"; its property is named by JavaType_name.
	 */
	public static final String JavaTypeStereotype = JAVA_PROFILE_PREFIXE
			+ JAVA_TYPE_NAME;
	/** property name of java type */
	public static final String JavaType_name = "value";

	// Java Native Method
	public static final String NATIVE_NAME = "Native";

	/**
	 * Evaluates to "JavaProfile::Native".
	 */
	public static final String NativeStereotype = JAVA_PROFILE_PREFIXE
			+ NATIVE_NAME;

	// Java volatile attribute
	public static final String VOLATILE_NAME = "Volatile";

	/**
	 * Evaluates to "JavaProfile::Volatile".
	 */
	public static final String VolatileStereotype = JAVA_PROFILE_PREFIXE
			+ VOLATILE_NAME;

	// Java Deprecated
	public static final String DEPRECATED_NAME = "Deprecated";

	/**
	 * Evaluates to "JavaProfile::Deprecated".
	 */
	public static final String DeprecatedStereotype = JAVA_PROFILE_PREFIXE
			+ DEPRECATED_NAME;

	// UserDefined
	public static final String USER_DEFIEND_NAME = "UserDefined";

	// AutoDetected
	public static final String AUTO_DETECTED_NAME = "AutoDetected";

	/**
	 * The prefix is a literal rather than a profile-name constant, giving
	 * "Analysis::AutoDetected".
	 */
	public static final String ANALYSIS_AUTO_DETECTED_STEREOTYPE = "Analysis::"
			+ AUTO_DETECTED_NAME;

	/**
	 * Gives "Analysis::UserDefined" from the simple name declared above.
	 */
	public static final String ANALYSIS_USER_DEFINED_STEREOTYPE = "Analysis::"
			+ USER_DEFIEND_NAME;

	// **********************************
	// Property
	// **********************************
	/** Name of property */
	public static final String PROPERTY_NAME = "Property";

	/** Name of Property Name */
	public static final String Property_name = "name";

	/**
	 * Although it sits under its own heading, this uses the JavaProfile prefix and evaluates to
	 * "JavaProfile::Property"; Property_name is its property.
	 */
	public static final String PropertyStereotype = JAVA_PROFILE_PREFIXE
			+ PROPERTY_NAME;

	// **********************************
	// Obvelin profile
	// **********************************

	/** Obvelin profile */
	public static final String OBVELIN_PROFILE_NAME = "Obvelin";

	/**
	 * Relation stereotypes below evaluate to "Obvelin::Import", "Obvelin::Access",
	 * "Obvelin::Implement" and "Obvelin::Realization".
	 */
	public static final String OBVELIN_PROFILE_PREFIXE = OBVELIN_PROFILE_NAME
			+ "::";

	// Name of relations

	public static final String IMPORT_NAME = "Import";

	/**
	 * These simple names are joined to OBVELIN_PROFILE_PREFIXE below.
	 */
	public static final String ACCESS_NAME = "Access";

	public static final String IMPLEMNT_NAME = "Implement";

	public static final String REALIZTION_NAME = "Realization";

	// stereotypes of relations

	public static final String Obvelin__Import = OBVELIN_PROFILE_PREFIXE
			+ IMPORT_NAME;

	public static final String Obvelin__Access = OBVELIN_PROFILE_PREFIXE
			+ ACCESS_NAME;

	public static final String Obvelin__Implement = OBVELIN_PROFILE_PREFIXE
			+ IMPLEMNT_NAME;

	public static final String Obvelin__Realization = OBVELIN_PROFILE_PREFIXE
			+ REALIZTION_NAME;

	// ================================
	// Standard
	// ================================

	// Call
	// Create
	// Derive
	// Instantiate
	// Refine
	// Send
	// Trace

	public static final String Standard__Call = "Standard::Call";
	/**
	 * Standard names are full literals, unlike the prefix-built Java and Obvelin groups.
	 */
	public static final String Standard__Create = "Standard::Create";
	public static final String Standard__Derive = "Standard::Derive";
	public static final String Standard__Instantiate = "Standard::Instantiate";
	public static final String Standard__Refine = "Standard::Refine";
	public static final String Standard__Send = "Standard::Send";
	public static final String Standard__Trace = "Standard::Trace";

	// standard Relation
	public static final String Standard__Implement = "Standard::Implement";
	/**
	 * This differs from Obvelin__Realization only in the profile prefix; the same holds for
	 * Standard__Implement and Obvelin__Implement.
	 */
	public static final String Standard__Realization = "Standard::Realization";
	public static final String Standard__Specification = "Standard::Specification";

}
