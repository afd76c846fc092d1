package org.obvelin.generation.velocity.templates.tools.impl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;
import org.obvelin.generation.velocity.templates.impl.TemplateUnit;

public class JavaTemplateToolTest {

	@Test
	public void importsAreSortedWithoutOwnPackageDefaultPackageAndJavaLang() {
		TemplateUnit unit = new TemplateUnit(null);
		unit.setPackageName("shop");
		for (String name : new String[] { "java.util.List", "shop.Order", "Foo", "java.lang.String",
				"java.lang.reflect.Method", "a.b.Zed", "java.util.Collection" }) {
			unit.newImport(name);
		}
		assertArrayEquals(new String[] { "a.b.Zed", "java.lang.reflect.Method", "java.util.Collection", "java.util.List" },
				new JavaTemplateTool().imports(unit));
	}
}
