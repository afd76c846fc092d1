/*
 * Import manager that also exposes its collected imports as a raw Collection.
 */
package org.obvelin.generation.velocity.templates;

import java.util.Collection;

public interface ITemplateImportManager extends IImportManager {
    public Collection getImports();
}
