/*
 * RecyclerView adapter base that keeps its rows in a public list and reports item clicks and long
 * clicks with the row's position and data. onBindViewHolder installs two shared handlers and
 * stores the bound position in each clickable row view's tag, and the handlers read it back to
 * find the item. The edit methods keep that tag current by rebinding the rows whose positions
 * shift. Subclasses create the view holders, and clicks work only when this class's
 * onBindViewHolder runs for each row.
 */
package com.tencent.wegame.core.appbase;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wegame.core.IdRes;

import java.util.ArrayList;
import java.util.List;

public abstract class ClickableListAdapter<Data, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public List<Data> items = new ArrayList<>();

    private ClickableListAdapter.OnItemLongClickListener<Data> longClickListener;
    private ClickableListAdapter.OnItemClickListener<Data> clickListener;

    private final View.OnLongClickListener longClickHandler = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            Object tag = v.getTag(IdRes.tag_position);
            // A view with no tag reads as position 0; if the position is past the end or no
            // listener is set, the view is made unclickable and loses its click listener, so the
            // next bind reinstalls the handler. For example, a tag of 5 with 3 items disables the
            // row.
            int position = tag != null ? (Integer) tag : 0;
            if (longClickListener != null && items.size() > position) {
                longClickListener.onItemLongClick(position, getItem(position));
            } else {
                v.setClickable(false);
                v.setOnClickListener(null);
            }
            // Returning false leaves the long press unconsumed, so the normal click can still
            // fire.
            return false;
        }
    };

    private final View.OnClickListener clickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag(IdRes.tag_position);
            int position = tag != null ? (Integer) tag : 0;
            if (clickListener != null && items.size() > position) {
                clickListener.onItemClick(position, getItem(position));
            } else {
                v.setClickable(false);
                v.setOnClickListener(null);
            }
        }
    };

    public void setItem(int position, Data item) {
        // Replacing by remove then add keeps the list size the same; the position must already be
        // in range.
        items.remove(position);
        items.add(position, item);
        notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(VH vh, int position) {
        // Handlers are installed when a long-click listener exists, or when a click listener
        // exists and the view is not yet clickable; setting a click listener also makes the view
        // clickable, which the tag check below relies on.
        if (longClickListener != null || (clickListener != null && !vh.itemView.isClickable())) {
            if (clickListener != null) {
                vh.itemView.setOnClickListener(clickHandler);
            }
            if (longClickListener != null) {
                vh.itemView.setOnLongClickListener(longClickHandler);
            }
        }

        if (vh.itemView.isClickable()) {
            // A row that never became clickable gets no position tag.
            vh.itemView.setTag(IdRes.tag_position, position);
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public Data getItem(int position) {
        return items.get(position);
    }

    public void removeItem(int position) {
        items.remove(position);
        // With 5 items, removing position 1 leaves 4 and rebinds rows 1 to 3, so their position
        // tags move down by one; emptying the list redraws everything instead.
        if (items.size() == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, items.size() - position);
        }
    }

    public void setItems(List<Data> items, boolean replaceIfPresent) {
        if (replaceIfPresent) {
            replaceItems(items);
        } else {
            addItems(items);
        }
    }

    public void replaceItems(List<Data> items) {
        this.items.clear();
        // A null list just clears the adapter here, whereas addItems needs a non-null list.
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<Data> items) {
        int startPosition = getItemCount();
        this.items.addAll(items);
        // New rows start at the old count: 3 rows plus 2 new ones notifies positions 3 and 4.
        notifyItemRangeInserted(startPosition, items.size());
    }

    public void insertItem(int pos, Data data) {
        items.add(pos, data);
        notifyItemInserted(pos);
        // Inserting at 2 into 4 items gives 5 and rebinds rows 2 to 4, refreshing the tags of the
        // rows pushed down.
        if (pos != items.size()) {
            notifyItemRangeChanged(pos, items.size() - pos);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ClickableListAdapter.OnItemClickListener<Data> getClickListener() {
        return clickListener;
    }

    /** Redraws one row from its current data. */
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public void setClickListener(ClickableListAdapter.OnItemClickListener<Data> clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(ClickableListAdapter.OnItemLongClickListener<Data> longClickListener) {
        this.longClickListener = longClickListener;
    }

    public interface OnItemLongClickListener<Data> {
        void onItemLongClick(int position, Data data);
    }

    public interface OnItemClickListener<Data> {
        void onItemClick(int position, Data data);
    }
}
