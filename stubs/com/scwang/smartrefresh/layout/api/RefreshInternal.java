/*
 * Stand-in: the smart-refresh library (1.x), whose package no registry serves (its served 2.x kernel is built on
 * the old support library, which the app's androidx views can't run with).
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/** What a header or footer is told by the layout as the list is pulled. */
public interface RefreshInternal {
    View getView();

    /** The state changed. */
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** The pull moved (percent 1 is the view's full height). */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** The pull was let go. */
    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** The refresh or load finished; returns how long the view stays before it closes, in ms. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
