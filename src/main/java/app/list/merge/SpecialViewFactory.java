/*
 * FallbackFactory for the two negative view types that HeaderFooterAdapter reports.
 * Integer.MIN_VALUE goes to the header hooks and Integer.MIN_VALUE + 1 to the footer hooks.
 * Creation returns null for any other type, and binding ignores it. The footer hooks default to a
 * null holder and an empty bind, so subclasses need to supply only header creation and binding.
 */
package app.list.merge;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SpecialViewFactory implements MergedAdapter.FallbackFactory {

	@Override
	public final RecyclerView.ViewHolder createFallbackHolder(ViewGroup parent, int viewType) {
		if (viewType == Integer.MIN_VALUE) {
			return createHeaderHolder(parent);
		} else if (viewType == -2147483647) {
			return createFooterHolder(parent);
		}
		return null;
	}

	protected RecyclerView.ViewHolder createFooterHolder(ViewGroup parent) {
		return null;
	}

	protected abstract RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent);

	@Override
	public void bindFallbackHolder(RecyclerView.ViewHolder holder, int type, int adapterIndex, int localPosition) {
		if (type == Integer.MIN_VALUE) {
			bindHeader(holder, adapterIndex, localPosition);
		} else if (type == -2147483647) {
			bindFooter(holder, adapterIndex, localPosition);
		}
	}

	protected void bindFooter(RecyclerView.ViewHolder holder, int adapterIndex, int localPosition) {
	}

	protected abstract void bindHeader(RecyclerView.ViewHolder holder, int adapterIndex, int localPosition);

}
