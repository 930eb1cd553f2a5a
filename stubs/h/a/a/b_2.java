package h.a.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import h.a.a.b.o;
import h.a.a.i.d_2;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the FlexibleAdapter library (eu.davidea flexible-adapter, which no registry here
 * serves), under the shortened names the app calls: a RecyclerView adapter over flexible items,
 * where an expandable item (h.a.a.i.b_2) shows its sub-items below it while expanded, each item
 * makes and binds its own row, and a row click goes to the listeners that are row-click listeners.
 */
public class b_2<T extends d_2> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<T> items = new ArrayList<>();
    private final List<o> clickListeners = new ArrayList<>();
    private RecyclerView recyclerView;
    private Serializable filter;
    private boolean displayHeadersAtStartUp;
    private boolean autoCollapseOnExpand;
    private boolean autoScrollOnExpand;
    private int minCollapsibleLevel;

    public b_2(List<T> items, Object listeners) {
        if (items != null) {
            flatten(items, this.items);
        }
        a(listeners);
    }

    /** Adds a listener: it is kept when it is a row-click listener. */
    public b_2<T> a(Object listener) {
        if (listener instanceof o && !clickListeners.contains(listener)) {
            clickListeners.add((o) listener);
        }
        return this;
    }

    /** Shows the headers as soon as the list is set. */
    public b_2<T> e(boolean displayHeaders) {
        displayHeadersAtStartUp = displayHeaders;
        return this;
    }

    /** Expands the items set expanded before the list was shown: each list set already shows them. */
    public b_2<T> p() {
        return this;
    }

    /** Collapses the other expanded items when one expands. */
    public b_2<T> d(boolean autoCollapse) {
        autoCollapseOnExpand = autoCollapse;
        return this;
    }

    /** The lowest level that auto-collapse closes. */
    public b_2<T> w(int level) {
        minCollapsibleLevel = level;
        return this;
    }

    /** Scrolls to show the sub-items of an item that expands. */
    public b_2<T> f(boolean autoScroll) {
        autoScrollOnExpand = autoScroll;
        return this;
    }

    /** Replaces the list: each item, and the sub-items of each expanded one below it. */
    public void a(List<T> newItems) {
        items.clear();
        if (newItems != null) {
            flatten(newItems, items);
        }
        notifyDataSetChanged();
    }

    /** Expands an item; gives the number of rows that came in. */
    public int c(T item) {
        int position = items.indexOf(item);
        if (position < 0 || !(item instanceof h.a.a.i.b_2)) return 0;
        h.a.a.i.b_2 expandable = (h.a.a.i.b_2) item;
        if (expandable.c()) return 0;
        if (autoCollapseOnExpand) {
            for (int i = items.size() - 1; i >= 0; i--) {
                T other = items.get(i);
                if (other != item && other instanceof h.a.a.i.b_2 && ((h.a.a.i.b_2) other).c()
                        && ((h.a.a.i.b_2) other).i() >= minCollapsibleLevel) {
                    collapse(i);
                }
            }
            position = items.indexOf(item);
        }
        expandable.d(true);
        List<T> sub = new ArrayList<>();
        if (expandable.h() != null) {
            flatten((List<T>) expandable.h(), sub);
        }
        items.addAll(position + 1, sub);
        notifyItemRangeInserted(position + 1, sub.size());
        if (autoScrollOnExpand && recyclerView != null && !sub.isEmpty()) {
            recyclerView.smoothScrollToPosition(position + sub.size());
        }
        return sub.size();
    }

    /** Expands or collapses the item at a position. */
    public void toggle(int position) {
        T item = getItem(position);
        if (!(item instanceof h.a.a.i.b_2)) return;
        if (((h.a.a.i.b_2) item).c()) {
            collapse(position);
        } else {
            c(item);
        }
    }

    private void collapse(int position) {
        h.a.a.i.b_2 expandable = (h.a.a.i.b_2) items.get(position);
        int count = 0;
        while (position + 1 + count < items.size() && isDescendant(expandable, items.get(position + 1 + count))) {
            count++;
        }
        for (int i = 0; i < count; i++) {
            items.remove(position + 1);
        }
        expandable.d(false);
        notifyItemRangeRemoved(position + 1, count);
    }

    /** Removes the row at a position. */
    public void v(int position) {
        if (position < 0 || position >= items.size()) return;
        items.remove(position);
        notifyItemRemoved(position);
    }

    /** The rows now shown, in order. */
    public List<T> s() {
        return Collections.unmodifiableList(new ArrayList<>(items));
    }

    /** Whether a filter is set. */
    public boolean x() {
        return filter != null && !(filter instanceof String && ((String) filter).isEmpty());
    }

    /** The filter, as the given type. */
    public <F> F a(Class<F> type) {
        return type.cast(filter);
    }

    /** Hands a row click to the row-click listeners. */
    public boolean onItemClick(View view, int position) {
        boolean taken = false;
        for (o listener : clickListeners) {
            taken |= listener.a(view, position);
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
        return items.get(position).d();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (T item : items) {
            if (item.d() == viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
                return item.a(view, (b_2) this);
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
        items.get(position).a((b_2) this, holder, position, payloads);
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
            if (item instanceof h.a.a.i.b_2 && ((h.a.a.i.b_2) item).c() && ((h.a.a.i.b_2) item).h() != null) {
                flatten((List<T>) ((h.a.a.i.b_2) item).h(), out);
            }
        }
    }

    private boolean isDescendant(h.a.a.i.b_2 parent, T item) {
        List sub = parent.h();
        if (sub == null) return false;
        for (Object child : sub) {
            if (child == item) return true;
            if (child instanceof h.a.a.i.b_2 && isDescendant((h.a.a.i.b_2) child, item)) return true;
        }
        return false;
    }
}
