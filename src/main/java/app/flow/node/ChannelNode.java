/*
 * Event interceptor that serves at most one request at a time. canHandle accepts a TreeEvent only
 * when its kind equals flags, no callback is held, and accept approves the payload. deliverResult
 * then stores the callback and calls start, and complete later hands the result to that callback.
 */
package app.flow.node;

import app.viewcontroller.BaseController;
import app.viewcontroller.EventInterceptor;
import app.viewcontroller.tree.TreeEvent;

public abstract class ChannelNode implements EventInterceptor {
	private final int flags;
	private BaseController.ResultCallback callback;
	public ChannelNode(int flags) {
		this.flags = flags;
	}
	
	public boolean isBusy(){
		return callback != null;
	}
	
	// 决定是否处理
	protected abstract boolean accept(Object data);
	
	// 回传结果并释放回调
	public void complete(Object result) {
		// Needs the callback stored by deliverResult. Clearing it afterwards makes isBusy false
		// and lets canHandle accept the next event.
		callback.deliver(result);
		callback = null;
	}
	
	@Override
	public final boolean canHandle(TreeEvent tree) {
		if(tree.getKind() != flags){
			return false;
		}
		if(callback != null) {
			return false;
		}
		return accept(tree.getPayload());
	}
	
	@Override
	public final void deliverResult(BaseController.ResultCallback callback) {
		this.callback = callback;
		start();
	}

	protected abstract void start();
}
