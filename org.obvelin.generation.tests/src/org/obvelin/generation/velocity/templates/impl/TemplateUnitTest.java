/*
 * Checks that a TemplateUnit sees a conflict when a type shares its simple name with an imported
 * type from another package, but not for the imported type itself.
 */
package org.obvelin.generation.velocity.templates.impl;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class TemplateUnitTest {

	@Test
	public void sameSimpleNameOfAnotherTypeConflicts() {
		TemplateUnit unit = new TemplateUnit(null);
		unit.addImports(new TemplateType(null, "a.Foo"));
		assertTrue(unit.hasConflitImport(new TemplateType(null, "b.Foo")));
		assertFalse(unit.hasConflitImport(new TemplateType(null, "a.Foo")));
	}
}
