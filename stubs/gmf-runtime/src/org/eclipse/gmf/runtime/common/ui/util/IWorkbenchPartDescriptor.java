/*
 * Stand-in for the GMF runtime's part descriptor, which no registry serves. See README.md.
 */
package org.eclipse.gmf.runtime.common.ui.util;

import org.eclipse.ui.IWorkbenchPage;

public interface IWorkbenchPartDescriptor {

	IWorkbenchPage getPartPage();
}
