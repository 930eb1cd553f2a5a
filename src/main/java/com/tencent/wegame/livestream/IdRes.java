/*
 * Gathers the live pages' view ids into one holder class. Each constant copies the R.id value of
 * the same name and is set when the class is first loaded. The private constructor means the class
 * is never instantiated and only carries the constants. Renaming or deleting an id in the layouts
 * breaks the matching R.id reference here when the code is compiled.
 */
package com.tencent.wegame.livestream;

/**
 * View ids that the live pages look up, under their resource names (R.id).
 */
public final class IdRes {
    /**
     * These names keep their leading and trailing underscores, because the right-hand side must
     * name the R.id field exactly.
     */
    public static final int _fragment_container_ = R.id._fragment_container_;
    public static final int _recycler_view_ = R.id._recycler_view_;
    public static final int btn_send = R.id.btn_send;
    public static final int content_container_view = R.id.content_container_view;
    /**
     * The danmu radio group and its three buttons, rd_danmu_all, rd_danmu_bottom and rd_danmu_top,
     * are looked up together.
     */
    public static final int danmu_radiogroup = R.id.danmu_radiogroup;
    public static final int empty_container_view = R.id.empty_container_view;
    public static final int et_input_content = R.id.et_input_content;
    /**
     * The filter box, icon, text and new-corner flag are separate ids, so each part can be found
     * on its own.
     */
    public static final int filter_box_view = R.id.filter_box_view;
    public static final int filter_icon_view = R.id.filter_icon_view;
    public static final int filter_new_corner_flag_view = R.id.filter_new_corner_flag_view;
    public static final int filter_text_view = R.id.filter_text_view;
    public static final int follow_bg_view = R.id.follow_bg_view;
    public static final int hero_head_view = R.id.hero_head_view;
    public static final int hero_name_view = R.id.hero_name_view;
    public static final int hero_tag_view = R.id.hero_tag_view;
    public static final int identity_tag = R.id.identity_tag;
    public static final int iv_bg = R.id.iv_bg;
    public static final int iv_head = R.id.iv_head;
    public static final int iv_more = R.id.iv_more;
    public static final int left_icon = R.id.left_icon;
    public static final int left_image = R.id.left_image;
    public static final int match_moment_body_title = R.id.match_moment_body_title;
    public static final int nav_to_live_center_btn_view = R.id.nav_to_live_center_btn_view;
    public static final int page_helper_root_view = R.id.page_helper_root_view;
    public static final int rd_danmu_all = R.id.rd_danmu_all;
    public static final int rd_danmu_bottom = R.id.rd_danmu_bottom;
    public static final int rd_danmu_top = R.id.rd_danmu_top;
    public static final int search_bar_group_view = R.id.search_bar_group_view;
    public static final int search_bar_view = R.id.search_bar_view;
    /**
     * There are three seek bars, for alpha, speed and text size. Spellings such as
     * seek_bar_danmu_alph and tv_messgae must stay as the resource names have them.
     */
    public static final int seek_bar_danmu_alph = R.id.seek_bar_danmu_alph;
    public static final int seek_bar_danmu_speed = R.id.seek_bar_danmu_speed;
    public static final int seek_bar_danmu_text_size = R.id.seek_bar_danmu_text_size;
    public static final int tab_bar_group_view = R.id.tab_bar_group_view;
    public static final int text = R.id.text;
    public static final int tv_anchor_name = R.id.tv_anchor_name;
    public static final int tv_follow = R.id.tv_follow;
    public static final int tv_follow_num = R.id.tv_follow_num;
    public static final int tv_game_name = R.id.tv_game_name;
    public static final int tv_messgae = R.id.tv_messgae;
    public static final int tv_sub = R.id.tv_sub;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_watch_num = R.id.tv_watch_num;

    /**
     * Private, so that no instance is ever made.
     */
    private IdRes() {
    }
}
