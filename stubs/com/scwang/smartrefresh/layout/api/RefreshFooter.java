/*
 * Stand-in: the smart-refresh library (1.x), whose package no registry serves (its served 2.x kernel is built on
 * the old support library, which the app's androidx views can't run with).
 */
package com.scwang.smartrefresh.layout.api;

/** A load-more footer. */
public interface RefreshFooter extends RefreshInternal {
    /** Shows whether there is no more data; returns whether the footer shows it. */
    boolean setNoMoreData(boolean noMoreData);
}
