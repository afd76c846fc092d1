package org.obvelin.generation.velocity.templates.tools;

import java.util.Collection;

import org.eclipse.uml2.uml.NamedElement;
import org.obvelin.generation.velocity.templates.IImportManager;
import org.obvelin.generation.velocity.templates.ITemplateContext;
import org.obvelin.generation.velocity.templates.ITemplateDocObject;
import org.obvelin.generation.velocity.templates.ITemplateMember;
import org.obvelin.generation.velocity.templates.ITemplateObject;
import org.obvelin.generation.velocity.templates.ITemplateType;

/**
 * Java specific tool. This tool is accessible into velocity template with
 * "JavaTool" external script variable.
 * <p>
 * This script provide utils method:
 * <ul>
 * <li>method create or get Java Helper object ({@link ITemplateObject}
 * <li>method provide helper method to manage java class modifiers
 * <li>method provide method to register name
 * </ul>
 * </p>
 */
public interface ITemplateTool {

    /**
     * ITemplateTool name
     */
    public static final String NAME = "JavaTool"; //$NON-NLS-1$

    /**
     * Get java helper for specified element. If helper does not exist, an new
     * instance is created.
     * <p>
     * The helper object is cached by this tool.
     * </p>
     * 
     * @param element
     *            an UML element.
     * @return an helper instance.
     */
    public ITemplateObject getHelper(NamedElement element);

    /**
     * Get java helper for specified element. If helper does not exist, an new
     * instance is created.
     * <p>
     * The helper object is cached by this tool.
     * </p>
     * 
     * @param element
     *            an UML element.
     * @param category
     *            the category of helper
     * @return an helper instance.
     */
    public ITemplateObject getHelper(NamedElement element, Object category);

    /**
     * Register a helper for the specified element.
     * 
     * @param element
     * @param helper
     */
    public void putHelper(NamedElement element, ITemplateObject helper);

    /**
     * Register a helper for the specified element within a category.
     * 
     * @param element
     * @param helper
     * @param category
     */
    public void putHelper(NamedElement element, ITemplateObject helper, Object category);

    /**
     * Return IImportManager instance for specified UMLElement (if old existed)
     * 
     * @param element
     *            an UML element.
     * @return import manager for specified UML element or
     *         <code>null<code> if an import manager could not be found.
     */
    IImportManager getImportManager(NamedElement element);

    /**
     * Set import manager.
     * 
     * @param importManager
     *            an import manager.
     */
    void setImportManager(IImportManager importManager);

    /**
     * Initialize this tool with the specified context.
     * 
     * @param context
     */
    void initialize(ITemplateContext context);

    /**
     * Reset helpers
     */
    void resetHelpers();

    /**
     * Helper tool that is enabled or not.
     * 
     * @return <code>boolean</code> enabled
     */
    boolean isEnabled();

    /**
     * Test if a specified doc outline allows the use of javaDoc.
     * 
     * @param object
     *            the doc object.
     */
    boolean useJavaDoc(ITemplateDocObject object);

    /**
     * If <code>javaDoc</code> argument is set to <code>true</code>, helper
     * tool allows rendering of java doc.
     * 
     * @param object
     * @param javaDoc
     */
    void setJavaDoc(ITemplateDocObject object, boolean javaDoc);

    /**
     * Return list of modifiers to place into java code with only one white
     * space separator.
     * 
     * @param member
     *            the templating member.
     */
    String modifiers(ITemplateMember member);

    /**
     * Return string of type names that are separated with specified separator.
     * 
     * @param types
     * @param separator
     * @return string of formed names.
     */
    String types(Collection types, String separator);

    /**
     * Return a string of formed parameter types and names formed with following
     * pattern: <code>type name, </code> (with one white space delimiter).
     * 
     * @param parameters
     *            collection of ITemplateParameter instance.
     * @return string definition of parameters
     */
    String parameters(Collection parameters);

    /**
     * Render the specified type name into string. Name is complete with all
     * arguments and dimension to render documented code.<br>
     * For example, dimension is associated with [] to generate an array
     * declaration. And java generic is also rendered.
     * 
     * @param ITemplateType instance to render.
     * @return rendered string.
     */
    String name(ITemplateType type);

    /**
     * Format specified comment by adding to each line * in order to create a
     * standard comment.
     * <p>
     * Method considere line feed (\n and \r) to determine line.
     * </p>
     * 
     * @param comment
     * @return comment reformated.
     */
    String format(String comment);

    /**
     * If method returns <code>true</code>, the use of <code>this</code> id
     * necessary even the field is already named.
     * 
     * @return true is use is necessary.
     */
    boolean getUseThis();

    /**
     * Set the use of <code>this</code> is necessary even the field is
     * already named.
     * 
     * @param value
     *            can set to true to always generator this.
     */
    void setUseThis(boolean value);

    /**
     * Returns naming parameter convention.
     * 
     * @param name
     * @return new name.
     */
    String parameter(String name);

    /**
     * Dispose all data.
     */
    void dispose();
}
