/*
 * Shows a horizontally paging banner: a ViewPager inset 39dp on each side fills the frame, and a
 * circle indicator sits at the bottom. setAdapter gives a LoopPagerAdapter to both the pager and
 * the indicator. When wheel is on, it then jumps to the adapter's start position in the middle of
 * its large virtual range. Auto play runs on handler message 0: startAutoPlay schedules it 3000 ms
 * ahead, and each delivery advances one page and schedules the next. The internal page listener
 * forwards every event to the optional external listener and pauses auto play while the user drags
 * or the pager settles; it resumes once the pager is idle again.
 */
package com.tencent.wegame.main.moment_api.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.wegame.core.view.CircleIndicator;
import com.tencent.privaza.main.moment_api.DrawableIds;

import java.lang.ref.WeakReference;

public class Banner extends FrameLayout {
    private ViewPager viewPager;
    private CircleIndicator indicator;

    // auto play
    private int scrollState = 0;
    /**
     * Message 0 moves one item forward and calls startAutoPlay again, forming a loop that ends
     * when stopAutoPlay removes the message or autoPlay is false.
     */
    private Handler handler = new Handler() {
        WeakReference<Banner> bannerRef = new WeakReference<>(Banner.this);
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Banner banner = bannerRef.get();
                    if (banner != null) {
                        // No upper bound is checked here, so this relies on the adapter's large
                        // virtual count; with a single real page the count is 1 and the pager
                        // clamps the item back to 0.
                        banner.viewPager.setCurrentItem(banner.viewPager.getCurrentItem() + 1);
                        banner.startAutoPlay();
                    }
                    break;
            }
        }
    };

    /**
     * autoPlay gates every scheduling in startAutoPlay; wheel is only read in setAdapter, so it
     * must be set before the adapter is attached.
     */
    private boolean autoPlay = true;
    private boolean wheel = true;
    private LoopPagerAdapter adapter;

    public Banner(Context context){
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs){
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        viewPager = new ViewPager(context);
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(-1, -1);
        lp1.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                39, context.getResources().getDisplayMetrics());
        lp1.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                39, context.getResources().getDisplayMetrics());
        viewPager.setClipChildren(false);
        viewPager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
        viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                8, context.getResources().getDisplayMetrics()));
        // Keeps two pages on each side of the current one built.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(pageListener);
        addView(viewPager, lp1);

        indicator = new CircleIndicator(context, attrs);
        indicator.setSelectBitmapResID(DrawableIds.icon_info_banner_select);
        indicator.setUnSelectBitmapResId(DrawableIds.icon_info_banner_unselect);

        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.gravity = Gravity.BOTTOM | Gravity.CENTER;
        lp2.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1, context.getResources().getDisplayMetrics());
        addView(indicator, lp2);
    }

    public void setAdapter(LoopPagerAdapter adapter) {
        if (adapter == null) return;
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        // The indicator gets the real page count rather than the virtual count, so there is one
        // dot per real page.
        indicator.setViewPager(viewPager, adapter.getRealCount());
        // Without wheel the pager stays at item 0, the left edge of the virtual range.
        if (!wheel){
            //disable wheel
            return;
        }
        resetPosition();
    }

    private void resetPosition() {
        viewPager.setCurrentItem(adapter.getStartPosition());
    }

    public PagerAdapter getAdapter() {
        return this.adapter;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        // Turning auto play on also forces wheel on, but turning it off leaves wheel unchanged. A
        // later setWheel(false) can still switch wheel off.
        this.wheel = autoPlay || wheel;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setWheel(boolean wheel) {
        this.wheel = wheel;
    }

    public void startAutoPlay(){
        if (autoPlay) {
            // Clearing the pending message first keeps at most one queued, so repeated calls don't
            // stack up and speed up paging.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    public void stopAutoPlay(){
        handler.removeMessages(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoPlay();
    }

    /**
     * @return the current item, or -1 if there is no pager
     */
    public int getCurPosition() {
        return viewPager != null ? viewPager.getCurrentItem() : -1;
    }

    /**
     * Optional external listener that receives every event the internal listener gets, before auto
     * play is adjusted.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
            // idle resumes auto play, dragging or settling pauses it
            switch (state) {
                case 0:
                    // scrollState merges dragging and settling into 1, so auto play stops once
                    // when scrolling starts and restarts only on the return to idle. For example,
                    // a drag goes 0→1→2→0: it stops at 1, does nothing at 2, and starts again at
                    // 0.
                    if (scrollState != state) {
                        startAutoPlay();
                    }
                    scrollState = 0;
                    break;
                case 1:
                case 2:
                    if (scrollState == 0) {
                        stopAutoPlay();
                    }
                    scrollState = 1;
                    break;
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }
    };

}
