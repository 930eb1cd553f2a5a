package com.tencent.showcaseview;

import android.view.MotionEvent;

/**
 * Told as a showcase shows, becomes visible, hides and has hidden, and of each touch it blocks.
 */
public interface OnShowcaseEventListener {
    void onShowcaseViewHide(ShowcaseView showcaseView);

    void onShowcaseViewDidHide(ShowcaseView showcaseView);

    void onShowcaseViewShow(ShowcaseView showcaseView);

    default void onShowcaseViewVisible(ShowcaseView showcaseView) {
    }

    void onShowcaseViewTouchBlocked(MotionEvent motionEvent);
}
