/*
 * Gives the feeds classes their layout resource ids through one holder. Each field copies the
 * same-named id from the app's R.layout, so a layout renamed or removed there stops this class
 * from compiling.
 */
package com.tencent.wegame.main.feeds;

import com.gta.free.cheats.mod.R;

/**
 * The feeds part's layouts, beside FeedsViewIds, FeedsStringIds and FeedsDrawableIds. Each value is
 * the layout's id in the app's resources (a compile-time constant).
 */
public final class FeedsLayoutIds {
    /**
     * Field names match the resource names exactly, so a reference reads the same here as in
     * R.layout.
     */
    public static final int activity_feeds_page = R.layout.activity_feeds_page;
    public static final int game_small_news_view_layout = R.layout.game_small_news_view_layout;
    public static final int game_top_banner_view_layout = R.layout.game_top_banner_view_layout;
    public static final int item_recommend_game = R.layout.item_recommend_game;
    public static final int livefeed_view_layout = R.layout.livefeed_view_layout;
    public static final int news_detail_activity = R.layout.news_detail_activity;
    public static final int news_detail_web_layout = R.layout.news_detail_web_layout;
    public static final int operator_active_view_layout = R.layout.operator_active_view_layout;
    public static final int small_news_view_layout = R.layout.small_news_view_layout;
    public static final int three_image_view_layout = R.layout.three_image_view_layout;
    public static final int topic_feeds_tab_item_view_layout = R.layout.topic_feeds_tab_item_view_layout;
    public static final int topic_item_view_layout = R.layout.topic_item_view_layout;
    public static final int video_detail_activity = R.layout.video_detail_activity;
    public static final int weekly_item_view_layout = R.layout.weekly_item_view_layout;

    /**
     * Private, since only the static fields are meant to be used.
     */
    private FeedsLayoutIds() {
    }
}
