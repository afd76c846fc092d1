/*
 * Stand-in for the GMF runtime's contribution item provider, which no registry serves: the host
 * (the diagram editor) asks a provider for the action of a contributed id. See README.md.
 */
package org.eclipse.gmf.runtime.common.ui.services.action.contributionitem;

import org.eclipse.gmf.runtime.common.ui.util.IWorkbenchPartDescriptor;
import org.eclipse.jface.action.IAction;

public abstract class AbstractContributionItemProvider {

	/** What the host calls for each action id that the provider contributes. */
	public IAction getAction(String actionId, IWorkbenchPartDescriptor partDescriptor) {
		return createAction(actionId, partDescriptor);
	}

	protected IAction createAction(String actionId, IWorkbenchPartDescriptor partDescriptor) {
		return null;
	}
}
