/*
 * Stand-in: the app's component library's refresh layout, which no registry serves, built on the smart-refresh
 * library (1.x, itself not served): a content view with a header that is
 * pulled down to refresh and a footer that shows while more is loaded when the content is scrolled to its end.
 */
package com.tencent.wegamex.components.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayDeque;

public class WGSmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private RefreshHeader header;
    private RefreshFooter footer;
    private View scrollable;
    private OnRefreshLoadMoreListener refreshLoadMoreListener;
    private OnMultiPurposeListener multiPurposeListener;
    private ScrollBoundaryDecider scrollChecker;

    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData;
    private RefreshState state = RefreshState.None;
    /** How far the content is moved: down while the header shows, up while the footer shows. */
    private int spinner;

    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public WGSmartRefreshLayout(Context context) {
        this(context, null);
    }

    public WGSmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WGSmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Sets the refresh header. */
    public void setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) removeView(header.getView());
        header = newHeader;
        addView(newHeader.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Sets the load-more footer; load-more is on from then unless it was set by hand. */
    public void setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) removeView(footer.getView());
        footer = newFooter;
        addView(newFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (!manualLoadMore) enableLoadMore = true;
    }

    /** Sets the refresh and load-more listener. */
    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshLoadMoreListener = listener;
    }

    /** Sets the multi-purpose listener: refresh, load more and the header's moves. */
    public void setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiPurposeListener = listener;
    }

    /** Turns pull-down refresh on or off. */
    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    /** Turns load-more on or off. */
    public void setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
    }

    /** Clears the "no more data" mark, so loading more works again. */
    public void resetNoMoreData() {
        noMoreData = false;
        if (footer != null) footer.setNoMoreData(false);
    }

    /** Ends the refresh under way, or the load-more: a feed list ends either with this call alone (resetRefreshlayout). */
    public void finishRefresh() {
        if (state == RefreshState.Loading) setRefreshing(true);
        if (state != RefreshState.Refreshing) return;
        int delay = header == null ? 0 : header.onFinish(this, true);
        if (multiPurposeListener != null) multiPurposeListener.onHeaderFinish(header, true);
        setState(RefreshState.RefreshFinish);
        postDelayed(this::closeToNone, Math.max(delay, 0));
    }

    /** Ends the load-more under way, successful or not, as the app's list views call it (finishLoadMore). */
    public void setRefreshing(boolean success) {
        if (state != RefreshState.Loading) return;
        int delay = footer == null ? 0 : footer.onFinish(this, success);
        setState(RefreshState.LoadFinish);
        postDelayed(this::closeToNone, Math.max(delay, 0));
    }

    /** Decides when the content is at its top (refresh may start) and at its end (load more may start). */
    public void setScrollChecker(ScrollBoundaryDecider checker) {
        scrollChecker = checker;
    }

    /** Loads more by itself when the content is scrolled to its end. */
    public void setAutoLoadMoreEnabled(boolean enabled) {
        enableAutoLoadMore = enabled;
    }

    public boolean isRefreshEnabled() {
        return enableRefresh;
    }

    public boolean isLoadMoreEnabled() {
        return enableLoadMore;
    }

    /** Starts a refresh as if the header had been pulled and let go; false when one can't start now. */
    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh) return false;
        post(() -> {
            if (state == RefreshState.None) startRefresh();
        });
        return true;
    }

    private void startRefresh() {
        int height = headerHeight();
        if (state != RefreshState.ReleaseToRefresh) {
            setState(RefreshState.PullDownToRefresh);
            setState(RefreshState.ReleaseToRefresh);
        }
        setState(RefreshState.RefreshReleased);
        moveSpinner(height, false);
        if (multiPurposeListener != null) multiPurposeListener.onHeaderStartAnimator(header, height, maxDragHeight());
        setState(RefreshState.Refreshing);
        if (refreshLoadMoreListener != null) refreshLoadMoreListener.onRefresh(this);
        if (multiPurposeListener != null) multiPurposeListener.onRefresh(this);
    }

    private void startLoadMore() {
        setState(RefreshState.LoadReleased);
        moveSpinner(footer == null ? 0 : -footer.getView().getMeasuredHeight(), false);
        setState(RefreshState.Loading);
        if (refreshLoadMoreListener != null) refreshLoadMoreListener.onLoadMore(this);
        if (multiPurposeListener != null) multiPurposeListener.onLoadMore(this);
    }

    private void closeToNone() {
        moveSpinner(0, false);
        setState(RefreshState.None);
    }

    /** Starts loading more when it is on, there is more, nothing else runs and the content is at its end. */
    private void checkAutoLoadMore() {
        if (!enableAutoLoadMore || !enableLoadMore || noMoreData || footer == null || state != RefreshState.None) return;
        View content = content();
        if (content == null) return;
        boolean atEnd = scrollChecker != null ? scrollChecker.canLoadMore(content) : !target().canScrollVertically(1);
        if (atEnd) startLoadMore();
    }

    private boolean canPullDown() {
        View content = content();
        if (!enableRefresh || header == null || state != RefreshState.None || content == null) return false;
        return scrollChecker != null ? scrollChecker.canRefresh(content) : !target().canScrollVertically(-1);
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) return;
        state = newState;
        if (header != null) header.onStateChanged(this, oldState, newState);
        if (footer != null) footer.onStateChanged(this, oldState, newState);
    }

    private void moveSpinner(int offset, boolean isDragging) {
        spinner = offset;
        layoutChildren();
        if (header != null && offset >= 0) {
            int height = headerHeight();
            float percent = height == 0 ? 0 : offset / (float) height;
            header.onMoving(isDragging, percent, offset, height, maxDragHeight());
            if (multiPurposeListener != null) {
                multiPurposeListener.onHeaderMoving(header, isDragging, percent, offset, height, maxDragHeight());
            }
        }
    }

    private int headerHeight() {
        return header == null ? 0 : header.getView().getMeasuredHeight();
    }

    private int maxDragHeight() {
        return headerHeight() * 5 / 2;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && canPullDown()) {
                    dragging = true;
                    downY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) return ev.getActionMasked() == MotionEvent.ACTION_DOWN && canPullDown();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int offset = Math.max(0, Math.min((int) ((ev.getY() - downY) / 2), maxDragHeight()));
                setState(offset >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                moveSpinner(offset, true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state == RefreshState.ReleaseToRefresh) {
                    header.onReleased(this, headerHeight(), maxDragHeight());
                    if (multiPurposeListener != null) multiPurposeListener.onHeaderReleased(header, headerHeight(), maxDragHeight());
                    startRefresh();
                } else {
                    setState(RefreshState.PullDownCanceled);
                    closeToNone();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** The content: the first child that is neither the header nor the footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isHeaderOrFooter(child)) return child;
        }
        return null;
    }

    /** The view in the content that scrolls (a list, scroll or web view), else the content itself. */
    private View target() {
        View content = content();
        if (scrollable == null && content != null) {
            ArrayDeque<View> queue = new ArrayDeque<>();
            queue.add(content);
            while (!queue.isEmpty() && scrollable == null) {
                View view = queue.poll();
                if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView
                        || view instanceof WebView) {
                    scrollable = view;
                } else if (view instanceof ViewGroup) {
                    for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) queue.add(((ViewGroup) view).getChildAt(i));
                }
            }
            if (scrollable instanceof RecyclerView) {
                ((RecyclerView) scrollable).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0) checkAutoLoadMore(); // scrolled on, not laid out
                    }
                });
            }
        }
        return scrollable != null ? scrollable : content;
    }

    private boolean isHeaderOrFooter(View child) {
        return (header != null && child == header.getView()) || (footer != null && child == footer.getView());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (content() != null) target();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (!isHeaderOrFooter(child)) {
                width = Math.max(width, child.getMeasuredWidth());
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (content() != null) target();
        layoutChildren();
    }

    private void layoutChildren() {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top;
            if (header != null && child == header.getView()) {
                top = spinner - child.getMeasuredHeight();
            } else if (footer != null && child == footer.getView()) {
                top = getMeasuredHeight() + spinner;
            } else {
                top = getPaddingTop() + spinner;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
