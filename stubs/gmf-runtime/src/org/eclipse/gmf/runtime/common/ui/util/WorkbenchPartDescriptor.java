/*
 * Stand-in for the GMF runtime's part descriptor, which no registry serves: the host describes
 * the part an action is created for. See README.md.
 */
package org.eclipse.gmf.runtime.common.ui.util;

import org.eclipse.ui.IWorkbenchPage;

public class WorkbenchPartDescriptor implements IWorkbenchPartDescriptor {

	private final IWorkbenchPage partPage;

	public WorkbenchPartDescriptor(String partId, Class<?> partClass, IWorkbenchPage partPage) {
		this.partPage = partPage;
	}

	public IWorkbenchPage getPartPage() {
		return partPage;
	}
}
