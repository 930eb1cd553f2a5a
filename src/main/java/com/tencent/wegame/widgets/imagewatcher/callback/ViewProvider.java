package com.tencent.wegame.widgets.imagewatcher.callback;

import android.content.Context;
import android.view.View;

/**
 * Makes the view each page shows while its image loads.
 */
public interface ViewProvider {

    View createView(Context context);

    void showLoading(View view);

    void hideLoading(View view);
}
