/*
 * Holds a flat table of named int identifiers, each a public static final field, for other code to
 * pass around in place of the names. No methods are declared and no field refers to another. Most
 * fields are initialized where declared with a constant expression, so javac copies each value
 * into every class that uses it. Eight are blank finals assigned in the static initializer at the
 * end, so their values are read from this class at run time. Declaration order is unrelated to
 * numeric order, and nothing in Java checks that the values are distinct, so a repeated value
 * would compile without complaint.
 */
package com.tencent.privaza.photopicker;

/**
 * Being final, the class cannot be subclassed, so no subclass can declare a field of the same name
 * that hides one of these. No constructor is declared, so the compiler supplies the default one,
 * and an instance would carry no state because every field is static.
 */
public final class ResourceIds {

    /**
     * These three values, 0x7f0f0033, 0x7f0f003f and 0x7f0f004e, are far apart; their suffixed
     * siblings are declared further down rather than beside them.
     */
    public static final int activity_base_head_cover = 0x7f0f0033;
    public static final int activity_evn_switch = 0x7f0f003f;
    public static final int activity_media_grid = 0x7f0f004e;

    /**
     * This run sits directly after the unsuffixed field it extends: activity_evn_switch is
     * 0x7f0f003f and the suffixes _1 through _4 take 0x7f0f0040 to 0x7f0f0043. Nothing enforces
     * this adjacency, so renumbering one of them leaves the others unchanged.
     */
    public static final int activity_evn_switch_1 = 0x7f0f0040;
    public static final int activity_evn_switch_2 = 0x7f0f0041;
    public static final int activity_evn_switch_3 = 0x7f0f0042;
    public static final int activity_evn_switch_4 = 0x7f0f0043;
    /**
     * At 0x7f0f004f this is one above activity_media_grid (0x7f0f004e), even though the two are
     * declared apart.
     */
    public static final int activity_media_grid_1 = 0x7f0f004f;
    public static final int addtomsg_fail = 0x7f0f0085;
    public static final int addtomsg_succ = 0x7f0f0086;
    /**
     * At 0x7f0f0000 this is the smallest value in the table, yet it is declared after fields
     * holding 0x7f0f0085 and 0x7f0f0086. Looking up a value therefore needs a search of the whole
     * table, not a walk in declaration order.
     */
    public static final int aab_loading = 0x7f0f0000;
    public static final int aab_no_content = 0x7f0f0001;
    public static final int aab_retry = 0x7f0f0002;
    /**
     * This entry and the ones through abc_toolbar_collapse_description run without a gap from
     * 0x7f0f0003 to 0x7f0f0029. Together with the three aab_ fields above, they fill 0x7f0f0000 to
     * 0x7f0f0029, forty-two values in all.
     */
    public static final int abc_action_bar_home_description = 0x7f0f0003;
    public static final int abc_action_bar_up_description = 0x7f0f0004;
    public static final int abc_action_menu_overflow_description = 0x7f0f0005;
    public static final int abc_action_mode_done = 0x7f0f0006;
    public static final int abc_activity_chooser_view_see_all = 0x7f0f0007;
    public static final int abc_activitychooserview_choose_application = 0x7f0f0008;
    public static final int abc_capital_off = 0x7f0f0009;
    public static final int abc_capital_on = 0x7f0f000a;
    public static final int abc_font_family_body_1_material = 0x7f0f000b;
    public static final int abc_font_family_body_2_material = 0x7f0f000c;
    public static final int abc_font_family_button_material = 0x7f0f000d;
    public static final int abc_font_family_caption_material = 0x7f0f000e;
    public static final int abc_font_family_display_1_material = 0x7f0f000f;
    public static final int abc_font_family_display_2_material = 0x7f0f0010;
    public static final int abc_font_family_display_3_material = 0x7f0f0011;
    public static final int abc_font_family_display_4_material = 0x7f0f0012;
    public static final int abc_font_family_headline_material = 0x7f0f0013;
    public static final int abc_font_family_menu_material = 0x7f0f0014;
    public static final int abc_font_family_subhead_material = 0x7f0f0015;
    public static final int abc_font_family_title_material = 0x7f0f0016;
    public static final int abc_menu_alt_shortcut_label = 0x7f0f0017;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f0f0018;
    public static final int abc_menu_delete_shortcut_label = 0x7f0f0019;
    public static final int abc_menu_enter_shortcut_label = 0x7f0f001a;
    public static final int abc_menu_function_shortcut_label = 0x7f0f001b;
    public static final int abc_menu_meta_shortcut_label = 0x7f0f001c;
    public static final int abc_menu_shift_shortcut_label = 0x7f0f001d;
    public static final int abc_menu_space_shortcut_label = 0x7f0f001e;
    public static final int abc_menu_sym_shortcut_label = 0x7f0f001f;
    public static final int abc_prepend_shortcut_label = 0x7f0f0020;
    public static final int abc_search_hint = 0x7f0f0021;
    public static final int abc_searchview_description_clear = 0x7f0f0022;
    public static final int abc_searchview_description_query = 0x7f0f0023;
    public static final int abc_searchview_description_search = 0x7f0f0024;
    public static final int abc_searchview_description_submit = 0x7f0f0025;
    public static final int abc_searchview_description_voice = 0x7f0f0026;
    public static final int abc_shareactionprovider_share_with = 0x7f0f0027;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0f0028;
    public static final int abc_toolbar_collapse_description = 0x7f0f0029;
    /**
     * The contiguous run ends here: the value jumps from 0x7f0f0029 to 0x7f0f0094. From this
     * point, neighbouring declarations often skip values.
     */
    public static final int appbar_scrolling_view_behavior = 0x7f0f0094;
    public static final int bad_network = 0x7f0f00aa;
    public static final int bottom_sheet_behavior = 0x7f0f00d6;
    public static final int can_not_share_multiple_image = 0x7f0f00da;
    public static final int cancel = 0x7f0f00db;
    public static final int canceltomsg_fail = 0x7f0f00dd;
    public static final int canceltomsg_succ = 0x7f0f00de;
    /**
     * This value and character_counter_pattern below are adjacent, 0x7f0f00e5 and 0x7f0f00e6,
     * though a blank line separates the two declarations.
     */
    public static final int character_counter_content_description = 0x7f0f00e5;

