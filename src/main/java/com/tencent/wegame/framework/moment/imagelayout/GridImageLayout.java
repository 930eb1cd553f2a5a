/*
 * Binds up to three image cells into a one-row GridLayout, reusing existing child ImageViews,
 * creating missing ones and hiding extra ones, so one parent can be rebound as the image count
 * changes. Each shown cell gets size w by h and a left gap except in the first column, and is
 * passed to the listener with its index.
 */
package com.tencent.wegame.framework.moment.imagelayout;

import android.content.Context;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

public class GridImageLayout implements GridLayoutBinder {

    private static final int PER_ROW = 3;

    @Override
    public void bind(GridLayout parent, int count, int w, int h, int margin, ItemBoundListener smm, View.OnClickListener ckl) {

        Context context = parent.getContext();

        parent.setRowCount(1);
        parent.setColumnCount(PER_ROW);

        int childCount = parent.getChildCount();
        // Only indices 0 to 2 are visited, so a count above three shows three cells; count 2 with
        // three children reuses cells 0 and 1 and hides cell 2.
        for (int i = 0; i < PER_ROW; i++){
            //四种情况处理
            //设置位置、大小、属性，添加或隐藏
            if (i < count && i < childCount){
                // Reused cells keep the click listener from their creation; ckl only reaches newly
                // created cells.
                ImageView imageView = (ImageView) parent.getChildAt(i);
                GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.width = w;
                layoutParams.height = h;
                layoutParams.leftMargin = (i % PER_ROW == 0) ? 0 : margin;
                imageView.setLayoutParams(layoutParams);
                imageView.setVisibility(View.VISIBLE);
                smm.onItemBound(imageView, i);
            }else if (i < count && i >= childCount){
                ImageView imageView = ImageViewFactory.createImageView(context, ckl);
                // Added in index order, so child i lines up with position i on later binds.
                parent.addView(imageView);
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                layoutParams.width = w;
                layoutParams.height = h;
                layoutParams.leftMargin = (i % PER_ROW == 0) ? 0 : margin;
                imageView.setLayoutParams(layoutParams);
                smm.onItemBound(imageView, i);
            }else if (i >= count && i < childCount){
                ImageView imageView = (ImageView) parent.getChildAt(i);
                imageView.setVisibility(View.GONE);
                imageView.setImageResource(0);
            }
        }
    }

}
