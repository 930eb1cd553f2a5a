/*
 * Drives banner auto-play by posting itself as a delayed callback on the bound RecyclerView; each
 * run smooth-scrolls to the item after the first visible one. run never reposts itself, so the
 * next tick only comes when a caller invokes restartTimerIfCan again. restartTimerIfCan posts only
 * when auto-play is enabled and the paused flag is clear. setRecyclerView must be called first:
 * with no view bound, the timing calls return early and only the paused flag changes.
 */
package com.tencent.wegame.widgets.banner;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class AutoPlayTimer implements Runnable {

    private final boolean autoPlayEnabled;
    private final long pageDurationMillis;

    private RecyclerView recyclerView;

    private boolean paused;

    public AutoPlayTimer(boolean autoPlayEnabled, long pageDurationMillis) {
        this.autoPlayEnabled = autoPlayEnabled;
        this.pageDurationMillis = pageDurationMillis;
    }

    private int getCurrentPosition() {
        final RecyclerView recyclerView = this.recyclerView;

        if (recyclerView == null) {
            return RecyclerView.NO_POSITION;
        }

        // Assumes a LinearLayoutManager; any other layout manager makes this cast throw
        // ClassCastException.
        final int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        return position == RecyclerView.NO_POSITION ? RecyclerView.NO_POSITION : position;
    }

    private static final String LOG_TAG = "BannerAutoPlay";

    public void stopTimer(String cause) {
        final RecyclerView recyclerView = this.recyclerView;

        if (recyclerView == null) {
            return;
        }

        Log.v(LOG_TAG, String.format("[stopTimer] about to stop timer because %s", cause));
        // Removes only a pending post of this runnable, so a tick that is already running is not
        // affected.
        recyclerView.removeCallbacks(this);
    }

    @Override
    public void run() {
        final RecyclerView recyclerView = this.recyclerView;

        if (recyclerView == null) {
            return;
        }

        // If nothing is visible (NO_POSITION, -1), this becomes 0 and scrolls to the first adapter
        // position; otherwise first visible 5 scrolls to 6.
        final int position = getCurrentPosition() + 1;
        Log.v(LOG_TAG, String.format("[onTimer] about to slide to next page-%s smoothly", position));

        recyclerView.smoothScrollToPosition(position);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void restartTimerIfCan(String cause) {
        final RecyclerView recyclerView = this.recyclerView;

        if (recyclerView == null) {
            return;
        }

        if (!autoPlayEnabled) {
            Log.v(LOG_TAG, "[restartTimerIfCan] can not restart timer because auto play disabled");
            return;
        }

        if (this.paused) {
            Log.v(LOG_TAG, "[restartTimerIfCan] can not restart timer because paused");
            return;
        }

        Log.v(LOG_TAG, String.format("[restartTimerIfCan] about to restart timer because %s", cause));

        // Removing first keeps at most one pending tick, so repeated restarts reset the delay
        // instead of stacking extra page turns.
        recyclerView.removeCallbacks(this);
        recyclerView.postDelayed(this, pageDurationMillis);
    }

    public void resumeAutoPlay() {
        setPaused(false);
        restartTimerIfCan("resumeAutoPlay");
    }

    public void pauseAutoPlay() {
        setPaused(true);
        stopTimer("pauseAutoPlay");
    }
}
