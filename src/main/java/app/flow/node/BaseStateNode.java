/*
 * Public subclass of the package-private NodeLink that StateNode builds on; it only passes the
 * parent controller up.
 */
package app.flow.node;

import app.viewcontroller.BaseController;

public class BaseStateNode extends NodeLink {
	public BaseStateNode(BaseController parent) {
		super(parent);
	}
}
