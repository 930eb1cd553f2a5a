/*
 * Callback told each time an image view is placed, with its index.
 */
package com.tencent.wegame.framework.moment.imagelayout;

import android.view.View;

public interface ItemBoundListener {

    void onItemBound(View itemView, int position);

}