    public static final int character_counter_pattern = 0x7f0f00e6;
    public static final int china_mobile = 0x7f0f00fd;
    public static final int china_telecom = 0x7f0f00fe;
    public static final int china_union = 0x7f0f00ff;
    public static final int click_check_detail = 0x7f0f0102;
    public static final int click_download_apk = 0x7f0f0104;
    /**
     * This entry and the twenty-two that follow it run contiguously from 0x7f0f0108 to 0x7f0f011e,
     * one value per field. Inserting a field into that span without shifting the others would give
     * it a value that breaks the sequence.
     */
    public static final int com_facebook_device_auth_instructions = 0x7f0f0108;
    public static final int com_facebook_image_download_unknown_error = 0x7f0f0109;
    public static final int com_facebook_internet_permission_error_message = 0x7f0f010a;
    public static final int com_facebook_internet_permission_error_title = 0x7f0f010b;
    public static final int com_facebook_like_button_liked = 0x7f0f010c;
    public static final int com_facebook_like_button_not_liked = 0x7f0f010d;
    public static final int com_facebook_loading = 0x7f0f010e;
    public static final int com_facebook_loginview_cancel_action = 0x7f0f010f;
    public static final int com_facebook_loginview_log_in_button = 0x7f0f0110;
    public static final int com_facebook_loginview_log_in_button_continue = 0x7f0f0111;
    public static final int com_facebook_loginview_log_in_button_long = 0x7f0f0112;
    public static final int com_facebook_loginview_log_out_action = 0x7f0f0113;
    public static final int com_facebook_loginview_log_out_button = 0x7f0f0114;
    public static final int com_facebook_loginview_logged_in_as = 0x7f0f0115;
    public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f0f0116;
    public static final int com_facebook_send_button_text = 0x7f0f0117;
    public static final int com_facebook_share_button_text = 0x7f0f0118;
    public static final int com_facebook_smart_device_instructions = 0x7f0f0119;
    public static final int com_facebook_smart_device_instructions_or = 0x7f0f011a;
    public static final int com_facebook_smart_login_confirmation_cancel = 0x7f0f011b;
    public static final int com_facebook_smart_login_confirmation_continue_as = 0x7f0f011c;
    public static final int com_facebook_smart_login_confirmation_title = 0x7f0f011d;
    public static final int com_facebook_tooltip_default = 0x7f0f011e;
    /**
     * common_cancel (0x7f0f0133) and common_menu_dialog (0x7f0f0144) are declared next to each
     * other but are seventeen apart in value.
     */
    public static final int common_cancel = 0x7f0f0133;
    public static final int common_menu_dialog = 0x7f0f0144;
    public static final int common_network_error_string = 0x7f0f0145;
    public static final int common_no_qq = 0x7f0f0146;
    public static final int common_no_wx = 0x7f0f0147;
    /**
     * The common_share entries from here through common_share_wx_pyq take 0x7f0f0149 to 0x7f0f015b
     * with no gap, nineteen values. The run continues unbroken across the blank line after
     * common_share_delete.
     */
    public static final int common_share_cancel = 0x7f0f0149;
    public static final int common_share_community = 0x7f0f014a;
    public static final int common_share_copy = 0x7f0f014b;
    public static final int common_share_copy_success = 0x7f0f014c;
    public static final int common_share_create_qrcode = 0x7f0f014d;
    public static final int common_share_delete = 0x7f0f014e;

