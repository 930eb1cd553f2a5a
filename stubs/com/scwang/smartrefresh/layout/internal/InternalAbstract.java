/*
 * Stand-in: the smart-refresh library (1.x), whose package no registry serves (its served 2.x kernel is built on
 * the old support library, which the app's androidx views can't run with), under the names the app calls.
 */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.c.j_2;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.d.b_2;

/**
 * The base of the app's headers and footers. The layout calls the short names; each one's default hands on to
 * the long name that some headers override (a state to onStateChanged, a finish to onFinish, b to b).
 */
public abstract class InternalAbstract extends RelativeLayout {

    protected InternalAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View getView() {
        return this;
    }

    public void a(j_2 refreshLayout, b_2 oldState, b_2 newState) {
        onStateChanged((RefreshLayout) refreshLayout, RefreshState.valueOf(oldState.name()),
                RefreshState.valueOf(newState.name()));
    }

    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }

    public int a(j_2 refreshLayout, boolean success) {
        return onFinish((RefreshLayout) refreshLayout, success);
    }

    /** Returns how long the finished header or footer stays before it closes, in ms. */
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return 0;
    }

    public void b(j_2 refreshLayout, int height, int maxDragHeight) {
        b((RefreshLayout) refreshLayout, height, maxDragHeight);
    }

    public void b(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    public void a(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    /** A footer that shows "no more data" returns true. */
    public boolean a(boolean noMoreData) {
        return false;
    }
}
