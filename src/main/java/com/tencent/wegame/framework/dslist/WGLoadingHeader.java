/*
 * Pull-down header for SmartRefreshLayout wrapping a WGLoadingView. The view is hidden at zero
 * progress when built, shown once the user starts pulling down, and hidden again when the refresh
 * finishes.
 */
package com.tencent.wegame.framework.dslist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.tencent.wegame.core.view.WGLoadingView;

public class WGLoadingHeader extends InternalAbstract implements com.scwang.smartrefresh.layout.api.RefreshHeader {

    public WGLoadingView loadingView;

    public WGLoadingHeader(Context context) {
        // Passes no attributes and style 0, so the inflated layout alone sets the header's look.
        this(context, null, 0);
    }

    protected WGLoadingHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.wg_loading_layout, this);
        loadingView = (WGLoadingView) this.findViewById(R.id.wg_loading_view);
        loadingView.setVisibility(View.INVISIBLE);
        // Stays hidden until the PullDownToRefresh state.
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
        switch (newState) {
            case PullDownToRefresh:
                // Later states leave it visible; only onFinish hides it again.
                loadingView.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, boolean success) {
        // The view is hidden before super runs, and super's return value is passed back unchanged.
        loadingView.setVisibility(View.INVISIBLE);
        return super.onFinish(refreshLayout, success);
    }
}
