/*
 * Holds 637 int constants, each binding a lowercase identifier to a fixed number, with no methods
 * and no instance state. Callers read the static fields directly. Because every initializer is a
 * constant expression, javac copies the literal into each calling class instead of loading it from
 * here at run time. Down the listing the names rise in character-code order and the values rise
 * with them, from 2131689472 to 2131691369, with gaps where numbers in that range have no field.
 * Nothing here checks a value or maps one back to its name.
 */
package com.tencent.privaza.livestream;

/**
 * The class is final and holds only static final fields, so no field can be reassigned at run time
 * and nothing needs an instance. Because each value is a compile-time constant inlined into its
 * readers, editing a number here has no effect on already-compiled callers until they are rebuilt
 * too.
 */
public final class LivestreamStringIds {
  /**
   * The three aab_ fields take the first three values, 2131689472 to 2131689474, one apart. The
   * whole listing spans 1898 numbers (2131691369 - 2131689472 + 1) but declares only 637 fields,
   * so 1261 numbers inside that span have no name in this class.
   */
  public static final int aab_loading = 2131689472;

  public static final int aab_no_content = 2131689473;

  public static final int aab_retry = 2131689474;

  /**
   * The abc_ run is contiguous: 39 fields from 2131689475 to 2131689513, each one above the
   * previous (2131689513 - 2131689475 + 1 = 39). Names compare by character code, so
   * abc_font_family_body_1_material precedes abc_font_family_button_material ('o' before 'u'). The
   * display_1 to display_4 fields fall in numeric order only because each suffix is a single
   * digit.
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

  /**
   * The value jumps here from 2131689513 to 2131689523, so the nine numbers 2131689514 to
   * 2131689522 are not declared in this class. Code that steps from one field's value to the next
   * by adding 1 can land on a number that no field here names.
   */
  public static final int activity_base_head_cover = 2131689523;

  public static final int activity_chat_room = 2131689524;

  public static final int activity_chat_room_1 = 2131689525;

  public static final int activity_chat_room_2 = 2131689526;

  public static final int activity_chat_room_3 = 2131689527;

  /**
   * This field starts after another gap: activity_chat_room_3 is 2131689527 and this is
   * 2131689535, leaving 2131689528 to 2131689534 unnamed. This field and its _1 to _4 forms then
   * run contiguously up to 2131689539.
   */
  public static final int activity_evn_switch = 2131689535;

  public static final int activity_evn_switch_1 = 2131689536;

  public static final int activity_evn_switch_2 = 2131689537;

  public static final int activity_evn_switch_3 = 2131689538;

  public static final int activity_evn_switch_4 = 2131689539;

  public static final int activity_live_stream_tab_management = 2131689549;

  /**
   * add_subscribe at 2131689604 sits 55 above activity_live_stream_tab_management at 2131689549,
   * the widest jump so far. The values keep order but not density, so no count of fields can be
   * derived from the difference of two values.
   */
  public static final int add_subscribe = 2131689604;

  public static final int addtomsg_fail = 2131689605;

  public static final int addtomsg_succ = 2131689606;

  public static final int all_txt = 2131689610;

  /**
   * app_call_scheme comes first in this group because 'c' sorts before 'n' and 'p'. app_name_alias
   * follows app_name, and app_page_scheme_old follows app_page_scheme, each at the next value,
   * because a name sorts just ahead of any longer name it prefixes. The number 2131689614 between
   * app_call_scheme and app_name is unnamed here.
   */
  public static final int app_call_scheme = 2131689613;

  public static final int app_name = 2131689615;

  public static final int app_name_alias = 2131689616;

  public static final int app_page_scheme = 2131689617;

  public static final int app_page_scheme_old = 2131689618;

  public static final int appbar_scrolling_view_behavior = 2131689620;

  public static final int attention_or_recommend_item = 2131689628;

  public static final int attention_or_recommend_item_1 = 2131689629;

  public static final int attention_or_recommend_item_2 = 2131689630;

  public static final int attention_protocol = 2131689631;

  public static final int bad_network = 2131689642;

  public static final int base_video_player = 2131689657;

  public static final int base_video_player_1 = 2131689658;

  public static final int base_video_player_2 = 2131689659;

  public static final int base_video_player_3 = 2131689660;

  public static final int base_video_player_4 = 2131689661;

