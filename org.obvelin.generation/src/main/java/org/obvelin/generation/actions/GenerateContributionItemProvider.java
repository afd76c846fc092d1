/*
 * Maps action ids from the diagram editor's popup menu to the Velocity and Acceleo generate
 * actions, each built on the page of the given part descriptor.
 */
package org.obvelin.generation.actions;

import org.eclipse.gmf.runtime.common.ui.services.action.contributionitem.AbstractContributionItemProvider;
import org.eclipse.gmf.runtime.common.ui.util.IWorkbenchPartDescriptor;
import org.eclipse.jface.action.IAction;

/**
 * Creates the generate actions that the diagram editor's popup menu contributes by their ids.
 */
public class GenerateContributionItemProvider extends AbstractContributionItemProvider {

	/**
	 * Called with the id that the menu contribution declares. The returned action is bound to that
	 * part's page.
	 */
	protected IAction createAction(String actionId, IWorkbenchPartDescriptor partDescriptor) {
		if (VelocityGenerateAction.ID.equals(actionId)) {
			return new VelocityGenerateAction(partDescriptor.getPartPage());
		}
		if (AcceleoGenerateAction.ID.equals(actionId)) {
			return new AcceleoGenerateAction(partDescriptor.getPartPage());
		}
		// Ids other than the two generate actions are passed to the base provider.
		return super.createAction(actionId, partDescriptor);
	}
}
