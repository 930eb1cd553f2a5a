/*
 * Horizontally scrolling tab strip kept in step with a ViewPager. setViewPager makes it the
 * pager's page change listener and builds one tab per page, using createTabView and the page
 * metadata. A tab click moves the pager, and the pager's onPageSelected calls setCurrentItem,
 * which marks the tab selected and posts a scroll that centres it. Page events then go on to one
 * optional listener. The adapter must be both a PagerAdapter and a PageMetaSource.
 */
package com.tencent.wegame.widgets.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.wegame.x.AttrIds;

public abstract class SimpleTabPageIndicator
        extends HorizontalScrollView implements PageIndicator {

    protected final IcsLinearLayout tabLayout;

    private int leftMargin;
    private int rightMargin;
    private int topMargin;
    private int bottomMargin;

    /**
     * The scroll posted by scrollToTab that has not run yet. It is kept so a newer request or a
     * detach can cancel it, and a later attach can post it again.
     */
    private Runnable pendingScroll;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * The last index passed to setCurrentItem. updateTabs keeps it and clamps it to the new tab
     * count.
     */
    private int currentItem;

    public interface TabReselectedListener {
        void onTabUnselected(int tab, int newTab);
        void onTabSelected(int tab, int oldTab);
    }

    private TabReselectedListener tabReselectedListener;

    public SimpleTabPageIndicator(Context context) {
        this(context, null);
    }

    /**
     * The index fixed at construction is how the click listener and setCurrentItem map a tab back
     * to its page.
     */
    public abstract static class TabView extends FrameLayout {
        protected final int tabIndex;

        public TabView(
                Context context,
                int index,
                int count) {
            super(context);
            this.tabIndex = index;
        }

        public int getIndex() {
            return tabIndex;
        }

        public abstract void setPageMetaData(TabPageMetaData pageMetaData);

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
        }
    }

    /**
     * Margins start at zero, because dpToPx(0) returns 0.5 and the int cast truncates it. The tab
     * row is the only child and is wrap-content wide, so it can grow wider than the strip and
     * scroll.
     */
    public SimpleTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        // margin
        rightMargin = leftMargin = (int) dpToPx(context, 0);
        // disable horizontal scroll bar
        setHorizontalScrollBarEnabled(false);
        tabLayout = new IcsLinearLayout(context, AttrIds.vpiTabPageIndicatorStyle);
        addView(tabLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * onTabUnselected fires before the page switch and onTabSelected after it, and only when the
     * clicked tab differs from the current page. setCurrentItem(found, false) jumps without
     * animation.
     */
    private final OnClickListener tabClickListener = new OnClickListener() {
        public void onClick(View view) {
            if (view instanceof TabView) {
                TabView tabView = (TabView) view;
                int current = viewPager.getCurrentItem();
                int found = tabView.getIndex();
                if (current != found) {
                    if (tabReselectedListener != null) {
                        tabReselectedListener.onTabUnselected(current, found);
                    }
                }
                viewPager.setCurrentItem(found, false);
                if (current != found) {
                    if (tabReselectedListener != null) {
                        tabReselectedListener.onTabSelected(current, found);
                    }
                }
            }
        }
    };

    /**
     * Only the newest request survives. Posting delays the measurement until layout has run, so
     * getLeft and getWidth are settled. Example: a strip 400 wide with a tab at left 500 and width
     * 100 scrolls to 500 - 150 = 350, which centres the tab.
     */
    private void scrollToTab(int index) {
        final View tabView = tabLayout.getChildAt(index);
        if (pendingScroll != null) {
            removeCallbacks(pendingScroll);
        }
        pendingScroll = new Runnable() {
            public void run() {
                int scrollPos = tabView.getLeft()
                        - (getWidth() - tabView.getWidth())/2;
                smoothScrollTo(scrollPos, 0);
                pendingScroll = null;
            }
        };
        post(pendingScroll);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();

        return super.dispatchTouchEvent(ev);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public int getItemSize() {
        return tabLayout.getChildCount();
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pendingScroll != null) {
            post(pendingScroll);
        }
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pendingScroll != null) {
            removeCallbacks(pendingScroll);
        }
    }

    /**
     * The viewport is filled only for an exact width, so a few tabs can stretch across a
     * fixed-width strip. When that width changes, setCurrentItem runs again so the selected tab is
     * re-centred for the new width.
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean isFillViewport = MeasureSpec.getMode(widthMeasureSpec)
                == MeasureSpec.EXACTLY;
        setFillViewport(isFillViewport);

        int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int newWidth = getMeasuredWidth();

        if (isFillViewport && oldWidth != newWidth && viewPager != null) {
            setCurrentItem(currentItem);
        }
    }

    /**
     * Rebuilds every tab from the adapter's metadata. A smaller list clamps the index: 4 with
     * three pages becomes 2, and zero pages gives -1, which selects no tab.
     */
    public void updateTabs() {
        tabLayout.removeAllViews();
        PageMetaSource adapter = (PageMetaSource) viewPager.getAdapter();
        int count = ((PagerAdapter) adapter).getCount();
        for (int i = 0; i < count; i++) {
            addTab(i, count, adapter.getPageMetaData(i));
        }
        if (currentItem >= count) {
            currentItem = count - 1;
        }
        setCurrentItem(currentItem);
        requestLayout();
    }

    /**
     * Throws until setViewPager has run. Selection follows the child's position in the row. The
     * tab whose own index equals item also gets performClick, which goes through tabClickListener
     * and moves the pager.
     */
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        currentItem = item;

        int tabCount = tabLayout.getChildCount();

        for (int i = 0; i < tabCount; i++) {
            View child = tabLayout.getChildAt(i);
            boolean isSelected = i == item;
            child.setSelected(isSelected);

            if (isSelected) {
                scrollToTab(item);
            }
            if (child instanceof TabView && ((TabView) child).tabIndex == item) {
                child.performClick();
            }
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setTabReselectedListener(TabReselectedListener l) {
        tabReselectedListener = l;
    }

    /**
     * Binding the same pager twice does nothing, and a previously bound pager loses its listener.
     * The adapter must already be set, because updateTabs reads it. The pager holds a single
     * listener set this way, so this replaces any listener set directly on the pager.
     */
    public void setViewPager(ViewPager view) {
        if (viewPager == view) {
            return;
        }

        if (viewPager != null) {
            viewPager.setOnPageChangeListener(null);
        }

        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        viewPager = view;
        currentItem = view.getCurrentItem();
        view.setOnPageChangeListener(this);
        updateTabs();

    }

    public void onPageScrollStateChanged(int arg0) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(arg0);
        }
    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(arg0, arg1, arg2);
        }
    }

    /**
     * The tab strip updates before the outside listener hears of the change.
     */
    public void onPageSelected(int arg0) {
        setCurrentItem(arg0);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(arg0);
        }
    }

    protected abstract TabView createTabView(Context context, int index, int count);


    /**
     * A null from createTabView adds no tab for that page.
     */
    private void addTab(int index, int count, TabPageMetaData pageMetaData) {
        TabView tabView = createTabView(getContext(), index, count);

        if (tabView != null) {
            tabView.setFocusable(true);
            tabView.setOnClickListener(tabClickListener);

            tabView.setPageMetaData(pageMetaData);

            addTabView(tabView, index);
        }
    }

    private void addTabView(View child, int index) {
        if (viewPager != null && viewPager.getAdapter() != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

            layoutParams.leftMargin = leftMargin;
            layoutParams.rightMargin = rightMargin;
            layoutParams.topMargin = topMargin;
            layoutParams.bottomMargin = bottomMargin;
            layoutParams.gravity = Gravity.CENTER;
            tabLayout.addView(child, index, layoutParams);
        }
    }

    private static float dpToPx(Context context, float dp) {
        return dp * SimpleTabPageIndicator.getDensity(context) + 0.5F;
    }

    private static float getDensity(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.density;
    }
}