  public static final int bottom_sheet_behavior = 2131689686;

  public static final int can_not_share_multiple_image = 2131689690;

  /**
   * cancel (2131689691), common_cancel (2131689779), permission_cancel (2131690831) and
   * tips_not_wifi_cancel (2131691160) are four fields with four different values. All four can
   * therefore be separate case labels in one switch, whereas two constants with equal values as
   * labels of the same switch are a compile error.
   */
  public static final int cancel = 2131689691;

  public static final int canceltomsg_fail = 2131689693;

  public static final int canceltomsg_succ = 2131689694;

  public static final int cf_name = 2131689698;

  public static final int channel_adapter = 2131689699;

  public static final int channel_adapter_1 = 2131689700;

  public static final int character_counter_content_description = 2131689701;

  public static final int character_counter_pattern = 2131689702;

  public static final int chat_live_watch_item = 2131689703;

  /**
   * Suffixes compare as text, not as numbers. chat_room_activity_1 is 2131689705, _10 is
   * 2131689706, _11 is 2131689707, and only then does _2 take 2131689708. The base value plus n
   * gives the _n field only for n = 1: 2131689704 + 2 = 2131689706 is chat_room_activity_10, not
   * chat_room_activity_2. Refer to these constants by name, never by offset.
   */
  public static final int chat_room_activity = 2131689704;

  public static final int chat_room_activity_1 = 2131689705;

  public static final int chat_room_activity_10 = 2131689706;

  public static final int chat_room_activity_11 = 2131689707;

  public static final int chat_room_activity_2 = 2131689708;

  public static final int chat_room_activity_3 = 2131689709;

  public static final int chat_room_activity_4 = 2131689710;

  public static final int chat_room_activity_5 = 2131689711;

  public static final int chat_room_activity_6 = 2131689712;

  public static final int chat_room_activity_7 = 2131689713;

  public static final int chat_room_activity_8 = 2131689714;

  public static final int chat_room_activity_9 = 2131689715;

  /**
   * chat_room_manager_ex and its _1 to _8 forms fill the nine values 2131689716 to 2131689724.
   * Every suffix here is one digit, so base + n does equal the _n field. A name ending in _10
   * would sort between _1 and _2, so keeping name order and value order in step would force it to
   * take a value between theirs.
   */
  public static final int chat_room_manager_ex = 2131689716;

  public static final int chat_room_manager_ex_1 = 2131689717;

  public static final int chat_room_manager_ex_2 = 2131689718;

  public static final int chat_room_manager_ex_3 = 2131689719;

  public static final int chat_room_manager_ex_4 = 2131689720;

  public static final int chat_room_manager_ex_5 = 2131689721;

  public static final int chat_room_manager_ex_6 = 2131689722;

  public static final int chat_room_manager_ex_7 = 2131689723;

  public static final int chat_room_manager_ex_8 = 2131689724;

  public static final int china_mobile = 2131689725;

  public static final int china_telecom = 2131689726;

  public static final int china_union = 2131689727;

  public static final int click_check_detail = 2131689730;

  public static final int click_download_apk = 2131689732;

  /**
   * The com_facebook_ run holds 23 fields on the contiguous values 2131689736 to 2131689758 (758 -
   * 736 + 1 = 23). Any value in that closed range names exactly one field of this run.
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

  /**
   * common_cancel at 2131689779 follows 2131689758 with the 20 numbers between them unnamed here.
   * common_menu_dialog then jumps again to 2131689796.
   */
  public static final int common_cancel = 2131689779;

  public static final int common_menu_dialog = 2131689796;

  public static final int common_network_error_string = 2131689797;

  public static final int common_no_qq = 2131689798;

  public static final int common_no_wx = 2131689799;

  /**
   * The common_share_ run is contiguous over 19 fields, 2131689801 to 2131689819. common_share_wx
   * precedes common_share_wx_mini and common_share_wx_pyq because a name that is a prefix of
   * another sorts first. common_share_qq precedes common_share_qzone because 'q' sorts before 'z'.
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

  public static final int dnf_name = 2131689915;

  /**
   * download_notification and its _1 and _2 forms occupy 2131689917 to 2131689919, between
   * download_failure_prompt and download_photo_failure. downloaded (2131689923) comes before
   * downloading_process (2131689924) because at the first differing character 'e' sorts before
   * 'i'.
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
   * The error_cache_http_ run has nine contiguous fields, 2131689979 to 2131689987. The
   * http_error_ run further down also has nine, 2131690257 to 2131690265. Their suffix texts are
   * not identical, though, so the two runs cannot be matched up by string comparison of suffixes.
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

  public static final int error_youtube_player = 2131689989;

  /**
   * ex4_behavior_home_header follows error_youtube_player because 'r' sorts before 'x' at the
   * second character. A digit inside a name affects ordering only through its character code.
   */
  public static final int ex4_behavior_home_header = 2131689991;