    /**
     * Picks up at 0x7f0f014f, one above common_share_delete (0x7f0f014e), so the blank line above
     * does not mark a gap in the values.
     */
    public static final int common_share_download = 0x7f0f014f;
    public static final int common_share_edit_title = 0x7f0f0150;
    public static final int common_share_failed = 0x7f0f0151;
    public static final int common_share_full_image = 0x7f0f0152;
    public static final int common_share_qq = 0x7f0f0153;
    public static final int common_share_qzone = 0x7f0f0154;
    public static final int common_share_report = 0x7f0f0155;
    public static final int common_share_room = 0x7f0f0156;
    public static final int common_share_sina = 0x7f0f0157;
    public static final int common_share_title = 0x7f0f0158;
    public static final int common_share_wx = 0x7f0f0159;
    public static final int common_share_wx_mini = 0x7f0f015a;
    public static final int common_share_wx_pyq = 0x7f0f015b;
    public static final int common_view_top_handler = 0x7f0f015e;
    public static final int complain_txt = 0x7f0f0160;
    public static final int complete_num = 0x7f0f0161;
    public static final int completed = 0x7f0f0162;
    /**
     * The base field is 0x7f0f0198 and its _1 sibling is 0x7f0f0199. The dialog and
     * download_notification families below follow the same pattern.
     */
    public static final int default_notification_build = 0x7f0f0198;
    public static final int default_notification_build_1 = 0x7f0f0199;
    public static final int define_roundedimageview = 0x7f0f019e;
    public static final int dialog_base_progress_layout = 0x7f0f01aa;
    public static final int dialog_common_alert = 0x7f0f01ab;
    public static final int dialog_common_alert_1 = 0x7f0f01ac;
    public static final int dialog_download_hint_layout = 0x7f0f01ad;
    public static final int dialog_download_hint_layout_1 = 0x7f0f01ae;
    public static final int dialog_photo_share = 0x7f0f01b4;
    public static final int download_failure_prompt = 0x7f0f01bc;
    public static final int download_notification = 0x7f0f01bd;
    public static final int download_notification_1 = 0x7f0f01be;
    public static final int download_notification_2 = 0x7f0f01bf;
    public static final int download_photo_failure = 0x7f0f01c0;
    public static final int download_photo_success = 0x7f0f01c1;
    public static final int download_succeeded_prompt = 0x7f0f01c2;
    public static final int downloaded = 0x7f0f01c3;
    public static final int downloading_process = 0x7f0f01c4;
    public static final int downloading_prompt = 0x7f0f01c5;
    public static final int drawer_edge_view = 0x7f0f01c7;
    public static final int edit_activity_1 = 0x7f0f01ca;
    public static final int env_switch_label = 0x7f0f01f2;
    /**
     * The nine error_cache_http fields run from 0x7f0f01fb to 0x7f0f0203. The nine http_error
     * fields further down occupy a separate run, 0x7f0f0311 to 0x7f0f0319, so each name maps to
     * its own value.
     */
    public static final int error_cache_http_connext_exception = 0x7f0f01fb;
    public static final int error_cache_http_disconnect = 0x7f0f01fc;
    public static final int error_cache_http_no_cache = 0x7f0f01fd;

