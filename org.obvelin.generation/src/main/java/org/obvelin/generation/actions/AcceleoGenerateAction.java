/*
 * Generation action that runs the Acceleo code generator on the selected UML elements. It passes
 * the generator the project resolved from the active editor's path and the workspace path of the
 * first .uml file found in that project.
 */
package org.obvelin.generation.actions;

import java.util.Collection;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.uml2.uml.Element;
import org.obvelin.generation.acceleo.AcceleoCodeGenerator;
import org.obvelin.generation.resources.GenMessages;

public class AcceleoGenerateAction extends AbstractGenerateAction {

	/** ID of this action */
	public static final String ID = "Acceleo_code_generation";

	public AcceleoGenerateAction(IWorkbenchPage page) {
		super(page);
	}

	@Override
	public void init() {
		super.init();
		setId(ID);
		setText(GenMessages.AcceleoGenerationAction_NAME);
	}

	protected void generate(Collection<Element> genFilter,
			IProgressMonitor monitor) {
		IProject project = getProject();
		// This is an empty string when the project holds no .uml file or listing its members
		// fails.
		String umlModelPath = getPathHelper().getUMLModelPath();
		AcceleoCodeGenerator.generate(project, umlModelPath, genFilter,
				monitor);
	}
}
