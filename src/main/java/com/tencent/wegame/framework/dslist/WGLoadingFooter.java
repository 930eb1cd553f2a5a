/*
 * Load-more footer for SmartRefreshLayout built on a WGLoadingView, which is shown while the user
 * pulls up or a load runs and hidden when the load finishes.
 */
package com.tencent.wegame.framework.dslist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.tencent.wegame.core.view.WGLoadingView;
import com.tencent.privaza.framework.common.locale.AppUtils;
import com.tencent.privaza.framework.dslist.StringResources;

public class WGLoadingFooter extends InternalAbstract implements com.scwang.smartrefresh.layout.api.RefreshFooter {

    public WGLoadingView loadingView;

    public WGLoadingFooter(Context context) {
        this(context, null, 0);
    }

    public WGLoadingFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        AppUtils.getString(StringResources.w_g_loading_footer);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.wg_loading_layout, this);
        loadingView = (WGLoadingView) this.findViewById(R.id.wg_loading_view);
        loadingView.setVisibility(View.INVISIBLE);
        // Starts hidden at zero progress; onStateChanged is the only place that shows it.
        loadingView.setProgress(0f);
    }

    @Override
    public void onStateChanged(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout,
                  com.scwang.smartrefresh.layout.constant.RefreshState oldState,
                  com.scwang.smartrefresh.layout.constant.RefreshState newState) {
        switch (newState) {
            // Both the pull-up and the loading states show the view, so it appears before the load
            // itself begins.
            case PullUpToLoad:
            case Loading:
                loadingView.setVisibility(VISIBLE);
                break;
            case LoadFinish:
                loadingView.setVisibility(INVISIBLE);
                break;
            // Any other state leaves visibility as it is.
            default:
                break;
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Returns false for any input and records nothing, so the footer has no display of its own
        // for the no-more-data case.
        return false;
    }

    public void setNorMoreFeedsTips(String text) {

    }

    public void setShowNoMoreFeedsTips(boolean show) {

    }
}