  public static final int expand_text_view = 2131689996;

  public static final int expand_text_view_1 = 2131689997;

  public static final int fab_transformation_scrim_behavior = 2131690017;

  public static final int fab_transformation_sheet_behavior = 2131690018;

  public static final int feature_launcher = 2131690025;

  public static final int feed_menu_helper_9 = 2131690041;

  public static final int first_recommend_controller = 2131690061;

  public static final int first_recommend_controller_1 = 2131690062;

  public static final int first_recommend_controller_2 = 2131690063;

  public static final int follows_txt = 2131690080;

  /**
   * format_time_day, format_time_hour and format_time_min hold 2131690085 to 2131690087 in
   * alphabetical order of their last word. The same three last words reappear on vote_card_day,
   * vote_card_hour and vote_card_min at 2131691309 to 2131691311, again one apart.
   */
  public static final int format_time_day = 2131690085;

  public static final int format_time_hour = 2131690086;

  public static final int format_time_min = 2131690087;

  public static final int fort_night = 2131690088;

  public static final int fragment_live_main = 2131690097;

  public static final int fragment_live_main_1 = 2131690098;

  public static final int fragment_match_game = 2131690101;

  public static final int fragment_test_placeholder = 2131690104;

  public static final int framework_image_click_image = 2131690105;

  public static final int full_match_live_activity = 2131690110;

  public static final int game_community_activity_2 = 2131690118;

  public static final int game_edge_view = 2131690123;

  public static final int game_live_and_match_fragment = 2131690137;

  public static final int game_live_fragment = 2131690138;

  public static final int game_order_view_controller_1 = 2131690147;

  public static final int game_pull_down_controller_1 = 2131690150;

  public static final int game_title_total = 2131690175;

  /**
   * game_topic_tab_list_protocol_11 (2131690180) comes before game_topic_tab_list_protocol_8
   * (2131690187) because '1' sorts before '8', so the two-digit suffix gets the lower value. The
   * difference of 7 counts nothing declared here, since no field lies between them.
   */
  public static final int game_topic_tab_list_protocol_11 = 2131690180;

  public static final int game_topic_tab_list_protocol_8 = 2131690187;

  /**
   * This base and its _1 to _3 forms hold the four contiguous values 2131690209 to 2131690212.
   * Because each suffix is a single digit, suffix order and value order agree in this group.
   */
  public static final int get_live_label_list_protocol = 2131690209;

  public static final int get_live_label_list_protocol_1 = 2131690210;

  public static final int get_live_label_list_protocol_2 = 2131690211;

  public static final int get_live_label_list_protocol_3 = 2131690212;

  public static final int griditem_live_tab_my = 2131690224;

  public static final int griditem_live_tab_my_group_header = 2131690225;

  public static final int griditem_live_tab_other_group_header = 2131690226;

  public static final int guide_str = 2131690231;

  public static final int headtip_auth_privaza = 2131690234;

  public static final int hide_bottom_view_on_scroll_behavior = 2131690236;

  /**
   * The host_ fields run one apart from 2131690242 to 2131690250, then host_web skips 2131690251
   * and lands on 2131690252. host_im_1v1 precedes host_im_chatroom because the digit '1' has a
   * lower code than any lowercase letter.
   */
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

  public static final int http_error_connect_exception = 2131690257;

  public static final int http_error_disconnect = 2131690258;

  public static final int http_error_no_cache = 2131690259;

  public static final int http_error_rsp_failed = 2131690260;

  public static final int http_error_rsp_null = 2131690261;

  public static final int http_error_self_get_request = 2131690262;

  public static final int http_error_self_post_request = 2131690263;

  public static final int http_error_socket_timeout = 2131690264;

  public static final int http_error_unknow = 2131690265;

