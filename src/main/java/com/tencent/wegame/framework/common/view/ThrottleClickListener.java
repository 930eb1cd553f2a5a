package com.tencent.wegame.framework.common.view;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that passes on one click and drops the taps that follow within the throttle interval.
 */
public abstract class ThrottleClickListener implements View.OnClickListener {
    private static final long INTERVAL_MS = 500;
    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onClickThrottled(v);
    }

    public abstract void onClickThrottled(View v);
}
