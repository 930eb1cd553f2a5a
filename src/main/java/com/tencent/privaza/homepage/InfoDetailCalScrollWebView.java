/*
 * Makes a WebView measure to an exact height and tells a listener whether a scroll left it at the
 * top, at the bottom or in between. The height normally comes from the measure spec. When the spec
 * gives 0, it falls back to a set list height or to the parent's measured height. In height mode
 * 1, a poller started by the two-argument constructor samples the rendered content height every
 * 500 ms, stores it in contentHeight and requests layout, so the view grows to fit its page.
 * destroy stops that poller.
 */
package com.tencent.privaza.homepage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

public class InfoDetailCalScrollWebView extends WebView {
    static final String TAG = InfoDetailCalScrollWebView.class.getSimpleName();

    /**
     * Fallback height set by setListViewHeight, used when the height spec's size is 0.
     */
    private int listViewHeight;
    /**
     * Scaled content height in pixels, written only by ContentHeightPoller; it stays 0 until the
     * first nonzero sample.
     */
    private int contentHeight;

    /**
     * False until a measure pass completes, so the first pass in mode 1 uses the available height
     * rather than contentHeight.
     */
    private boolean measuredOnce;
    /**
     * A value of 1 sizes the view to its content; any other value keeps the available height.
     */
    private int heightMode;

    private ContentHeightPoller heightPoller;

    public InfoDetailCalScrollWebView(Context context) {
        super(context);
        Handler handler = new Handler(Looper.getMainLooper());

        heightMode = 0;
    }

    /**
     * Used only for log output; returns null for a mode that is none of the three.
     */
    static String modeName(int spec) {
        switch (View.MeasureSpec.getMode(spec)) {
            case View.MeasureSpec.EXACTLY:
                return "EXACTLY";
            case View.MeasureSpec.AT_MOST:
                return "AT_MOST";
            case View.MeasureSpec.UNSPECIFIED:
                return "UNSPECIFIED";
            default:
                return null;
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        if (heightPoller != null) {
            heightPoller.stop();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A size of 0 falls back first to listViewHeight and then to the parent's measured height;
        // if both are 0, the default measure is kept and another layout pass is requested, to try
        // again once the parent has a size.
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightSize == 0) {
            heightSize = listViewHeight;
            if (heightSize == 0) {
                heightSize = ((View) getParent()).getMeasuredHeight();
            }
            if (heightSize == 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                requestLayout();
                return;
            }
        }

        // Example in mode 1: an available height of 800 and contentHeight 2400 give 800 on the
        // first pass and 2400 on later ones.
        if (heightMode == 1) {
            if (contentHeight == 0 || !measuredOnce) {
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
            } else {
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
            }

            int measureHeight = getMeasuredHeight();
            Log.d(TAG, "heightSize:" + heightSize
                    + ", heightMode:" + modeName(heightMeasureSpec)
                    + ", measureHeight:" + measureHeight);
        } else {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
        }

        measuredOnce = true;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Bottom means the scaled content height matches the visible bottom edge within 1px:
        // content 1000 at scale 1.5 gives 1500, equal to height 800 plus scroll 700. A page
        // exactly as tall as the view reports bottom rather than top, because that test comes
        // first.
        int contentHeight = getContentHeight();
        float webContentHeight = contentHeight * getScale();
        float webNowHeight = getHeight() + getWebScrollY();
        Log.d(TAG, "contentHeight:" + contentHeight
                + ", webContent:" + webContentHeight + ", webNow:" + webNowHeight);

        if (Math.abs(webContentHeight - webNowHeight) < 1) {
            if (calScrollListener != null) {
                calScrollListener.onReachBottom(l, t, oldl, oldt);
            }
        } else if (getWebScrollY() == 0) {
            if (calScrollListener != null) {
                calScrollListener.onReachTop(l, t, oldl, oldt);
            }
        } else {
            if (calScrollListener != null) {
                calScrollListener.onScrollChanged(l, t, oldl, oldt);
            }
        }
    }

    /**
     * Requests layout so the new mode applies at the next measure.
     */
    public void setHeightMode(int heightMode) {
        this.heightMode = heightMode;
        requestLayout();
    }

    /**
     * Does not request layout; the value is read at the next measure.
     */
    public void setListViewHeight(int height) {
        listViewHeight = height;
    }

    private OnCalScrollChangeListener calScrollListener;

    public void setOnCalScrollChangeListener(OnCalScrollChangeListener calScrollListener) {
        this.calScrollListener = calScrollListener;
    }

    public interface OnCalScrollChangeListener {
        void onReachTop(int l, int t, int oldl, int oldt);

        void onReachBottom(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public InfoDetailCalScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Handler handler = new Handler(Looper.getMainLooper());

        heightMode = 0;

        // Only this constructor starts the poller. With the Context-only constructor,
        // contentHeight stays 0, so mode 1 keeps the available height.
        heightPoller = new ContentHeightPoller(this);
        heightPoller.handler.post(heightPoller.pollTask);
    }

    // Re-measures the web view while its content height keeps changing; stops once it is stable.
    private static class ContentHeightPoller {
        private InfoDetailCalScrollWebView webView;
        private int lastHeight;
        private int stableCount;

        private Handler handler = new Handler(Looper.getMainLooper());

        private Runnable pollTask = new Runnable() {
            @Override
            public void run() {
                // Content height times the current scale, truncated to int pixels.
                int ch = (int) (webView.getContentHeight() * webView.getScale());
                Log.d(TAG, "ch:" + ch);
                // lastHeight starts at 0, so a first nonzero sample counts as a change. Four equal
                // samples in a row stop polling: readings of 1200 five times store 1200 once and
                // stop on the fifth, about two seconds after the first.
                if (ch == lastHeight) {
                    stableCount++;
                    if (stableCount > 3) {
                        stop();
                        return;
                    }
                } else {
                    stableCount = 0;
                    lastHeight = ch;
                    // Writing the outer view's field and then requesting layout is how mode 1
                    // picks up the new height.
                    webView.contentHeight = lastHeight;
                    webView.requestLayout();
                }

                handler.postDelayed(pollTask, 500);
            }
        };

        public ContentHeightPoller(InfoDetailCalScrollWebView webView) {
            this.webView = webView;
        }

        /**
         * Drops any pending run; the return after stop() in pollTask also keeps it from
         * rescheduling itself.
         */
        void stop() {
            handler.removeCallbacks(pollTask);
        }
    }
}
