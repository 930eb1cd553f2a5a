/*
 * Re-exports view ids from this module's R.id under identical names, giving the live pages one
 * class to import for their view lookups. Each field equals its R.id namesake, and the private
 * constructor leaves the class with nothing but these constants.
 */
package com.tencent.privaza.livestream;

/**
 * View ids that the live pages look up, under their resource names (R.id).
 */
public final class IdRes {
    /**
     * If a name disappears from the layouts' ids, its line here fails to compile, so this list has
     * to follow the id set.
     */
    public static final int _fragment_container_ = R.id._fragment_container_;
    public static final int app_bar_layout_view = R.id.app_bar_layout_view;
    public static final int close_btn_view = R.id.close_btn_view;
    public static final int content_view_stub = R.id.content_view_stub;
    public static final int game_name_view = R.id.game_name_view;
    public static final int iv_head = R.id.iv_head;
    public static final int match_count_view = R.id.match_count_view;
    public static final int normal_scroll_part_view = R.id.normal_scroll_part_view;
    public static final int quick_return_scroll_part_view = R.id.quick_return_scroll_part_view;
    public static final int root = R.id.root;
    public static final int start_btn_view = R.id.start_btn_view;
    public static final int tab_indicator_view = R.id.tab_indicator_view;
    public static final int tab_text_view = R.id.tab_text_view;
    public static final int title_view = R.id.title_view;
    public static final int tv_follow = R.id.tv_follow;
    public static final int viewpager = R.id.viewpager;

    private IdRes() {
    }
}
