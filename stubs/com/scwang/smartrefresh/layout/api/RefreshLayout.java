/*
 * Stand-in: the smart-refresh library (1.x), whose package no registry serves (its served 2.x kernel is built on
 * the old support library, which the app's androidx views can't run with).
 */
package com.scwang.smartrefresh.layout.api;

/** The refresh layout as its headers, footers and listeners are handed it. */
public interface RefreshLayout {
}
