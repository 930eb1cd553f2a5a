/*
 * Re-exports layout ids from this module's R.layout under identical names, so the live pages can
 * name their layouts through one class. Every field is a plain alias with no logic attached.
 * Adding a layout means adding a field with the same name as its resource.
 */
package com.tencent.privaza.livestream;

/**
 * Layouts that the live pages look up, under their resource names (R.layout).
 */
public final class LayoutIds {
    /**
     * Each value is the R.layout id of the same name. Passing it to setContentView or a
     * LayoutInflater gives exactly the layout that R names.
     */
    public static final int activity_fragment_container = R.layout.activity_fragment_container;
    public static final int activity_game_live_and_match = R.layout.activity_game_live_and_match;
    public static final int activity_layout_my_attention = R.layout.activity_layout_my_attention;
    public static final int activity_live_stream_tab_management = R.layout.activity_live_stream_tab_management;
    public static final int activity_only_match = R.layout.activity_only_match;
    public static final int activity_test_placeholder = R.layout.activity_test_placeholder;
    public static final int activity_watch_history_list = R.layout.activity_watch_history_list;
    public static final int fragment_live_auto_play_list = R.layout.fragment_live_auto_play_list;
    public static final int fragment_live_auto_play_list_for_game_sub_tab = R.layout.fragment_live_auto_play_list_for_game_sub_tab;
    public static final int fragment_live_auto_play_list_for_topic = R.layout.fragment_live_auto_play_list_for_topic;
    public static final int fragment_test_placeholder = R.layout.fragment_test_placeholder;
    public static final int layout_live_stream_attention_tab = R.layout.layout_live_stream_attention_tab;
    public static final int layout_live_tab_red_point = R.layout.layout_live_tab_red_point;
    public static final int listitem_match_day_group_label = R.layout.listitem_match_day_group_label;
    public static final int listitem_match_game = R.layout.listitem_match_game;
    public static final int live_follow_tips_dialog_full_sreen = R.layout.live_follow_tips_dialog_full_sreen;

    /**
     * Private, so the class is never instantiated and only carries its constants.
     */
    private LayoutIds() {
    }
}
