package app.list.merge;

import androidx.recyclerview.widget.RecyclerView;

import app.viewcontroller.BaseController;

/**
 * A controller whose adapter is created on context attach and kept as its data.
 */
public abstract class ChildNode extends BaseController {
	@Override
	protected void onContextAttached() {
		super.onContextAttached();
		// super runs first so the context is attached before createAdapter.
		setData2(createAdapter());
	}
	
	protected abstract RecyclerView.Adapter createAdapter();

	public RecyclerView.Adapter getAdapter() {
		return (RecyclerView.Adapter) getData2();
	}
}
