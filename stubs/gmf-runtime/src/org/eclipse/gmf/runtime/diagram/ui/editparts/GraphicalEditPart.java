/*
 * Stand-in for the GMF runtime's diagram edit part, which no registry serves: a GEF edit part
 * whose model is a notation View. See README.md.
 */
package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gmf.runtime.notation.View;

public class GraphicalEditPart extends AbstractGraphicalEditPart {

	public GraphicalEditPart(View view) {
		setModel(view);
	}

	protected IFigure createFigure() {
		return new Figure();
	}

	protected void createEditPolicies() {
	}
}
