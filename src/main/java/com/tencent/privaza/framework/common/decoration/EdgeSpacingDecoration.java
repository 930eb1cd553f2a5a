/*
 * Item decoration for a horizontal list that gives the first and last items a larger outer gap and
 * every other item a smaller leading gap. The adapter position and the item count from the layout
 * state choose which of three cases applies.
 */
package com.tencent.privaza.framework.common.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {

    private int edgeSpacing;
    private int innerSpacing;

    /**
     * 指定边间距规则的水平间距
     * @param edgeSpacing 除首项外各项的左间距
     * @param innerSpacing 首项的左间距及末项的右间距
     */
    public EdgeSpacingDecoration(int edgeSpacing, int innerSpacing)
    {
        this.edgeSpacing = edgeSpacing;
        this.innerSpacing = innerSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        super.getItemOffsets(outRect, view, parent, state);

        // While an item is being removed its adapter position can be -1, which matches neither end
        // and falls to the middle case.
        applySpacing(outRect, parent.getChildViewHolder(view).getAdapterPosition(), state.getItemCount());
    }

    private void applySpacing(Rect outRect, int position, int itemCount)
    {
        // With 5 items, edgeSpacing 8 and innerSpacing 16, item 0 gets left 16, items 1 to 3 get
        // left 8, and item 4 gets left 8 and right 16. A single item only gets left 16.
        if (position == 0)
        {   // 首个
            outRect.left = innerSpacing;
        }
        else if (position == itemCount - 1)
        {   // 末尾
            outRect.left = edgeSpacing;
            outRect.right = innerSpacing;
        }
        else
        {
            outRect.left = edgeSpacing;
        }
    }
}
