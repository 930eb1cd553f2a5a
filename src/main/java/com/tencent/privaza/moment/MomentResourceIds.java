/*
 * Declares a flat table of named int ids as public static final fields and nothing else: there are
 * no methods and no mutable state, so callers read a value by name, for example
 * MomentResourceIds.state_loading, which yields 2131689472. Two kinds of field sit side by side.
 * Fields with an initializer are compile-time constants that javac copies into each caller's class
 * file, so reading them never triggers initialization of this class. Fields declared blank get
 * their value in the static block at the end, which runs once when the class is first initialized,
 * and every read of them is a run-time field access on this class.
 */
package com.tencent.privaza.moment;

/**
 * The class is final, so no subclass can declare a field of the same name that hides one of these
 * ids. It declares no constructor, so it still gets the default public one, but an instance
 * carries no state; every lookup goes through the static fields.
 */
public final class MomentResourceIds {

    /**
     * Opens a run of 42 consecutive values. Each field from here down to
     * abc_toolbar_collapse_description is exactly one above the one before it, so the run ends at
     * 2131689472 + 41 = 2131689513.
     */
    public static final int state_loading = 2131689472;

    public static final int state_no_content = 2131689473;

    public static final int state_retry = 2131689474;

    /**
     * The abc_ ids continue straight on from state_retry (2131689474) with 2131689475. The three
     * state_ ids and the abc_ ids therefore share one contiguous range, with no other value
     * between them.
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

    /**
     * The nine abc_menu_..._shortcut_label ids are numbered in the alphabetical order of their
     * names. The alt one gets 2131689495, the ctrl one 2131689496, and so on up to the sym one at
     * 2131689503. abc_prepend_shortcut_label then takes 2131689504.
     */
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

    /**
     * This is the top of the consecutive run at 2131689513. The next id declared,
     * activity_add_comment_1, is a blank final, so a reader scanning down sees no number for it
     * here; its value appears only in the static block.
     */
    public static final int abc_toolbar_collapse_description = 2131689513;

    /**
     * Blank final: the static block must assign it exactly once, or the class does not compile.
     * Its value there, 2131689518, lies between abc_toolbar_collapse_description (2131689513) and
     * activity_base_head_cover (2131689523). That keeps the numbers rising in declaration order
     * even though the value sits far below.
     */
    public static final int activity_add_comment_1;

    public static final int activity_base_head_cover = 2131689523;

    public static final int activity_chat_room_2 = 2131689526;

    /**
     * The static block sets this to 2131689534, one below activity_evn_switch at 2131689535. The
     * blank finals therefore interleave numerically with the inline constants and do not form a
     * separate range of their own.
     */
    public static final int activity_edit_2;

    /**
     * activity_evn_switch and its _1 to _4 variants take 2131689535 through 2131689539, one apart
     * in suffix order. The name without a suffix gets the lowest of the five.
     */
    public static final int activity_evn_switch = 2131689535;

    public static final int activity_evn_switch_1 = 2131689536;

    public static final int activity_evn_switch_2 = 2131689537;

    public static final int activity_evn_switch_3 = 2131689538;

    public static final int activity_evn_switch_4 = 2131689539;

    public static final int activity_game_community = 2131689547;

    /**
     * Because this field is blank, a switch statement in another class cannot use activity_period
     * as a case label, and neither can an annotation value. activity_test just below is a
     * compile-time constant, so it can be used in both places.
     */
    public static final int activity_period;

    public static final int activity_test = 2131689572;

    public static final int activity_topic_moment = 2131689574;

    /**
     * The seven activity_union_setting ids, the unsuffixed one and then _1 to _6, run from
     * 2131689575 to 2131689581 in suffix order.
     */
    public static final int activity_union_setting = 2131689575;

    public static final int activity_union_setting_1 = 2131689576;

    public static final int activity_union_setting_2 = 2131689577;

    public static final int activity_union_setting_3 = 2131689578;

    public static final int activity_union_setting_4 = 2131689579;

    public static final int activity_union_setting_5 = 2131689580;

    public static final int activity_union_setting_6 = 2131689581;

    /**
     * Blank final assigned 2131689603 in the static block. That places it two below addtomsg_fail
     * (2131689605).
     */
    public static final int add_elite;

    public static final int addtomsg_fail = 2131689605;

    public static final int addtomsg_succ = 2131689606;

    public static final int all_txt = 2131689610;

    public static final int app_call_scheme = 2131689613;

    /**
     * Being a constant with an initializer, 2131689615 is written into each calling class file
     * when that caller is compiled. Changing the number here leaves callers that were already
     * compiled still using the old value until they are rebuilt. The blank finals do not behave
     * this way.
     */
    public static final int app_name = 2131689615;

    public static final int app_name_alias = 2131689616;

    /**
     * app_page_scheme (2131689617) and app_page_scheme_old (2131689618) sit between app_name_alias
     * (2131689616) and appbar_scrolling_view_behavior (2131689620). Both are blank finals, so
     * another class sees their values only through this class after it has been initialized.
     */
    public static final int app_page_scheme;

    public static final int app_page_scheme_old;

    public static final int appbar_scrolling_view_behavior = 2131689620;

    public static final int bad_network = 2131689642;

    /**
     * Assigned 2131689684 in the static block, two below bottom_sheet_behavior at 2131689686.
     */
    public static final int board_expanded_view_adapter_1;

    public static final int bottom_sheet_behavior = 2131689686;

    public static final int can_not_share_multiple_image = 2131689690;

    public static final int cancel = 2131689691;

    public static final int canceltomsg_fail = 2131689693;

    public static final int canceltomsg_succ = 2131689694;

    /**
     * Assigned 2131689695 in the static block, which places it between canceltomsg_succ
     * (2131689694) and character_counter_content_description (2131689701).
     */
    public static final int center_fragment;

    public static final int character_counter_content_description = 2131689701;

    public static final int character_counter_pattern = 2131689702;

    public static final int china_mobile = 2131689725;

    public static final int china_telecom = 2131689726;

