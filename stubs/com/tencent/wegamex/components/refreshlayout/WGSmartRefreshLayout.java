/*
 * Stand-in: the app's component library's refresh layout, which no registry serves, built on the smart-refresh
 * library (1.x, itself not served) and called by its short member names: a content view with a header that is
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

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.c.f_2;
import com.scwang.smartrefresh.layout.c.g_2;
import com.scwang.smartrefresh.layout.c.k_2;
import com.scwang.smartrefresh.layout.d.b_2;
import com.scwang.smartrefresh.layout.e.c_2;
import com.scwang.smartrefresh.layout.e.d_2;

import java.util.ArrayDeque;

public class WGSmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private g_2 header;
    private f_2 footer;
    private View scrollable;
    private d_2 refreshLoadMoreListener;
    private c_2 multiPurposeListener;
    private k_2 scrollChecker;

    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData;
    private b_2 state = b_2.None;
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

    /** Sets the refresh header (setRefreshHeader). */
    public void a(g_2 newHeader) {
        if (header != null) removeView(header.getView());
        header = newHeader;
        addView(newHeader.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Sets the load-more footer (setRefreshFooter); load-more is on from then unless it was set by hand. */
    public void a(f_2 newFooter) {
        if (footer != null) removeView(footer.getView());
        footer = newFooter;
        addView(newFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (!manualLoadMore) enableLoadMore = true;
    }

    /** Sets the refresh and load-more listener (setOnRefreshLoadMoreListener). */
    public void a(d_2 listener) {
        refreshLoadMoreListener = listener;
    }

    /** Sets the multi-purpose listener (setOnMultiPurposeListener): refresh, load more and the header's moves. */
    public void a(c_2 listener) {
        multiPurposeListener = listener;
    }

    /** Turns pull-down refresh on or off (setEnableRefresh). */
    public void f(boolean enabled) {
        enableRefresh = enabled;
    }

    /** Turns load-more on or off (setEnableLoadMore). */
    public void g(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
    }

    /** Clears the "no more data" mark, so loading more works again (resetNoMoreData). */
    public void g() {
        noMoreData = false;
        if (footer != null) footer.a(false);
    }

    /** Ends the refresh under way (finishRefresh). */
    public void h() {
        if (state != b_2.Refreshing) return;
        int delay = header == null ? 0 : header.a(this, true);
        if (multiPurposeListener != null) multiPurposeListener.a(header, true);
        setState(b_2.RefreshFinish);
        postDelayed(this::closeToNone, Math.max(delay, 0));
    }

    /** Ends the load-more under way, successful or not, as the app's list views call it (finishLoadMore). */
    public void setRefreshing(boolean success) {
        if (state != b_2.Loading) return;
        int delay = footer == null ? 0 : footer.a(this, success);
        setState(b_2.LoadFinish);
        postDelayed(this::closeToNone, Math.max(delay, 0));
    }

    /** Decides when the content is at its top (refresh may start) and at its end (load more may start). */
    public void setScrollChecker(k_2 checker) {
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
        if (state != b_2.None || !enableRefresh) return false;
        post(() -> {
            if (state == b_2.None) startRefresh();
        });
        return true;
    }

    private void startRefresh() {
        int height = headerHeight();
        if (state != b_2.ReleaseToRefresh) {
            setState(b_2.PullDownToRefresh);
            setState(b_2.ReleaseToRefresh);
        }
        setState(b_2.RefreshReleased);
        moveSpinner(height, false);
        if (multiPurposeListener != null) multiPurposeListener.a(header, height, maxDragHeight());
        setState(b_2.Refreshing);
        if (refreshLoadMoreListener != null) refreshLoadMoreListener.a(this);
        if (multiPurposeListener != null) multiPurposeListener.a(this);
    }

    private void startLoadMore() {
        setState(b_2.LoadReleased);
        moveSpinner(footer == null ? 0 : -footer.getView().getMeasuredHeight(), false);
        setState(b_2.Loading);
        if (refreshLoadMoreListener != null) refreshLoadMoreListener.b(this);
        if (multiPurposeListener != null) multiPurposeListener.b(this);
    }

    private void closeToNone() {
        moveSpinner(0, false);
        setState(b_2.None);
    }

    /** Starts loading more when it is on, there is more, nothing else runs and the content is at its end. */
    private void checkAutoLoadMore() {
        if (!enableAutoLoadMore || !enableLoadMore || noMoreData || footer == null || state != b_2.None) return;
        View content = content();
        if (content == null) return;
        boolean atEnd = scrollChecker != null ? scrollChecker.b(content) : !target().canScrollVertically(1);
        if (atEnd) startLoadMore();
    }

    private boolean canPullDown() {
        View content = content();
        if (!enableRefresh || header == null || state != b_2.None || content == null) return false;
        return scrollChecker != null ? scrollChecker.a(content) : !target().canScrollVertically(-1);
    }

    private void setState(b_2 newState) {
        b_2 oldState = state;
        if (oldState == newState) return;
        state = newState;
        if (header != null) header.a(this, oldState, newState);
        if (footer != null) footer.a(this, oldState, newState);
    }

    private void moveSpinner(int offset, boolean isDragging) {
        spinner = offset;
        layoutChildren();
        if (header != null && offset >= 0) {
            int height = headerHeight();
            float percent = height == 0 ? 0 : offset / (float) height;
            header.a(isDragging, percent, offset, height, maxDragHeight());
            if (multiPurposeListener != null) {
                multiPurposeListener.a(header, isDragging, percent, offset, height, maxDragHeight());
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
                setState(offset >= headerHeight() ? b_2.ReleaseToRefresh : b_2.PullDownToRefresh);
                moveSpinner(offset, true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state == b_2.ReleaseToRefresh) {
                    header.b(this, headerHeight(), maxDragHeight());
                    if (multiPurposeListener != null) multiPurposeListener.b(header, headerHeight(), maxDragHeight());
                    startRefresh();
                } else {
                    setState(b_2.PullDownCanceled);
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
                        checkAutoLoadMore();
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
