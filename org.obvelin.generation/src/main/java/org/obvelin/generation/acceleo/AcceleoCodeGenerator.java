package org.obvelin.generation.acceleo;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.acceleo.engine.service.AcceleoService;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.BasicMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.uml2.uml.Element;
import org.obvelin.generation.util.message.LogManager;

/**
 * Generates code for UML elements with the Acceleo engine, into the project's source folder.
 */
public class AcceleoCodeGenerator {

	/**
	 * An empty model path means the project holds no .uml model: that is logged and nothing is
	 * generated.
	 */
	public static void generate(IProject project, String umlModelPath,
			Collection<Element> elements, IProgressMonitor monitor) {
		if (umlModelPath == null || umlModelPath.equals("")) { //$NON-NLS-1$
			LogManager.error("The project " + project.getName() + " holds no .uml model"); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		URI modelURI = URI.createPlatformResourceURI(umlModelPath, true);
		new AcceleoService().doGenerate(modelURI, project.getFolder("src").getLocation().toFile(), //$NON-NLS-1$
				new ArrayList<Element>(elements), BasicMonitor.toMonitor(monitor));
		try {
			project.refreshLocal(IResource.DEPTH_INFINITE, monitor);
		} catch (CoreException e) {
			LogManager.error(e);
		}
	}
}
