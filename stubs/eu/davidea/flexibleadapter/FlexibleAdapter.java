package eu.davidea.flexibleadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the FlexibleAdapter library (eu.davidea flexible-adapter, which no registry here
 * serves): a RecyclerView adapter over flexible items, where an expandable item shows its
 * sub-items below it while expanded, each item makes and binds its own row, and a row click goes
 * to the listeners that are row-click listeners.
 */
public class FlexibleAdapter<T extends IFlexible> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<T> items = new ArrayList<>();
    private final List<OnItemClickListener> clickListeners = new ArrayList<>();
    private RecyclerView recyclerView;
    private Serializable filter;
    private boolean displayHeadersAtStartUp;
    private boolean autoCollapseOnExpand;
    private boolean autoScrollOnExpand;
    private int minCollapsibleLevel;

    /** A row click goes to a listener given here. */
    public interface OnItemClickListener {
        /** A row was clicked; true when the click is taken. */
        boolean onItemClick(View view, int position);
    }

    public FlexibleAdapter(List<T> items, Object listeners) {
        if (items != null) {
            flatten(items, this.items);
        }
        addListener(listeners);
    }

    /** Adds a listener: it is kept when it is a row-click listener. */
    public FlexibleAdapter<T> addListener(Object listener) {
        if (listener instanceof OnItemClickListener && !clickListeners.contains(listener)) {
            clickListeners.add((OnItemClickListener) listener);
        }
        return this;
    }

    /** Shows the headers as soon as the list is set. */
    public FlexibleAdapter<T> setDisplayHeadersAtStartUp(boolean displayHeaders) {
        displayHeadersAtStartUp = displayHeaders;
        return this;
    }

    /** Expands the items set expanded before the list was shown: each list set already shows them. */
    public FlexibleAdapter<T> expandItemsAtStartUp() {
        return this;
    }

    /** Collapses the other expanded items when one expands. */
    public FlexibleAdapter<T> setAutoCollapseOnExpand(boolean autoCollapse) {
        autoCollapseOnExpand = autoCollapse;
        return this;
    }

    /** The lowest level that auto-collapse closes. */
    public FlexibleAdapter<T> setMinCollapsibleLevel(int level) {
        minCollapsibleLevel = level;
        return this;
    }

    /** Scrolls to show the sub-items of an item that expands. */
    public FlexibleAdapter<T> setAutoScrollOnExpand(boolean autoScroll) {
        autoScrollOnExpand = autoScroll;
        return this;
    }

    /** Replaces the list: each item, and the sub-items of each expanded one below it. */
    public void updateDataSet(List<T> newItems) {
        items.clear();
        if (newItems != null) {
            flatten(newItems, items);
        }
        notifyDataSetChanged();
    }

    /** Expands an item; gives the number of rows that came in. */
    public int expand(T item) {
        int position = items.indexOf(item);
        if (position < 0 || !(item instanceof IExpandable)) return 0;
        IExpandable expandable = (IExpandable) item;
        if (expandable.isExpanded()) return 0;
        if (autoCollapseOnExpand) {
            for (int i = items.size() - 1; i >= 0; i--) {
                T other = items.get(i);
                if (other != item && other instanceof IExpandable && ((IExpandable) other).isExpanded()
                        && ((IExpandable) other).getExpansionLevel() >= minCollapsibleLevel) {
                    collapse(i);
                }
            }
            position = items.indexOf(item);
        }
        expandable.setExpanded(true);
        List<T> sub = new ArrayList<>();
        if (expandable.getSubItems() != null) {
            flatten((List<T>) expandable.getSubItems(), sub);
        }
        items.addAll(position + 1, sub);
        notifyItemRangeInserted(position + 1, sub.size());
        if (autoScrollOnExpand && recyclerView != null && !sub.isEmpty()) {
            recyclerView.smoothScrollToPosition(position + sub.size());
        }
        return sub.size();
    }

    /** Expands or collapses the item at a position. */
    public void toggleExpansion(int position) {
        T item = getItem(position);
        if (!(item instanceof IExpandable)) return;
        if (((IExpandable) item).isExpanded()) {
            collapse(position);
        } else {
            expand(item);
        }
    }

    private void collapse(int position) {
        IExpandable expandable = (IExpandable) items.get(position);
        int count = 0;
        while (position + 1 + count < items.size() && isDescendant(expandable, items.get(position + 1 + count))) {
            count++;
        }
        for (int i = 0; i < count; i++) {
            items.remove(position + 1);
        }
        expandable.setExpanded(false);
        notifyItemRangeRemoved(position + 1, count);
    }

    /** Removes the row at a position. */
    public void removeItem(int position) {
        if (position < 0 || position >= items.size()) return;
        items.remove(position);
        notifyItemRemoved(position);
    }

    /** The rows now shown, in order. */
    public List<T> getCurrentItems() {
        return Collections.unmodifiableList(new ArrayList<>(items));
    }

    /** Whether a filter is set. */
    public boolean hasFilter() {
        return filter != null && !(filter instanceof String && ((String) filter).isEmpty());
    }

    /** The filter, as the given type. */
    public <F> F getFilter(Class<F> type) {
        return type.cast(filter);
    }

    /** Hands a row click to the row-click listeners. */
    public boolean dispatchItemClick(View view, int position) {
        boolean taken = false;
        for (OnItemClickListener listener : clickListeners) {
            taken |= listener.onItemClick(view, position);
        }
        return taken;
    }

    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayoutRes();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (T item : items) {
            if (item.getLayoutRes() == viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
                return item.createViewHolder(view, (FlexibleAdapter) this);
            }
        }
        throw new IllegalStateException("No item for view type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        items.get(position).bindViewHolder((FlexibleAdapter) this, holder, position, payloads);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    private void flatten(List<? extends T> source, List<T> out) {
        for (T item : source) {
            out.add(item);
            if (item instanceof IExpandable && ((IExpandable) item).isExpanded() && ((IExpandable) item).getSubItems() != null) {
                flatten((List<T>) ((IExpandable) item).getSubItems(), out);
            }
        }
    }

    private boolean isDescendant(IExpandable parent, T item) {
        List sub = parent.getSubItems();
        if (sub == null) return false;
        for (Object child : sub) {
            if (child == item) return true;
            if (child instanceof IExpandable && isDescendant((IExpandable) child, item)) return true;
        }
        return false;
    }
}
