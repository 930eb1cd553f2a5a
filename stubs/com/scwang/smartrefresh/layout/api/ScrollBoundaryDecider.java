/*
 * Stand-in: the smart-refresh library (1.x), whose package no registry serves (its served 2.x kernel is built on
 * the old support library, which the app's androidx views can't run with).
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** Decides whether the content may refresh or load more. */
public interface ScrollBoundaryDecider {
    boolean canRefresh(View content);

    boolean canLoadMore(View content);
}
