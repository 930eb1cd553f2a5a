/*
 * Holds a fixed table of named int values and nothing else: no methods, no instance state and no
 * mutable state. Callers read the fields directly, and no call order is needed. Every field except
 * praise_manager and share_base_view_controller_1 is set by a literal in its declaration, so it is
 * a compile-time constant that javac copies into calling code. Those two are blank finals given
 * their values in the static initializer, so callers read them from this class at run time. Across
 * all 392 fields the values are distinct and rise strictly in declaration order, from 2131689472
 * to 2131691364, with gaps between some neighbours.
 */
package com.tencent.privaza.framework.moment;

/**
 * Declared final so no subclass can add or hide fields; all members are static, so callers write
 * ResourceIds.name and need no instance.
 */
public final class ResourceIds {
    /**
     * Initialized with a literal, so this field is a compile-time constant, as are most of the
     * fields below. javac copies the number into every class that reads it, so a changed value
     * here only reaches callers after they are recompiled too. Reading such a field also does not
     * make the JVM initialize ResourceIds.
     */
    public static final int aab_loading = 2131689472;
    /**
     * From aab_loading (2131689472) the values go up by exactly one per field through
     * abc_toolbar_collapse_description (2131689513). That gives 42 fields with no gap, since
     * 2131689513 - 2131689472 + 1 = 42. A field added inside this run needs a number not already
     * used, or two names would share a value.
     */
    public static final int aab_no_content = 2131689473;
    public static final int aab_retry = 2131689474;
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
    /**
     * The sequence jumps here: abc_toolbar_collapse_description is 2131689513 and
     * activity_base_head_cover is 2131689523. No field in this class holds 2131689514 through
     * 2131689522.
     */
    public static final int activity_base_head_cover = 2131689523;
    public static final int activity_evn_switch = 2131689535;
    public static final int activity_evn_switch_1 = 2131689536;
    public static final int activity_evn_switch_2 = 2131689537;
    public static final int activity_evn_switch_3 = 2131689538;
    public static final int activity_evn_switch_4 = 2131689539;
    /**
     * Another gap: activity_evn_switch_4 is 2131689539 and addtomsg_fail is 2131689605, so the 65
     * numbers between them belong to no field here.
     */
    public static final int addtomsg_fail = 2131689605;
    public static final int addtomsg_succ = 2131689606;
    public static final int app_call_scheme = 2131689613;
    public static final int app_name = 2131689615;
    public static final int app_name_alias = 2131689616;
    public static final int app_page_scheme = 2131689617;
    public static final int app_page_scheme_old = 2131689618;
    public static final int appbar_scrolling_view_behavior = 2131689620;
    public static final int bad_network = 2131689642;
    public static final int bottom_sheet_behavior = 2131689686;
    public static final int can_not_share_multiple_image = 2131689690;
    public static final int cancel = 2131689691;
    public static final int canceltomsg_fail = 2131689693;
    public static final int canceltomsg_succ = 2131689694;
    public static final int character_counter_content_description = 2131689701;
    public static final int character_counter_pattern = 2131689702;
    public static final int china_mobile = 2131689725;
    public static final int china_telecom = 2131689726;
    public static final int china_union = 2131689727;
    public static final int click_check_detail = 2131689730;
    public static final int click_download_apk = 2131689732;
    /**
     * The 23 fields from here through com_facebook_tooltip_default run from 2131689736 to
     * 2131689758 without a gap (2131689758 - 2131689736 + 1 = 23).
     */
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
    public static final int common_cancel = 2131689779;
    public static final int common_menu_dialog = 2131689796;
    public static final int common_network_error_string = 2131689797;
    public static final int common_no_qq = 2131689798;
    public static final int common_no_wx = 2131689799;
    /**
     * common_no_wx is 2131689799 and this field is 2131689801, so 2131689800 is skipped. From here
     * through common_share_wx_pyq the 19 values run 2131689801 to 2131689819 one apart.
     */
    public static final int common_share_cancel = 2131689801;
    public static final int common_share_community = 2131689802;
    public static final int common_share_copy = 2131689803;
    public static final int common_share_copy_success = 2131689804;
    public static final int common_share_create_qrcode = 2131689805;
    public static final int common_share_delete = 2131689806;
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
    public static final int complain_txt = 2131689824;
    public static final int complete_num = 2131689825;
    public static final int completed = 2131689826;
    public static final int default_notification_build = 2131689880;
    public static final int default_notification_build_1 = 2131689881;
    public static final int define_roundedimageview = 2131689886;
    public static final int demo_span_fragment = 2131689887;
    public static final int demo_span_fragment_1 = 2131689888;
    public static final int demo_span_fragment_2 = 2131689889;
    public static final int dialog_base_progress_layout = 2131689898;
    public static final int dialog_common_alert = 2131689899;
    public static final int dialog_common_alert_1 = 2131689900;
    public static final int dialog_download_hint_layout = 2131689901;
    public static final int dialog_download_hint_layout_1 = 2131689902;
    public static final int dialog_photo_share = 2131689908;
    /**
     * The ten fields from download_failure_prompt through downloading_process run 2131689916 to
     * 2131689925 with no gap.
     */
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
    public static final int edit_activity_1 = 2131689930;
    public static final int env_switch_label = 2131689970;
    /**
     * These nine error_cache_http_ fields take 2131689979 to 2131689987. The nine http_error_
     * fields further down use 2131690257 to 2131690265, so the two sets never share a number.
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
    public static final int expand_text_view = 2131689996;
    public static final int expand_text_view_1 = 2131689997;
    /**
     * The values cross from 2131689997 (expand_text_view_1) to 2131690017 here, skipping nineteen
     * numbers; ascending order still holds.
     */
    public static final int fab_transformation_scrim_behavior = 2131690017;
    public static final int fab_transformation_sheet_behavior = 2131690018;
    public static final int feature_launcher = 2131690025;
    public static final int feed_menu_helper_9 = 2131690041;
    public static final int format_time_day = 2131690085;
    public static final int format_time_hour = 2131690086;
    public static final int format_time_min = 2131690087;
    public static final int framework_image_click_image = 2131690105;
    public static final int game_edge_view = 2131690123;
    public static final int game_order_view_controller_1 = 2131690147;
    public static final int game_pull_down_controller_1 = 2131690150;
    public static final int game_title_total = 2131690175;
    public static final int headtip_auth_privaza = 2131690234;
    public static final int hide_bottom_view_on_scroll_behavior = 2131690236;
    public static final int host_chat_room = 2131690242;
    public static final int host_im_1v1 = 2131690243;
    public static final int host_im_chatroom = 2131690244;
    public static final int host_im_msgbox = 2131690245;
    public static final int host_im_new_friend = 2131690246;
    public static final int host_search_friend = 2131690247;
    public static final int host_search_user = 2131690248;
    public static final int host_selectroom = 2131690249;
    public static final int host_system_msg = 2131690250;
    public static final int host_web = 2131690252;
    /**
     * Nine consecutive values, 2131690257 through 2131690265, ending at http_error_unknow; the
     * name is used as it stands.
     */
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
    public static final int img_downloading = 2131690342;
    public static final int img_gallery_with_delete_activity = 2131690343;
    public static final int img_gallery_with_delete_activity_1 = 2131690344;
    public static final int item_comments_button_4 = 2131690362;
    public static final int item_gamestore_newitem_2 = 2131690406;
    public static final int item_hang_ads_dialog = 2131690417;
    public static final int item_hang_ads_dialog_1 = 2131690418;
    /**
     * The ten language_ fields run 2131690469 to 2131690478 one apart. Nothing depends on the
     * suffix letters, so a new field here still needs a new number.
     */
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
    public static final int layout_wg_empty_state_view = 2131690547;
    public static final int layout_wg_empty_state_view_1 = 2131690548;
    public static final int layout_wg_hit_bottom_item = 2131690549;
    public static final int layout_wg_page_helper_loading = 2131690550;
    /**
     * The nine library_roundedimageview_ fields take 2131690552 to 2131690560 without gaps;
     * 2131690551 between them and layout_wg_page_helper_loading (2131690550) is unused.
     */
    public static final int library_roundedimageview_author = 2131690552;
    public static final int library_roundedimageview_authorWebsite = 2131690553;
    public static final int library_roundedimageview_isOpenSource = 2131690554;
    public static final int library_roundedimageview_libraryDescription = 2131690555;
    public static final int library_roundedimageview_libraryName = 2131690556;
    public static final int library_roundedimageview_libraryVersion = 2131690557;
    public static final int library_roundedimageview_libraryWebsite = 2131690558;
    public static final int library_roundedimageview_licenseId = 2131690559;
    public static final int library_roundedimageview_repositoryLink = 2131690560;
    public static final int main_activity_2 = 2131690665;
    public static final int main_activity_3 = 2131690666;
    public static final int mark_temp_hide_for_share = 2131690669;
    public static final int maxselected_img_tip = 2131690692;
    public static final int menu_download_photo = 2131690701;
    public static final int messagebox_comment = 2131690704;
    public static final int messagebox_fans = 2131690705;
    public static final int messagebox_like = 2131690706;
    public static final int messagebox_new_friends = 2131690707;
    public static final int messagebox_personal = 2131690708;
    public static final int messagebox_system = 2131690709;
    public static final int messagebox_tree = 2131690710;
    public static final int middle_bottom_sheet_behavior = 2131690712;
    public static final int mtrl_chip_close_icon_content_description = 2131690737;
    public static final int newVersion = 2131690762;
    public static final int no_data = 2131690772;
    public static final int no_data_info = 2131690774;
    public static final int ok = 2131690790;
    public static final int page_helper_loading_hint = 2131690818;
    public static final int page_up = 2131690819;
    public static final int paly_err_2 = 2131690820;
    public static final int password_toggle_content_description = 2131690822;
    public static final int path_password_eye = 2131690823;
    public static final int path_password_eye_mask_strike_through = 2131690824;
    public static final int path_password_eye_mask_visible = 2131690825;
    public static final int path_password_strike_through = 2131690826;
    /**
     * The thirteen fields from permission_SMS through permission_storage run 2131690828 to
     * 2131690840. permission_title then jumps to 2131690844, leaving 2131690841 to 2131690843
     * unused.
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
     * There is no initializer, so this is a blank final assigned only in the static block below.
     * It is not a compile-time constant: callers load it from this class at run time, so it cannot
     * be a switch case label or an annotation value. Reading it makes the JVM initialize
     * ResourceIds first.
     */
    public static final int praise_manager;
    public static final int profile_image_uploader = 2131690876;
    public static final int profile_image_uploader_1 = 2131690877;
    public static final int quick_download_init_step = 2131690902;
    public static final int quick_download_init_step_1 = 2131690903;
    public static final int refresh = 2131690908;
    public static final int report_txt = 2131690946;
    public static final int reserved_txt = 2131690947;
    public static final int right_now_txt = 2131690951;
    public static final int safe_intent = 2131690965;
    public static final int screenshot_content_observer = 2131690967;
    public static final int sd_txt = 2131690968;
    public static final int search_menu_title = 2131690976;
    public static final int seperator = 2131691006;
    public static final int share_action_image_failed = 2131691012;
    public static final int share_action_title = 2131691013;
    /**
     * Like praise_manager, this is a blank final set in the static block, to 2131691015. That
     * value sits between share_action_title (2131691013) and share_fail (2131691017), so the
     * ascending order is kept. Callers keep no compiled copy of it.
     */
    public static final int share_base_view_controller_1;
    /**
     * From share_fail through share_util_2 the eleven values run 2131691017 to 2131691027 one
     * apart. 2131691016, between share_base_view_controller_1 and this field, belongs to no field.
     */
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
    public static final int smart_network_sensor = 2131691034;
    public static final int smart_network_sensor_1 = 2131691035;
    public static final int smart_network_sensor_2 = 2131691036;
    /**
     * The seventeen srl_ fields run 2131691045 through 2131691061 with no gap (2131691061 -
     * 2131691045 + 1 = 17), ending at srl_header_update.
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
     * The ten string_utils fields, including the _k, _k_p, _m and _m_p ones, take 2131691070 to
     * 2131691079 in order.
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
    public static final int t_g_p_setting_activity_6 = 2131691117;
    public static final int tips_need_instagram = 2131691154;
    public static final int tips_need_messages = 2131691155;
    public static final int tips_need_messenger = 2131691156;
    public static final int tips_need_whatsapp = 2131691157;
    public static final int tips_none_app = 2131691158;
    /**
     * The four tw__ fields run 2131691188 to 2131691191; the double underscore is part of each
     * name, and callers must spell it exactly.
     */
    public static final int tw__composer_hint = 2131691188;
    public static final int tw__login_btn_txt = 2131691189;
    public static final int tw__max_tweet_chars = 2131691190;
    public static final int tw__post_tweet = 2131691191;
    public static final int u_i_controller_collection = 2131691195;
    public static final int u_i_controller_collection_1 = 2131691196;
    public static final int un_page_up = 2131691200;
    public static final int update_manager = 2131691212;
    public static final int util_tools = 2131691227;
    public static final int util_tools_1 = 2131691228;
    public static final int video_buffering = 2131691245;
    public static final int video_danmu_send = 2131691246;
    /**
     * The four video_err_des_ values run 2131691251 to 2131691254; 2131691255 is skipped before
     * video_no_wifi at 2131691256.
     */
    public static final int video_err_des_1 = 2131691251;
    public static final int video_err_des_2 = 2131691252;
    public static final int video_err_des_3 = 2131691253;
    public static final int video_err_des_4 = 2131691254;
    public static final int video_no_wifi = 2131691256;
    public static final int video_no_wifi_goon = 2131691257;
    public static final int video_no_wifi_stop = 2131691258;
    /**
     * From video_quality_fhd through video_source_level_3 the thirteen values run 2131691262 to
     * 2131691274 one apart. video_type_name_1 then skips 2131691275 and takes 2131691276.
     */
    public static final int video_quality_fhd = 2131691262;
    public static final int video_quality_hd = 2131691263;
    public static final int video_quality_msd = 2131691264;
    public static final int video_quality_sd = 2131691265;
    public static final int video_quality_shd = 2131691266;
    public static final int video_quality_undefn = 2131691267;
    public static final int video_retry = 2131691268;
    public static final int video_retry_click = 2131691269;
    public static final int video_retry_play = 2131691270;
    public static final int video_send = 2131691271;
    public static final int video_source_level = 2131691272;
    public static final int video_source_level_2 = 2131691273;
    public static final int video_source_level_3 = 2131691274;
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
     * The three vote_card_ fields run 2131691309 to 2131691311. The three format_time_ fields
     * earlier take 2131690085 to 2131690087, so the two sets stay distinct.
     */
    public static final int vote_card_day = 2131691309;
    public static final int vote_card_hour = 2131691310;
    public static final int vote_card_min = 2131691311;
    public static final int w_g_jump_page_handler = 2131691328;
    public static final int w_g_load_more_item = 2131691332;
    public static final int w_g_loading_footer = 2131691333;
    public static final int w_g_page_helper = 2131691335;
    /**
     * The five w_g_time_util fields run 2131691337 to 2131691341; w_g_page_helper at 2131691335
     * leaves 2131691336 unused.
     */
    public static final int w_g_time_util = 2131691337;
    public static final int w_g_time_util_1 = 2131691338;
    public static final int w_g_time_util_2 = 2131691339;
    public static final int w_g_time_util_3 = 2131691340;
    public static final int w_g_time_util_4 = 2131691341;
    /**
     * The five web_view_fragment fields take 2131691350 through 2131691354 without a gap.
     */
    public static final int web_view_fragment = 2131691350;
    public static final int web_view_fragment_1 = 2131691351;
    public static final int web_view_fragment_2 = 2131691352;
    public static final int web_view_fragment_3 = 2131691353;
    public static final int web_view_fragment_4 = 2131691354;
    public static final int wg_http_parse = 2131691363;
    /**
     * The last and largest value is 2131691364. The whole table spans 2131691364 - 2131689472 =
     * 1892 numbers but has only 392 fields, so most numbers in that range are unused. A new value
     * above this one still fits in an int up to Integer.MAX_VALUE (2147483647).
     */
    public static final int wg_loading_text = 2131691364;

    static {
        // The static block runs once, when ResourceIds is initialized. Each blank final must be
        // assigned exactly once here, so dropping or repeating either assignment stops
        // compilation. 2131690865 places praise_manager between play_tips_flow (2131690859) and
        // profile_image_uploader (2131690876).
        praise_manager = 2131690865;
        // Neither assignment reads the other field, so their order does not change either value.
        // Both hold their final numbers once class initialization completes.
        share_base_view_controller_1 = 2131691015;
    }
}
