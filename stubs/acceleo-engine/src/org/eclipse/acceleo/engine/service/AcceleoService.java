/*
 * Stand-in for the Acceleo generation engine, which no registry serves. It loads the model as the
 * engine would and reports what it was asked to generate; it interprets no template and writes no
 * file. See README.md.
 */
package org.eclipse.acceleo.engine.service;

import java.io.File;
import java.util.List;

import org.eclipse.emf.common.util.Monitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class AcceleoService {

	public void doGenerate(URI modelURI, File targetFolder, List<? extends EObject> arguments,
			Monitor monitor) {
		monitor.beginTask("Acceleo generation", arguments.size());
		Resource model = new ResourceSetImpl().getResource(modelURI, true);
		StringBuilder report = new StringBuilder("ACCELEO model " + modelURI + " loaded, target "
				+ targetFolder);
		for (EObject argument : arguments) {
			// Each argument is looked up again in the model the engine loaded.
			EObject loaded = model.getEObject(EcoreUtil.getURI(argument).fragment());
			report.append("\nACCELEO generate ").append(loaded == null ? "(not in the model) "
					+ label(argument) : label(loaded));
			monitor.worked(1);
		}
		System.out.println(report);
		monitor.done();
	}

	private static String label(EObject object) {
		EStructuralFeature name = object.eClass().getEStructuralFeature("name");
		return object.eClass().getName() + " " + (name == null ? "" : object.eGet(name));
	}
}
