/*
 * Contract for choosing where a generated template unit belongs, whether a UML classifier or
 * package counts as source, and for building the generation context.
 */
package org.obvelin.generation.velocity.exchange;

import org.eclipse.core.runtime.IPath;
import org.eclipse.uml2.uml.Classifier;
import org.obvelin.generation.velocity.templates.ITemplateContext;
import org.obvelin.generation.velocity.templates.ITemplateUnit;

public interface IScopeResolver {

  public IPath resolvePath(ITemplateUnit templateUnit);
  public boolean isSourceType(Classifier decl);
  public boolean isSourcePackage(String packageName);
  public ITemplateContext createTemplateContext();
}
