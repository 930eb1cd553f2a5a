/*
 * Stand-in: the smart-refresh library (1.x), whose package no registry serves (its served 2.x kernel is built on
 * the old support library, which the app's androidx views can't run with), under the names the app calls.
 */
package com.scwang.smartrefresh.layout.c;

import android.view.View;

import com.scwang.smartrefresh.layout.d.b_2;

/** A refresh header (RefreshHeader) under its short name: what the layout tells it as the list is pulled. */
public interface g_2 {
    View getView();

    /** The state changed. */
    void a(j_2 refreshLayout, b_2 oldState, b_2 newState);

    /** The pull moved (percent 1 is the header's full height). */
    void a(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** The pull was let go. */
    void b(j_2 refreshLayout, int height, int maxDragHeight);

    /** The refresh finished; returns how long the header stays before it closes, in ms. */
    int a(j_2 refreshLayout, boolean success);
}
