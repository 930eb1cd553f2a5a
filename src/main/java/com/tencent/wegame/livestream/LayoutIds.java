/*
 * Gathers the live pages' layout ids as constants, each copying the R.layout value of the same
 * name. The private constructor keeps the class a plain holder. Renaming a layout file breaks the
 * matching R.layout reference here at compile time.
 */
package com.tencent.wegame.livestream;

/**
 * Layouts that the live pages look up, under their resource names (R.layout).
 */
public final class LayoutIds {
    public static final int activity_live_tab_detail = R.layout.activity_live_tab_detail;
    public static final int activity_match_live_fullscreen_video_player = R.layout.activity_match_live_fullscreen_video_player;
    public static final int fragment_live_stream_tab_management = R.layout.fragment_live_stream_tab_management;
    public static final int fragment_live_stream_tab_management_pending = R.layout.fragment_live_stream_tab_management_pending;
    public static final int header_match_moment_body_title = R.layout.header_match_moment_body_title;
    public static final int layout_extend_danmaku_view_identity = R.layout.layout_extend_danmaku_view_identity;
    /**
     * The names layout_extend_danmaku_view_welcom and wg_title_rigth_menu_layout must stay spelled
     * as the layout files are named.
     */
    public static final int layout_extend_danmaku_view_welcom = R.layout.layout_extend_danmaku_view_welcom;
    public static final int layout_inner_match_moment = R.layout.layout_inner_match_moment;
    public static final int listitem_live_filter_tag_ex = R.layout.listitem_live_filter_tag_ex;
    public static final int listitem_live_hero_tag_ex = R.layout.listitem_live_hero_tag_ex;
    public static final int live_anchor_info_view = R.layout.live_anchor_info_view;
    public static final int live_match_view = R.layout.live_match_view;
    public static final int wg_chat_room_video_setting = R.layout.wg_chat_room_video_setting;
    public static final int wg_recommend_live_item = R.layout.wg_recommend_live_item;
    public static final int wg_title_rigth_menu_layout = R.layout.wg_title_rigth_menu_layout;

    /**
     * Private, so that no instance is ever made.
     */
    private LayoutIds() {
    }
}
