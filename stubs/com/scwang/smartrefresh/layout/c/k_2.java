/*
 * Stand-in: the smart-refresh library (1.x), whose package no registry serves (its served 2.x kernel is built on
 * the old support library, which the app's androidx views can't run with), under the names the app calls.
 */
package com.scwang.smartrefresh.layout.c;

import android.view.View;

/** The scroll boundary decider (ScrollBoundaryDecider): whether the content may refresh (a) or load more (b). */
public interface k_2 {
    boolean a(View content);

    boolean b(View content);
}
