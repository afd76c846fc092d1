/*
 * Finds the Velocity template file for a UML model element. The constructor walks the base
 * directory once and records the path of every template file, relative to the base directory's
 * URL, in a set. A lookup goes through a UMLSwitch. For a property, candidate names are built from
 * its metaclass, its container kind and its type and supertypes. For any other named element, they
 * come from its metaclass and that metaclass's supertypes. The candidates are tried under the
 * element's namespace path and then under each shorter parent path, and the first key found in the
 * set wins. Candidate lists are cached per element.
 */
package org.obvelin.generation.velocity.templates.impl;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Namespace;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Type;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.util.UMLSwitch;
import org.obvelin.generation.helpers.HelperFactory;
import org.obvelin.generation.velocity.constants.TemplateConstants;
import org.obvelin.generation.velocity.templates.ITemplateProjectService;
import org.obvelin.generation.velocity.templates.helper.UMLElementsHelper;

/**
 * A template site is the place where the templates for model elements
 * are searched.
 * 
 * The site has a base path under which all ".vm" files are collected
 * in a dictionary, and caches the candidate file names per element to
 * avoid recomputing them on each lookup.
 * 
 */
public class TemplateSite implements TemplateConstants {

    /**
     * Lifetime in milliseconds of the resolution cache, counted from its last reset.
     */
    static final long TIME_OUT = 5000;
    /**
     * File name searched for by findUnitTemplateFile, under the element's namespace path and then
     * under each parent path.
     */
    public static final String UNIT_TEMPLATE = "{Unit}.vm";

    protected String path;

    /**
     * Keys are paths relative to the base directory's URL, so they use "/" between folders, as in
     * "a/b/" followed by a file name; lookups build keys in the same form.
     */
    protected HashSet templateDictionary;

    protected ITemplateProjectService projectService;

    protected ResolutionCache resolutionCache = new ResolutionCache();

    /**
     * Maps an element to its ordered candidate file names, so the supertype walk and name building
     * run once per element within a cache window.
     */
    class ResolutionCache {

        protected HashMap uml2Files = new HashMap();

        protected long lastAccess = -1;

        /**
         * lastAccess changes only on a reset, so the cache is emptied on the first call and
         * whenever more than TIME_OUT has passed since the last reset, not since the last use. For
         * example, a first call at 1000 resets and returns null, a call at 5999 still hits, and a
         * call at 6001 resets again. A resetting call returns null even for an element that was
         * cached.
         */
        public String[] getCachedfiles(Element element) {
            long time = System.currentTimeMillis();
            if (lastAccess == -1 || lastAccess + TIME_OUT < time) {
                lastAccess = time;
                uml2Files.clear();
                return null;
            }
            return (String[]) uml2Files.get(element);
        }

        public void setCachedfiles(Element element, String[] files) {
            uml2Files.put(element, files);
        }
    }

    /**
     * In EMF switches a null result from caseProperty falls through to the more general cases and
     * finally to defaultCase, so a property with no property-specific template is then searched
     * like any named element. An object that is not a NamedElement yields null.
     */
    UMLSwitch typeSwitch = new UMLSwitch() {

        public Object caseProperty(Property object) {
            return findPropertyFileName(object);
        }

        public Object defaultCase(EObject object) {
            if (object instanceof NamedElement) {
                return findFileName((NamedElement) object);
            }
            return null;
        }
    };

    /**
     * Construct a new site from a base path.
     * 
     * @param path
     */
    public TemplateSite(ITemplateProjectService projectService, String path) {
        this.projectService = projectService;
        this.path = path;
        // init reads path, so it must run after path is assigned.
        init();
    }

    /**
     * Search the template file for a model element.
     * 
     * @param namedElement
     * @return the dictionary entry of the template, or null
     */
    public String findTemplateFile(NamedElement namedElement) {
        return (String) typeSwitch.doSwitch(namedElement);
    }

