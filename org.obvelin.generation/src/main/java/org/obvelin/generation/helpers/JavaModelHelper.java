/*
 * Resolves and names JDT types for code generation. findJavaType turns a dotted type name, which
 * may be generic or an array, into an IType. It first strips the generic arguments and brackets
 * and asks the project directly. Failing that, it splits the name into a package and a chain of
 * nested type names and walks the compilation units and class files of the matching packages.
 * getSuperclass and getSuperInterfaces pass readable signatures to that lookup, while
 * getJavaFullQualifiedName and getElementName build dotted names, naming a type inside an enum
 * relative to the enum's package.
 */
package org.obvelin.generation.helpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.IClassFile;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.Signature;
import org.eclipse.jdt.core.WorkingCopyOwner;
import org.eclipse.jdt.internal.core.JavaProject;
import org.eclipse.uml2.uml.NamedElement;
import org.obvelin.generation.util.message.LogManager;
import org.obvelin.generation.velocity.templates.helper.UMLElementsHelper;

public class JavaModelHelper {

    public String getElementName(IJavaElement javaElement) {
        // For a package fragment root, keeps the toString text before its first space and adds a
        // leading slash.
        if (javaElement.getElementType() == IJavaElement.PACKAGE_FRAGMENT_ROOT) {
            String name = javaElement.toString();
            return "/" + name.substring(0, name.indexOf(" "));
        } else if (javaElement.getElementType() == IJavaElement.TYPE) {
            IType type = (IType) javaElement;
            try {
                // A type nested anywhere inside an enum is named by its fully qualified name minus
                // the enum's package. For enum p.E holding type X, "p.E$X" minus "p." gives "E$X".
                // An enum in the default package has no dot, so the full name is returned.
                IType p = findEnumParent(type);
                if (p != null) {
                    String pname = p.getFullyQualifiedName();
                    String itemName = type.getFullyQualifiedName();
                    int lastDot = pname.lastIndexOf('.');
                    if (lastDot == -1) {
                        return itemName;
                    }
                    pname = pname.substring(0, lastDot);
                    return itemName.substring(pname.length() + 1);
                }
            } catch (JavaModelException e) {
                // If the enum lookup fails, the code falls through to the plain element name.
                e.printStackTrace();
            }
        }
        return javaElement.getElementName();
    }

    /*
     * Finds the parent of given enum item if any. Null otherwise.
     */
    public IType findEnumParent(IType element)
            throws JavaModelException {
        // A null or absent type has no enum parent.
        if (element == null || !element.exists()) {
            return null;
        }
        IJavaElement parent = element.getParent();
        // Only type parents are followed, so the climb stops at the compilation unit or class
        // file. The element itself is never tested, so a top-level enum gives null.
        if (parent.getElementType() == IJavaElement.TYPE) {
            IType parentType = (IType) parent;
            if (parentType.isEnum()) {
                return parentType;
            } else {
                return findEnumParent(parentType);
            }
        } else {
            return null;
        }
    }

    public IType[] getSuperInterfaces(IType type) {
        List superType = new ArrayList();
        try {
            // Each super-interface signature becomes its readable form, such as List<String>, and
            // is resolved in the declaring type's project. Unresolved names are dropped, and a
            // JavaModelException keeps whatever was found before it.
            String[] types = type.getSuperInterfaceTypeSignatures();
            for (int i = 0; i < types.length; i++) {
                String stringtype = Signature.toString(types[i]);
                IType java = findJavaType(type.getJavaProject().getProject(), stringtype);
                if (java != null) {
                    superType.add(java);
                }
            }
        } catch (JavaModelException e) {
        }
        IType[] re = new IType[superType.size()];
        superType.toArray(re);
        return re;
    }

    public IType getSuperclass(IType type) {
        try {
            // Null for a type with no superclass signature, for a name that can't be resolved, or
            // on JavaModelException.
            String stype = type.getSuperclassTypeSignature();
            if (stype == null) {
                return null;
            }
            stype = Signature.toString(stype);
            return findJavaType(type.getJavaProject().getProject(), stype);
        } catch (JavaModelException e) {
        }
        return null;
    }

