/*
 * Merges the BoolPairs that children report into one pending pair. When an event of its own kind
 * arrives, it applies a state, and missing data counts as false, false.
 */
package app.flow.node;

import app.viewcontroller.BaseController;
import app.viewcontroller.tree.TreeEvent;

public abstract class FalseDefaultStateNode extends FlaggedNode {
	private BoolPair pending;

	public FalseDefaultStateNode(BaseController parent) {
		// 无数据时按false处理
		super(parent, -33554430); // 事件类型
	}

	/**
	 * Repeats FlaggedNode's kind check and does not call super, so handleValueIn stays empty.
	 */
	@Override
	public void onChildOperation(TreeEvent tree, Object data, BaseController context) {
		if(tree.getKind() != -33554430 || data==null) return;

		BoolPair pair = (BoolPair) data;
		// The first pair is kept as is. After that, first stays true only while every pair has it
		// true, and second turns true once any pair has it: (true,false) then (false,true) gives
		// (false,true).
		if(pending == null) {
			pending = pair;
			return;
		}

		if (!pair.getFirst()) {
			pending.first = false;
		}

		if (pair.getSecond()) {
			pending.second = true;
		}
	}

	/**
	 * Drops the merged pair, then emits an event of this node's kind with no data.
	 */
	public void reset() {
		pending=null;
		super.emit(null);
	}

	@Override
	protected final void handleValue(Object data) {
		// No data means the default here: both flags false.
		if(data==null){
			applyState(false, false);
			return;
		}
		BoolPair pair = (BoolPair) data;
		applyState(pair.first, pair.second);
	}

	@Override
	protected final void handleValueIn(Object data, BaseController context) {
	}

	/**
	 * The merged child pair; null before any child reports and after reset.
	 */
	@Override
	public Object getState() {
		return pending;
	}

	protected abstract void applyState(boolean becomeTrue, boolean handicapTrue);
}
