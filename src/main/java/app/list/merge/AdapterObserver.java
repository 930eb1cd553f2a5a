package app.list.merge;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Forwards change notifications from an inner adapter to an outer one, offset by where the owner
 * places the inner items.
 */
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
		// A full refresh is forwarded without an offset.
		outer.notifyDataSetChanged();
	}

	@Override
	public void b(int positionStart, int itemCount) {
		super.b(positionStart, itemCount);
		// Looked up on each call, since the inner items shift as other adapters change.
		int index = owner.locate(inner);
		// -1 means the inner adapter is no longer in the owner, so nothing is forwarded.
		if (index >= 0) {
			// E.g. inner items starting at 3 and positionStart 2 give outer position 5.
			int start = index + positionStart;
			outer.f(start, itemCount);
		}
	}

	@Override
	public void c(int positionStart, int itemCount) {
		super.c(positionStart, itemCount);
		int index = owner.locate(inner);
		if (index >= 0) {
			int start = index + positionStart;
			outer.g(start, itemCount);
		}
	}

	@Override
	public void a(int positionStart, int itemCount) {
		super.a(positionStart, itemCount);
		int index = owner.locate(inner);
		if (index >= 0) {
			int start = index + positionStart;
			outer.e(start, itemCount);
		}
	}

	@Override
	public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
		super.onItemRangeMoved(fromPosition, toPosition, itemCount);
		int index = owner.locate(inner);
		if (index >= 0) {
			// Both ends move by the same offset, because the move stays inside the inner adapter.
			int from = fromPosition + index;
			int to = index + toPosition;
			outer.notifyItemMoved(from, to);
		}
	}

	interface AdapterLocator {
		int locate(RecyclerView.Adapter<?> adapter);

	}
}