    public String getJavaFullQualifiedName(IJavaElement javaModel) {
        if (javaModel.getElementType() == IJavaElement.TYPE) {
            IType typeJava = (IType) javaModel;
            String qName = typeJava.getFullyQualifiedName('.');
            // Every '$' becomes '.', so p.Outer$Inner gives p.Outer.Inner.
            if (qName.indexOf('$') != -1) {
                return qName.replace('$', '.');
            } else {
                return qName;
            }
        } else {
            // Other elements push themselves and then each enclosing type and package fragment.
            // Compilation units are skipped, and the walk stops at the package fragment root,
            // which is never pushed. Popping then yields the outermost part first.
            StringBuffer buf = new StringBuffer();
            Stack javaStack = new Stack();
            javaStack.push(javaModel);
            IJavaElement parent = javaModel.getParent();
            while (parent != null) {
                if (parent.getElementType() == IJavaElement.TYPE) {
                    javaStack.push(parent);
                }
                if (parent.getElementType() == IJavaElement.PACKAGE_FRAGMENT) {
                    javaStack.push(parent);
                } else if (parent.getElementType() == IJavaElement.PACKAGE_FRAGMENT_ROOT) {
                    break;
                }
                parent = parent.getParent();
            }

            boolean first = true;

            while (!javaStack.empty()) {
                IJavaElement element = (IJavaElement) javaStack.pop();
                if (first) {
                    first = false;
                } else {
                    buf.append(".");
                }
                // Parts are named through getElementName, so enclosing types inside an enum get
                // its relative naming.
                buf.append(HelperFactory.java.getElementName(element));
            }
            return buf.toString();
        }
    }

    /** Find element type end in <code>s</code> */
    protected int findElementTypeEnd(String s) {
        // Returns the index of whichever of '[' or '<' comes first, or -1 when neither occurs. An
        // absent character counts as Integer.MAX_VALUE so that Math.min picks the present one; for
        // "Map<K,V>[]" the result is 3.
        int i = s.indexOf('[');
        if (i == -1) {
            i = Integer.MAX_VALUE;
        }

        int j = s.indexOf('<');
        if (j == -1) {
            j = Integer.MAX_VALUE;
        }

        int typeEnd = Math.min(i, j);
        // if neither < nor [ are present,
        // set type end to be at end of the type
        if (typeEnd == Integer.MAX_VALUE) {
            return -1;
        } else {
            return typeEnd;
        }
    }

    public String getErasureName(String name) {
        // Cuts the name before its first '<' or '[' and trims it, so "List <String>" gives "List"
        // and "int[]" gives "int". A name with neither is returned untrimmed.
        int ele = findElementTypeEnd(name);
        if (ele != -1) {
            return name.substring(0, ele).trim();
        }
        return name;
    }

    public IType findJavaType(IProject project, String fullElementType) {
        // Wraps the resource project with JavaCore.create and delegates to the IJavaProject
        // overload.
        return findJavaType(JavaCore.create(project), fullElementType);
    }

    public IType findJavaType(IProject project, NamedElement ele) {
        // The UML element is looked up by the qualified name that UMLElementsHelper builds for it.
        return findJavaType(JavaCore.create(project), UMLElementsHelper.getUMLFullQualifiedName(ele));
    }

