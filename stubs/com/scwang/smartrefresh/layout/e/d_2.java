/*
 * Stand-in: the smart-refresh library (1.x), whose package no registry serves (its served 2.x kernel is built on
 * the old support library, which the app's androidx views can't run with), under the names the app calls.
 */
package com.scwang.smartrefresh.layout.e;

import com.scwang.smartrefresh.layout.c.j_2;

/** The refresh and load-more listener (OnRefreshLoadMoreListener): a on refresh, b on load more. */
public interface d_2 {
    void a(j_2 refreshLayout);

    void b(j_2 refreshLayout);
}
