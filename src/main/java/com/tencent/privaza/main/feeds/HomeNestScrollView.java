/*
 * Nested-scrolling parent that collapses a header row of recommended games as a feed RecyclerView
 * scrolls, and that also passes scrolls on to its own nested-scrolling parent. Once attached it
 * reads the expanded and collapsed sizes, and onMeasure makes it taller by their difference so it
 * can scroll through that range. onNestedPreScroll spends part of each vertical delta on its own
 * scrollY. setGameViewHeight then maps scrollY to a clamped header height and a 0..1 offsetRate,
 * and applyScrollProgress resizes and fades the game items. Deltas it does not take are offered to
 * the outer parent through nestedHelper.
 */
package com.tencent.privaza.main.feeds;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log2.Logger;
import com.tencent.wegame.main.feeds.HorizontalRecyclerView;
import com.tencent.wegame.main.feeds.RecommendGameAdapter;

public class HomeNestScrollView extends LinearLayout
        implements NestedScrollingParent2, NestedScrollingChild2 {

    private Logger.TaggedLogger logger = new Logger.TaggedLogger("HomeNestScrollView");

    /**
     * Both flags are reset on every pre-scroll and set only when this view will consume part of
     * the delta.
     */
    private boolean isExpanding, isCollapsing;

    private int expandContainerHeight;
    private int expandImageSize;
    private int expandImageMargin;
    private int collapseContainerHeight;
    private int collapseImageSize;
    private int collapseImageMargin;
    /**
     * The maximum scrollY, and the divisor that turns a height into offsetRate.
     */
    private int scrollRange;

    private HorizontalRecyclerView gameRecyclerView;
    /**
     * The feed list, captured in onNestedScrollAccepted. It stays null until then, so
     * onNestedPreScroll does nothing before the first accepted scroll.
     */
    private RecyclerView recyclerView;
    private RecommendGameAdapter gameAdapter;
    private NestedScrollingChildHelper nestedHelper;
    private ViewGroup gameContainer;
    private HeightListener heightListener;
    private BgAnimationListener bgAnimationListener;

    /**
     * 1 means full height and 0 means fully collapsed. It starts at 1 to match the expanded height
     * that initViews sets.
     */
    private float offsetRate = 1.0f;

    /**
     * Called with the clamped height every time setGameViewHeight runs.
     */
    interface HeightListener {
        void onHeightChanged(int newHeight);
    }

    public HomeNestScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs from onAttachedToWindow, so the child views must already be inflated. nestedHelper is
     * created here, so the nested dispatch methods below need the view to be attached first.
     */
    private void initViews() {
        gameRecyclerView = findViewById(FeedsViewIds.game_recycler_view);
        gameContainer = findViewById(FeedsViewIds.game_container);
        final Resources res = getResources();
        expandContainerHeight = res.getDimensionPixelSize(FeedsDimens.recommend_container_expand);
        collapseContainerHeight = res.getDimensionPixelSize(FeedsDimens.recommend_container_collapse);
        expandImageSize = res.getDimensionPixelSize(FeedsDimens.recommend_image_expand);
        collapseImageSize = res.getDimensionPixelSize(FeedsDimens.recommend_image_collapse);
        expandImageMargin = res.getDimensionPixelSize(FeedsDimens.recommend_image_expand_mt);
        collapseImageMargin = res.getDimensionPixelSize(FeedsDimens.recommend_image_collapse_mt);
        scrollRange = expandContainerHeight - collapseContainerHeight;
        nestedHelper = new NestedScrollingChildHelper(this);
        nestedHelper.setNestedScrollingEnabled(true);
        ViewGroup.LayoutParams params = gameContainer.getLayoutParams();
        params.height = expandContainerHeight;
        gameContainer.setLayoutParams(params);
    }

    /**
     * The height is clamped to [collapse, expand] before the rate is computed. For example, with
     * expand 200 and collapse 120 (range 80), 300 becomes 200 and rate 1.0, while 160 gives
     * (160-120)/80 = 0.5.
     */
    private void setGameViewHeight(int newHeight) {
        newHeight = Math.min(expandContainerHeight, newHeight);
        newHeight = Math.max(collapseContainerHeight, newHeight);
        offsetRate = (newHeight - collapseContainerHeight) * 1.0f / scrollRange;
        ViewGroup.LayoutParams params = gameRecyclerView.getLayoutParams();
        params.height = newHeight;
        gameRecyclerView.setLayoutParams(params);
        if (heightListener != null) {
            heightListener.onHeightChanged(newHeight);
        }
        applyScrollProgress(newHeight, offsetRate);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes, int type) {
        logger.log("onNestedScrollAccepted, axes = " + axes + ", type = " + type);
        // The horizontal game list is excluded so that only the vertical feed is stored. The
        // scroll is then started toward this view's own parent.
        if (target instanceof RecyclerView && target != gameRecyclerView) {
            recyclerView = (RecyclerView) target;
        }
        startNestedScroll(axes, type);
    }

    public float getOffsetRate() {
        return offsetRate;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is measured taller by the scroll range, keeping the parent's mode. For example,
        // 1000 EXACTLY with a range of 80 becomes 1080 EXACTLY, so content still fills the screen
        // after scrolling up by 80.
        int offset = expandContainerHeight - collapseContainerHeight;
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(
                        MeasureSpec.getSize(heightMeasureSpec) + offset,
                        MeasureSpec.getMode(heightMeasureSpec)));
    }

    public void setBgAnimationListener(BgAnimationListener l) {
        this.bgAnimationListener = l;
    }

    public void setNestScrollViewInterface(HeightListener l) {
        this.heightListener = l;
    }

    /**
     * Assumes the feed uses a LinearLayoutManager. Returns true only when item 0 is fully visible.
     */
    private boolean isRecyclerAtTop() {
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        return lm.findFirstCompletelyVisibleItemPosition() == 0;
    }

    /**
     * Any axis is accepted, as long as the game list has an adapter. The cast to
     * RecommendGameAdapter is done once and cached.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes, int type) {
        if (gameRecyclerView == null) {
            return false;
        }
        if (gameAdapter == null) {
            gameAdapter = (RecommendGameAdapter) gameRecyclerView.getAdapter();
        }
        return gameAdapter != null;
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        logger.log("onStopNestedScroll, type = " + type);
        stopNestedScroll(type);
    }

    /**
     * This view takes nothing after the child scrolls, so every delta goes on to the outer parent
     * unchanged.
     */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        logger.log("onNestedScroll, dxConsumed = " + dxConsumed + ", dyConsumed = " + dyConsumed + ", dxUnconsumed = " + dxUnconsumed + ", dyUnconsumed = " + dyUnconsumed + ", type = " + type);
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null, type);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        logger.log("onNestedPreScroll");
        if (recyclerView == null) {
            return;
        }

        isExpanding = isCollapsing = false;

        // Only 60% of the clamped delta is consumed. The rest of dy is left for the feed to scroll
        // itself.
        float factor = 0.6f;

        if (dy > 0) { // 向上滚动
            // The outer parent gets the first chance. This view takes the delta only if the parent
            // consumed nothing and scrollY is still below the range. For example, with scrollY 70,
            // range 80 and dy 30, dy is cut to 10, and 6 is then consumed.
            if (!dispatchNestedPreScroll(dx, dy, consumed, null, type)) {
                isExpanding = getScrollY() < scrollRange; //是否还没有收起完图标
                if (isExpanding && getScrollY() + dy > scrollRange) {
                    dy = Math.abs(Math.min(0, getScrollY() - scrollRange));
                }
            }
        } else if (dy < 0) { // 向下滚动
            // This view scrolls back only when the feed's first item is fully visible. For
            // example, with scrollY 5 and dy -20, dy becomes -5, and -3 is consumed.
            isCollapsing = getScrollY() > 0 && isRecyclerAtTop();
            if (isCollapsing) {
                if (getScrollY() + dy < 0) { // 超出范围
                    dy = Math.min(0, 0 - getScrollY());
                }
            } else {
                // The feed is not at the top, so this view takes nothing and only the outer parent
                // may consume.
                dispatchNestedPreScroll(dx, dy, consumed, null, type);
            }
        }

        if (isCollapsing || isExpanding) {
            float scrollY = dy * factor;
            // Without this, a 1 px delta would become 0.6 and truncate to 0, so the header would
            // never move. The magnitude is kept at 1 or more.
            if (scrollY != 0) {
                if (scrollY > 0)
                    scrollY = Math.max(scrollY, 1);
                else
                    scrollY = Math.min(scrollY, -1);
            }
            consumed[1] = (int) scrollY;
            scrollBy(0, consumed[1]);
            // The height follows scrollY: scrollY 0 gives the expanded height and scrollY equal to
            // scrollRange gives the collapsed height.
            setGameViewHeight(expandContainerHeight - getScrollY());
        }
    }

    /**
     * The helper methods below forward to this view's own parent. dispatchNestedPreScroll returns
     * true only when that parent consumed something and filled in consumed.
     */
    public boolean startNestedScroll(int axes, int motionType) {
        return nestedHelper.startNestedScroll(axes, motionType);
    }

    @Override
    public void stopNestedScroll(int motionType) {
        nestedHelper.stopNestedScroll(motionType);
    }

    @Override
    public boolean hasNestedScrollingParent(int motionType) {
        return nestedHelper.hasNestedScrollingParent(motionType);
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, int[] offsetInWindow, int motionType) {
        boolean res = nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed, offsetInWindow, motionType);
        logger.log("dispatchNestedScroll, dxConsumed = " + dxConsumed + ", dyConsumed = " + dyConsumed + ", dxUnconsumed = " + dxUnconsumed
                + ", dyUnconsumed = " + dyUnconsumed + ", type = " + motionType);
        return res;
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int motionType) {
        boolean res = nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, motionType);
        logger.log("dispatchNestedPreScroll, consumed = [x=" + consumed[0] + ", y=" + consumed[1] + "]");
        return res;
    }

    private void applyScrollProgress(int newHeight, float offsetRate) {
        // Icon size and top margin interpolate linearly. For example, collapse 40, expand 60 and
        // rate 0.5 give 40 + 20 * 0.5 = 50.
        final int newItemWidth = (int) (collapseImageSize + (expandImageSize - collapseImageSize) * offsetRate);
        final int newMarginTop = (int) (collapseImageMargin + (expandImageMargin - collapseImageMargin) * offsetRate);
        final int childCount = gameRecyclerView.getChildCount();
        // Only the item views attached now are resized. The same values go to gameAdapter below,
        // but only when at least one child exists.
        for (int i = 0; i < childCount; i++) {
            View itemView = gameRecyclerView.getChildAt(i);
            View gameIcon = itemView.findViewById(FeedsViewIds.game_icon);
            View gameName = itemView.findViewById(FeedsViewIds.game_name);
            View gameType = itemView.findViewById(FeedsViewIds.game_type);
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            lp.width = newItemWidth;
            lp.height = newHeight;
            itemView.setLayoutParams(lp);
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gameIcon.getLayoutParams();
            mlp.width = newItemWidth;
            mlp.height = newItemWidth;
            mlp.topMargin = newMarginTop;
            gameIcon.setLayoutParams(mlp);
            gameName.setAlpha(offsetRate);
            gameType.setAlpha(offsetRate);
        }
        //par layout
        View parItemView = gameContainer.findViewById(FeedsViewIds.recommend_game_item_container);
        //par child
        View parGameIcon = gameContainer.findViewById(FeedsViewIds.recommend_more_game_icon);
        // The separate item in gameContainer gets the same height, icon size, margin and name
        // alpha as the list items.
        View parGameName = gameContainer.findViewById(FeedsViewIds.recommend_more_game_name);
        //set par apply progress size
        ViewGroup.LayoutParams parLp = parItemView.getLayoutParams();
        parLp.height = newHeight;
        parItemView.setLayoutParams(parLp);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) parGameIcon.getLayoutParams();
        marginLayoutParams.width = newItemWidth;
        marginLayoutParams.height = newItemWidth;
        marginLayoutParams.topMargin = newMarginTop;
        parGameIcon.setLayoutParams(marginLayoutParams);
        parGameName.setAlpha(offsetRate);

        if (childCount > 0 && gameAdapter != null) {
            gameAdapter.setItemLayout(newItemWidth, newHeight, newMarginTop, offsetRate);
        }
        if (bgAnimationListener != null) {
            bgAnimationListener.onProgress(offsetRate);
        }
    }
}
