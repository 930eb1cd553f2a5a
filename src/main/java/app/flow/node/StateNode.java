/*
 * Registers itself with its parent controller in the constructor, which runs before any subclass
 * fields are set. handle passes a TreeEvent to that parent's addEventHandler, with this node as
 * the handler.
 */
package app.flow.node;

import app.viewcontroller.BaseController;
import app.viewcontroller.OperationListener;
import app.viewcontroller.tree.TreeEvent;
import app.viewcontroller.tree.TreeNode;

public abstract class StateNode extends BaseStateNode implements TreeNode.NodeHandler<BaseController>,
		OperationListener {
	public StateNode(BaseController parent) {
		super(parent);
		parent.attachNode(this);
	}
	
	public void handle(TreeEvent tree) {
		getParent().addEventHandler(tree, this);
	}
}
