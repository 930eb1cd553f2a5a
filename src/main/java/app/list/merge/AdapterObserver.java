/*
 * Forwards change notices from an inner adapter to an outer one. Positions are shifted by the
 * offset that the owner's locate reports for the inner adapter. A whole-set change goes on as
 * notifyDataSetChanged. Range notices go on only when locate returns a non-negative offset, so
 * notices from an adapter the owner cannot find are dropped.
 */
package app.list.merge;

import androidx.recyclerview.widget.RecyclerView;

class AdapterObserver extends RecyclerView.AdapterDataObserver {
	private AdapterLocator owner;
	private RecyclerView.Adapter<?> inner;
	private RecyclerView.Adapter<?> outer;

	AdapterObserver(AdapterLocator owner, RecyclerView.Adapter<?> inner, RecyclerView.Adapter<?> outer) {
		this.owner = owner;
		this.inner = inner;
		this.outer = outer;
	}

	@Override
	public void onChanged() {
		super.onChanged();
		// A full change needs no offset, so it is forwarded even when the inner adapter can no
		// longer be located.
		outer.notifyDataSetChanged();
	}

	@Override
	public void onItemRangeInserted(int positionStart, int itemCount) {
		super.onItemRangeInserted(positionStart, itemCount);
		int index = owner.locate(inner);
		if (index >= 0) {
			// With offset 5, inserting 3 items at local position 2 becomes an insert of 3 at outer
			// position 7.
			int start = index + positionStart;
			outer.notifyItemRangeInserted(start, itemCount);
		}
	}

	@Override
	public void onItemRangeRemoved(int positionStart, int itemCount) {
		super.onItemRangeRemoved(positionStart, itemCount);
		int index = owner.locate(inner);
		if (index >= 0) {
			int start = index + positionStart;
			outer.notifyItemRangeRemoved(start, itemCount);
		}
	}

	@Override
	public void onItemRangeChanged(int positionStart, int itemCount) {
		super.onItemRangeChanged(positionStart, itemCount);
		int index = owner.locate(inner);
		if (index >= 0) {
			int start = index + positionStart;
			outer.notifyItemRangeChanged(start, itemCount);
		}
	}

	@Override
	public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
		super.onItemRangeMoved(fromPosition, toPosition, itemCount);
		int index = owner.locate(inner);
		if (index >= 0) {
			int from = fromPosition + index;
			int to = index + toPosition;
			outer.notifyItemMoved(from, to);
		}
	}

	/**
	 * Maps an inner adapter to the outer position of its first item; a negative result makes
	 * AdapterObserver skip the notice.
	 */
	interface AdapterLocator {
		int locate(RecyclerView.Adapter<?> adapter);

	}
}