  /**
   * i_m_msg_bean (2131690288) sorts before ijkplayer_dummy (2131690331) because the underscore,
   * code 95, is lower than 'j', code 106. The same rule places t_g_p_ and t_v_k_ names ahead of
   * time_last_live, and u_i_ names ahead of un_page_up.
   */
  public static final int i_m_msg_bean = 2131690288;

  public static final int i_m_msg_bean_1 = 2131690289;

  public static final int ijkplayer_dummy = 2131690331;

  public static final int illegal_url = 2131690332;

  public static final int image_path_null = 2131690340;

  public static final int img_downloading = 2131690342;

  public static final int img_gallery_with_delete_activity = 2131690343;

  public static final int img_gallery_with_delete_activity_1 = 2131690344;

  public static final int introduce_forbid_tips = 2131690346;

  public static final int introduce_hint = 2131690348;

  public static final int item_comments_button_4 = 2131690362;

  public static final int item_game_character_3 = 2131690386;

  public static final int item_game_more = 2131690392;

  public static final int item_gamestore_newitem_2 = 2131690406;

  public static final int item_hang_ads_dialog = 2131690417;

  public static final int item_hang_ads_dialog_1 = 2131690418;

  public static final int item_live_stream_empty = 2131690420;

  public static final int item_live_stream_uploader_h = 2131690421;

  public static final int item_live_stream_uploader_h_1 = 2131690422;

  public static final int item_live_stream_uploader_v = 2131690423;

  public static final int item_live_stream_uploader_v_1 = 2131690424;

  public static final int jump_ad = 2131690458;

  /**
   * The ten language_ fields fill 2131690469 to 2131690478 without gaps. Suffixes keep their mixed
   * case as written, and the order follows character codes: language_hi_IN, then language_in_ID,
   * then language_ko_KR, with language_zh_CN before language_zh_TW.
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

  public static final int layout_live_recommend_label = 2131690509;

  public static final int layout_match_program = 2131690510;

  public static final int layout_match_program_1 = 2131690511;

  public static final int layout_match_program_2 = 2131690512;

  public static final int layout_match_program_3 = 2131690513;

  public static final int layout_wg_empty_state_view = 2131690547;

  public static final int layout_wg_empty_state_view_1 = 2131690548;

  public static final int layout_wg_hit_bottom_item = 2131690549;

  public static final int layout_wg_page_helper_loading = 2131690550;

  /**
   * The library_roundedimageview_ fields are nine contiguous values, 2131690552 to 2131690560.
   * Camel-case parts compare by character code after the shared prefix, so authorWebsite follows
   * author because a prefix sorts first, and libraryDescription precedes libraryName.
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

  /**
   * The listitem_ run from here to listitem_match_vs_match_1 is contiguous: 14 fields from
   * 2131690574 to 2131690587. It then skips 2131690588 and 2131690589 before
   * listitem_recommend_anchor.
   */
  public static final int listitem_live = 2131690574;

  public static final int listitem_live_1 = 2131690575;

  public static final int listitem_live_2 = 2131690576;

  public static final int listitem_live_candidate_split = 2131690577;

  public static final int listitem_live_follow_or_recommend_anchor = 2131690578;

  public static final int listitem_live_follow_or_recommend_anchor_list = 2131690579;

  public static final int listitem_live_hero_all = 2131690580;

  public static final int listitem_live_hero_tag = 2131690581;

  public static final int listitem_match_match_group_banner_lol = 2131690582;

  public static final int listitem_match_match_group_banner_other = 2131690583;

  public static final int listitem_match_replay = 2131690584;

  public static final int listitem_match_replay_1 = 2131690585;

  public static final int listitem_match_vs_match = 2131690586;

  public static final int listitem_match_vs_match_1 = 2131690587;

  public static final int listitem_recommend_anchor = 2131690590;

  public static final int listitem_recommend_anchor_1 = 2131690591;

  /**
   * live_anchor_info_view through live_has_finish take 2131690594 to 2131690600. After 2131690601
   * is skipped, the 37 fields from live_hot_anchor_list_protocol (2131690602) to live_txt
   * (2131690638) sit one apart with no gaps.
   */
  public static final int live_anchor_info_view = 2131690594;

  public static final int live_anchor_info_view_1 = 2131690595;

  public static final int live_anchor_list_protocol = 2131690596;

  public static final int live_chat_room_header = 2131690597;

