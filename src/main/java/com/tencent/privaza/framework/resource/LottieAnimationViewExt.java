/*
 * Extends LottieAnimationView with LottieOwnerCallback's pause and resume pair, and registers the
 * view with LottieAttachHelper while it is attached to a window. pauseIfPlaying records in
 * wasPlaying that it paused a running animation, and resumeIfPaused restarts only such an
 * animation. The pause, resume, attach and detach calls each swallow any Throwable.
 */
package com.tencent.privaza.framework.resource;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

import app.view.pause.LottieAttachHelper;
import app.view.pause.LottieOwnerCallback;

public class LottieAnimationViewExt extends LottieAnimationView implements LottieOwnerCallback {

    public LottieAnimationViewExt(Context context) {
        super(context);
    }

    public LottieAnimationViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LottieAnimationViewExt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set to true only when pauseAnimation() returns without throwing inside pauseIfPlaying.
     */
    private boolean wasPlaying = false;

    /**
     * Clears wasPlaying before calling resumeAnimation, so even if the resume throws, a second
     * call does nothing. Each successful pause leads to at most one resume.
     */
    @Override
    public void resumeIfPaused() {
        try {
            if (wasPlaying) {
                wasPlaying = false;
                resumeAnimation();
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void pauseIfPlaying() {
        if (isAnimating()) {
            try {
                pauseAnimation();
                wasPlaying = true;
            } catch (Throwable ignore) {
            }
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        try {
            LottieAttachHelper.attach(LottieAnimationViewExt.this, LottieAnimationViewExt.this);
        } catch (Throwable ignore) {
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        try {
            LottieAttachHelper.detach(LottieAnimationViewExt.this, LottieAnimationViewExt.this);
        } catch (Throwable ignore) {
        }
    }
}