    public static final int china_union = 2131689727;

    /**
     * Set to 2131689730 in the static block, two below click_download_apk (2131689732), which is
     * an inline constant.
     */
    public static final int click_check_detail;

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

    /**
     * This field starts a row of four blank finals: comment_txt 2131689773,
     * comments_view_controller_1 2131689778, common_cancel 2131689779 and common_menu_dialog
     * 2131689796. The row ends just under common_network_error_string at 2131689797.
     */
    public static final int comment_txt;

    public static final int comments_view_controller_1;

    public static final int common_cancel;

    public static final int common_menu_dialog;

    public static final int common_network_error_string = 2131689797;

    public static final int common_no_qq = 2131689798;

    public static final int common_no_wx = 2131689799;

    /**
     * The 19 common_share_ ids fill 2131689801 through 2131689819 without a break, in the
     * alphabetical order of their suffixes. cancel comes first and wx_pyq comes last.
     */
    public static final int common_share_cancel = 2131689801;

    public static final int common_share_community = 2131689802;

    public static final int common_share_copy = 2131689803;

    public static final int common_share_copy_success = 2131689804;

    public static final int common_share_create_qrcode = 2131689805;

    /**
     * common_share_delete is the only blank final among the common_share_ ids. It takes
     * 2131689806, the slot between common_share_create_qrcode (2131689805) and
     * common_share_download (2131689807).
     */
    public static final int common_share_delete;

    public static final int common_share_download = 2131689807;

    public static final int common_share_edit_title = 2131689808;

    public static final int common_share_failed = 2131689809;

    public static final int common_share_full_image = 2131689810;

    public static final int common_share_qq = 2131689811;

    public static final int common_share_qzone = 2131689812;

    public static final int common_share_report = 2131689813;

    public static final int common_share_room = 2131689814;

    public static final int common_share_sina = 2131689815;

    public static final int common_share_title = 2131689816;

    public static final int common_share_wx = 2131689817;

    public static final int common_share_wx_mini = 2131689818;

    public static final int common_share_wx_pyq = 2131689819;

    public static final int common_view_top_handler = 2131689822;

    public static final int complain_txt;

    public static final int complete_num = 2131689825;

    public static final int completed = 2131689826;

    public static final int content_article_view = 2131689829;

    public static final int content_feed_video_view = 2131689830;

    public static final int content_image_view = 2131689831;

    /**
     * content_ugc_view, _1 and _2 are all blank finals, set to 2131689832, 2131689833 and
     * 2131689834. They follow content_image_view at 2131689831.
     */
    public static final int content_ugc_view;

    public static final int content_ugc_view_1;

    public static final int content_ugc_view_2;

    public static final int default_notification_build = 2131689880;

    public static final int default_notification_build_1 = 2131689881;

    /**
     * Assigned 2131689883 in the static block, three below define_roundedimageview (2131689886).
     */
    public static final int default_txt;

    public static final int define_roundedimageview = 2131689886;

    public static final int demo_span_fragment = 2131689887;

    public static final int demo_span_fragment_1 = 2131689888;

    public static final int demo_span_fragment_2 = 2131689889;

    public static final int details_txt = 2131689893;

    /**
     * details_txt (2131689893), the three dev_moment_header ids (2131689894 to 2131689896),
     * devep_moment_empty_item (2131689897) and dialog_base_progress_layout (2131689898) form one
     * consecutive stretch. Four of these six are blank finals.
     */
    public static final int dev_moment_header;

    public static final int dev_moment_header_1;

    public static final int dev_moment_header_2;

    public static final int devep_moment_empty_item;

    public static final int dialog_base_progress_layout = 2131689898;

    public static final int dialog_common_alert = 2131689899;

    public static final int dialog_common_alert_1 = 2131689900;

    public static final int dialog_download_hint_layout = 2131689901;

    public static final int dialog_download_hint_layout_1 = 2131689902;

    public static final int dialog_exitunion = 2131689905;

    public static final int dialog_exitunion_1 = 2131689906;

    public static final int dialog_photo_share = 2131689908;

    public static final int dialog_union_time = 2131689912;

    public static final int dialog_union_time_1 = 2131689913;

    public static final int download_failure_prompt = 2131689916;

    public static final int download_notification = 2131689917;

    public static final int download_notification_1 = 2131689918;

    public static final int download_notification_2 = 2131689919;

    public static final int download_photo_failure = 2131689920;

    public static final int download_photo_success = 2131689921;

    public static final int download_succeeded_prompt = 2131689922;

    public static final int downloaded = 2131689923;

    public static final int downloading_process = 2131689924;

    public static final int downloading_prompt = 2131689925;

    public static final int drawer_edge_view = 2131689927;

    /**
     * Assigned 2131689928 in the static block, between drawer_edge_view (2131689927) and
     * edit_activity_1 (2131689930).
     */
    public static final int dynamic_wg;

    public static final int edit_activity_1 = 2131689930;

    /**
     * All four edit_union_announce_activity ids are blank finals. The static block gives them
     * 2131689959 to 2131689962, with the unsuffixed name lowest.
     */
    public static final int edit_union_announce_activity;

    public static final int edit_union_announce_activity_1;

    public static final int edit_union_announce_activity_2;

    public static final int edit_union_announce_activity_3;

    /**
     * entry_org_recommond (2131689966) and entry_org_time (2131689967) are adjacent blank finals.
     * Both come below env_switch_label at 2131689970.
     */
    public static final int entry_org_recommond;

    public static final int entry_org_time;

    public static final int env_switch_label = 2131689970;

    /**
     * The nine error_cache_http_ ids run 2131689979 through 2131689987. The http_error_ ids
     * further down form their own run of nine, 2131690257 through 2131690265.
     */
    public static final int error_cache_http_connext_exception = 2131689979;

    public static final int error_cache_http_disconnect = 2131689980;

    public static final int error_cache_http_no_cache = 2131689981;

    public static final int error_cache_http_response_failed = 2131689982;

