/*
 * Base GMF action handler that turns the current diagram selection into UML elements and passes
 * them to a subclass's generate inside a progress dialog. refresh enables the action only while at
 * least one selected graphical edit part has a notation View whose semantic element is a UML
 * Element. doRun rebuilds that same collection when it runs and calls the abstract generate on the
 * dialog's worker thread. Subclasses find the target project and model through getPathHelper,
 * which parses the file path of the active editor's input.
 */
package org.obvelin.generation.actions;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gef.EditPart;
import org.eclipse.gmf.runtime.common.ui.action.AbstractActionHandler;
import org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.uml2.uml.Element;
import org.obvelin.generation.helpers.PathResolverHelper;
import org.obvelin.generation.util.message.LogManager;

public abstract class AbstractGenerateAction extends AbstractActionHandler {

	protected AbstractGenerateAction(IWorkbenchPage workbenchPage) {
		super(workbenchPage);
	}

	public void init() {
		super.init();
		// Starts enabled; refresh later sets the state from whether the selection yields any UML
		// elements.
		setEnabled(true);
	}

	private String getFullPath() {
		IWorkbenchPage page = getWorkbenchPage();
		IEditorPart part = page.getActiveEditor();
		IEditorInput input = part.getEditorInput();
		// Only a workspace file input gives a path. Any other input gives an empty string, and
		// PathResolverHelper throws IllegalArgumentException for it because it has fewer than two
		// segments.
		if (input instanceof FileEditorInput) {
			return ((FileEditorInput) input).getPath().toString();
		} else {
			return "";
		}
	}

	protected void doRun(IProgressMonitor progressMonitor) {
		ProgressMonitorDialog dialog = new ProgressMonitorDialog(
				getWorkbenchPart().getSite().getShell());
		try {
			IRunnableWithProgress runnable = new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor)
						throws InvocationTargetException, InterruptedException {
					// The selection is read again here, on the dialog's worker thread, so generate
					// sees the selection as it is at run time.
					generate(getGenFilter(), monitor);
				}
			};
			// fork=true runs the runnable off the UI thread and cancelable=false disables cancel.
			// generate therefore gets the dialog's monitor, not the progressMonitor parameter.
			dialog.run(true, false, runnable);
		} catch (InvocationTargetException e) {
			LogManager.error(e);
		} catch (InterruptedException e) {
			LogManager.error(e);
		}
	}

	protected abstract void generate(Collection<Element> genArtifacts,
			IProgressMonitor monitor);

	public void refresh() {
		setEnabled(!getGenFilter().isEmpty());
	}
	
	/**
	 * Holds one Element per selected graphical edit part whose View model refers to a UML Element,
	 * in selection order. Every other part is skipped.
	 */
	private Collection<Element> getGenFilter() {
		Collection<Element> genFilter = new ArrayList<Element>();
		List<EditPart> selectedParts = getSelectedParts();
		for (EditPart editPart : selectedParts) {
			if (editPart instanceof GraphicalEditPart) {
				GraphicalEditPart part = (GraphicalEditPart) editPart;
				Object model = part.getModel();
				if (model instanceof View) {
					View view = (View) model;
					if (view.getElement() instanceof Element) {
						Element element = (Element) view.getElement();
						genFilter.add(element);
					}
				}
			}
		}
		return genFilter;
	}

	private List<EditPart> getSelectedParts() {
		List<EditPart> selectedParts = new ArrayList<EditPart>();
		final ISelection selection = getSelection();
		// An empty selection returns the shared immutable empty list, so callers must not add to
		// the result.
		if (selection.isEmpty()) {
			return Collections.emptyList();
		}
		// A selection that isn't structured gives an empty list.
		if (selection instanceof IStructuredSelection) {
			IStructuredSelection iss = (IStructuredSelection) selection;
			Object[] objs = iss.toArray();
			for (int i = 0; i < objs.length; i++) {
				Object o = objs[i];
				if (o instanceof GraphicalEditPart) {
					selectedParts.add((GraphicalEditPart) o);
				}
			}
			return selectedParts;
		} else {
			return selectedParts;
		}
	}

	/**
	 * Builds a new helper on every call, so each call parses the editor path again.
	 */
	public PathResolverHelper getPathHelper() {
		return new PathResolverHelper(getFullPath());
	}

	public IProject getProject() {
		return getPathHelper().getProject();
	}

}
