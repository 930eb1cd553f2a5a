package com.tencent.wegame.core.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout;

/**
 * The app's pull-to-refresh and load-more layout: the two-way swipe refresh layout as the pages and lists use it.
 */
public class WGRefreshLayout extends BidiSwipeRefreshLayout {

    public WGRefreshLayout(Context context) {
        super(context);
    }

    public WGRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WGRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WGRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