    /**
     * Continues the error_cache_http run at 0x7f0f01fe after the blank line, directly after
     * 0x7f0f01fd.
     */
    public static final int error_cache_http_response_failed = 0x7f0f01fe;
    public static final int error_cache_http_response_null = 0x7f0f01ff;
    public static final int error_cache_http_self_get = 0x7f0f0200;
    public static final int error_cache_http_self_post = 0x7f0f0201;
    public static final int error_cache_http_socket_timeout = 0x7f0f0202;
    public static final int error_cache_http_unknown = 0x7f0f0203;
    public static final int expand_text_view = 0x7f0f020c;
    public static final int expand_text_view_1 = 0x7f0f020d;
    public static final int fab_transformation_scrim_behavior = 0x7f0f0221;
    public static final int fab_transformation_sheet_behavior = 0x7f0f0222;
    public static final int feature_launcher = 0x7f0f0229;
    public static final int feed_menu_helper_9 = 0x7f0f0239;
    /**
     * These three take consecutive values 0x7f0f0265, 0x7f0f0266 and 0x7f0f0267. The vote_card
     * day, hour and min fields further down form their own run at 0x7f0f072d to 0x7f0f072f.
     */
    public static final int format_time_day = 0x7f0f0265;
    public static final int format_time_hour = 0x7f0f0266;
    public static final int format_time_min = 0x7f0f0267;
    public static final int game_edge_view = 0x7f0f028b;
    public static final int game_order_view_controller_1 = 0x7f0f02a3;
    public static final int game_pull_down_controller_1 = 0x7f0f02a6;
    public static final int game_title_total = 0x7f0f02bf;
    public static final int headtip_auth_privaza = 0x7f0f02fa;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f0f02fc;
    public static final int host_chat_room = 0x7f0f0302;
    public static final int host_im_1v1 = 0x7f0f0303;
    public static final int host_im_chatroom = 0x7f0f0304;
    public static final int host_im_msgbox = 0x7f0f0305;
    public static final int host_im_new_friend = 0x7f0f0306;
    public static final int host_search_friend = 0x7f0f0307;
    public static final int host_search_user = 0x7f0f0308;
    public static final int host_selectroom = 0x7f0f0309;
    public static final int host_system_msg = 0x7f0f030a;
    public static final int host_web = 0x7f0f030c;
    /**
     * The nine http_error fields are contiguous from 0x7f0f0311 to 0x7f0f0319, one value per
     * field.
     */
    public static final int http_error_connect_exception = 0x7f0f0311;
    public static final int http_error_disconnect = 0x7f0f0312;
    public static final int http_error_no_cache = 0x7f0f0313;
    public static final int http_error_rsp_failed = 0x7f0f0314;
    public static final int http_error_rsp_null = 0x7f0f0315;
    public static final int http_error_self_get_request = 0x7f0f0316;
    public static final int http_error_self_post_request = 0x7f0f0317;
    public static final int http_error_socket_timeout = 0x7f0f0318;
    public static final int http_error_unknow = 0x7f0f0319;
    public static final int image_path_null = 0x7f0f0364;
    public static final int img_downloading = 0x7f0f0366;
    public static final int img_gallery_with_delete_activity = 0x7f0f0367;
    public static final int img_gallery_with_delete_activity_1 = 0x7f0f0368;
    public static final int item_hang_ads_dialog = 0x7f0f03b1;
    public static final int item_hang_ads_dialog_1 = 0x7f0f03b2;
    /**
     * These language fields leave gaps at 0x7f0f03e7, 0x7f0f03eb and 0x7f0f03ec. The three fields
     * declared near the end of the class fill those gaps, so the whole language group covers
     * 0x7f0f03e5 to 0x7f0f03ee.
     */
    public static final int language_en = 0x7f0f03e5;
    public static final int language_es = 0x7f0f03e6;
    public static final int language_in_ID = 0x7f0f03e8;
    public static final int language_ko_KR = 0x7f0f03e9;
    public static final int language_pt = 0x7f0f03ea;
    public static final int language_zh_CN = 0x7f0f03ed;
    public static final int language_zh_TW = 0x7f0f03ee;
    public static final int layout_wg_empty_state_view = 0x7f0f0433;
    public static final int layout_wg_empty_state_view_1 = 0x7f0f0434;
    public static final int layout_wg_hit_bottom_item = 0x7f0f0435;
    public static final int layout_wg_page_helper_loading = 0x7f0f0436;
    public static final int library_roundedimageview_author = 0x7f0f0438;
    public static final int library_roundedimageview_authorWebsite = 0x7f0f0439;
    public static final int library_roundedimageview_isOpenSource = 0x7f0f043a;
    public static final int library_roundedimageview_libraryDescription = 0x7f0f043b;
    public static final int library_roundedimageview_libraryName = 0x7f0f043c;
    public static final int library_roundedimageview_libraryVersion = 0x7f0f043d;
    public static final int library_roundedimageview_libraryWebsite = 0x7f0f043e;
    public static final int library_roundedimageview_licenseId = 0x7f0f043f;
    public static final int library_roundedimageview_repositoryLink = 0x7f0f0440;
    public static final int main_activity_2 = 0x7f0f04a9;
    public static final int main_activity_3 = 0x7f0f04aa;
    public static final int mark_temp_hide_for_share = 0x7f0f04ad;
    public static final int menu_download_photo = 0x7f0f04cd;
    public static final int messagebox_comment = 0x7f0f04d0;
    public static final int messagebox_fans = 0x7f0f04d1;
    public static final int messagebox_like = 0x7f0f04d2;
    public static final int messagebox_new_friends = 0x7f0f04d3;
    public static final int messagebox_personal = 0x7f0f04d4;
    public static final int messagebox_system = 0x7f0f04d5;
    public static final int messagebox_tree = 0x7f0f04d6;
    public static final int middle_bottom_sheet_behavior = 0x7f0f04d8;
    public static final int mtrl_chip_close_icon_content_description = 0x7f0f04f1;
    public static final int newVersion = 0x7f0f050a;
    public static final int no_data = 0x7f0f0514;
    public static final int no_data_info = 0x7f0f0516;
    public static final int page_helper_loading_hint = 0x7f0f0542;
    public static final int page_up = 0x7f0f0543;
    public static final int paly_err_2 = 0x7f0f0544;
    public static final int password_toggle_content_description = 0x7f0f0546;
    public static final int path_password_eye = 0x7f0f0547;
    public static final int path_password_eye_mask_strike_through = 0x7f0f0548;
    public static final int path_password_eye_mask_visible = 0x7f0f0549;
    public static final int path_password_strike_through = 0x7f0f054a;
    public static final int permission_SMS = 0x7f0f054c;
    public static final int permission_calendar = 0x7f0f054d;
    public static final int permission_camera = 0x7f0f054e;
    public static final int permission_cancel = 0x7f0f054f;
    public static final int permission_contacts = 0x7f0f0550;
    public static final int permission_content = 0x7f0f0551;
    public static final int permission_jump_to_setting = 0x7f0f0552;
    public static final int permission_location = 0x7f0f0553;
    public static final int permission_phone = 0x7f0f0554;
    public static final int permission_record_audio = 0x7f0f0555;
    public static final int permission_set = 0x7f0f0556;