    public static final int error_cache_http_response_null = 2131689983;

    public static final int error_cache_http_self_get = 2131689984;

    public static final int error_cache_http_self_post = 2131689985;

    public static final int error_cache_http_socket_timeout = 2131689986;

    public static final int error_cache_http_unknown = 2131689987;

    /**
     * exit_union_desc, exit_union_popup_window and exit_union_popup_window_1 take 2131689993 to
     * 2131689995. The inline expand_text_view continues the sequence at 2131689996.
     */
    public static final int exit_union_desc;

    public static final int exit_union_popup_window;

    public static final int exit_union_popup_window_1;

    public static final int expand_text_view = 2131689996;

    public static final int expand_text_view_1 = 2131689997;

    public static final int fab_transformation_scrim_behavior = 2131690017;

    public static final int fab_transformation_sheet_behavior = 2131690018;

    public static final int feature_launcher = 2131690025;

    /**
     * feed_content_empty (2131690026) and feed_error_text (2131690027) are adjacent blank finals.
     * Four numbers later, feed_list_elite_name takes 2131690031.
     */
    public static final int feed_content_empty;

    public static final int feed_error_text;

    public static final int feed_list_elite_name;

    /**
     * feed_menu_helper and _1 to _9 are ten blank finals taking 2131690032 through 2131690041.
     * Their static assignments appear in the same order, so the unsuffixed name gets the lowest
     * value and _9 the highest.
     */
    public static final int feed_menu_helper;

    public static final int feed_menu_helper_1;

    public static final int feed_menu_helper_2;

    public static final int feed_menu_helper_3;

    public static final int feed_menu_helper_4;

    public static final int feed_menu_helper_5;

    public static final int feed_menu_helper_6;

    public static final int feed_menu_helper_7;

    public static final int feed_menu_helper_8;

    public static final int feed_menu_helper_9;

    /**
     * The three feed_name_new_ ids take 2131690042 to 2131690044, directly after
     * feed_menu_helper_9. feed_undefine_text comes next at 2131690051.
     */
    public static final int feed_name_new_comment;

    public static final int feed_name_new_hot;

    public static final int feed_name_new_public;

    public static final int feed_undefine_text;

    /**
     * From follow_hot_feed (2131690070) through follow_no_more (2131690077) the values are
     * consecutive. Inline and blank fields are mixed in this stretch: the five ids from
     * follow_list_activity to follow_more_interest2 come from the static block.
     */
    public static final int follow_hot_feed = 2131690070;

    public static final int follow_interest = 2131690071;

    public static final int follow_list_activity;

    public static final int follow_moment_empty_item;

    public static final int follow_moment_fragment;

    public static final int follow_more_interest1;

    public static final int follow_more_interest2;

    public static final int follow_no_more = 2131690077;

    /**
     * followed_txt (2131690079) and follows_txt (2131690080) are blank finals. format_time_day,
     * which follows them, is inline at 2131690085.
     */
    public static final int followed_txt;

    public static final int follows_txt;

    public static final int format_time_day = 2131690085;

    public static final int format_time_hour = 2131690086;

    public static final int format_time_min = 2131690087;

    public static final int forward_simple_view;

    public static final int fragment_bottom_member_list = 2131690090;

    /**
     * Assigned 2131690092 in the static block. The neighbours by number are
     * fragment_bottom_member_list (2131690090) and fragment_lobby_2_moment (2131690099).
     */
    public static final int fragment_focus_games;

    public static final int fragment_lobby_2_moment = 2131690099;

    public static final int fragment_moment_devep;

    public static final int fragment_test_placeholder = 2131690104;

    public static final int framework_image_click_image;

    public static final int from_where;

    public static final int full_content;

    /**
     * The three game_community_activity ids alternate in kind. The unsuffixed one (2131690116) and
     * _2 (2131690118) are blank finals, while _1 (2131690117) is an inline constant between them.
     */
    public static final int game_community_activity;

    public static final int game_community_activity_1 = 2131690117;

    public static final int game_community_activity_2;

    public static final int game_edge_view = 2131690123;

    public static final int game_empty_error = 2131690124;

    /**
     * game_moment_fragment (2131690142), game_moment_fragment_1 (2131690143) and
     * game_more_fragment (2131690144) are consecutive blank finals.
     */
    public static final int game_moment_fragment;

    public static final int game_moment_fragment_1;

    public static final int game_more_fragment;

    public static final int game_order_view_controller_1 = 2131690147;

    public static final int game_pull_down_controller_1 = 2131690150;

    public static final int game_pull_down_controller_3 = 2131690152;

    public static final int game_switch_fragment;

    public static final int game_title_dev = 2131690169;

    public static final int game_title_elite = 2131690170;

    public static final int game_title_total = 2131690175;

    /**
     * game_top_success is set to 2131690176, which is not adjacent to game_untop_success at
     * 2131690190. Values that look paired by name need not be neighbours.
     */
    public static final int game_top_success;

    public static final int game_topic_tab_list_protocol_10 = 2131690179;

    public static final int game_untop_success;

    public static final int gift_obtain_text = 2131690216;

    public static final int gift_title_text;

    public static final int headtip_auth_privaza = 2131690234;

    public static final int hide_bottom_view_on_scroll_behavior = 2131690236;

    public static final int hide_txt;

    public static final int host_chat_room = 2131690242;

    public static final int host_im_1v1 = 2131690243;

    public static final int host_im_chatroom = 2131690244;

    /**
     * Set to 2131690245 in the static block, between host_im_chatroom (2131690244) and
     * host_im_new_friend (2131690246).
     */
    public static final int host_im_msgbox;

    public static final int host_im_new_friend = 2131690246;

    public static final int host_search_friend = 2131690247;

    public static final int host_search_user = 2131690248;

    public static final int host_selectroom = 2131690249;

    public static final int host_system_msg = 2131690250;

    /**
     * Assigned 2131690252 in the static block, below the first http_error_ id at 2131690257.
     */
    public static final int host_web;

