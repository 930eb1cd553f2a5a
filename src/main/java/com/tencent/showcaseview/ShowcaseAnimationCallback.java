package com.tencent.showcaseview;

import android.graphics.Point;
import android.view.View;

/**
 * How a showcase fades in and out and moves to its target; each step reports back through its
 * callback.
 */
public interface ShowcaseAnimationCallback {
    void onStart(View view, long duration, StartCallback callback);

    void onEnd(View view, long duration, EndCallback callback);

    void moveTo(ShowcaseView showcaseView, Point curPos, Point newPos, PositionCallback callback);

    interface StartCallback {
        void onAnimationStart();
    }

    interface EndCallback {
        void onAnimationEnd();
    }

    interface PositionCallback {
        void onPositionChanged();
    }
}