    /**
     * Continues the permission run at 0x7f0f0557, straight after permission_set (0x7f0f0556).
     * permission_title then jumps to 0x7f0f055c.
     */
    public static final int permission_split = 0x7f0f0557;
    public static final int permission_storage = 0x7f0f0558;
    public static final int permission_title = 0x7f0f055c;
    public static final int play_tips_flow = 0x7f0f056b;
    public static final int profile_image_uploader = 0x7f0f057c;
    public static final int profile_image_uploader_1 = 0x7f0f057d;
    public static final int quick_download_init_step = 0x7f0f0596;
    public static final int quick_download_init_step_1 = 0x7f0f0597;
    public static final int refresh = 0x7f0f059c;
    public static final int report_txt = 0x7f0f05c2;
    public static final int reserved_txt = 0x7f0f05c3;
    public static final int right_now_txt = 0x7f0f05c7;
    public static final int safe_intent = 0x7f0f05d5;
    public static final int sd_txt = 0x7f0f05d8;
    public static final int search_menu_title = 0x7f0f05e0;
    public static final int seperator = 0x7f0f05fe;
    public static final int share_action_title = 0x7f0f0605;
    public static final int share_fail = 0x7f0f0609;
    /**
     * These four, 0x7f0f060c, 0x7f0f060d, 0x7f0f060e and 0x7f0f0610, interleave with the
     * share_title fields declared near the end (0x7f0f060a, 0x7f0f060b and 0x7f0f060f). Together
     * the seven cover 0x7f0f060a to 0x7f0f0610 with no gap.
     */
    public static final int share_title_messages = 0x7f0f060c;
    public static final int share_title_messenger = 0x7f0f060d;
    public static final int share_title_more = 0x7f0f060e;
    public static final int share_title_whatsapp = 0x7f0f0610;
    public static final int share_util = 0x7f0f0611;
    public static final int share_util_1 = 0x7f0f0612;
    public static final int share_util_2 = 0x7f0f0613;
    public static final int smart_network_sensor = 0x7f0f061a;
    public static final int smart_network_sensor_1 = 0x7f0f061b;
    public static final int smart_network_sensor_2 = 0x7f0f061c;
    public static final int start_download_photo = 0x7f0f0638;
    public static final int start_download_prompt = 0x7f0f0639;
    public static final int status_bar_notification_info_overflow = 0x7f0f063b;
    /**
     * The ten string_utils fields, including the _k, _k_p, _m and _m_p forms, run from 0x7f0f063e
     * to 0x7f0f0647 in declaration order.
     */
    public static final int string_utils = 0x7f0f063e;
    public static final int string_utils_1 = 0x7f0f063f;
    public static final int string_utils_2 = 0x7f0f0640;
    public static final int string_utils_3 = 0x7f0f0641;
    public static final int string_utils_4 = 0x7f0f0642;
    public static final int string_utils_5 = 0x7f0f0643;
    public static final int string_utils_k = 0x7f0f0644;
    public static final int string_utils_k_p = 0x7f0f0645;
    public static final int string_utils_m = 0x7f0f0646;
    public static final int string_utils_m_p = 0x7f0f0647;
    public static final int subscribe_txt = 0x7f0f064a;
    public static final int subscribed_txt = 0x7f0f064b;
    public static final int tips_need_instagram = 0x7f0f0692;
    public static final int tips_need_messages = 0x7f0f0693;
    public static final int tips_need_messenger = 0x7f0f0694;
    public static final int tips_need_whatsapp = 0x7f0f0695;
    public static final int tips_none_app = 0x7f0f0696;
    public static final int tw__composer_hint = 0x7f0f06b4;
    public static final int tw__login_btn_txt = 0x7f0f06b5;
    public static final int tw__max_tweet_chars = 0x7f0f06b6;
    public static final int tw__post_tweet = 0x7f0f06b7;
    public static final int u_i_controller_collection = 0x7f0f06bb;
    public static final int u_i_controller_collection_1 = 0x7f0f06bc;
    public static final int un_page_up = 0x7f0f06c0;
    public static final int update_manager = 0x7f0f06cc;
    public static final int util_tools = 0x7f0f06db;
    public static final int util_tools_1 = 0x7f0f06dc;
    public static final int view_pane_vod = 0x7f0f0719;
    public static final int view_pane_vod_1 = 0x7f0f071a;
    public static final int vote_card_day = 0x7f0f072d;
    public static final int vote_card_hour = 0x7f0f072e;
    public static final int vote_card_min = 0x7f0f072f;
    public static final int w_g_jump_page_handler = 0x7f0f0740;
    public static final int w_g_page_helper = 0x7f0f0747;
    /**
     * The unsuffixed field is 0x7f0f0749 and _1 through _4 follow at 0x7f0f074a to 0x7f0f074d.
     * web_view_fragment below is laid out the same way from 0x7f0f0756.
     */
    public static final int w_g_time_util = 0x7f0f0749;
    public static final int w_g_time_util_1 = 0x7f0f074a;
    public static final int w_g_time_util_2 = 0x7f0f074b;
    public static final int w_g_time_util_3 = 0x7f0f074c;
    public static final int w_g_time_util_4 = 0x7f0f074d;
    public static final int web_view_fragment = 0x7f0f0756;
    public static final int web_view_fragment_1 = 0x7f0f0757;
    public static final int web_view_fragment_2 = 0x7f0f0758;
    public static final int web_view_fragment_3 = 0x7f0f0759;
    public static final int web_view_fragment_4 = 0x7f0f075a;
    public static final int wg_http_parse = 0x7f0f0763;
    /**
     * Declared after the w and web fields but valued 0x7f0f0330. This is another spot where
     * declaration order and numeric order disagree.
     */
    public static final int i_m_msg_bean = 0x7f0f0330;
    public static final int i_m_msg_bean_1 = 0x7f0f0331;
    public static final int item_comments_button_4 = 0x7f0f037a;
    /**
     * The app fields take 0x7f0f008d and 0x7f0f008f to 0x7f0f0092; 0x7f0f008e belongs to no field
     * in the table.
     */
    public static final int app_call_scheme = 0x7f0f008d;
    public static final int app_name = 0x7f0f008f;
    public static final int app_name_alias = 0x7f0f0090;
    public static final int app_page_scheme = 0x7f0f0091;
    public static final int app_page_scheme_old = 0x7f0f0092;

