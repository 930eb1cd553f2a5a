/*
 * A flat table of public static final int fields with no behaviour. It holds two runs, app_name
 * through tips_none_app and abc_action_bar_home_description through tw__post_tweet; each run is in
 * ASCII order of name with rising values, and no two fields share a value. Merging both runs by
 * value gives one list that is still in ASCII order of name, so each field of the first run has a
 * fixed slot inside the second.
 */
package com.tencent.wegame.common.share;

/**
 * Every field is a compile-time constant, so Java copies its value into each class that reads it;
 * a changed number reaches those classes only when they are recompiled.
 */
public final class ShareStrings {
    /**
     * app_name falls by value between abc_toolbar_collapse_description and cancel.
     */
    public static final int app_name = 2131689615;
    /**
     * Its value is one below cancel's, matching can_not_ sorting just before cancel.
     */
    public static final int can_not_share_multiple_image = 2131689690;
    /**
     * common_no_qq and common_no_wx fall by value between common_network_error_string and
     * common_share_cancel.
     */
    public static final int common_no_qq = 2131689798;
    public static final int common_no_wx = 2131689799;
    /**
     * common_share_copy_success sits by value between common_share_copy and common_share_download,
     * and common_share_failed between common_share_download and common_share_qq.
     */
    public static final int common_share_copy_success = 2131689804;
    public static final int common_share_failed = 2131689809;
    /**
     * image_path_null falls by value between common_share_wx_pyq and mark_temp_hide_for_share, and
     * the two share_action_ entries between search_menu_title and share_title_facebook.
     */
    public static final int image_path_null = 2131690340;
    public static final int share_action_image_failed = 2131691012;
    public static final int share_action_title = 2131691013;
    /**
     * The tips_need_ names pair with SHARE_TYPE_INSTAGRAM, SHARE_TYPE_MESSAGES,
     * SHARE_TYPE_MESSENGER and SHARE_TYPE_WHATSAPP, types that onButtonBound forces into the
     * channel row; the five tips_ entries fall by value between
     * status_bar_notification_info_overflow and tw__composer_hint.
     */
    public static final int tips_need_instagram = 2131691154;
    public static final int tips_need_messages = 2131691155;
    public static final int tips_need_messenger = 2131691156;
    public static final int tips_need_whatsapp = 2131691157;
    public static final int tips_none_app = 2131691158;
    /**
     * The abc_ block takes the 39 consecutive values 2131689475 to 2131689513, one per entry.
     */
    public static final int abc_action_bar_home_description = 2131689475;
    public static final int abc_action_bar_up_description = 2131689476;
    public static final int abc_action_menu_overflow_description = 2131689477;
    public static final int abc_action_mode_done = 2131689478;
    public static final int abc_activity_chooser_view_see_all = 2131689479;
    public static final int abc_activitychooserview_choose_application = 2131689480;
    public static final int abc_capital_off = 2131689481;
    public static final int abc_capital_on = 2131689482;
    public static final int abc_font_family_body_1_material = 2131689483;
    public static final int abc_font_family_body_2_material = 2131689484;
    public static final int abc_font_family_button_material = 2131689485;
    public static final int abc_font_family_caption_material = 2131689486;
    public static final int abc_font_family_display_1_material = 2131689487;
    public static final int abc_font_family_display_2_material = 2131689488;
    public static final int abc_font_family_display_3_material = 2131689489;
    public static final int abc_font_family_display_4_material = 2131689490;
    public static final int abc_font_family_headline_material = 2131689491;
    public static final int abc_font_family_menu_material = 2131689492;
    public static final int abc_font_family_subhead_material = 2131689493;
    public static final int abc_font_family_title_material = 2131689494;
    public static final int abc_menu_alt_shortcut_label = 2131689495;
    public static final int abc_menu_ctrl_shortcut_label = 2131689496;
    public static final int abc_menu_delete_shortcut_label = 2131689497;
    public static final int abc_menu_enter_shortcut_label = 2131689498;
    public static final int abc_menu_function_shortcut_label = 2131689499;
    public static final int abc_menu_meta_shortcut_label = 2131689500;
    public static final int abc_menu_shift_shortcut_label = 2131689501;
    public static final int abc_menu_space_shortcut_label = 2131689502;
    public static final int abc_menu_sym_shortcut_label = 2131689503;
    public static final int abc_prepend_shortcut_label = 2131689504;
    public static final int abc_search_hint = 2131689505;
    public static final int abc_searchview_description_clear = 2131689506;
    public static final int abc_searchview_description_query = 2131689507;
    public static final int abc_searchview_description_search = 2131689508;
    public static final int abc_searchview_description_submit = 2131689509;
    public static final int abc_searchview_description_voice = 2131689510;
    public static final int abc_shareactionprovider_share_with = 2131689511;
    public static final int abc_shareactionprovider_share_with_application = 2131689512;
    public static final int abc_toolbar_collapse_description = 2131689513;
    public static final int cancel = 2131689691;
    public static final int click_download_apk = 2131689732;
    public static final int com_facebook_device_auth_instructions = 2131689736;
    public static final int com_facebook_image_download_unknown_error = 2131689737;
    public static final int com_facebook_internet_permission_error_message = 2131689738;
    public static final int com_facebook_internet_permission_error_title = 2131689739;
    public static final int com_facebook_like_button_liked = 2131689740;
    public static final int com_facebook_like_button_not_liked = 2131689741;
    public static final int com_facebook_loading = 2131689742;
    public static final int com_facebook_loginview_cancel_action = 2131689743;
    public static final int com_facebook_loginview_log_in_button = 2131689744;
    public static final int com_facebook_loginview_log_in_button_continue = 2131689745;
    public static final int com_facebook_loginview_log_in_button_long = 2131689746;
    public static final int com_facebook_loginview_log_out_action = 2131689747;
    public static final int com_facebook_loginview_log_out_button = 2131689748;
    public static final int com_facebook_loginview_logged_in_as = 2131689749;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131689750;
    public static final int com_facebook_send_button_text = 2131689751;
    public static final int com_facebook_share_button_text = 2131689752;
    public static final int com_facebook_smart_device_instructions = 2131689753;
    public static final int com_facebook_smart_device_instructions_or = 2131689754;
    public static final int com_facebook_smart_login_confirmation_cancel = 2131689755;
    public static final int com_facebook_smart_login_confirmation_continue_as = 2131689756;
    public static final int com_facebook_smart_login_confirmation_title = 2131689757;
    public static final int com_facebook_tooltip_default = 2131689758;
    public static final int common_network_error_string = 2131689797;
    public static final int common_share_cancel = 2131689801;
    public static final int common_share_copy = 2131689803;
    public static final int common_share_download = 2131689807;
    public static final int common_share_qq = 2131689811;
    public static final int common_share_qzone = 2131689812;
    public static final int common_share_sina = 2131689815;
    public static final int common_share_title = 2131689816;
    public static final int common_share_wx = 2131689817;
    public static final int common_share_wx_mini = 2131689818;
    public static final int common_share_wx_pyq = 2131689819;
    public static final int mark_temp_hide_for_share = 2131690669;
    public static final int ok = 2131690790;
    public static final int search_menu_title = 2131690976;
    /**
     * The share_title_ names cover the five types that ShareTypes adds by default (whatsapp,
     * facebook, twitter, instagram, more), plus messages and messenger.
     */
    public static final int share_title_facebook = 2131691018;
    public static final int share_title_instagram = 2131691019;
    public static final int share_title_messages = 2131691020;
    public static final int share_title_messenger = 2131691021;
    public static final int share_title_more = 2131691022;
    public static final int share_title_twitter = 2131691023;
    public static final int share_title_whatsapp = 2131691024;
    public static final int status_bar_notification_info_overflow = 2131691067;
    /**
     * The tw__ block closes the class with consecutive values.
     */
    public static final int tw__composer_hint = 2131691188;
    public static final int tw__login_btn_txt = 2131691189;
    public static final int tw__max_tweet_chars = 2131691190;
    public static final int tw__post_tweet = 2131691191;
}
