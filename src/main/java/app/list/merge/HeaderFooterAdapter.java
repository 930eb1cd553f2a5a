/*
 * Places an optional header at position 0 and an optional footer at the last position around the
 * data items. Positions are mapped so that subclasses see data indexes starting at 0. The header
 * and footer report fixed negative view types, so subclasses create and bind only the data items.
 */
package app.list.merge;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class HeaderFooterAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

	public abstract boolean hasHeader();

	public abstract boolean hasFooter();

	public abstract int getDataCount();

	public abstract int getItemType(int position);

	protected void bindHeader(RecyclerView.ViewHolder holder) {

	}

	protected void bindFooter(RecyclerView.ViewHolder holder) {

	}

	protected abstract void bindItem(VH holder, int position);

	private int headerFooterCount() {
		int count = 0;
		if (hasHeader()) {
			count++;
		}
		if (hasFooter()) {
			count++;
		}
		return count;
	}

	@Override
	public final int getItemCount() {
		// With header, footer and 3 data items the count is 5: the header is at 0, positions 1 to
		// 3 bind data 0 to 2, and the footer is at 4.
		return headerFooterCount() + getDataCount();
	}

	@Override
	public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemHolder(parent, viewType);
	}

	protected abstract VH createItemHolder(ViewGroup parent, int viewType);

	@Override
	public final void onBindViewHolder(VH holder, int position) {
		if (hasHeader() && position == 0) {
			bindHeader(holder);
		} else if (hasFooter() && position == getItemCount() - 1) {
			bindFooter(holder);
		} else {
			bindItem(holder, hasHeader() ? position - 1 : position);
		}
	}

	@Override
	public final int getItemViewType(int position) {
		if (hasHeader() && position == 0) {
			return Integer.MIN_VALUE; // 负数viewType由外层适配器的FallbackFactory处理
		} else if (hasFooter() && position == getItemCount() - 1) {
			// Integer.MIN_VALUE + 1, the value SpecialViewFactory treats as the footer type.
			return -2147483647;
		}
		return getItemType(hasHeader() ? position - 1 : position);
	}
}
