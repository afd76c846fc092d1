/*
 * Generation action that runs the Velocity code generator on the selected UML elements, aimed at
 * the Java project that wraps the project resolved from the active editor's path.
 */
package org.obvelin.generation.actions;

import java.util.Collection;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.uml2.uml.Element;
import org.obvelin.generation.resources.GenMessages;
import org.obvelin.generation.velocity.VelocityCodeGenerator;

public class VelocityGenerateAction extends AbstractGenerateAction {

	/** ID of this action */
	public static final String ID = "Velocity_code_generation";

	public VelocityGenerateAction(IWorkbenchPage workbenchPage) {
		super(workbenchPage);
	}

	@Override
	public void init() {
		super.init();
		setId(ID);
		setText(GenMessages.VelocityGenerationAction_NAME);
	}

	@Override
	protected void generate(Collection<Element> genFilter,
			IProgressMonitor monitor) {
		// getProject parses the editor path again through a new PathResolverHelper.
		IProject project = getProject();
		VelocityCodeGenerator.generate(JavaCore.create(project), genFilter,
				monitor);
	}

}