  public static final int live_follow_tips_dialog = 2131690598;

  public static final int live_follow_tips_dialog_full_sreen = 2131690599;

  public static final int live_has_finish = 2131690600;

  public static final int live_hot_anchor_list_protocol = 2131690602;

  public static final int live_hot_anchor_list_protocol_1 = 2131690603;

  public static final int live_hot_anchor_list_protocol_2 = 2131690604;

  public static final int live_hot_anchor_list_protocol_3 = 2131690605;

  public static final int live_hot_anchor_list_protocol_4 = 2131690606;

  public static final int live_hot_anchor_list_protocol_5 = 2131690607;

  public static final int live_hot_anchor_list_protocol_6 = 2131690608;

  public static final int live_item = 2131690609;

  public static final int live_list_protocol = 2131690610;

  public static final int live_main_fragment = 2131690611;

  public static final int live_match_danmu__6_6_6_view = 2131690612;

  public static final int live_match_danmu__6_6_6_view_1 = 2131690613;

  public static final int live_not_start = 2131690614;

  public static final int live_push_open_tips_dialog = 2131690615;

  public static final int live_stream_attention_holder = 2131690616;

  public static final int live_stream_attention_holder_1 = 2131690617;

  public static final int live_stream_attention_holder_2 = 2131690618;

  public static final int live_stream_enter = 2131690619;

  public static final int live_stream_info = 2131690620;

  public static final int live_stream_info_1 = 2131690621;

  public static final int live_stream_loading = 2131690622;

  public static final int live_stream_may_attention_user = 2131690623;

  public static final int live_stream_sync_attention_list = 2131690624;

  public static final int live_stream_tab_management_activity = 2131690625;

  public static final int live_stream_tab_management_activity_1 = 2131690626;

  /**
   * live_tab_detail_activity and its _1 to _6 forms take the seven values 2131690627 to
   * 2131690633. With single-digit suffixes, base + n equals the _n field here.
   */
  public static final int live_tab_detail_activity = 2131690627;

  public static final int live_tab_detail_activity_1 = 2131690628;

  public static final int live_tab_detail_activity_2 = 2131690629;

  public static final int live_tab_detail_activity_3 = 2131690630;

  public static final int live_tab_detail_activity_4 = 2131690631;

  public static final int live_tab_detail_activity_5 = 2131690632;

  public static final int live_tab_detail_activity_6 = 2131690633;

  public static final int live_tab_list_protocol = 2131690634;

  public static final int live_tab_list_protocol_1 = 2131690635;

  public static final int live_tab_red_point_protocol = 2131690636;

  public static final int live_tag_detail_activity = 2131690637;

  public static final int live_txt = 2131690638;

  public static final int lol_name = 2131690662;

  public static final int main_activity_1 = 2131690664;

  public static final int main_activity_2 = 2131690665;

  public static final int main_activity_3 = 2131690666;

  public static final int mark_temp_hide_for_share = 2131690669;

  /**
   * match and match_1 take 2131690670 and 2131690671. A name that is a prefix of another sorts
   * first, so match also precedes match_game_fragment. The match_ family ends at 2131690690, ahead
   * of maxselected_img_tip at 2131690692 ('t' before 'x'); 2131690691 between them is unnamed
   * here.
   */
  public static final int match = 2131690670;

  public static final int match_1 = 2131690671;

  public static final int match_game_fragment = 2131690672;

  public static final int match_game_fragment_1 = 2131690673;

  public static final int match_live_player_tag = 2131690674;

  public static final int match_live_view = 2131690675;

  public static final int match_live_view_1 = 2131690676;

  public static final int match_main_fragment = 2131690677;

  public static final int match_program_list_protocol = 2131690678;

  public static final int match_program_list_protocol_1 = 2131690679;

  public static final int match_program_list_protocol_2 = 2131690680;

  /**
   * match_tab_list_protocol and its _1 to _9 forms occupy the ten values 2131690681 to 2131690690.
   * Here base + n does equal the _n field for n from 1 to 9, unlike chat_room_activity, whose _10
   * and _11 break that pattern.
   */
  public static final int match_tab_list_protocol = 2131690681;

  public static final int match_tab_list_protocol_1 = 2131690682;

  public static final int match_tab_list_protocol_2 = 2131690683;

  public static final int match_tab_list_protocol_3 = 2131690684;

