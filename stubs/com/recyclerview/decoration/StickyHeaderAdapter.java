/*
 * Stand-in for the sticky-header list library, which no registry serves: what an adapter gives
 * AdapterItemDecoration so each group of rows shows its header above it.
 */
package com.recyclerview.decoration;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyHeaderAdapter<VH extends RecyclerView.ViewHolder> {
    /** The group of the row at position; rows of one group share one header. Negative: no header. */
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);
}
