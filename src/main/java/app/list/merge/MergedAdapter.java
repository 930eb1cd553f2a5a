/*
 * Presents several RecyclerView adapters as one list, in the order they were added. Item counts
 * are summed, and a global position resolves to an adapter index and a local position. Each child
 * gets an observer that shifts its change notices by the child's starting offset. Non-negative
 * child view types are packed with the adapter index, so onCreateViewHolder can route back to the
 * right child. Negative types skip the packing and go to the FallbackFactory, which must be set
 * before such types appear.
 */
package app.list.merge;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.log2.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 合并多个适配器
 */
public class MergedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements AdapterObserver.AdapterLocator {

	private static final Logger log = new Logger("RecycleController", "MergedRecyclerAdapter");
	/**
	 * Consulted only for negative view types; set through setFallback.
	 */
	private FallbackFactory fallback;
	/**
	 * The list order defines the global order of items, and observers maps each added adapter to
	 * the observer that removal must unregister.
	 */
	private final ArrayList<RecyclerView.Adapter> adapters = new ArrayList<>();
	private final Map<RecyclerView.Adapter, AdapterObserver> observers = new HashMap<>();

	@Override
	public int getItemCount() {
		int count = 0;
		final int len = adapters.size();
		for (int i = 0; i < len; i++) {
			RecyclerView.Adapter adapter = adapters.get(i);
			count += adapter.getItemCount();
		}
		return count;
	}

	public void addAdapter(RecyclerView.Adapter adapter) {
		adapters.add(adapter);
		AdapterObserver observer = new AdapterObserver(this, adapter, this);
		observers.put(adapter, observer);
		adapter.registerAdapterDataObserver(observer);
	}

	public void removeAdapter(RecyclerView.Adapter adapter) {
		// Removes only the first occurrence; the observer is unregistered only when the list
		// actually held the adapter.
		if (adapters.remove(adapter)) {
			AdapterObserver remove = observers.remove(adapter);
			if (remove != null) {
				adapter.unregisterAdapterDataObserver(remove);
			}
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		int[] result = resolve(position);
		final RecyclerView.Adapter adapter;
		int adapterIndex = result[0];
		int localPosition = result[1];
		adapter = adapters.get(adapterIndex);
		int type = adapter.getItemViewType(localPosition);
		// A negative type gets the fallback bind first, and the child's own onBindViewHolder still
		// runs afterwards, for example HeaderFooterAdapter's bindHeader.
		if (type < 0) {
			fallback.bindFallbackHolder(holder, type, adapterIndex, localPosition);
		}
		adapter.onBindViewHolder(holder, localPosition);
	}

	/**
	 * 根据position定位adapterIndex与localPosition
	 * @param position global
	 * @return {adapterIndex, localPosition}，找不到时均为-1
	 */
	public int[] resolve(int position) {
		int adapterIndex = -1;
		int localPosition = -1;
		final int size = adapters.size();
		int pos = position;
		// Counts 3, 0, 4 and position 5: 5 ≥ 3 leaves 2, the empty adapter is skipped since 2 ≥ 0,
		// and the result is adapter 2, local 2. A position past the total gives {-1, -1}.
		for (int i = 0; i < size; i++) {
			RecyclerView.Adapter adapter = adapters.get(i);
			int count = adapter.getItemCount();
			if (pos >= count) { // 不在这个adapter中
				pos -= count;
				continue;
			}
			adapterIndex = i;
			localPosition = pos;
			break;
		}
		return new int[]{adapterIndex, localPosition};
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		super.onDetachedFromRecyclerView(recyclerView);
		detachAll(recyclerView);
	}

	/**
	 * Every child is told of the detach, unregistered and removed, so afterwards the merged
	 * adapter is empty until addAdapter is called again.
	 */
	private void detachAll(RecyclerView recyclerView) {
		Iterator<RecyclerView.Adapter> iterator = adapters.iterator();
		while (iterator.hasNext()) {
			RecyclerView.Adapter adapter = iterator.next();
			adapter.onDetachedFromRecyclerView(recyclerView);
			AdapterObserver observer = observers.remove(adapter);
			if (observer != null) {
				adapter.unregisterAdapterDataObserver(observer);
			}
			// Removing through the iterator lets the loop clear the list while walking it without
			// a ConcurrentModificationException.
			iterator.remove();
		}
	}

	public void setFallback(FallbackFactory fallback) {
		this.fallback = fallback;
	}

	@Override
	public int locate(RecyclerView.Adapter<?> adapter) {
		return indexOf(adapter);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Negative types never carry a packed adapter index, so only the fallback can create them.
		if (viewType < 0) {
			log.warn("need create top ViewHolder for viewType=" + viewType);
			return fallback.createFallbackHolder(parent, viewType);
		}
		int adapterIndex = getAdapterIndex(viewType);
		// The low bits hold the child's own view type, which the child's onCreateViewHolder
		// receives.
		int itemType = getLocalPosition(viewType);
		RecyclerView.Adapter adapter = adapters.get(adapterIndex);
		return adapter.onCreateViewHolder(parent, itemType);
	}

	@Override
	public int getItemViewType(int position) {
		int[] result = resolve(position);
		int adapterIndex = result[0];
		int localPosition = result[1];
		final RecyclerView.Adapter adapter;
		adapter = adapters.get(adapterIndex);
		int type = adapter.getItemViewType(localPosition);
		if (type < 0) {
			return type;
		}
		// Type 3 from adapter 2 packs to (2 << 20) | 3 = 2097155; getAdapterIndex gets 2 back by
		// shifting, and getLocalPosition masks the low 20 bits back to 3. Child types must stay
		// below 1048576 to survive the mask.
		return (adapterIndex << 0x14) | type;
	}

	/**
	 * Sums the counts of the adapters before this one, matched by identity, giving the global
	 * position of its first item. With counts 3, 0, 4, the third adapter starts at 3; -1 when
	 * absent.
	 */
	private int indexOf(RecyclerView.Adapter adapter) {
		int count = 0;
		boolean found = false;
		final int size = adapters.size();
		for (int i = 0; i < size; i++) {
			RecyclerView.Adapter item = adapters.get(i);
			if (item == adapter) {
				found = true;
				break;
			}
			count += item.getItemCount();
		}
		return found ? count : -1;
	}


	public static int getAdapterIndex(int viewType) {
		return viewType >> 0x14;
	}

	public static int getLocalPosition(int viewType) {
		return (viewType & 0xFFFFF);
	}

	public interface FallbackFactory {
		RecyclerView.ViewHolder createFallbackHolder(ViewGroup parent, int viewType);

		void bindFallbackHolder(RecyclerView.ViewHolder holder, int type, int adapterIndex, int localPosition);
	}
}