  public static final int match_tab_list_protocol_4 = 2131690685;

  public static final int match_tab_list_protocol_5 = 2131690686;

  public static final int match_tab_list_protocol_6 = 2131690687;

  public static final int match_tab_list_protocol_7 = 2131690688;

  public static final int match_tab_list_protocol_8 = 2131690689;

  public static final int match_tab_list_protocol_9 = 2131690690;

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

  public static final int my_attention_activity_1 = 2131690749;

  public static final int my_attention_fragment = 2131690750;

  public static final int my_attention_fragment_1 = 2131690751;

  public static final int my_attention_fragment_2 = 2131690752;

  public static final int my_attention_fragment_3 = 2131690753;

  public static final int networkerror_please_retry = 2131690761;

  /**
   * newVersion at 2131690762 follows networkerror_please_retry at 2131690761 because at the third
   * character 't' sorts before 'w'. Its uppercase 'V' plays no part in that comparison.
   */
  public static final int newVersion = 2131690762;

  public static final int no_data = 2131690772;

  public static final int no_data_info = 2131690774;

  public static final int no_net = 2131690777;

  /**
   * no_net_work_2 (2131690778) precedes no_network (2131690779) because, after the shared no_net,
   * the underscore (code 95) is lower than 'w' (code 119).
   */
  public static final int no_net_work_2 = 2131690778;

  public static final int no_network = 2131690779;

  public static final int no_url = 2131690782;

  public static final int normal_msg_item = 2131690784;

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
   * permission_SMS heads the permission_ run at 2131690828 because uppercase letters have lower
   * codes than lowercase: 'S' (83) sorts before the 'c' (99) of permission_calendar. The run stays
   * contiguous for 13 fields to permission_storage at 2131690840, then skips 2131690841 to
   * 2131690843 before permission_title.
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

  public static final int play_by_consuming = 2131690857;

  public static final int play_tips_flow = 2131690859;

  public static final int post_txt = 2131690864;

  public static final int praise_manager = 2131690865;

  public static final int profile_image_uploader = 2131690876;

  public static final int profile_image_uploader_1 = 2131690877;

  /**
   * program_item and its _1 to _4 forms fill 2131690878 to 2131690882 one apart. The base name
   * sorts first because it prefixes each of the others.
   */
  public static final int program_item = 2131690878;

  public static final int program_item_1 = 2131690879;

  public static final int program_item_2 = 2131690880;

  public static final int program_item_3 = 2131690881;

  public static final int program_item_4 = 2131690882;

  public static final int push_live_item = 2131690894;

  public static final int q_t_video_player = 2131690899;

  public static final int quick_download_init_step = 2131690902;

  public static final int quick_download_init_step_1 = 2131690903;

  public static final int recommend_txt = 2131690907;

  public static final int refresh = 2131690908;

  public static final int report_txt = 2131690946;

  public static final int reserved_txt = 2131690947;

  public static final int right_now_txt = 2131690951;

  public static final int safe_intent = 2131690965;

  public static final int screenshot_content_observer = 2131690967;

  public static final int sd_txt = 2131690968;

  public static final int search_menu_title = 2131690976;

  public static final int search_result_view_controller = 2131690977;

  public static final int send_err = 2131691002;

  public static final int seperator = 2131691006;

  public static final int share_action_image_failed = 2131691012;

  public static final int share_action_title = 2131691013;

  public static final int share_base_view_controller_1 = 2131691015;

  /**
   * share_fail, the seven share_title_ fields and the three share_util fields form one contiguous
   * block of 11 values, 2131691017 to 2131691027. share_title_more precedes share_title_twitter
   * and share_title_whatsapp purely by the character codes of their last word.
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
   * The srl_ run covers 17 contiguous fields, 2131691045 to 2131691061. It holds
   * srl_component_falsify and srl_content_empty, then seven footer fields and eight header fields,
   * each group in alphabetical order of its last word.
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

  public static final int stream_play_failed = 2131691069;

  /**
   * string_utils and its _1 to _5 forms take 2131691070 to 2131691075. The _k, _k_p, _m and _m_p
   * forms follow at 2131691076 to 2131691079, because digits (codes 48 to 57) sort before
   * lowercase letters and a name sorts before any longer name it prefixes.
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

  /**
   * subscibe_num precedes subscribe_txt because 'i' sorts before 'r' at the sixth character. Both
   * names are used exactly as spelled. The number 2131691081 between them is unnamed here.
   */
  public static final int subscibe_num = 2131691080;