    protected String findPropertyFileName(Property property) {
        Namespace namespace = property.getNamespace();
        String id = namespace.getQualifiedName();
        // Turns namespace separators into SLASH so the id matches the folder layout of the
        // dictionary keys; a namespace with no qualified name searches from the root.
        id = id == null ? "" : id.replaceAll(UML_TAG, SLASH); //$NON-NLS-1$

        String[] files = resolutionCache.getCachedfiles(property);
        if (files == null) {
            // Metaclasses between the property's own metaclass and Element. They serve as fallback
            // prefixes after the property's own metaclass.
            Collection suffixs = HelperFactory.emf.findSupertypes(
                    property.eClass(), UMLPackage.eINSTANCE.getProperty(),
                    UMLPackage.eINSTANCE.getElement());

            Type type = property.getType();
            Collection suffixCollector = new ArrayList();
            Collection supertypes = HelperFactory.uml.getAllSupertypes(type);
            String containerName = HelperFactory.stereotype.getJavaType(property,
                    null);
            // A container is inferred only when the property has no javaType stereotype value and
            // no array dimension. An upper bound above 1, or -1 for unbounded, gives List when
            // ordered and Collection otherwise, and any qualifier overrides this with Map. For
            // example, upper -1, ordered and no qualifiers gives java.util.List.
            if (containerName == null
                    && HelperFactory.stereotype.getDimension(property, null) == 0) {
                if (property.getUpper() > 1 || property.getUpper() == -1) {
                    if (property.isOrdered()) {
                        containerName = List.class.getName();
                    } else {
                        containerName = Collection.class.getName();
                    }
                }
                if (!property.getQualifiers().isEmpty()) {
                    containerName = Map.class.getName();
                }
            }
            // arrays have no container type
            if (HelperFactory.stereotype.getDimension(property, null) > 0) {
                // Clears even a container named by the stereotype.
                containerName = null;
            }
            // The project service turns the container name, which may be null, into the container
            // names used in file names.
            Collection containers = projectService
                    .containerResolutionTypes(containerName);
            // Candidates are ordered by metaclass, the property's own metaclass first, so a more
            // specific metaclass always wins over its supertypes at the same path level.
            collectPropertyEntry(property.eClass(), containers, type,
                    supertypes, suffixCollector);

            for (Iterator i = suffixs.iterator(); i.hasNext();) {
                EClass eClass = (EClass) i.next();
                collectPropertyEntry(eClass, containers, type, supertypes,
                        suffixCollector);
            }
            files = new String[suffixCollector.size()];
            suffixCollector.toArray(files);

            // The cache stores the name list, not the result, because the same names are searched
            // under different path levels.
            resolutionCache.setCachedfiles(property, files);
        }
        return findFileName(id, files);
    }

    /**
     * Adds candidates for one metaclass name M in this order: "M-container" for each container,
     * then "M-type" for the property's type, then "M-supertype" for each supertype of that type,
     * and finally bare "M", each followed by the template extension. Type names have UML_TAG
     * replaced by DOT, so they read as dotted names inside a file name.
     */
    protected void collectPropertyEntry(EClass eClass, Collection containers,
            Type type, Collection supertypes, Collection suffixCollector) {
        String metaName = HelperFactory.emf.getQualifiedName(eClass);

        for (Iterator i = containers.iterator(); i.hasNext();) {
            String container = (String) i.next();
            suffixCollector.add(metaName + "-" + container + TEMPLATE_FILE_EXTENSION); //$NON-NLS-1$
        }
        if (type != null) {
            String typeName = type.getQualifiedName();
            if (typeName == null) {
                // A type without a qualified name falls back to the bare metaclass name, which may
                // repeat an entry; a repeat only repeats a lookup.
                suffixCollector.add(metaName + TEMPLATE_FILE_EXTENSION);
            } else {
                typeName = typeName.replaceAll(UML_TAG, DOT);
                suffixCollector.add(metaName + "-" + typeName + TEMPLATE_FILE_EXTENSION); //$NON-NLS-1$
            }
        }

        for (Iterator i = supertypes.iterator(); i.hasNext();) {
            Type supertype = (Type) i.next();
            String typeName = supertype.getQualifiedName();
            if (typeName == null) {
                suffixCollector.add(metaName + TEMPLATE_FILE_EXTENSION);
            } else {
                typeName = typeName.replaceAll(UML_TAG, DOT);
                suffixCollector.add(metaName + "-" + typeName + TEMPLATE_FILE_EXTENSION); //$NON-NLS-1$
            }
        }

        // property
        suffixCollector.add(metaName + TEMPLATE_FILE_EXTENSION);
    }

    public String findUnitTemplateFile(NamedElement element) {
        // A namespace uses its own path; any other element uses the path of its enclosing
        // namespace.
        Namespace namespaceElement = (element instanceof Namespace) ? (Namespace) element
                : element.getNamespace();
        String qualifiedName = namespaceElement.getQualifiedName();
        String id = qualifiedName == null ? "" : qualifiedName //$NON-NLS-1$
                .replaceAll(UML_TAG, SLASH);
        return findFileName(id, UNIT_TEMPLATE);
    }

