/*
 * Base adapter for a horizontal RecyclerView that scrolls a tapped item to the middle of the list.
 * The constructor puts a horizontal LinearLayoutManager on the given list, and centerItem later
 * casts the list's manager back to that type. onCreateViewHolder is final: it asks the subclass
 * for a holder, then attaches a click handler to the holder's item view. A click finds the holder,
 * centers the view, and then passes the click to the listener set through setOnItemClickListener.
 */
package com.tencent.privaza.framework.common.decoration;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CenterScrollAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context context;
    private RecyclerView recyclerView;
    
    /**
     * The list must be non-null, because its context is read here and the layout manager is set on
     * it at once.
     */
    public CenterScrollAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.context = this.recyclerView.getContext();
        setupLayoutManager();
    }
    
    private void setupLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }
    
    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder gets the click handler here, so subclasses build views in
        // onCreateItemViewHolder and do not attach their own item click handling.
        VH holder = onCreateItemViewHolder(parent, viewType);
        bindClickListener(holder);
        return holder;
    }
    
    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);
    
    private OnItemClickListener listener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    
    /**
     * Centering always runs first, so the outside listener sees the click after the scroll request
     * has been made.
     */
    private OnItemClickListener internalListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
            centerItem(view);
            if (listener != null) {
                listener.onItemClick(adapter, view, position);
            }
        }
    };
    
    public void bindClickListener(RecyclerView.ViewHolder holder) {
        if (holder == null) return;
        View contentView = holder.itemView;
        if (contentView == null) return;
        
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder is looked up at click time rather than captured, because a recycled
                // view may now show a different adapter position.
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                // Clicks with a null holder or a negative value from holder.getAdapterPosition() are dropped before
                // any centering.
                if (holder == null || holder.getAdapterPosition() < 0) {
                    return;
                }
                internalListener.onItemClick(CenterScrollAdapter.this, v, holder.getAdapterPosition());
            }
        });
    }
    
    // 将点击的项滚动到列表中间
    private void centerItem(View view) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter.getItemCount() == 0) return;
        
        // Offset from the list's left edge that puts the item's center on the list's center; with
        // a list 1080 wide and an item 200 wide it is 540 - 100 = 440.
        int length = (recyclerView.getWidth() / 2) - (view.getWidth() / 2);
        int position = recyclerView.getChildAdapterPosition(view);
        
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The scroll jumps straight to the offset without animation.
        manager.scrollToPositionWithOffset(position, length);
    }
    
    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter adapter, View view, int position);
    }
}
