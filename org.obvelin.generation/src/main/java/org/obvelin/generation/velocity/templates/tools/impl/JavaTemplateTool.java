/*
 * Renders Java source fragments for code templates: cached helper objects per UML element, sorted
 * import lists, modifier strings, type names with generic arguments and array brackets, parameter
 * lists, parameter names and per-object javadoc flags. initialize must run before helpers are
 * created or parameter names built, because it sets the context and factory those calls use and
 * reads the project's JDK 1.5 flag, which controls generic rendering. Helpers share one map whose
 * keys are either UML elements mapped to helpers, or category objects mapped to nested
 * element-to-helper maps; the getHelper, putHelper and dispose methods all follow this layout. The
 * import manager is cached after the first successful lookup.
 */
package org.obvelin.generation.velocity.templates.tools.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.jdt.core.Signature;
import org.eclipse.jdt.ui.PreferenceConstants;
import org.eclipse.uml2.uml.NamedElement;
import org.obvelin.generation.util.StringUtil;
import org.obvelin.generation.velocity.templates.IImportManager;
import org.obvelin.generation.velocity.templates.ITemplateClass;
import org.obvelin.generation.velocity.templates.ITemplateContext;
import org.obvelin.generation.velocity.templates.ITemplateDocObject;
import org.obvelin.generation.velocity.templates.ITemplateImportManager;
import org.obvelin.generation.velocity.templates.ITemplateMember;
import org.obvelin.generation.velocity.templates.ITemplateObject;
import org.obvelin.generation.velocity.templates.ITemplateOperation;
import org.obvelin.generation.velocity.templates.ITemplateParameter;
import org.obvelin.generation.velocity.templates.ITemplateProperty;
import org.obvelin.generation.velocity.templates.ITemplateType;
import org.obvelin.generation.velocity.templates.impl.TemplateFactory;
import org.obvelin.generation.velocity.templates.tools.ITemplateTool;

public class JavaTemplateTool implements ITemplateTool {

    /**
     * Runtime data key, "JavaTool.JavaDoc", under which setJavaDoc stores the strings "true" or
     * "false" on a doc object and useJavaDoc reads them back.
     */
    private static String JAVA_DOC = NAME + ".JavaDoc";//$NON-NLS-1$

    /**
     * Mixed-key cache: an element key maps to its helper, while a category key maps to a nested
     * HashMap of element to helper, so readers must check which kind of value they get.
     */
    protected HashMap helpers = new HashMap();
    protected TemplateFactory factory;
    protected ITemplateContext templateContext;
    protected boolean useThis = false;
    protected boolean enabled = true;
    /**
     * Stays false until initialize runs, so generic arguments are not rendered before that.
     */
    protected boolean isJDK15;
    protected IImportManager importManager;

    /**
     * @return the template context
     */
    protected ITemplateContext getContext() {
        return templateContext;
    }

    /**
     * Builds a fresh factory bound to the context, so helpers created afterwards belong to this
     * context; the useThis flag is taken from the JDT code generation preference for the this
     * keyword.
     */
    public void initialize(ITemplateContext context) {
        this.templateContext = context;
        this.factory = new TemplateFactory(context);

        isJDK15 = context.getProjectService().isJDK15();
        // Update keywordthis
        boolean useThis = PreferenceConstants.getPreferenceStore().getBoolean(PreferenceConstants.CODEGEN_KEYWORD_THIS);
        this.setUseThis(useThis);
    }

    public void resetHelpers() {
        helpers.clear();
    }

    public boolean getJdk15() {
        return isJDK15;
    }

    public String getTypeComment(ITemplateClass type) {
        throw new UnsupportedOperationException();
    }

    public String getFieldComment(ITemplateProperty property) {
        throw new UnsupportedOperationException();
    }

    public String getGetterComment(ITemplateProperty operation) {
        throw new UnsupportedOperationException();
    }

    public String getSetterComment(ITemplateProperty operation) {
        throw new UnsupportedOperationException();
    }

    public String getMethodComment(ITemplateOperation operation) {
        throw new UnsupportedOperationException();
    }

    protected ITemplateObject createHelper(NamedElement element) {
        return factory.create(element);
    }

    /**
     * @param element
     * @param category
     * @return a new helper.
     */
    protected ITemplateObject createHelper(NamedElement element, Object category) {
        return factory.create(element, category);
    }

    public void putHelper(NamedElement element, ITemplateObject helper) {
        helpers.put(element, helper);
    }

    /**
     * The nested category map is created lazily on the first put for that category; a null
     * category behaves like the two-argument putHelper.
     */
    public void putHelper(NamedElement element, ITemplateObject helper, Object category) {
        if (category != null) {
            HashMap hash = (HashMap) helpers.get(category);
            if (hash == null) {
                hash = new HashMap();
                helpers.put(category, hash);
            }
            hash.put(element, helper);
        } else {
            helpers.put(element, helper);
        }
    }