    /**
     * Builds candidate names for an element that is not a property: its own metaclass name first,
     * then the names of its metaclass supertypes between NamedElement and Element, each followed
     * by the template extension.
     */
    protected String findFileName(NamedElement element) {
        // "." becomes "/" to match dictionary keys, so "a.b" gives "a/b", as for properties.
        String id = UMLElementsHelper.getUMLFullQualifiedName(element).replace('.', '/');
        String[] files = resolutionCache.getCachedfiles(element);
        if (files == null) {
            String localFile = HelperFactory.emf.getQualifiedName(element
                    .eClass())
                    + TEMPLATE_FILE_EXTENSION;
            Collection suffixs = HelperFactory.emf.findSupertypes(element
                    .eClass(), UMLPackage.eINSTANCE.getNamedElement(),
                    UMLPackage.eINSTANCE.getElement());
            // One slot for the element's own metaclass plus one for each supertype.
            files = new String[1 + suffixs.size()];
            int i = 0;
            files[i++] = localFile;

            for (Iterator e = suffixs.iterator(); e.hasNext();) {
                EClass eClass = (EClass) e.next();
                files[i++] = HelperFactory.emf.getQualifiedName(eClass) + TEMPLATE_FILE_EXTENSION;
            }
            resolutionCache.setCachedfiles(element, files);
        }
        return findFileName(id, files);
    }

    /**
     * Search a template file under the given id, walking up the id
     * path segment by segment until the root is reached.
     * 
     * @param id
     *            a "/" separated path, or null
     * @param file
     *            the template file name
     * @return the dictionary entry of the template, or null
     */
    protected String findFileName(String id, String file) {
        // Recursive search, one path segment shorter on each call. For id "a/b" it tries "a/b/"
        // plus file, then "a/" plus file, then the bare file. After that, id is null and the
        // search returns null. An empty id checks the bare file twice before giving up.
        String key;
        if (id == null || id.equals("")) { //$NON-NLS-1$
            key = file;
        } else {
            key = id + SLASH + file;
        }

        if (templateDictionary.contains(key)) {
            return key;
        } else {
            final int i;
            if (id != null) {
                i = id.lastIndexOf(SLASH);
                if (i != -1) {
                    return findFileName(id.substring(0, i), file);
                } else {
                    return findFileName(null, file);
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Tries every candidate at one level before moving up, so the folder outranks the name. For
     * example, a generic "M" template found under "a/b" wins over a more specific
     * "M-java.util.List" template found only under "a".
     */
    protected String findFileName(String id, String[] files) {
        for (int i = 0; i < files.length; i++) {
            String key;
            String file = files[i];
            if (id == null || id.equals("")) { //$NON-NLS-1$
                key = file;
            } else {
                key = id + SLASH + file;
            }
            if (templateDictionary.contains(key)) {
                return key;
            }
        }
        final int i;
        if (id != null) {
            i = id.lastIndexOf(SLASH);
            if (i != -1) {
                return findFileName(id.substring(0, i), files);
            } else {
                return findFileName(null, files);
            }
        } else {
            return null;
        }
    }

    /**
     * Initializes the site with its base path.
     */
    protected void init() {
        // Rebuilt from scratch. If the path does not exist, or its URL cannot be formed, the set
        // stays empty and every lookup returns null.
        templateDictionary = new HashSet();
        File file = new File(path);
        if (file.exists()) {
            try {
                // The root is the base directory's URL string, which is cut off each file's URL to
                // form its key.
                updateDictionary(file, file.toURL().toString());
            } catch (MalformedURLException e) {
            }
        }
    }

    /**
     * Updates the dictionary of templates
     */
    protected void updateDictionary(File file, String root) {
        File[] files = file.listFiles();
        // Null when the path is not a readable directory, e.g. a plain file named like the folder.
        if (files == null) return;
        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            if (f.isFile()) {
                try {
                    String path = f.toURL().toString();
                    // Keeps only the part after the base URL. For example, a file URL that is the
                    // base URL followed by "a/X" plus the extension gives the key "a/X" plus the
                    // extension.
                    path = path.substring(root.length());
                    if (path.endsWith(TEMPLATE_FILE_EXTENSION)) {
                        templateDictionary.add(path);
                    }
                } catch (MalformedURLException e) {
                }
            } else {
                // Subfolders keep the same root, so their keys include the subfolder path.
                updateDictionary(f, root);
            }
        }

    }

    /**
     * @return Returns the path.
     */
    public String getPath() {
        return path;
    }

    /**
     * @param path
     *            The path to set.
     */
    public void setPath(String path) {
        // Only the stored path changes; the dictionary keeps the files found at construction until
        // init runs again.
        this.path = path;
    }

    /**
     * @return Returns the templateDictionary.
     */
    public HashSet getTemplateDictionary() {
        // Returns the live set, so changes made through it affect later lookups.
        return templateDictionary;
    }
}
