/*
 * Checks two services of JavaTemplateTool: listing a unit's imports, and getting helpers for UML
 * elements by element kind and optional category, with caching.
 */
package org.obvelin.generation.velocity.templates.tools.impl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.UMLFactory;
import org.junit.jupiter.api.Test;
import org.obvelin.generation.velocity.templates.ITemplateObject;
import org.obvelin.generation.velocity.templates.ITemplateParameter;
import org.obvelin.generation.velocity.templates.ITemplateUnit;
import org.obvelin.generation.velocity.templates.impl.TemplateFactory;
import org.obvelin.generation.velocity.templates.impl.TemplateUnit;

public class JavaTemplateToolTest {

	@Test
	public void importsAreSortedWithoutOwnPackageDefaultPackageAndJavaLang() {
		TemplateUnit unit = new TemplateUnit(null);
		unit.setPackageName("shop");
		// The names cover the unit's own package, a name without a package, a java.lang class, a
		// java.lang subpackage and "default.Box".
		for (String name : new String[] { "java.util.List", "shop.Order", "Foo", "java.lang.String",
				"java.lang.reflect.Method", "a.b.Zed", "java.util.Collection", "default.Box" }) {
			unit.newImport(name);
		}
		// Only a.b.Zed, java.lang.reflect.Method and the two java.util names survive, in sorted
		// order. A java.lang subpackage is kept; shop.Order, Foo, java.lang.String and default.Box
		// are dropped.
		assertArrayEquals(new String[] { "a.b.Zed", "java.lang.reflect.Method", "java.util.Collection", "java.util.List" },
				new JavaTemplateTool().imports(unit));
	}

	@Test
	public void helpersAreCreatedByKindAndCategoryAndDisposed() {
		JavaTemplateTool tool = new JavaTemplateTool();
		tool.setFactory(new TemplateFactory(null));
		Model shop = UMLFactory.eINSTANCE.createModel();
		Class order = shop.createOwnedClass("Order", false);
		Class line = shop.createOwnedClass("Line", false);
		// Only order is registered under "unit" by hand; line is not.
		tool.putHelper(order, new TemplateUnit(null), "unit");
		// a unit not yet registered under the category is created as a unit and cached there
		ITemplateObject unit = tool.getHelper(line, "unit");
		assertTrue(unit instanceof ITemplateUnit, String.valueOf(unit));
		// The same object comes back on the second call, so the helper created for line was cached
		// under the category.
		assertSame(unit, tool.getHelper(line, "unit"));
		// Without a category, a parameter element gets a parameter helper.
		assertTrue(tool.getHelper(order.createOwnedOperation("add", null, null).createOwnedParameter("count", line))
				instanceof ITemplateParameter);
		tool.dispose();
	}
}