    public ITemplateObject getHelper(NamedElement element, Object category) {
        // If the category map exists, a missing entry is created for the category and cached there.
        // If the map does not exist, the lookup falls back to the plain element cache.
        if (category != null) {
            HashMap hash = (HashMap) helpers.get(category);
            if (hash != null) {
                ITemplateObject helper = (ITemplateObject) hash.get(element);
                if (helper == null) {
                    helper = createHelper(element, category);
                    hash.put(element, helper);
                }
                return helper;
            }
        }
        // getHelper never creates a category map itself, so a category is only honoured after
        // putHelper has stored at least one helper under it.
        ITemplateObject helper = (ITemplateObject) helpers.get(element);

        if (helper == null) {
            // Create helper
            helper = createHelper(element);
            // Cache helper
            helpers.put(element, helper);
        }
        return helper;
    }

    public ITemplateObject getHelper(NamedElement element) {
        ITemplateObject helper = (ITemplateObject) helpers.get(element);

        if (helper == null) {
            // Create helper
            helper = createHelper(element);
            // Cache helper
            helpers.put(element, helper);
        }
        return helper;
    }

    /**
     * The element is only consulted while no manager is cached; once one is found or set, every
     * later call returns it whatever element is passed.
     */
    public IImportManager getImportManager(NamedElement element) {
        // Return ImportManager if already exists
        if (importManager != null) return importManager;

        // Find import manager
        ITemplateObject helper = getHelper(element);
        if (helper instanceof ITemplateMember) {
            ITemplateMember member = (ITemplateMember) helper;
            // The member's unit serves as the import manager; if the helper is not a member, null
            // is returned and the next call tries the lookup again.
            importManager = member.getUnit();
        }
        return importManager;
    }

    public void setImportManager(IImportManager importManager) {
        this.importManager = importManager;
    }

    /**
     * Returns the qualified names to import, sorted alphabetically. Types in the unit's own
     * package, in a package named default (the unnamed package, as for units) and types without a
     * qualifier are skipped. Direct java.lang types such as java.lang.String are skipped, but
     * java.lang.reflect.Method is kept.
     */
    public String[] imports(ITemplateImportManager manager) {
        Collection collector = new ArrayList();
        String packageName = manager.getPackageName();

        for (Iterator it = manager.getImports().iterator(); it.hasNext();) {
            ITemplateType type = (ITemplateType) it.next();
            String name = type.getQualifiedName();
            // Do not use package
            if (type.getPackageName().equals(packageName) || "default".equals(type.getPackageName())) continue;

            // If no imports
            if (type.getName().equals(name)) continue;

            // java.lang
            if ((name.startsWith("java.lang")) && (name.indexOf('.', "java.lang.".length()) == -1)) continue;//$NON-NLS-1$

            collector.add(name);
        }
        // Example: in package a.b with imports a.b.X, java.lang.String, java.util.List and
        // java.lang.reflect.Method, the result is java.lang.reflect.Method then java.util.List,
        // since the dot search after java.lang. finds no dot in java.lang.String.
        String[] result = new String[collector.size()];
        collector.toArray(result);
        Arrays.sort(result);
        return result;
    }

    /**
     * With no runtime data set, javadoc is allowed; only the exact string "false" turns it off.
     */
    public boolean useJavaDoc(ITemplateDocObject outline) {
        Object javaDoc = outline.getRuntimeData(JAVA_DOC);
        if ((javaDoc != null) && (javaDoc.equals("false")))//$NON-NLS-1$
        {
            return false;
        }
        return true;

    }

    public void setJavaDoc(ITemplateDocObject outline, boolean useIt) {
        if (useIt) outline.putRuntimeData(JAVA_DOC, "true");//$NON-NLS-1$
        else
            outline.putRuntimeData(JAVA_DOC, "false");//$NON-NLS-1$
    }

    /**
     * Joins the member's modifier strings with single spaces and no trailing space, e.g. public
     * and static give "public static"; an empty collection gives "".
     */
    public String modifiers(ITemplateMember type) {
        Collection modifiers = type.getModifiers();
        if (modifiers.isEmpty()) return "";//$NON-NLS-1$

        StringBuffer buffer = new StringBuffer();
        for (Iterator iter = modifiers.iterator(); iter.hasNext();) {
            String object = (String) iter.next();
            buffer.append(object);
            if (iter.hasNext()) {
                buffer.append(" ");//$NON-NLS-1$
            }
        }
        return buffer.toString();
    }

    /**
     * Each type is rendered as by name, with generic arguments, and the separator goes only
     * between entries, e.g. List<String> and Integer with ", " give "List<String>, Integer".
     */
    public String types(Collection types, String separator) {
        if (types.isEmpty()) return "";//$NON-NLS-1$

        StringBuffer buffer = new StringBuffer();
        for (Iterator iter = types.iterator(); iter.hasNext();) {
            ITemplateType type = (ITemplateType) iter.next();
            appendTypeName(buffer, type, true);
            if (iter.hasNext()) {
                buffer.append(separator);
            }
        }
        return buffer.toString();
    }

