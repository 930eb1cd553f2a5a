/*
 * Completes every animation hook synchronously: start and end callbacks fire at once, the duration
 * is ignored, and moveTo jumps straight to the new position without using the current position or
 * the position callback.
 */
package com.tencent.showcaseview;

import android.graphics.Point;
import android.view.View;

/**
 * Runs the callbacks right away and moves the showcase without any animation.
 */
public class DefaultShowcaseAnimator implements ShowcaseAnimationCallback {
    @Override
    public void onStart(View view, long duration, StartCallback callback) {
        callback.onAnimationStart();
    }

    @Override
    public void onEnd(View view, long duration, EndCallback callback) {
        callback.onAnimationEnd();
    }

    @Override
    public void moveTo(ShowcaseView showcaseView, Point curPos, Point newPos, PositionCallback callback) {
        showcaseView.setShowcasePosition(newPos.x, newPos.y);
    }
}
