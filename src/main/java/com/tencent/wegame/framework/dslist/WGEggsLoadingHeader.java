/*
 * Pull-down header for SmartRefreshLayout that shows a WGEggsLoadingView and drives it from drag
 * progress. onMoving does the work: a partial drag sets the view's progress, a drag that reaches
 * full height switches the view to its own animation once, and dropping back to zero hides the
 * view and returns it to manual mode. onFinish hides it the same way. isAnimating is the latch
 * these steps share, so the switch into animation happens only once per pull.
 */
package com.tencent.wegame.framework.dslist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.tencent.wegame.mainfeeds.view.WGEggsLoadingView;

import app.log2.Logger;

public class WGEggsLoadingHeader extends InternalAbstract implements com.scwang.smartrefresh.layout.api.RefreshHeader {

    public WGEggsLoadingView loadingView;
    /**
     * Logs every onMoving call with the drag state and the latch.
     */
    Logger logger = new Logger("WGEggsLoadingHeader", "WGEggsLoadingHeader");

    public WGEggsLoadingHeader(Context context) {
        this(context, null, 0);
    }

    protected WGEggsLoadingHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.wg_eggs_loading_layout, this);
        loadingView = (WGEggsLoadingView) this.findViewById(R.id.wg_loading_view);
        // Starts hidden at zero progress until a pull reaches full height.
        loadingView.setVisibility(View.INVISIBLE);
        loadingView.setProgress(0f);
    }


    @Override
    public void onReleased(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, int height, int maxDragHeight) {
        super.onReleased(refreshLayout, height, maxDragHeight);
    }

    @Override
    public void onStateChanged(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout,
                  com.scwang.smartrefresh.layout.constant.RefreshState oldState,
                  com.scwang.smartrefresh.layout.constant.RefreshState newState) {
        // Every state falls to the default branch, so visibility is left to onMoving and onFinish.
        switch (newState) {
            default:
                return;
        }
    }

    /**
     * Set when a drag reaches percent 1 and cleared when percent drops to 0 or below.
     */
    private boolean isAnimating;

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        super.onMoving(isDragging, percent, offset, headerHeight, extendHeight);
        logger.log("onMoving >> isDragging=" + isDragging + ", percent=" + percent + ", isRunning=" + isAnimating);
        if (isDragging) {
            // Between 0 and 1 the progress follows getDelta, but only before the animation has
            // started: a drag to 1.2 and back to 0.6 leaves the view animating.
            if (percent < 1 && percent > 0) {
                if (!isAnimating) {
                    loadingView.setProgress(loadingView.getDelta());
                }
            } else if (percent <= 0) {
                isAnimating = false;
                loadingView.setManualMode(true);
                loadingView.setVisibility(INVISIBLE);
            } else {
                if (isAnimating) {
                    return;
                }
                isAnimating = true;
                loadingView.setManualMode(false);
                if (percent >= 1) {
                    loadingView.setProgress(1f);
                    loadingView.setVisibility(VISIBLE);
                }
            }
        } else {
            // After release the view is reset only once the header has fully closed.
            if (percent <= 0) {
                isAnimating = false;
                loadingView.setManualMode(true);
                loadingView.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public int onFinish(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, boolean success) {
        // Hiding the view and restoring manual mode here leave it as it was when built;
        // isAnimating is cleared only when onMoving later sees percent 0 or below.
        loadingView.setVisibility(View.INVISIBLE);
        loadingView.setManualMode(true);
        return super.onFinish(refreshLayout, success);
    }
}
