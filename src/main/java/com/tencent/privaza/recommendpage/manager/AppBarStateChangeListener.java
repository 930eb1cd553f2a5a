/*
 * Turns raw AppBarLayout offsets into three states and calls onStateChanged() only when the state
 * actually changes. An offset of 0 means EXPANDED, and a magnitude at or beyond the total scroll
 * range means COLLAPSED. Anything in between is IDLE, which is also the starting state.
 */
package com.tencent.privaza.recommendpage.manager;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    private AppBarState currentState = AppBarState.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The zero check comes first, so an app bar with a scroll range of 0 reports EXPANDED
        // rather than COLLAPSED. Example: with a range of 300, an offset of -300 gives COLLAPSED
        // and -150 gives IDLE.
        if (verticalOffset == 0) {
            if (currentState != AppBarState.EXPANDED) {
                onStateChanged(appBarLayout, AppBarState.EXPANDED, verticalOffset);
            }
            currentState = AppBarState.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (currentState != AppBarState.COLLAPSED) {
                onStateChanged(appBarLayout, AppBarState.COLLAPSED, verticalOffset);
            }
            currentState = AppBarState.COLLAPSED;
        } else {
            if (currentState != AppBarState.IDLE) {
                onStateChanged(appBarLayout, AppBarState.IDLE, verticalOffset);
            }
            currentState = AppBarState.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarState state, int verticalOffset);

    public enum AppBarState {
        EXPANDED,
        COLLAPSED,
        IDLE
    }
}
