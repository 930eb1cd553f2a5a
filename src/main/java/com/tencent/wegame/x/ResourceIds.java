package com.tencent.wegame.x;

import com.gta.free.cheats.mod.R;

/**
 * The styleables of LockableViewPager (its scroll mode and locked flag) and BannerRecyclerView (auto play, page
 * duration and its indicator's gap, gravity, margins and icons).
 */
public final class ResourceIds {
    public static final int[] LockableViewPager = R.styleable.LockableViewPager;
    public static final int LockableViewPager_mode = R.styleable.LockableViewPager_mode;
    public static final int LockableViewPager_locked = R.styleable.LockableViewPager_locked;

    public static final int[] BannerRecyclerView = R.styleable.BannerRecyclerView;
    public static final int BannerRecyclerView_brv_auto_play = R.styleable.BannerRecyclerView_brv_auto_play;
    public static final int BannerRecyclerView_brv_page_duration = R.styleable.BannerRecyclerView_brv_page_duration;
    public static final int BannerRecyclerView_brv_ic_gap = R.styleable.BannerRecyclerView_brv_ic_gap;
    public static final int BannerRecyclerView_brv_ic_gravity = R.styleable.BannerRecyclerView_brv_ic_gravity;
    public static final int BannerRecyclerView_brv_ic_margin_left = R.styleable.BannerRecyclerView_brv_ic_margin_left;
    public static final int BannerRecyclerView_brv_ic_margin_top = R.styleable.BannerRecyclerView_brv_ic_margin_top;
    public static final int BannerRecyclerView_brv_ic_margin_right = R.styleable.BannerRecyclerView_brv_ic_margin_right;
    public static final int BannerRecyclerView_brv_ic_margin_bottom = R.styleable.BannerRecyclerView_brv_ic_margin_bottom;
    public static final int BannerRecyclerView_brv_ic_focus = R.styleable.BannerRecyclerView_brv_ic_focus;
    public static final int BannerRecyclerView_brv_ic_unfocus = R.styleable.BannerRecyclerView_brv_ic_unfocus;

    private ResourceIds() {
    }
}
