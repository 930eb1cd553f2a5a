/*
 * Merges the BoolPairs that children report into one pending pair. When an event of its own kind
 * arrives, it applies a state, and missing data counts as true, false.
 */
package app.flow.node;

import app.viewcontroller.BaseController;
import app.viewcontroller.tree.TreeEvent;

public abstract class TrueDefaultStateNode extends FlaggedNode {

	private BoolPair pending;

	public TrueDefaultStateNode(BaseController parent) {
		// 无数据时按true处理
		super(parent, -33554431);
	}

	/**
	 * Drops the merged pair, then emits an event of this node's kind with no data.
	 */
	public void reset() {
		pending=null;
		super.emit(null);
	}

	/**
	 * Repeats FlaggedNode's kind check and does not call super, so handleValueIn stays empty.
	 */
	@Override
	public void onChildOperation(TreeEvent tree, Object data, BaseController context) {
		if(tree.getKind() != -33554431 || data==null) return;
		BoolPair pair = (BoolPair) data;
		// The first pair is kept as is. After that, first stays true only while every pair has it
		// true, and second turns true once any pair has it: (true,false) then (true,true) gives
		// (true,true).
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

	@Override
	protected final void handleValue(Object data) {
		// No data means the default here: first true, second false.
		if(data==null){
			applyState(true, false);
			return;
		}
		BoolPair pair = (BoolPair) data;
		applyState(pair.first, pair.second);
	}

	@Override
	protected final void handleValueIn(Object data, BaseController context) {
	}

	@Override
	public Object getState() {
		// The merged child pair; null before any child reports and after reset.
		return pending;
	}

	public abstract void applyState(boolean becomeTrue, boolean handicapTrue);
}