  public static final int subscribe_txt = 2131691082;

  public static final int subscribed_txt = 2131691083;

  /**
   * 2131691095, between t_g_p_crop_image_u_i_1 and t_g_p_crop_image_u_i_3, has no field here. So a
   * missing suffix number lines up with a missing value in this spot, but suffixes and values are
   * not tied in general.
   */
  public static final int t_g_p_crop_image_u_i_1 = 2131691094;

  public static final int t_g_p_crop_image_u_i_3 = 2131691096;

  public static final int t_g_p_feedback_activity_1 = 2131691099;

  public static final int t_g_p_setting_activity_6 = 2131691117;

  public static final int t_v_k_video_player = 2131691133;

  public static final int time_last_live = 2131691147;

  /**
   * tips_need_ four fields, tips_none_app and the three tips_not_wifi fields form one contiguous
   * block, 2131691154 to 2131691161. need comes before none, and none before not, by comparing 'e'
   * with 'o' and then 'n' with 't'.
   */
  public static final int tips_need_instagram = 2131691154;

  public static final int tips_need_messages = 2131691155;

  public static final int tips_need_messenger = 2131691156;

  public static final int tips_need_whatsapp = 2131691157;

  public static final int tips_none_app = 2131691158;

  public static final int tips_not_wifi = 2131691159;

  public static final int tips_not_wifi_cancel = 2131691160;

  public static final int tips_not_wifi_confirm = 2131691161;

  public static final int toast_live_push = 2131691176;

  public static final int toast_live_push_1 = 2131691177;

  public static final int toolate_offline = 2131691179;

  /**
   * The four tw__ fields, each with a double underscore used as written, hold 2131691188 to
   * 2131691191. txt_game follows them because 'w' sorts before 'x'.
   */
  public static final int tw__composer_hint = 2131691188;

  public static final int tw__login_btn_txt = 2131691189;

  public static final int tw__max_tweet_chars = 2131691190;

  public static final int tw__post_tweet = 2131691191;

  public static final int txt_game = 2131691194;

  public static final int u_i_controller_collection = 2131691195;

  public static final int u_i_controller_collection_1 = 2131691196;

  public static final int un_page_up = 2131691200;

  public static final int unknown_txt = 2131691208;

  public static final int unknown_video_source = 2131691209;

  public static final int update_manager = 2131691212;

  public static final int util_tools = 2131691227;

  public static final int util_tools_1 = 2131691228;

  /**
   * After video_danmu_send at 2131691246, four numbers are skipped. From video_err_des_1 at
   * 2131691251 to video_watch at 2131691282, 32 fields sit one apart with no gaps.
   */
  public static final int video_buffering = 2131691245;

  public static final int video_danmu_send = 2131691246;

  public static final int video_err_des_1 = 2131691251;

  public static final int video_err_des_2 = 2131691252;

  public static final int video_err_des_3 = 2131691253;

  public static final int video_err_des_4 = 2131691254;

  public static final int video_error_codeis = 2131691255;

  public static final int video_no_wifi = 2131691256;

  public static final int video_no_wifi_goon = 2131691257;

  public static final int video_no_wifi_stop = 2131691258;

  public static final int video_paused_tips = 2131691259;

  public static final int video_play_guide_layout = 2131691260;

  public static final int video_play_guide_layout_1 = 2131691261;

  /**
   * The six video_quality_ fields, 2131691262 to 2131691267, are ordered purely by the text of
   * their suffix (fhd, hd, msd, sd, shd, undefn). Comparing two of these values therefore says
   * only which name sorts first.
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

  /**
   * video_source_level is followed directly by _2 at 2131691273, and no _1 name exists here. The
   * values stay contiguous, so the suffix is not an offset from the base: base + 2 is _3, not _2.
   */
  public static final int video_source_level = 2131691272;

  public static final int video_source_level_2 = 2131691273;

  public static final int video_source_level_3 = 2131691274;

  public static final int video_too_long = 2131691275;

  public static final int video_type_name_1 = 2131691276;

  public static final int video_type_name_2 = 2131691277;

  public static final int video_type_name_3 = 2131691278;

  public static final int video_type_name_4 = 2131691279;

