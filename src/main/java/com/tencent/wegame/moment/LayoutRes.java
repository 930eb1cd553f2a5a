/*
 * Exposes the moment module's layout resource ids as public int constants, each equal to the
 * R.layout field of the same name, so callers can name a layout through this class. The constants
 * are sorted alphabetically, which groups them by prefix (activity_, content_, dialog_, feed_,
 * fragment_, item_, layout_, section_) and makes a duplicate easy to spot. The class holds no
 * state and needs no call order. Two further moment layouts live in MomentLayoutIds, not here.
 */
package com.tencent.wegame.moment;

/** The layouts of the moment pages, by name. */
public final class LayoutRes {
    /**
     * A new id keeps the alphabetical order: it goes after the last name that sorts before it.
     */
    public static final int activity_base = R.layout.activity_base;
    public static final int activity_bottom_sheet = R.layout.activity_bottom_sheet;
    public static final int activity_edit_union = R.layout.activity_edit_union;
    public static final int activity_follow_list = R.layout.activity_follow_list;
    public static final int activity_game_switch = R.layout.activity_game_switch;
    public static final int content_article_view = R.layout.content_article_view;
    public static final int content_image_view = R.layout.content_image_view;
    public static final int content_single_image_view = R.layout.content_single_image_view;
    public static final int content_undefine_view = R.layout.content_undefine_view;
    public static final int content_video_view = R.layout.content_video_view;
    public static final int dialog_exitunion = R.layout.dialog_exitunion;
    public static final int dialog_union_time = R.layout.dialog_union_time;
    /**
     * Sorting is by character, not by word: feed_single_article_view comes before feed_view
     * because 's' precedes 'v'.
     */
    public static final int feed_single_article_view = R.layout.feed_single_article_view;
    public static final int feed_single_image_view = R.layout.feed_single_image_view;
    public static final int feed_view = R.layout.feed_view;
    public static final int fragment_bottom_member_list = R.layout.fragment_bottom_member_list;
    public static final int fragment_bottom_room_list = R.layout.fragment_bottom_room_list;
    public static final int fragment_delegate_refresh_list = R.layout.fragment_delegate_refresh_list;
    public static final int fragment_moment_main_intl = R.layout.fragment_moment_main_intl;
    public static final int fragment_short_video_list = R.layout.fragment_short_video_list;
    public static final int item_game_button = R.layout.item_game_button;
    /**
     * item_member precedes item_member_group, since a name that is a prefix of another sorts
     * first.
     */
    public static final int item_member = R.layout.item_member;
    public static final int item_member_group = R.layout.item_member_group;
    public static final int item_moment_forward_article = R.layout.item_moment_forward_article;
    public static final int item_moment_forward_evaluation = R.layout.item_moment_forward_evaluation;
    public static final int item_moment_forward_post = R.layout.item_moment_forward_post;
    public static final int item_moment_forward_video = R.layout.item_moment_forward_video;
    public static final int item_moment_post_detail = R.layout.item_moment_post_detail;
    public static final int item_moment_post_image = R.layout.item_moment_post_image;
    public static final int item_moment_userinfo = R.layout.item_moment_userinfo;
    /**
     * item_org_member sits between item_moment_* and item_room_*, as 'o' falls between 'm' and
     * 'r'.
     */
    public static final int item_org_member = R.layout.item_org_member;
    public static final int item_room_banner = R.layout.item_room_banner;
    public static final int item_room_card = R.layout.item_room_card;
    public static final int item_room_group = R.layout.item_room_group;
    public static final int item_room_member = R.layout.item_room_member;
    public static final int item_room_message = R.layout.item_room_message;
    public static final int layout_big_event = R.layout.layout_big_event;
    public static final int layout_game_match = R.layout.layout_game_match;
    public static final int layout_live_anchor_info_view = R.layout.layout_live_anchor_info_view;
    public static final int layout_lobby_tab_indicator_item = R.layout.layout_lobby_tab_indicator_item;
    public static final int layout_moment_tab_indicator_item = R.layout.layout_moment_tab_indicator_item;
    /**
     * layout_moments_ads follows layout_moment_tab_indicator_item because, after the shared
     * layout_moment, '_' sorts before 's'.
     */
    public static final int layout_moments_ads = R.layout.layout_moments_ads;
    public static final int layout_time_clock = R.layout.layout_time_clock;
    public static final int layout_user_follow = R.layout.layout_user_follow;
    public static final int layout_vote_card_published = R.layout.layout_vote_card_published;
    public static final int section_comment_simple_view = R.layout.section_comment_simple_view;
    public static final int section_vote_simple_view = R.layout.section_vote_simple_view;
    /**
     * switch_textview closes the list: after section_, 'w' sorts later than 'e'.
     */
    public static final int switch_textview = R.layout.switch_textview;

    /**
     * Private, so the class is not instantiated; callers read the static fields.
     */
    private LayoutRes() {
    }
}