    public static final int http_error_connect_exception = 2131690257;

    public static final int http_error_disconnect = 2131690258;

    public static final int http_error_no_cache = 2131690259;

    public static final int http_error_rsp_failed = 2131690260;

    public static final int http_error_rsp_null = 2131690261;

    public static final int http_error_self_get_request = 2131690262;

    public static final int http_error_self_post_request = 2131690263;

    public static final int http_error_socket_timeout = 2131690264;

    public static final int http_error_unknow = 2131690265;

    public static final int i_m_msg_bean = 2131690288;

    public static final int i_m_msg_bean_1 = 2131690289;

    public static final int image_path_null = 2131690340;

    /**
     * Assigned 2131690341 in the static block, which places it between image_path_null
     * (2131690340) and img_downloading (2131690342).
     */
    public static final int images_num;

    public static final int img_downloading = 2131690342;

    public static final int img_gallery_with_delete_activity = 2131690343;

    public static final int img_gallery_with_delete_activity_1 = 2131690344;

    public static final int info_no_data = 2131690345;

    public static final int introduce_forbid_tips = 2131690346;

    public static final int introduce_hint = 2131690348;

    public static final int item_article_detail_3 = 2131690354;

    public static final int item_comments_button_4;

    public static final int item_game_button = 2131690378;

    public static final int item_gamestore_newitem_2 = 2131690406;

    public static final int item_hang_ads_dialog = 2131690417;

    public static final int item_hang_ads_dialog_1 = 2131690418;

    public static final int item_info_loading_footer = 2131690419;

    public static final int item_moment_article_detail = 2131690427;

    public static final int item_moment_evaluation_detail = 2131690428;

    public static final int item_moment_userinfo = 2131690429;

    public static final int item_prefetch_view = 2131690431;

    public static final int item_prefetch_view_1 = 2131690432;

    public static final int item_room_group = 2131690446;

    /**
     * label_devep_text is assigned 2131690468. The ten language_ ids follow consecutively from
     * 2131690469 (language_en) to 2131690478 (language_zh_TW).
     */
    public static final int label_devep_text;

    public static final int language_en = 2131690469;

    public static final int language_es = 2131690470;

    public static final int language_hi_IN = 2131690471;

    public static final int language_in_ID = 2131690472;

    public static final int language_ko_KR = 2131690473;

    public static final int language_pt = 2131690474;

    public static final int language_ru_RU = 2131690475;

    public static final int language_vi_VN = 2131690476;

    public static final int language_zh_CN = 2131690477;

    public static final int language_zh_TW = 2131690478;

    public static final int layout_big_event = 2131690483;

    public static final int layout_dev_header = 2131690485;

    public static final int layout_dev_header_1 = 2131690486;

    public static final int layout_game_switch_header = 2131690489;

    public static final int layout_individual_footer = 2131690508;

    public static final int layout_org_online_footer = 2131690514;

    public static final int layout_special_community = 2131690518;

    public static final int layout_special_community_1 = 2131690519;

    public static final int layout_special_community_2 = 2131690520;

    public static final int layout_special_community_3 = 2131690521;

    public static final int layout_special_community_4 = 2131690522;

    public static final int layout_special_community_5 = 2131690523;

    public static final int layout_special_community_6 = 2131690524;

    public static final int layout_special_community_7 = 2131690525;

    public static final int layout_topic_moment_header = 2131690526;

    public static final int layout_topic_moment_header_1 = 2131690527;

    public static final int layout_topic_moment_navbar = 2131690528;

    /**
     * The six layout_vote_card_published ids run 2131690541 to 2131690546. Only _4 (2131690545) is
     * a blank final, and it still takes the slot between _3 and _5.
     */
    public static final int layout_vote_card_published = 2131690541;

    public static final int layout_vote_card_published_1 = 2131690542;

    public static final int layout_vote_card_published_2 = 2131690543;

    public static final int layout_vote_card_published_3 = 2131690544;

    public static final int layout_vote_card_published_4;

    public static final int layout_vote_card_published_5 = 2131690546;

    public static final int layout_wg_empty_state_view = 2131690547;

    public static final int layout_wg_empty_state_view_1 = 2131690548;

    public static final int layout_wg_hit_bottom_item = 2131690549;

    public static final int layout_wg_page_helper_loading = 2131690550;

    public static final int layout_wg_short_bottom_item = 2131690551;

    public static final int library_roundedimageview_author = 2131690552;

    public static final int library_roundedimageview_authorWebsite = 2131690553;

    public static final int library_roundedimageview_isOpenSource = 2131690554;

    public static final int library_roundedimageview_libraryDescription = 2131690555;

    public static final int library_roundedimageview_libraryName = 2131690556;

    public static final int library_roundedimageview_libraryVersion = 2131690557;

    public static final int library_roundedimageview_libraryWebsite = 2131690558;

    public static final int library_roundedimageview_licenseId = 2131690559;

    public static final int library_roundedimageview_repositoryLink = 2131690560;

    public static final int listitem_battleplayer_item_3 = 2131690567;

    public static final int listitem_match_match_group_banner_lol = 2131690582;

    public static final int live_anchor_info_view = 2131690594;

    /**
     * The static block assigns live_header_adapter 2131690601 and live_txt 2131690638, so these
     * two are far apart despite sitting next to each other here.
     */
    public static final int live_header_adapter;

    public static final int live_txt;

    public static final int lobby_fragment_2 = 2131690643;

    public static final int main_activity_2 = 2131690665;

    public static final int main_activity_3 = 2131690666;

    public static final int mark_temp_hide_for_share = 2131690669;

    public static final int maxselected_img_tip = 2131690692;

    /**
     * member_list_fragment (2131690699) and member_num (2131690700) are blank finals. The inline
     * menu_download_photo follows at 2131690701.
     */
    public static final int member_list_fragment;

    public static final int member_num;

    public static final int menu_download_photo = 2131690701;

