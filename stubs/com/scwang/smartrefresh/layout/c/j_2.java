/*
 * Stand-in: the smart-refresh library (1.x), whose package no registry serves (its served 2.x kernel is built on
 * the old support library, which the app's androidx views can't run with), under the names the app calls.
 */
package com.scwang.smartrefresh.layout.c;

/** The refresh layout (RefreshLayout) under its short name, as its components and listeners are handed it. */
public interface j_2 {
}
