/*
 * Stand-in: the smart-refresh library (1.x), whose package no registry serves (its served 2.x kernel is built on
 * the old support library, which the app's androidx views can't run with).
 */
package com.scwang.smartrefresh.layout.api;

/** A refresh header. */
public interface RefreshHeader extends RefreshInternal {
}
