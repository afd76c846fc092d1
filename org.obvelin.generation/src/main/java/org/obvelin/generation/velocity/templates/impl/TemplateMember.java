/*
 * Abstract base for members such as operations and enumeration literals, adding Java modifiers,
 * access flags and a parent link to documented templates. The flags are the source of truth:
 * setFlags, and the setAbstract and setStatic helpers built on it, rebuild the modifiers list from
 * them. The parent chain lets getUnit find the enclosing ITemplateUnit. Code is generated once
 * through the inherited template machinery and then cached.
 */
package org.obvelin.generation.velocity.templates.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.eclipse.jdt.core.Flags;
import org.obvelin.generation.util.StringUtil;
import org.obvelin.generation.velocity.templates.ITemplateContext;
import org.obvelin.generation.velocity.templates.ITemplateMember;
import org.obvelin.generation.velocity.templates.ITemplateObject;
import org.obvelin.generation.velocity.templates.ITemplateUnit;

public abstract class TemplateMember extends TemplateDocObject implements
		ITemplateMember {

	private Collection modifiers = new ArrayList();
	protected int flags = Flags.AccDefault;
	protected ITemplateObject parent;

	public TemplateMember(ITemplateContext context) {
		super(context);
	}

	/**
	 * The first call stores the generated text in code; nothing here clears it, so later flag or
	 * modifier changes do not reach the returned text.
	 */
	public String getCode() {
		if (code == null) {
			code = generateCode();
		}
		return code;
	}

	/**
	 * Get the code with the given margin
	 */
	public String getCode(String margin) {
		String code = getCode();
		String[] lines = StringUtil.convertIntoLines(code);
		StringBuffer buffer = new StringBuffer();
		// Each line gets the margin, but END_LINE only goes between lines, so unlike
		// TemplateObject.getCode(String) there is no trailing line end; e.g. lines a and b with
		// margin m give m a END_LINE m b.
		for (int i = 0; i < lines.length; i++) {
			buffer.append(margin);
			buffer.append(lines[i]);
			if (i != lines.length - 1) {
				buffer.append(StringUtil.END_LINE);
			}
		}
		return buffer.toString();
	}

	public boolean addModifiers(String element) {
		return modifiers.add(element);
	}

	public void clearModifiers() {
		modifiers.clear();
	}

	public boolean containsAllModifiers(Collection elements) {
		return modifiers.containsAll(elements);
	}

	public boolean containsModifiers(String element) {
		return modifiers.contains(element);
	}

	public boolean isModifiersEmpty() {
		return modifiers.isEmpty();
	}

	public Collection getModifiers() {
		return modifiers;
	}

	public Iterator modifiersIterator() {
		return modifiers.iterator();
	}

	public int modifiersSize() {
		return modifiers.size();
	}

	public String[] modifiersToArray() {
		return (String[]) modifiers.toArray(new String[modifiers.size()]);
	}

	public boolean removeModifiers(String element) {
		return modifiers.remove(element);
	}

	public void setModifiers(Collection value) {
		modifiers = value;
	}

	public boolean isAbstract() {
		return Flags.isAbstract(flags);
	}

	public void setAbstract(boolean isAbstract) {
		// Reads and writes through getFlags and setFlags, so the modifiers list follows the
		// change.
		int flags = getFlags();
		if (isAbstract) {
			flags |= Flags.AccAbstract;
		} else {
			flags &= ~Flags.AccAbstract;
		}
		setFlags(flags);
	}

	public boolean isStatic() {
		return Flags.isStatic(flags);
	}

	public void setStatic(boolean isStatic) {
		int flags = getFlags();
		if (isStatic) {
			flags |= Flags.AccStatic;
		} else {
			flags &= ~Flags.AccStatic;
		}
		setFlags(flags);
	}

	public ITemplateUnit getUnit() {
		// Walks parent links starting from this object; returns this when it is itself a unit, and
		// null when the chain ends or reaches a parent that is not a member.
		ITemplateObject parent = this;
		while (parent != null && !(parent instanceof ITemplateUnit)) {
			if (parent instanceof ITemplateMember) {
				parent = ((ITemplateMember) parent).getParent();
			} else {
				return null;
			}
		}
		return (ITemplateUnit) parent;
	}

	public ITemplateObject getParent() {
		return parent;
	}

	public void setParent(ITemplateObject parent) {
		this.parent = parent;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		// Any modifier added by hand or set through setModifiers is lost here, since
		// updateModifiers clears the list before rebuilding it.
		this.flags = flags;
		updateModifiers();
	}

	protected void updateModifiers() {
		// Modifiers come out in a fixed order, e.g. final, static and public bits give ["public",
		// "static", "final"] whatever order they were set in.
		modifiers.clear();
		if (Flags.isPublic(flags)) {
			modifiers.add("public");
		}
		if (Flags.isProtected(flags)) {
			modifiers.add("protected");
		}
		if (Flags.isPrivate(flags)) {
			modifiers.add("private");
		}
		if (Flags.isStatic(flags)) {
			modifiers.add("static");
		}
		if (Flags.isAbstract(flags)) {
			modifiers.add("abstract");
		}
		if (Flags.isFinal(flags)) {
			modifiers.add("final");
		}
		if (Flags.isNative(flags)) {
			modifiers.add("native");
		}
		if (Flags.isSynchronized(flags)) {
			modifiers.add("synchronized");
		}
		if (Flags.isTransient(flags)) {
			modifiers.add("transient");
		}
		if (Flags.isVolatile(flags)) {
			modifiers.add("volatile");
		}
		if (Flags.isStrictfp(flags)) {
			modifiers.add("strictfp");
		}
	}

	public void clear() {
		// Resets only member state; runtime data, doc, annotation and cached code keep their
		// values.
		modifiers.clear();
		flags = Flags.AccDefault;
		parent = null;
	}
}
