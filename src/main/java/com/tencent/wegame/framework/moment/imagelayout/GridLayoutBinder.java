/*
 * Contract for filling a GridLayout with count image cells of a given size and spacing.
 */
package com.tencent.wegame.framework.moment.imagelayout;

import android.view.View;
import android.widget.GridLayout;

public interface GridLayoutBinder {

    void bind(GridLayout parent, int count, int w, int h, int margin, ItemBoundListener boundListener, View.OnClickListener clickListener);

}
