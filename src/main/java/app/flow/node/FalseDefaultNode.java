/*
 * ChannelNode fixed to the same kind value that FalseDefaultStateNode listens for, and it accepts
 * any payload. onReady runs when a request arrives, and postState returns a BoolPair and frees the
 * node.
 */
package app.flow.node;

public abstract class FalseDefaultNode extends ChannelNode {
	public FalseDefaultNode() {
		// 事件类型
		super(-33554430);
	}
	
	// 回传状态
	public void postState(boolean becomeTrue, boolean handicapTrue){
		super.complete(new BoolPair(becomeTrue, handicapTrue));
	}

	@Override
	protected final void start() {
		onReady();
	}

	protected abstract void onReady();

	@Override
	protected final boolean accept(Object data) {
		return true;
	}
}
