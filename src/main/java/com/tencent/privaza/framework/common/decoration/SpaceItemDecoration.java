/*
 * Item decoration that splits one spacing value evenly between the left and right of every item,
 * so neighbours end up one full spacing apart.
 */
package com.tencent.privaza.framework.common.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpaceItemDecoration(int spacing) {
        super();
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        applySpacing(outRect, parent.getChildViewHolder(view).getAdapterPosition(), state.getItemCount());
    }

    private void applySpacing(Rect outRect, int position, int itemCount) {
        // Integer division drops the odd pixel: a spacing of 9 gives 4 on each side, so neighbours
        // are 8 apart.
        outRect.left = spacing / 2;
        outRect.right = spacing / 2;
    }
}