    public static final int item_gamestore_newitem_2 = 0x7f0f03a6;
    /**
     * The video fields from here through video_watch run from 0x7f0f06ed to 0x7f0f0712, skipping
     * some values such as 0x7f0f06ef to 0x7f0f06f2.
     */
    public static final int video_buffering = 0x7f0f06ed;
    public static final int video_danmu_send = 0x7f0f06ee;
    public static final int video_err_des_1 = 0x7f0f06f3;
    public static final int video_err_des_2 = 0x7f0f06f4;
    public static final int video_err_des_3 = 0x7f0f06f5;
    public static final int video_err_des_4 = 0x7f0f06f6;
    public static final int video_no_wifi = 0x7f0f06f8;
    public static final int video_no_wifi_goon = 0x7f0f06f9;
    public static final int video_no_wifi_stop = 0x7f0f06fa;
    public static final int video_quality_fhd = 0x7f0f06fe;
    public static final int video_quality_hd = 0x7f0f06ff;
    public static final int video_quality_msd = 0x7f0f0700;
    public static final int video_quality_sd = 0x7f0f0701;
    public static final int video_quality_shd = 0x7f0f0702;
    public static final int video_quality_undefn = 0x7f0f0703;
    public static final int video_retry = 0x7f0f0704;
    public static final int video_retry_click = 0x7f0f0705;
    public static final int video_retry_play = 0x7f0f0706;
    public static final int video_send = 0x7f0f0707;
    public static final int video_source_level = 0x7f0f0708;
    public static final int video_source_level_2 = 0x7f0f0709;
    public static final int video_source_level_3 = 0x7f0f070a;
    public static final int video_type_name_1 = 0x7f0f070c;
    public static final int video_type_name_2 = 0x7f0f070d;
    public static final int video_type_name_3 = 0x7f0f070e;
    public static final int video_type_name_4 = 0x7f0f070f;
    public static final int video_view_controller = 0x7f0f0710;
    public static final int video_view_controller_1 = 0x7f0f0711;
    public static final int video_watch = 0x7f0f0712;
    /**
     * At 0x7f0f0604 this is one below share_action_title (0x7f0f0605), although the two are
     * declared far apart.
     */
    public static final int share_action_image_failed = 0x7f0f0604;
    /**
     * A blank final with no initializer. Java requires the static block at the end to assign it
     * exactly once, and that block sets 0x7f0f0526. Because it is not a constant variable, other
     * classes read it from this class at run time, and that first read initializes the class. It
     * also cannot serve as a switch case label, which requires a constant expression.
     */
    public static final int ok;
    /**
     * A blank final assigned 0x7f0f017e in the static block. Unlike the inline constants, changing
     * that assignment takes effect without recompiling the classes that read it.
     */
    public static final int crop_image_activity;
    /**
     * A blank final assigned 0x7f0f04c4 in the static block. The same run-time read and
     * switch-label limits as for ok apply.
     */
    public static final int maxselected_img_tip;
    /**
     * Fills three of the gaps in the share_title run above: 0x7f0f060a, 0x7f0f060b and 0x7f0f060f.
     */
    public static final int share_title_facebook = 0x7f0f060a;
    public static final int share_title_instagram = 0x7f0f060b;
    public static final int share_title_twitter = 0x7f0f060f;
    /**
     * At 0x7f0f03e7 this falls between language_es (0x7f0f03e6) and language_in_ID (0x7f0f03e8),
     * declared well away from both.
     */
    public static final int language_hi_IN = 0x7f0f03e7;
    /**
     * language_ru_RU (0x7f0f03eb) and language_vi_VN (0x7f0f03ec) fill the two remaining language
     * gaps, after language_pt (0x7f0f03ea).
     */
    public static final int language_ru_RU = 0x7f0f03eb;
    /**
     * At 0x7f0f05d7 this lies between safe_intent (0x7f0f05d5) and sd_txt (0x7f0f05d8).
     */
    public static final int screenshot_content_observer = 0x7f0f05d7;
    public static final int language_vi_VN = 0x7f0f03ec;