    /**
     * The messagebox_ ids run 2131690704 to 2131690710. messagebox_personal (2131690708) and
     * messagebox_tree (2131690710) are blank finals; the others are inline.
     */
    public static final int messagebox_comment = 2131690704;

    public static final int messagebox_fans = 2131690705;

    public static final int messagebox_like = 2131690706;

    public static final int messagebox_new_friends = 2131690707;

    public static final int messagebox_personal;

    public static final int messagebox_system = 2131690709;

    public static final int messagebox_tree;

    public static final int middle_bottom_sheet_behavior = 2131690712;

    public static final int mine_errmsg;

    public static final int minutes_2_ago = 2131690715;

    /**
     * moment_current_closed and the four ids after it are blank finals with consecutive values,
     * 2131690718 through 2131690722. moment_menu_helper follows at 2131690723.
     */
    public static final int moment_current_closed;

    public static final int moment_detail_article_view_controller;

    public static final int moment_detail_article_view_controller_1;

    public static final int moment_detail_article_view_controller_2;

    public static final int moment_forward_article_view_controller;

    public static final int moment_menu_helper;

    public static final int month_time_format;

    public static final int mtrl_chip_close_icon_content_description = 2131690737;

    /**
     * Assigned 2131690759 in the static block, three below newVersion (2131690762).
     */
    public static final int mymoment;

    public static final int newVersion = 2131690762;

    public static final int newest_txt = 2131690770;

    public static final int no_data = 2131690772;

    /**
     * no_data_info (2131690774), no_net_work_2 (2131690778) and no_network (2131690779) are blank
     * finals. The inline no_data at 2131690772 comes before them.
     */
    public static final int no_data_info;

    public static final int no_net_work_2;

    public static final int no_network;

    /**
     * Assigned 2131690790 in the static block. Because ok is blank, a class that reads it triggers
     * initialization of this class, which reading an inline id such as cancel does not do.
     */
    public static final int ok;

    public static final int org_discuss_num_text;

    public static final int org_join_text = 2131690809;

    public static final int org_no_member;

    public static final int other_errmsg;

    /**
     * The owner_moment_fragment ids run 2131690814 to 2131690817. Only _1 (2131690815) has an
     * initializer; the other three come from the static block.
     */
    public static final int owner_moment_fragment;

    public static final int owner_moment_fragment_1 = 2131690815;

    public static final int owner_moment_fragment_2;

    public static final int owner_moment_fragment_3;

    public static final int page_helper_loading_hint = 2131690818;

    /**
     * Assigned 2131690819 in the static block, one below paly_err_2 (2131690820).
     */
    public static final int page_up;

    public static final int paly_err_2 = 2131690820;

    public static final int password_toggle_content_description = 2131690822;

    public static final int path_password_eye = 2131690823;

    public static final int path_password_eye_mask_strike_through = 2131690824;

    public static final int path_password_eye_mask_visible = 2131690825;

    public static final int path_password_strike_through = 2131690826;

    /**
     * The permission_ ids run consecutively from permission_SMS (2131690828) to permission_storage
     * (2131690840). permission_title sits apart at 2131690844. Uppercase SMS sorts before
     * lowercase letters, which is why it comes first.
     */
    public static final int permission_SMS = 2131690828;

    public static final int permission_calendar = 2131690829;

    public static final int permission_camera = 2131690830;

    public static final int permission_cancel = 2131690831;

    public static final int permission_contacts = 2131690832;

    public static final int permission_content = 2131690833;

    public static final int permission_jump_to_setting = 2131690834;

    public static final int permission_location = 2131690835;

    public static final int permission_phone = 2131690836;

    public static final int permission_record_audio = 2131690837;

    public static final int permission_set = 2131690838;

    public static final int permission_split = 2131690839;

    public static final int permission_storage = 2131690840;

    public static final int permission_title = 2131690844;

    public static final int play_tips_flow = 2131690859;

    /**
     * player_not_available (2131690860) and post_txt (2131690864) are blank finals. praise_manager
     * follows inline at 2131690865.
     */
    public static final int player_not_available;

    public static final int post_txt;

    public static final int praise_manager = 2131690865;

    /**
     * The nine prefetch_fragment ids are all blank finals. The static block gives them 2131690866
     * through 2131690874 in suffix order.
     */
    public static final int prefetch_fragment;

    public static final int prefetch_fragment_1;

    public static final int prefetch_fragment_2;

    public static final int prefetch_fragment_3;

    public static final int prefetch_fragment_4;

    public static final int prefetch_fragment_5;

    public static final int prefetch_fragment_6;

    public static final int prefetch_fragment_7;

    public static final int prefetch_fragment_8;

    public static final int profile_image_uploader = 2131690876;

    public static final int profile_image_uploader_1 = 2131690877;

    public static final int quick_download_init_step = 2131690902;

    public static final int quick_download_init_step_1 = 2131690903;

    public static final int recommend_txt;

    public static final int refresh = 2131690908;

    public static final int report_txt = 2131690946;

    public static final int reserved_txt = 2131690947;

    public static final int right_now_txt = 2131690951;

    public static final int room_empty_message_text = 2131690954;

    /**
     * Assigned 2131690956 in the static block, two above room_empty_message_text (2131690954).
     */
    public static final int room_list_fragment;

    public static final int safe_intent = 2131690965;

    public static final int screenshot_content_observer = 2131690967;

    public static final int sd_txt;

    public static final int search_menu_title = 2131690976;

    public static final int seperator = 2131691006;

    /**
     * set_top_succ gets 2131691009 and unset_top_succ gets 2131691210. Both are blank finals, but
     * they are not near each other in value.
     */
    public static final int set_top_succ;

    public static final int share_action_image_failed = 2131691012;

    public static final int share_action_title = 2131691013;

    /**
     * share_base_view_controller is a blank final (2131691014), while share_base_view_controller_1
     * next to it is inline (2131691015).
     */
    public static final int share_base_view_controller;

    public static final int share_base_view_controller_1 = 2131691015;

    public static final int share_fail = 2131691017;

    public static final int share_title_facebook = 2131691018;

