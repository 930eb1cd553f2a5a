/*
 * Stand-in: the smart-refresh library (1.x), whose package no registry serves (its served 2.x kernel is built on
 * the old support library, which the app's androidx views can't run with), under the names the app calls.
 */
package com.scwang.smartrefresh.layout.e;

import com.scwang.smartrefresh.layout.c.f_2;
import com.scwang.smartrefresh.layout.c.j_2;

/** The multi-purpose listener that does nothing until a method is overridden (SimpleMultiPurposeListener). */
public class g_2 implements c_2 {
    @Override
    public void a(j_2 refreshLayout) {
    }

    @Override
    public void b(j_2 refreshLayout) {
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.c.g_2 header, boolean isDragging, float percent, int offset,
                  int headerHeight, int maxDragHeight) {
    }

    @Override
    public void b(com.scwang.smartrefresh.layout.c.g_2 header, int headerHeight, int maxDragHeight) {
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.c.g_2 header, int headerHeight, int maxDragHeight) {
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.c.g_2 header, boolean success) {
    }

    @Override
    public void a(f_2 footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
    }
}
