/*
 * Supplies a centered ProgressBar as the loading view and makes it visible only 500 ms after
 * showLoading. hideLoading cancels that pending show and hides the view, so a load that finishes
 * within 500 ms never shows the spinner.
 */
package com.tencent.wegame.photogallery.imagewatch;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.wegame.widgets.imagewatcher.callback.ViewProvider;

public class ProgressViewProvider implements ViewProvider {

    /**
     * A single LayoutParams instance is shared by every ProgressBar this provider creates.
     */
    private final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private Runnable showRunnable;
    /**
     * The Handler binds to the looper of the thread that creates the provider, and the delayed
     * show runs on that thread.
     */
    private final Handler handler = new Handler();

    @Override
    public View createView(Context context) {
        ProgressBar progress = new ProgressBar(context);
        layoutParams.gravity = Gravity.CENTER;
        progress.setLayoutParams(layoutParams);
        return progress;
    }

    @Override
    public void showLoading(final View view) {
        // Cancels the previous pending show, even one for another view, so only the latest request
        // can fire.
        if (showRunnable != null) {
            handler.removeCallbacks(showRunnable);
        }

        showRunnable = new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
            }
        };
        // The view is used as the token, so hideLoading can cancel by view. For example,
        // showLoading at t and hideLoading at t+300 ms means the view never becomes visible.
        handler.postAtTime(showRunnable, view, SystemClock.uptimeMillis() + 500);
    }

    @Override
    public void hideLoading(View view) {
        // Removes only callbacks posted with this view as the token, but it always clears
        // showRunnable.
        handler.removeCallbacksAndMessages(view);
        showRunnable = null;

        view.setVisibility(View.GONE);
    }
}