    public static final int share_title_instagram = 2131691019;

    public static final int share_title_messages = 2131691020;

    public static final int share_title_messenger = 2131691021;

    public static final int share_title_more = 2131691022;

    public static final int share_title_twitter = 2131691023;

    public static final int share_title_whatsapp = 2131691024;

    public static final int share_util = 2131691025;

    public static final int share_util_1 = 2131691026;

    public static final int share_util_2 = 2131691027;

    /**
     * From short_video_base_item (2131691028) to spanner_builder_2 (2131691041) every blank final
     * fills a slot between inline ids. The smart_network_sensor ids (2131691034 to 2131691036) are
     * the only inline ones in that span.
     */
    public static final int short_video_base_item;

    public static final int short_video_base_item_1;

    public static final int short_video_base_item_2;

    public static final int smart_network_sensor = 2131691034;

    public static final int smart_network_sensor_1 = 2131691035;

    public static final int smart_network_sensor_2 = 2131691036;

    public static final int some_one_publish_dynamic;

    public static final int space_header_adapter;

    public static final int space_header_adapter_1;

    public static final int spanner_builder;

    public static final int spanner_builder_2;

    public static final int square_txt;

    /**
     * The 17 srl_ ids are consecutive from 2131691045 to 2131691061, with the footer group before
     * the header group. square_txt, a blank final at 2131691043, comes just before them.
     */
    public static final int srl_component_falsify = 2131691045;

    public static final int srl_content_empty = 2131691046;

    public static final int srl_footer_failed = 2131691047;

    public static final int srl_footer_finish = 2131691048;

    public static final int srl_footer_loading = 2131691049;

    public static final int srl_footer_nothing = 2131691050;

    public static final int srl_footer_pulling = 2131691051;

    public static final int srl_footer_refreshing = 2131691052;

    public static final int srl_footer_release = 2131691053;

    public static final int srl_header_failed = 2131691054;

    public static final int srl_header_finish = 2131691055;

    public static final int srl_header_loading = 2131691056;

    public static final int srl_header_pulling = 2131691057;

    public static final int srl_header_refreshing = 2131691058;

    public static final int srl_header_release = 2131691059;

    public static final int srl_header_secondary = 2131691060;

    public static final int srl_header_update = 2131691061;

    public static final int start_download_photo = 2131691064;

    public static final int start_download_prompt = 2131691065;

    public static final int status_bar_notification_info_overflow = 2131691067;

    /**
     * The ten string_utils ids run 2131691070 to 2131691079. After _5 the values follow the string
     * order of the suffixes: _k, _k_p, _m, _m_p.
     */
    public static final int string_utils = 2131691070;

    public static final int string_utils_1 = 2131691071;

    public static final int string_utils_2 = 2131691072;

    public static final int string_utils_3 = 2131691073;

    public static final int string_utils_4 = 2131691074;

    public static final int string_utils_5 = 2131691075;

    public static final int string_utils_k = 2131691076;

    public static final int string_utils_k_p = 2131691077;

    public static final int string_utils_m = 2131691078;

    public static final int string_utils_m_p = 2131691079;

    public static final int subscribe_txt = 2131691082;

    public static final int subscribed_txt = 2131691083;

    /**
     * A larger suffix does not mean a larger id. t_g_p_setting_activity_11 gets 2131691106, which
     * is lower than t_g_p_setting_activity_6 at 2131691117, because "_11" sorts before "_6" as a
     * string.
     */
    public static final int t_g_p_setting_activity_11;

    public static final int t_g_p_setting_activity_6 = 2131691117;

    /**
     * Assigned 2131691140 in the static block, five below test_explore (2131691145).
     */
    public static final int tamoment;

    public static final int test_explore = 2131691145;

    public static final int time_hour_min;

    public static final int time_min = 2131691148;

    public static final int tips_need_instagram = 2131691154;

    public static final int tips_need_messages = 2131691155;

    public static final int tips_need_messenger = 2131691156;

    public static final int tips_need_whatsapp = 2131691157;

    public static final int tips_none_app = 2131691158;

    /**
     * topic_num_read_post, topic_order_by_like and topic_order_by_time are blank finals at
     * 2131691181 to 2131691183. transmit_from_someone follows at 2131691185.
     */
    public static final int topic_num_read_post;

    public static final int topic_order_by_like;

    public static final int topic_order_by_time;

    public static final int transmit_from_someone;

    public static final int tw__composer_hint = 2131691188;

    public static final int tw__login_btn_txt = 2131691189;

    public static final int tw__max_tweet_chars = 2131691190;

    public static final int tw__post_tweet = 2131691191;

    public static final int txt_follow_fans_post;

    public static final int txt_game = 2131691194;

    public static final int u_i_controller_collection = 2131691195;

    public static final int u_i_controller_collection_1 = 2131691196;

    /**
     * This id starts a run of eight consecutive blank finals, from ugc_video_list_protocol
     * (2131691197) to union_time_clock_1 (2131691204). The inline u_i_controller_collection_1 at
     * 2131691196 comes just before the run.
     */
    public static final int ugc_video_list_protocol;

    public static final int ugc_video_list_protocol_1;

    public static final int un_elite;

    public static final int un_page_up;

    public static final int union_announce;

    public static final int union_setting_activity;

    public static final int union_time_clock;

    public static final int union_time_clock_1;

    public static final int unknown_txt;

    public static final int unset_top_succ;

    public static final int update_manager = 2131691212;

    /**
     * user_follow_request (2131691214) and user_follow_request_1 (2131691215) are blank finals,
     * and user_online_all follows at 2131691217.
     */
    public static final int user_follow_request;

    public static final int user_follow_request_1;

    public static final int user_online_all;

    public static final int user_title_fragment_3 = 2131691225;

    public static final int util_tools = 2131691227;

    public static final int util_tools_1 = 2131691228;

    public static final int video_buffering = 2131691245;

    public static final int video_danmu_send = 2131691246;

    public static final int video_detail_info_layout = 2131691247;