    /**
     * Each entry is "type name" with the name passed through parameter, e.g. a List<String> typed
     * parameter named Items gives "List<String> items" when JDK 1.5 rendering is on.
     */
    public String parameters(Collection parameters) {
        if (parameters.isEmpty()) return "";//$NON-NLS-1$

        StringBuffer buffer = new StringBuffer();
        for (Iterator iter = parameters.iterator(); iter.hasNext();) {
            ITemplateParameter parameter = (ITemplateParameter) iter.next();
            appendTypeName(buffer, parameter.getType(), true);
            buffer.append(" ");//$NON-NLS-1$
            buffer.append(parameter(parameter.getName()));
            if (iter.hasNext()) {
                buffer.append(", ");//$NON-NLS-1$
            }
        }
        return buffer.toString();
    }

    public String name(ITemplateType type) {
        StringBuffer buffer = new StringBuffer();
        this.appendTypeName(buffer, type, true);
        return buffer.toString();
    }

    /**
     * Same as name but never appends generic arguments, e.g. "List" for List<String>.
     */
    public String rawName(ITemplateType type) {
        StringBuffer buffer = new StringBuffer();
        this.appendTypeName(buffer, type, false);
        return buffer.toString();
    }

    /**
     * A null type prints "null". Generic arguments are added only for JDK 1.5 projects, zero
     * dimension and withTemplates set, and are rendered recursively and joined by "," with no
     * space, e.g. "Map<String,List<Integer>>"; with dimension 1 the arguments are dropped and the
     * result is "List[]".
     */
    protected void appendTypeName(StringBuffer buffer, ITemplateType type, boolean withTemplates) {
        if (type == null) {
            buffer.append("null");//$NON-NLS-1$
            return;
        }

        int dimension = type.getDimension();
        String name = type.getName();
        buffer.append(name);

        // JDK version 1.5
        if (isJDK15 && (dimension == 0) && withTemplates) {
            Collection templateArguments = type.getTemplateArguments();
            if (!templateArguments.isEmpty()) {
                buffer.append("<");//$NON-NLS-1$
                for (Iterator iter = templateArguments.iterator(); iter.hasNext();) {
                    ITemplateType arg = (ITemplateType) iter.next();
                    appendTypeName(buffer, arg, withTemplates);
                    if (iter.hasNext()) buffer.append(",");//$NON-NLS-1$

                }
                buffer.append(">");//$NON-NLS-1$
            }

        }

        for (int i = 0; i < dimension; i++) {
            buffer.append("[]");//$NON-NLS-1$
        }
    }

    /**
     * Text that splits into a single line is returned unchanged; otherwise the lines are passed
     * with the separator newline plus " * " to StringUtil.concatenate.
     */
    public String format(String annotation) {
        String[] lines = StringUtil.convertIntoLines(annotation);
        if (lines.length > 1)
            return StringUtil.concatenate(lines, "\n * ");//$NON-NLS-1$
        return annotation;
    }

    public boolean getUseThis() {
        return useThis;
    }

    public void setUseThis(boolean useThis) {
        this.useThis = useThis;
    }

    /**
     * A name from the project service takes precedence; otherwise the simple name gets a
     * lower-case first letter, e.g. "java.util.List" becomes "list", "X" becomes "x" and "" stays
     * "". The context must be set first, through initialize or setContext.
     */
    public String parameter(String name) {
        // Find name with project parameter
        String result = getContext().getProjectService().parameterName(name);
        if (result != null) return result;

        // Default
        if (name == null) return ""; //$NON-NLS-1$

        // Get simple name
        name = Signature.getSimpleName(name);

        switch (name.length()) {
            case 0:
                return name;
            case 1:
                return String.valueOf(Character.toLowerCase(name.charAt(0)));
            default:
                return String.valueOf(Character.toLowerCase(name.charAt(0))) + name.substring(1);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets whether this tool is enabled.
     * 
     * @param enabled
     *            the enabled to set
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Setting factory and context directly skips the JDK flag and the this-keyword preference that
     * initialize reads.
     */
    public void setFactory(TemplateFactory factory) {
        this.factory = factory;
    }

    public void setContext(ITemplateContext context) {
        this.templateContext = context;
    }

    /**
     * Clears every cached helper, including those in nested category maps, then drops the factory,
     * context and import manager, so initialize is needed again before helpers are created or
     * parameter names built.
     */
    public void dispose() {
        // Dispose objects; a category key holds a nested map of element to helper
        Set keys = helpers.keySet();
        for (Iterator iter = keys.iterator(); iter.hasNext();) {
            Object helper = helpers.get(iter.next());
            if (helper instanceof HashMap) {
                for (Iterator nested = ((HashMap) helper).values().iterator(); nested.hasNext();) {
                    ((ITemplateObject) nested.next()).clear();
                }
            } else {
                ((ITemplateObject) helper).clear();
            }
        }
        helpers.clear();
        this.factory = null;
        this.templateContext = null;
        this.importManager = null;
    }

}
