/*
 * StateNode that handles child results itself: route answers every event and controller with this
 * same node as the ChildHandler.
 */
package app.flow.node;

import app.viewcontroller.BaseController;
import app.viewcontroller.tree.TreeEvent;
import app.viewcontroller.tree.TreeNode;

public abstract class ResultStateNode extends StateNode implements TreeNode.ChildHandler<BaseController> {
	public ResultStateNode(BaseController parent) {
		super(parent);
	}

	@Override
	public TreeNode.ChildHandler<BaseController> route(TreeEvent tree, BaseController context) {
		return this;
	}
}
