/*
 * Stand-in for the GMF runtime's action handler, which no registry serves: a JFace action on a
 * workbench page with only the members that org.obvelin.generation calls. See README.md.
 */
package org.eclipse.gmf.runtime.common.ui.action;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;

public abstract class AbstractActionHandler extends Action {

	private final IWorkbenchPage workbenchPage;

	protected AbstractActionHandler(IWorkbenchPage workbenchPage) {
		this.workbenchPage = workbenchPage;
	}

	protected IWorkbenchPage getWorkbenchPage() {
		return workbenchPage;
	}

	/** The page's active part. */
	protected IWorkbenchPart getWorkbenchPart() {
		return workbenchPage.getActivePart();
	}

	/** The selection of the active part, empty when it has no selection provider. */
	protected ISelection getSelection() {
		IWorkbenchPart part = getWorkbenchPart();
		ISelectionProvider provider = part == null ? null : part.getSite().getSelectionProvider();
		return provider == null ? StructuredSelection.EMPTY : provider.getSelection();
	}

	public void init() {
	}

	public abstract void refresh();

	protected abstract void doRun(IProgressMonitor progressMonitor);

	public void run() {
		doRun(new NullProgressMonitor());
	}
}
