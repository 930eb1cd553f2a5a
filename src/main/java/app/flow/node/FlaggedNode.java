/*
 * Filters tree operations by one kind value fixed at construction. onOperation passes matching
 * data to handleValue, and onChildOperation passes matching child data, with the controller, to
 * handleValueIn. emit sends new data of that kind through StateNode.handle.
 */
package app.flow.node;

import app.viewcontroller.BaseController;
import app.viewcontroller.tree.TreeEvent;

public abstract class FlaggedNode extends ResultStateNode {
	private final int flags;
	
	public FlaggedNode(BaseController parent, int flags) {
		super(parent);
		this.flags=flags;
	}

	@Override
	public void onChildOperation(TreeEvent tree, Object data, BaseController context) {
		if(tree.getKind() != flags) {
			return;
		}
		handleValueIn(data, context);
	}

	public void emit(Object data) {
		super.handle(new TreeEvent(flags, data));
	}


	@Override
	public final void onOperation(TreeEvent tree, Object data) {
		if(tree.getKind() != flags){
			return;
		}
		handleValue(data);

	}

	// 收到同类型事件时回调
	protected abstract void handleValue(Object data);

	// 子节点向上传递数据时回调
	protected abstract void handleValueIn(Object data, BaseController context);
}