    public IType findJavaType(IJavaProject project, String fullElementType) {
        if (fullElementType == null) {
            return null;
        }
        fullElementType = getErasureName(fullElementType);
        try {
            // Fast path: the whole erased dotted name is passed to findType.
            IType java = project.findType(fullElementType);
            if (java != null) {
                return java;
            }
            Stack stack = new Stack();
            IPackageFragment[] pks = null;
            String packageName = null;
            // Otherwise the loop moves the last segment onto the stack and shortens the name until
            // findPackageFragments returns a non-null array for what remains. For a.b.Outer.Inner
            // with package a.b, the stack ends with Outer on top of Inner.
            while (true) {
                String typeName = null;
                int lastDot = fullElementType.lastIndexOf('.');
                if (lastDot == -1) {
                    packageName = "";
                    typeName = fullElementType;
                } else {
                    typeName = fullElementType.substring(lastDot + 1);
                    packageName = fullElementType.substring(0, lastDot);
                }
                stack.push(typeName);

                pks = ((JavaProject) project).newNameLookup((WorkingCopyOwner) null).findPackageFragments(
                        packageName, false);
                if (pks != null) {
                    break;
                }
                fullElementType = packageName;
            }
            if (stack.empty()) {
                return null;
            }
            // Each top-level type of every compilation unit in the matched packages is tried with
            // a fresh clone of the stack, because findChild pops from the stack it is given. The
            // first match is returned.
            for (int i = 0; i < pks.length; i++) {
                ICompilationUnit[] units = pks[i].getCompilationUnits();
                for (int u = 0; u < units.length; u++) {
                    IType[] types = units[u].getTypes();
                    for (int t = 0; t < types.length; t++) {
                        Stack stack_child = (Stack) stack.clone();
                        java = findChild(types[t], (String) stack_child.pop(), stack_child);
                        if (java != null) {
                            return java;
                        }
                    }
                }
                // Class files are searched the same way, so binary types can be found as well as
                // source types.
                IClassFile[] classFiles = pks[i].getClassFiles();
                for (int c = 0; c < classFiles.length; c++) {
                    IType nestedtype = classFiles[c].getType();
                    Stack stack_child = (Stack) stack.clone();
                    java = findChild(nestedtype, (String) stack_child.pop(), stack_child);
                    if (java != null) {
                        return java;
                    }
                }
            }
        } catch (CoreException e) {
            LogManager.error(e);
        } catch (NullPointerException e) {
            // just ignore
        }

        return null;
    }

    /**
     * Requires type's simple name to equal name. It then pops the next name from the stack and
     * recurses into the member types, returning type once the stack is empty. With type Outer,
     * name Outer and stack [Inner], it searches Outer's members for Inner.
     */
    private IType findChild(IType type, String name, Stack stack) {
        if (!type.getElementName().equals(name)) {
            return null;
        }
        if (stack.empty()) {
            return type;
        }
        String newName = (String) stack.pop();
        try {
            IType[] types = type.getTypes();
            for (int i = 0; i < types.length; i++) {
                IType java = findChild(types[i], newName, stack);
                if (java != null) {
                    return java;
                }
            }
        } catch (JavaModelException e) {
            LogManager.error(e);
        }
        return null;
    }

    /**
     * @param project
     * @param packageName
     * @return the existing package fragment with the given name, or null.
     */
    public IPackageFragment findPackage(IProject project, String packageName) {
        IJavaProject pro = JavaCore.create(project);
        if (packageName == null) {
            return null;
        }
        if (pro == null) {
            return null;
        }
        try {
            // Returns the first existing fragment of that name in any package fragment root the
            // project sees, libraries included, in root order, or null if there is none.
            IPackageFragmentRoot[] roots = pro.getAllPackageFragmentRoots();
            for (int i = 0; i < roots.length; i++) {
                IPackageFragmentRoot packageFragmentRoot = roots[i];
                IPackageFragment packageFragment = packageFragmentRoot.getPackageFragment(packageName);
                if (packageFragment != null && packageFragment.exists()) {
                    return packageFragment;
                }
            }
        } catch (JavaModelException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param project
     * @return boolean whether the java project targets jdk 1.5 or later.
     */
    public boolean isJDK15(IJavaProject project) {
        // A null or nonexistent project counts as targeting a version before 1.5.
        if (project != null && project.exists()) {
            // Reads the resolved target platform option, inherited values included. "1.5" and every
            // later version return true.
            String targetPlatform = project.getOption(JavaCore.COMPILER_CODEGEN_TARGET_PLATFORM, true);
            if (targetPlatform != null && JavaCore.compareJavaVersions(targetPlatform, JavaCore.VERSION_1_5) >= 0) {
                return true;
            }
        }
        return false;
    }

}