    public static final int video_err_des_1 = 2131691251;

    public static final int video_err_des_2 = 2131691252;

    public static final int video_err_des_3 = 2131691253;

    public static final int video_err_des_4 = 2131691254;

    public static final int video_no_wifi = 2131691256;

    public static final int video_no_wifi_goon = 2131691257;

    public static final int video_no_wifi_stop = 2131691258;

    public static final int video_quality_fhd = 2131691262;

    /**
     * video_quality_hd is the only blank final among the video_quality_ ids. The static block
     * gives it 2131691263, between fhd (2131691262) and msd (2131691264).
     */
    public static final int video_quality_hd;

    public static final int video_quality_msd = 2131691264;

    public static final int video_quality_sd = 2131691265;

    public static final int video_quality_shd = 2131691266;

    public static final int video_quality_undefn = 2131691267;

    public static final int video_retry = 2131691268;

    public static final int video_retry_click = 2131691269;

    public static final int video_retry_play = 2131691270;

    public static final int video_send = 2131691271;

    public static final int video_source_level = 2131691272;

    /**
     * video_source_level is inline at 2131691272, while its _2 and _3 variants are blank finals at
     * 2131691273 and 2131691274.
     */
    public static final int video_source_level_2;

    public static final int video_source_level_3;

    public static final int video_type_name_1 = 2131691276;

    public static final int video_type_name_2 = 2131691277;

    public static final int video_type_name_3 = 2131691278;

    public static final int video_type_name_4 = 2131691279;

    public static final int video_view_controller = 2131691280;

    public static final int video_view_controller_1 = 2131691281;

    public static final int video_watch = 2131691282;

    public static final int view_pane_vod = 2131691289;

    public static final int view_pane_vod_1 = 2131691290;

    /**
     * views_num is a blank final at 2131691299, and the inline views_num_string is at 2131691300.
     */
    public static final int views_num;

    public static final int views_num_string = 2131691300;

    public static final int vote_card_builder_bean = 2131691303;

    public static final int vote_card_builder_bean_1 = 2131691304;

    public static final int vote_card_builder_bean_2 = 2131691305;

    public static final int vote_card_builder_bean_3 = 2131691306;

    /**
     * The vote_card_ ids from vote_card_cutoff (2131691307) to vote_card_vote_num (2131691323) are
     * consecutive. Six of them come from the static block: vote_card_min, vote_card_num_ticket,
     * vote_card_published_item, vote_card_selected_by_me and vote_card_vote_num.
     */
    public static final int vote_card_cutoff = 2131691307;

    public static final int vote_card_cutoff_after = 2131691308;

    public static final int vote_card_day = 2131691309;

    public static final int vote_card_hour = 2131691310;

    public static final int vote_card_min;

    public static final int vote_card_not_cutoff = 2131691312;

    public static final int vote_card_num_ticket;

    public static final int vote_card_published_bean = 2131691314;

    public static final int vote_card_published_bean_1 = 2131691315;

    public static final int vote_card_published_bean_2 = 2131691316;

    public static final int vote_card_published_bean_3 = 2131691317;

    public static final int vote_card_published_bean_4 = 2131691318;

    public static final int vote_card_published_bean_5 = 2131691319;

    public static final int vote_card_published_bean_6 = 2131691320;

    public static final int vote_card_published_item;

    public static final int vote_card_selected_by_me;

    public static final int vote_card_vote_num;

    public static final int w_g_jump_page_handler = 2131691328;

    public static final int w_g_load_more_item = 2131691332;

    public static final int w_g_loading_footer = 2131691333;

    public static final int w_g_page_helper = 2131691335;

    /**
     * The five w_g_time_util ids take 2131691337 through 2131691341 in suffix order, just as the
     * five web_view_fragment ids below take 2131691350 through 2131691354.
     */
    public static final int w_g_time_util = 2131691337;

    public static final int w_g_time_util_1 = 2131691338;

    public static final int w_g_time_util_2 = 2131691339;

    public static final int w_g_time_util_3 = 2131691340;

    public static final int w_g_time_util_4 = 2131691341;

    public static final int web_view_fragment = 2131691350;

    public static final int web_view_fragment_1 = 2131691351;

    public static final int web_view_fragment_2 = 2131691352;

    public static final int web_view_fragment_3 = 2131691353;

    public static final int web_view_fragment_4 = 2131691354;

    public static final int wg_http_parse = 2131691363;

    public static final int wg_loading_text = 2131691364;

    /**
     * year_time_format gets 2131691372 from the static block. That is the highest value in the
     * class, above wg_loading_text at 2131691364.
     */
    public static final int year_time_format;

