/*
 * Appends one new center-cropped image view per given size to a LinearLayout, each with a top
 * margin, and reports each to the listener with its index.
 */
package com.tencent.wegame.framework.moment.imagelayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.wegame.framework.moment.value.ViewSize;

import java.util.List;

public class LinearImageLayout implements LayoutTarget{

    public void layout(ViewGroup parent, List<ViewSize> sizes, int margin, ItemBoundListener smm, View.OnClickListener ckl) {

        Context context = parent.getContext();
        // The parent must really be a LinearLayout, or this cast throws.
        LinearLayout linearLayout = (LinearLayout) parent;

        for (int i = 0; i < sizes.size(); i ++){
            ViewSize size = sizes.get(i);
            ImageView itemView = ImageViewFactory.createImageView(context, ckl);
            // Views are only appended, never reused or removed, so laying out twice on one parent
            // doubles the images.
            linearLayout.addView(itemView);

            LinearLayout.LayoutParams  layoutParams = new LinearLayout.LayoutParams(size.width, size.height);
            layoutParams.width = size.width;
            layoutParams.height = size.height;
            layoutParams.topMargin = margin;
            itemView.setLayoutParams(layoutParams);
            smm.onItemBound(itemView, i);
        }
    }

}
