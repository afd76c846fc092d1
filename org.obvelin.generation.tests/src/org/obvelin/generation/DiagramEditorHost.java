package org.obvelin.generation;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.gmf.runtime.common.ui.action.AbstractActionHandler;
import org.eclipse.gmf.runtime.common.ui.util.WorkbenchPartDescriptor;
import org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.NotationFactory;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.launching.JavaRuntime;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.UMLFactory;
import org.obvelin.generation.actions.GenerateContributionItemProvider;

/**
 * Plays the class-diagram editor for the tests: a Java project holding a .uml model, its .cls
 * diagram open in the text editor with GMF edit parts on notation views selected, and the actions
 * that the plug-in's contribution item provider gives it.
 */
public final class DiagramEditorHost {

	private DiagramEditorHost() {
	}

	/** A Java project on the default JRE with a src folder. */
	public static IProject javaProject(String name) throws CoreException {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		if (!project.exists()) {
			project.create(null);
			project.open(null);
			IProjectDescription description = project.getDescription();
			description.setNatureIds(new String[] { JavaCore.NATURE_ID });
			project.setDescription(description, null);
			IFolder src = project.getFolder("src");
			src.create(true, true, null);
			JavaCore.create(project).setRawClasspath(new IClasspathEntry[] { JavaCore.newSourceEntry(src.getFullPath()),
					JavaRuntime.getDefaultJREContainerEntry() }, null);
		}
		return project;
	}

	/** A new model in the resource project/name.uml; the caller saves it. */
	public static Model model(IProject project, String name) {
		Resource resource = new ResourceSetImpl().createResource(
				URI.createPlatformResourceURI(project.getFullPath().append(name + ".uml").toString(), true));
		Model model = UMLFactory.eINSTANCE.createModel();
		model.setName(name);
		resource.getContents().add(model);
		return model;
	}

	/** Opens the diagram file in the text editor, with edit parts on views of the elements selected. */
	public static IWorkbenchPage select(IProject project, String diagram, Element... elements) throws CoreException {
		IFile file = project.getFile(diagram);
		if (!file.exists()) {
			file.create(new ByteArrayInputStream(new byte[0]), true, null);
		}
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		IEditorPart editor = IDE.openEditor(page, file, "org.eclipse.ui.DefaultTextEditor");
		List<Object> parts = new ArrayList<Object>();
		for (Element element : elements) {
			Node view = NotationFactory.eINSTANCE.createNode();
			view.setElement(element);
			parts.add(new GraphicalEditPart(view));
		}
		final ISelection selection = new StructuredSelection(parts);
		editor.getSite().setSelectionProvider(new ISelectionProvider() {
			public ISelection getSelection() {
				return selection;
			}

			public void setSelection(ISelection newSelection) {
			}

			public void addSelectionChangedListener(ISelectionChangedListener listener) {
			}

			public void removeSelectionChangedListener(ISelectionChangedListener listener) {
			}
		});
		return page;
	}

	/** The action of the id as the diagram editor gets it, initialised and refreshed. */
	public static AbstractActionHandler action(String id, IWorkbenchPage page) {
		AbstractActionHandler action = (AbstractActionHandler) new GenerateContributionItemProvider().getAction(id,
				new WorkbenchPartDescriptor(null, null, page));
		action.init();
		action.refresh();
		return action;
	}
}
