/*
 * Holds the controller a node was created under, which getParent reads back.
 */
package app.flow.node;

import app.viewcontroller.BaseController;

class NodeLink {
	private BaseController parent;

	public NodeLink(BaseController parent) {
		this.parent = parent;
	}
	
	public BaseController getParent() {
		return parent;
	}
}
