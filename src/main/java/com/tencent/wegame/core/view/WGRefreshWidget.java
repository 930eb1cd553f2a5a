package com.tencent.wegame.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.wegame.core.R;

/**
 * The loading footer under a detail page's content: a spinner while the page loads (showLoading), nothing once it
 * is done (hideLoading), or a "no data" line when there is nothing to show (showEmpty). The pages call these under
 * several names.
 */
public class WGRefreshWidget extends FrameLayout {

    private final ProgressBar progressBar;
    private final TextView emptyView;

    public WGRefreshWidget(Context context) {
        this(context, null);
    }

    public WGRefreshWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        emptyView = new TextView(context);
        emptyView.setText(R.string.no_data_info);
        addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        hideLoading();
    }

    public void showLoading() {
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    public void showEmpty() {
        progressBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public void startLoading() {
        showLoading();
    }

    public void stopLoading() {
        hideLoading();
    }

    public void refreshComplete() {
        hideLoading();
    }

    public void stopRefresh() {
        hideLoading();
    }

    public void finishRefresh() {
        hideLoading();
    }
}
