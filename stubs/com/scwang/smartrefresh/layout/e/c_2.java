/*
 * Stand-in: the smart-refresh library (1.x), whose package no registry serves (its served 2.x kernel is built on
 * the old support library, which the app's androidx views can't run with), under the names the app calls.
 */
package com.scwang.smartrefresh.layout.e;

import com.scwang.smartrefresh.layout.c.f_2;
import com.scwang.smartrefresh.layout.c.g_2;

/** The multi-purpose listener (OnMultiPurposeListener): refresh, load more, and the header's and footer's moves. */
public interface c_2 extends d_2 {
    /** The header moves. */
    void a(g_2 header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);

    /** The header is let go. */
    void b(g_2 header, int headerHeight, int maxDragHeight);

    /** The header starts its refreshing animation. */
    void a(g_2 header, int headerHeight, int maxDragHeight);

    /** The header finishes. */
    void a(g_2 header, boolean success);

    /** The footer moves. */
    void a(f_2 footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight);
}
