/*
 * Puts optional header and footer slots around an existing adapter, which supplies every data
 * item, count and type. Both slots appear only while the wrapped adapter has items. Change notices
 * from it reach this adapter through an AdapterObserver, shifted by one while a header shows. The
 * observer is registered in the constructor and unregistered on detach.
 */
package app.list.merge;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class WrappedHeaderFooterAdapter<VH extends RecyclerView.ViewHolder> extends HeaderFooterAdapter<VH> implements AdapterObserver.AdapterLocator {
	private RecyclerView.Adapter<VH> wrapped;
	private AdapterObserver observer;
	private boolean withHeader;
	private boolean withFooter;

	public WrappedHeaderFooterAdapter(RecyclerView.Adapter<VH> wrapped, boolean withHeader, boolean withFooter) {
		this.wrapped = wrapped;
		observer = new AdapterObserver(this, this.wrapped, this);
		wrapped.registerAdapterDataObserver(observer);
		this.withHeader = withHeader;
		this.withFooter = withFooter;
	}

	/**
	 * The argument is ignored, because only one adapter is wrapped and its offset depends only on
	 * the header.
	 */
	@Override
	public int locate(RecyclerView.Adapter<?> adapter) {
		// header 下标为0
		return hasHeader() ? 1 : 0;
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		super.onDetachedFromRecyclerView(recyclerView);
		// After this, changes in the wrapped adapter no longer reach this adapter's observers.
		wrapped.unregisterAdapterDataObserver(observer);
	}

	@Override
	protected VH createItemHolder(ViewGroup parent, int viewType) {
		return wrapped.createViewHolder(parent, viewType);
	}

	@Override
	protected void bindItem(VH holder, int position) {
		wrapped.onBindViewHolder(holder, position);
	}

	@Override
	public boolean hasHeader() {
		// With no data both slots disappear, so the item count drops to 0.
		return withHeader && getDataCount() > 0;
	}

	@Override
	public boolean hasFooter() {
		return withFooter && getDataCount() > 0;
	}

	@Override
	public int getDataCount() {
		return wrapped.getItemCount();
	}

	@Override
	public int getItemType(int position) {
		return wrapped.getItemViewType(position);
	}
}