    /**
     * A blank final assigned 0x7f0f00b6 in the static block. Leaving out that assignment, or
     * assigning it twice, is a compile-time error.
     */
    public static final int base_photo_choose_activity;


    /**
     * A blank final assigned 0x7f0f0655 in the static block. Like the other blank finals here, it
     * is read at run time rather than copied into callers.
     */
    public static final int t_g_p_crop_image_u_i;


    /**
     * A blank final assigned 0x7f0f017f in the static block, one above crop_image_activity
     * (0x7f0f017e).
     */
    public static final int crop_image_activity_1;

    /**
     * Unlike the blank finals around it, this field has an inline constant initializer, so it is a
     * compile-time constant and its value 0x7f0f066d is copied into each class that uses it.
     */
    public static final int t_g_p_setting_activity_6 = 0x7f0f066d;


    /**
     * A blank final assigned 0x7f0f055e in the static block, adjacent to photo_grid_activity's
     * 0x7f0f055f.
     */
    public static final int photo_album_activity;


    /**
     * A blank final assigned 0x7f0f055f in the static block. Reading it from another class
     * triggers class initialization if that has not yet happened.
     */
    public static final int photo_grid_activity;

    static {
        // The JVM runs this block once, when the class is initialized. Reading one of the eight
        // blank finals from another class triggers it, but reading an inline constant such as
        // cancel does not, since that value is already copied into the caller. No assignment here
        // reads another field, so the order of the eight lines does not matter.
        base_photo_choose_activity = 0x7f0f00b6;
        crop_image_activity = 0x7f0f017e;
        crop_image_activity_1 = 0x7f0f017f;
        maxselected_img_tip = 0x7f0f04c4;
        // This is ok's single assignment. Any second assignment, here or elsewhere, would fail to
        // compile.
        ok = 0x7f0f0526;
        photo_album_activity = 0x7f0f055e;
        photo_grid_activity = 0x7f0f055f;
        t_g_p_crop_image_u_i = 0x7f0f0655;
    }
}
