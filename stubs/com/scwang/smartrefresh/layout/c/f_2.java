/*
 * Stand-in: the smart-refresh library (1.x), whose package no registry serves (its served 2.x kernel is built on
 * the old support library, which the app's androidx views can't run with), under the names the app calls.
 */
package com.scwang.smartrefresh.layout.c;

import android.view.View;

import com.scwang.smartrefresh.layout.d.b_2;

/** A load-more footer (RefreshFooter) under its short name. */
public interface f_2 {
    View getView();

    /** The state changed. */
    void a(j_2 refreshLayout, b_2 oldState, b_2 newState);

    /** The load finished; returns how long the footer stays before it closes, in ms. */
    int a(j_2 refreshLayout, boolean success);

    /** Shows whether there is no more data; returns whether the footer shows it. */
    boolean a(boolean noMoreData);
}
