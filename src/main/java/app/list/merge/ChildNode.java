/*
 * Controller that stores the adapter from createAdapter as its data2 once its context attaches,
 * and getAdapter reads that adapter back. By default createAdapter returns getHost, which gives
 * null unless a subclass overrides one of the two.
 */
package app.list.merge;

import androidx.recyclerview.widget.RecyclerView;

import app.viewcontroller.BaseController;

public abstract class ChildNode extends BaseController {
	@Override
	protected void onContextAttached() {
		super.onContextAttached();
		setData2(createAdapter());
	}
	
	/** The adapter, as the list nodes give it (getHost). */
	protected RecyclerView.Adapter createAdapter() {
		return getHost();
	}

	protected RecyclerView.Adapter getHost() {
		return null;
	}

	public RecyclerView.Adapter getAdapter() {
		return (RecyclerView.Adapter) getData2();
	}
}