  public static final int video_view_controller = 2131691280;

  public static final int video_view_controller_1 = 2131691281;

  public static final int video_watch = 2131691282;

  public static final int view_item_attention_or_recommend = 2131691285;

  public static final int view_item_live_stream_living = 2131691286;

  public static final int view_pane_vod = 2131691289;

  public static final int view_pane_vod_1 = 2131691290;

  public static final int vote_card_builder_bean = 2131691303;

  public static final int vote_card_builder_bean_1 = 2131691304;

  public static final int vote_card_builder_bean_2 = 2131691305;

  public static final int vote_card_builder_bean_3 = 2131691306;

  /**
   * vote_card_cutoff, cutoff_after, day, hour, min and not_cutoff take 2131691307 to 2131691312.
   * 2131691313 is skipped, and vote_card_published_bean with its _1 to _6 forms fills 2131691314
   * to 2131691320.
   */
  public static final int vote_card_cutoff = 2131691307;

  public static final int vote_card_cutoff_after = 2131691308;

  public static final int vote_card_day = 2131691309;

  public static final int vote_card_hour = 2131691310;

  public static final int vote_card_min = 2131691311;

  public static final int vote_card_not_cutoff = 2131691312;

  public static final int vote_card_published_bean = 2131691314;

  public static final int vote_card_published_bean_1 = 2131691315;

  public static final int vote_card_published_bean_2 = 2131691316;

  public static final int vote_card_published_bean_3 = 2131691317;

  public static final int vote_card_published_bean_4 = 2131691318;

  public static final int vote_card_published_bean_5 = 2131691319;

  public static final int vote_card_published_bean_6 = 2131691320;

  /**
   * The w_g_ fields run 2131691328 to 2131691343 except 2131691336, which lies between
   * w_g_page_helper and w_g_time_util. watch_history_list_activity then starts at 2131691346,
   * after two more unnamed numbers.
   */
  public static final int w_g_jump_page_handler = 2131691328;

  public static final int w_g_live_anchor_info_view = 2131691329;

  public static final int w_g_live_anchor_info_view_1 = 2131691330;

  public static final int w_g_live_video_play_error_view = 2131691331;

  public static final int w_g_load_more_item = 2131691332;

  public static final int w_g_loading_footer = 2131691333;

  public static final int w_g_net_change_hint_view = 2131691334;

  public static final int w_g_page_helper = 2131691335;

  public static final int w_g_time_util = 2131691337;

  public static final int w_g_time_util_1 = 2131691338;

  public static final int w_g_time_util_2 = 2131691339;

  public static final int w_g_time_util_3 = 2131691340;

  public static final int w_g_time_util_4 = 2131691341;

  public static final int w_g_video_util = 2131691342;

  public static final int w_g_video_util_1 = 2131691343;

  public static final int watch_history_list_activity = 2131691346;

  public static final int watch_history_list_activity_1 = 2131691347;

  public static final int watch_live_item = 2131691348;

  public static final int web_view_fragment = 2131691350;

  public static final int web_view_fragment_1 = 2131691351;

  public static final int web_view_fragment_2 = 2131691352;

  public static final int web_view_fragment_3 = 2131691353;

  public static final int web_view_fragment_4 = 2131691354;

  /**
   * wg_chat_room_video_setting and its _1 to _3 forms begin the final block. From here to the end,
   * 11 fields sit one apart, 2131691359 to 2131691369.
   */
  public static final int wg_chat_room_video_setting = 2131691359;

  public static final int wg_chat_room_video_setting_1 = 2131691360;

  public static final int wg_chat_room_video_setting_2 = 2131691361;

  public static final int wg_chat_room_video_setting_3 = 2131691362;

  public static final int wg_http_parse = 2131691363;

  public static final int wg_loading_text = 2131691364;

  public static final int wg_recommend_live_item = 2131691365;

  public static final int wg_recommend_live_item_1 = 2131691366;

  public static final int wg_title_rigth_menu_layout = 2131691367;

  public static final int wg_video_complete_layout = 2131691368;

  /**
   * This is the last and highest value, 2131691369. It is 15792278 below Integer.MAX_VALUE
   * (2147483647), so int arithmetic that adds more than that margin to it wraps to a negative
   * number.
   */
  public static final int wg_video_complete_layout_1 = 2131691369;
}