    // Assigned at class initialization, so these ids are not compile-time constants
    static {
        // The statements run top to bottom once, while the class is initialized. Each one stores a
        // literal and reads no other field, so their order changes no result; they follow the
        // declaration order above. A thread that reads a blank final while another thread is
        // running this block waits for initialization to finish, so it never sees the default 0.
        activity_add_comment_1 = 2131689518;
        activity_edit_2 = 2131689534;
        activity_period = 2131689556;
        add_elite = 2131689603;
        app_page_scheme = 2131689617;
        app_page_scheme_old = 2131689618;
        board_expanded_view_adapter_1 = 2131689684;
        center_fragment = 2131689695;
        click_check_detail = 2131689730;
        comment_txt = 2131689773;
        comments_view_controller_1 = 2131689778;
        common_cancel = 2131689779;
        common_menu_dialog = 2131689796;
        common_share_delete = 2131689806;
        complain_txt = 2131689824;
        content_ugc_view = 2131689832;
        content_ugc_view_1 = 2131689833;
        content_ugc_view_2 = 2131689834;
        default_txt = 2131689883;
        dev_moment_header = 2131689894;
        dev_moment_header_1 = 2131689895;
        dev_moment_header_2 = 2131689896;
        devep_moment_empty_item = 2131689897;
        dynamic_wg = 2131689928;
        edit_union_announce_activity = 2131689959;
        edit_union_announce_activity_1 = 2131689960;
        edit_union_announce_activity_2 = 2131689961;
        edit_union_announce_activity_3 = 2131689962;
        entry_org_recommond = 2131689966;
        entry_org_time = 2131689967;
        exit_union_desc = 2131689993;
        exit_union_popup_window = 2131689994;
        exit_union_popup_window_1 = 2131689995;
        feed_content_empty = 2131690026;
        feed_error_text = 2131690027;
        feed_list_elite_name = 2131690031;
        feed_menu_helper = 2131690032;
        feed_menu_helper_1 = 2131690033;
        feed_menu_helper_2 = 2131690034;
        feed_menu_helper_3 = 2131690035;
        feed_menu_helper_4 = 2131690036;
        feed_menu_helper_5 = 2131690037;
        feed_menu_helper_6 = 2131690038;
        feed_menu_helper_7 = 2131690039;
        feed_menu_helper_8 = 2131690040;
        feed_menu_helper_9 = 2131690041;
        feed_name_new_comment = 2131690042;
        feed_name_new_hot = 2131690043;
        feed_name_new_public = 2131690044;
        feed_undefine_text = 2131690051;
        follow_list_activity = 2131690072;
        follow_moment_empty_item = 2131690073;
        follow_moment_fragment = 2131690074;
        follow_more_interest1 = 2131690075;
        follow_more_interest2 = 2131690076;
        followed_txt = 2131690079;
        follows_txt = 2131690080;
        forward_simple_view = 2131690089;
        fragment_focus_games = 2131690092;
        fragment_moment_devep = 2131690102;
        framework_image_click_image = 2131690105;
        from_where = 2131690108;
        full_content = 2131690109;
        game_community_activity = 2131690116;
        game_community_activity_2 = 2131690118;
        game_moment_fragment = 2131690142;
        game_moment_fragment_1 = 2131690143;
        game_more_fragment = 2131690144;
        game_switch_fragment = 2131690161;
        game_top_success = 2131690176;
        game_untop_success = 2131690190;
        gift_title_text = 2131690217;
        hide_txt = 2131690238;
        host_im_msgbox = 2131690245;
        host_web = 2131690252;
        images_num = 2131690341;
        item_comments_button_4 = 2131690362;
        label_devep_text = 2131690468;
        layout_vote_card_published_4 = 2131690545;
        live_header_adapter = 2131690601;
        live_txt = 2131690638;
        member_list_fragment = 2131690699;
        member_num = 2131690700;
        messagebox_personal = 2131690708;
        messagebox_tree = 2131690710;
        mine_errmsg = 2131690713;
        moment_current_closed = 2131690718;
        moment_detail_article_view_controller = 2131690719;
        moment_detail_article_view_controller_1 = 2131690720;
        moment_detail_article_view_controller_2 = 2131690721;
        moment_forward_article_view_controller = 2131690722;
        moment_menu_helper = 2131690723;
        month_time_format = 2131690725;
        mymoment = 2131690759;
        no_data_info = 2131690774;
        no_net_work_2 = 2131690778;
        no_network = 2131690779;
        // Moving an id between the two kinds takes both edits together. Giving ok an initializer
        // above means deleting this line, because a final field may not be assigned twice.
        ok = 2131690790;
        org_discuss_num_text = 2131690807;
        org_no_member = 2131690810;
        other_errmsg = 2131690812;
        owner_moment_fragment = 2131690814;
        owner_moment_fragment_2 = 2131690816;
        owner_moment_fragment_3 = 2131690817;
        page_up = 2131690819;
        player_not_available = 2131690860;
        post_txt = 2131690864;
        prefetch_fragment = 2131690866;
        prefetch_fragment_1 = 2131690867;
        prefetch_fragment_2 = 2131690868;
        prefetch_fragment_3 = 2131690869;
        prefetch_fragment_4 = 2131690870;
        prefetch_fragment_5 = 2131690871;
        prefetch_fragment_6 = 2131690872;
        prefetch_fragment_7 = 2131690873;
        prefetch_fragment_8 = 2131690874;
        recommend_txt = 2131690907;
        room_list_fragment = 2131690956;
        sd_txt = 2131690968;
        set_top_succ = 2131691009;
        share_base_view_controller = 2131691014;
        short_video_base_item = 2131691028;
        short_video_base_item_1 = 2131691029;
        short_video_base_item_2 = 2131691030;
        some_one_publish_dynamic = 2131691037;
        space_header_adapter = 2131691038;
        space_header_adapter_1 = 2131691039;
        spanner_builder = 2131691040;
        spanner_builder_2 = 2131691041;
        square_txt = 2131691043;
        t_g_p_setting_activity_11 = 2131691106;
        tamoment = 2131691140;
        time_hour_min = 2131691146;
        topic_num_read_post = 2131691181;
        topic_order_by_like = 2131691182;
        topic_order_by_time = 2131691183;
        transmit_from_someone = 2131691185;
        txt_follow_fans_post = 2131691193;
        ugc_video_list_protocol = 2131691197;
        ugc_video_list_protocol_1 = 2131691198;
        un_elite = 2131691199;
        un_page_up = 2131691200;
        union_announce = 2131691201;
        union_setting_activity = 2131691202;
        union_time_clock = 2131691203;
        union_time_clock_1 = 2131691204;
        unknown_txt = 2131691208;
        unset_top_succ = 2131691210;
        user_follow_request = 2131691214;
        user_follow_request_1 = 2131691215;
        user_online_all = 2131691217;
        video_quality_hd = 2131691263;
        video_source_level_2 = 2131691273;
        video_source_level_3 = 2131691274;
        views_num = 2131691299;
        vote_card_min = 2131691311;
        vote_card_num_ticket = 2131691313;
        vote_card_published_item = 2131691321;
        vote_card_selected_by_me = 2131691322;
        vote_card_vote_num = 2131691323;
        // This is the last assignment. Once it completes, class initialization finishes and every
        // blank final holds its value.
        year_time_format = 2131691372;
    }
}
