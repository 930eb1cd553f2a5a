/*
 * A table of named int identifiers with no behaviour: every member is a public static final int,
 * and every value shares the upper sixteen bits 0x7f08 while the lower bits differ from name to
 * name. Most fields carry their value in the declaration, which makes them compile-time constants
 * that javac copies into any class that reads them. The 62 fields declared without a value are
 * blank finals that get their single assignment in the static block at the end. Those are read
 * from this class at run time, and reading one first initializes the class. There are no methods
 * and no mutable state, so no call order matters.
 */
package com.tencent.privaza.livestream;

/**
 * Declared final and given no methods, so it serves only as a namespace for its fields. It
 * declares no constructor, so Java supplies a default public one, but an instance carries no
 * state. Any new field must either take its value inline or be declared blank and given exactly
 * one assignment in the static block below; otherwise Java's definite-assignment rule rejects the
 * class at compile time.
 */
public final class DrawableResIds {
	/**
	 * The abc_ entries form one unbroken run. The first is 0x7f080006 and the last,
	 * abc_vector_test, is 0x7f080059, a span of 0x53 or 83 steps. That matches the 84 names in the
	 * run, so each abc_ value is exactly one more than the value of the name before it. These are
	 * compile-time constants, so code compiled against them holds copies of these numbers rather
	 * than a reference to this class.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080006;
	public static final int abc_action_bar_item_background_material = 0x7f080007;
	public static final int abc_btn_borderless_material = 0x7f080008;
	public static final int abc_btn_check_material = 0x7f080009;
	public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000a;
	public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000b;
	public static final int abc_btn_colored_material = 0x7f08000c;
	public static final int abc_btn_default_mtrl_shape = 0x7f08000d;
	public static final int abc_btn_radio_material = 0x7f08000e;
	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08000f;
	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080010;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080011;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080012;
	public static final int abc_cab_background_internal_bg = 0x7f080013;
	public static final int abc_cab_background_top_material = 0x7f080014;
	public static final int abc_cab_background_top_mtrl_alpha = 0x7f080015;
	public static final int abc_control_background_material = 0x7f080016;
	public static final int abc_dialog_material_background = 0x7f080017;
	public static final int abc_edit_text_material = 0x7f080018;
	public static final int abc_ic_ab_back_material = 0x7f080019;
	public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001a;
	public static final int abc_ic_clear_material = 0x7f08001b;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001c;
	public static final int abc_ic_go_search_api_material = 0x7f08001d;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001e;
	public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08001f;
	public static final int abc_ic_menu_overflow_material = 0x7f080020;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080021;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080022;
	public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080023;
	public static final int abc_ic_search_api_material = 0x7f080024;
	public static final int abc_ic_star_black_16dp = 0x7f080025;
	public static final int abc_ic_star_black_36dp = 0x7f080026;
	public static final int abc_ic_star_black_48dp = 0x7f080027;
	public static final int abc_ic_star_half_black_16dp = 0x7f080028;
	public static final int abc_ic_star_half_black_36dp = 0x7f080029;
	public static final int abc_ic_star_half_black_48dp = 0x7f08002a;
	public static final int abc_ic_voice_search_api_material = 0x7f08002b;
	public static final int abc_item_background_holo_dark = 0x7f08002c;
	public static final int abc_item_background_holo_light = 0x7f08002d;
	public static final int abc_list_divider_material = 0x7f08002e;
	public static final int abc_list_divider_mtrl_alpha = 0x7f08002f;
	public static final int abc_list_focused_holo = 0x7f080030;
	public static final int abc_list_longpressed_holo = 0x7f080031;
	public static final int abc_list_pressed_holo_dark = 0x7f080032;
	public static final int abc_list_pressed_holo_light = 0x7f080033;
	public static final int abc_list_selector_background_transition_holo_dark = 0x7f080034;
	public static final int abc_list_selector_background_transition_holo_light = 0x7f080035;
	public static final int abc_list_selector_disabled_holo_dark = 0x7f080036;
	public static final int abc_list_selector_disabled_holo_light = 0x7f080037;
	public static final int abc_list_selector_holo_dark = 0x7f080038;
	public static final int abc_list_selector_holo_light = 0x7f080039;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003a;
	public static final int abc_popup_background_mtrl_mult = 0x7f08003b;
	public static final int abc_ratingbar_indicator_material = 0x7f08003c;
	public static final int abc_ratingbar_material = 0x7f08003d;
	public static final int abc_ratingbar_small_material = 0x7f08003e;
	public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003f;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080040;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080041;
	public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080042;
	public static final int abc_scrubber_track_mtrl_alpha = 0x7f080043;
	public static final int abc_seekbar_thumb_material = 0x7f080044;
	public static final int abc_seekbar_tick_mark_material = 0x7f080045;
	public static final int abc_seekbar_track_material = 0x7f080046;
	public static final int abc_spinner_mtrl_am_alpha = 0x7f080047;
	public static final int abc_spinner_textfield_background_material = 0x7f080048;
	public static final int abc_switch_thumb_material = 0x7f080049;
	public static final int abc_switch_track_mtrl_alpha = 0x7f08004a;
	public static final int abc_tab_indicator_material = 0x7f08004b;
	public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004c;
	public static final int abc_text_cursor_material = 0x7f08004d;
	public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004e;
	public static final int abc_text_select_handle_left_mtrl_light = 0x7f08004f;
	public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080050;
	public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080051;
	public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080052;
	public static final int abc_text_select_handle_right_mtrl_light = 0x7f080053;
	public static final int abc_textfield_activated_mtrl_alpha = 0x7f080054;
	public static final int abc_textfield_default_mtrl_alpha = 0x7f080055;
	public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080056;
	public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080057;
	public static final int abc_textfield_search_material = 0x7f080058;
	public static final int abc_vector_test = 0x7f080059;
	/**
	 * A blank final whose value, 0x7f08005b, is set in the static block, so it is not a constant
	 * expression. It cannot appear as a switch case label or as an annotation element value. Any
	 * class that reads it gets the value at run time instead of a copy made when that class was
	 * compiled. Reading it also triggers initialization of this class if that has not happened
	 * yet.
	 */
	public static final int access_default_img;
	/**
	 * Value order carries on across both kinds of declaration here. abc_vector_test is 0x7f080059,
	 * the blank final above is 0x7f08005b, and actionbar_back_black continues at 0x7f08005d. The
	 * four actionbar_ values are then consecutive up to 0x7f080060.
	 */
	public static final int actionbar_back_black = 0x7f08005d;
	public static final int actionbar_back_white = 0x7f08005e;
	public static final int actionbar_more_black = 0x7f08005f;
	public static final int actionbar_more_white = 0x7f080060;
	public static final int app_logo = 0x7f08006a;
	public static final int arrow_right_black = 0x7f080073;
	public static final int avd_hide_password = 0x7f08007b;
	public static final int avd_show_password = 0x7f08007c;
	public static final int back_black = 0x7f08007d;
	public static final int back_white = 0x7f08007e;
	public static final int base_border = 0x7f080083;
	public static final int base_progress_dialog_bg = 0x7f080084;
	public static final int bg_dialog_common = 0x7f0800b5;
	public static final int bg_paper = 0x7f0800b8;
	public static final int bg_score = 0x7f0800be;
	public static final int bg_toast = 0x7f0800bf;
	public static final int border_disable_bg = 0x7f0800c3;
	public static final int btn_cling_normal = 0x7f0800c4;
	public static final int btn_cling_pressed = 0x7f0800c5;
	public static final int btn_disable = 0x7f0800c7;
	public static final int btn_orange = 0x7f0800c8;
	public static final int btn_orange_bg = 0x7f0800c9;
	public static final int btn_orange_bg_selector = 0x7f0800ca;
	public static final int btn_yellow = 0x7f0800cb;
	public static final int button = 0x7f0800cc;
	public static final int button_normal = 0x7f0800cd;
	public static final int camera_focus = 0x7f0800d3;
	public static final int card_shade_bg_middle = 0x7f0800d6;
	public static final int chat_input_keyboard_icon = 0x7f080112;
	public static final int chat_input_mode_selector = 0x7f080113;
	public static final int chat_room_newmsg_bg = 0x7f080114;
	/**
	 * A blank final assigned 0x7f080115 in the static block, which places it numerically between
	 * chat_room_newmsg_bg (0x7f080114) and circle_select (0x7f080119). A switch over the chat_ ids
	 * can use the three inline chat_ names as case labels, but not this one.
	 */
	public static final int chat_voice_item_divider;
	public static final int circle_select = 0x7f080119;
	public static final int circle_unselect = 0x7f08011a;
	public static final int cling = 0x7f08011b;
	public static final int cling_bleached = 0x7f08011c;
	public static final int cling_button_bg = 0x7f08011d;
	/**
	 * The com_facebook_ entries are contiguous from 0x7f080122 to 0x7f08013d. 0x13d minus 0x122 is
	 * 27 and there are 28 names, so each value is one above the one before it. The tooltip names
	 * form a black set and a blue set with the same four suffixes, at 0x7f080136 to 0x7f080139 and
	 * 0x7f08013a to 0x7f08013d.
	 */
	public static final int com_facebook_auth_dialog_background = 0x7f080122;
	public static final int com_facebook_auth_dialog_cancel_background = 0x7f080123;
	public static final int com_facebook_auth_dialog_header_background = 0x7f080124;
	public static final int com_facebook_button_background = 0x7f080125;
	public static final int com_facebook_button_icon = 0x7f080126;
	public static final int com_facebook_button_icon_blue = 0x7f080127;
	public static final int com_facebook_button_icon_white = 0x7f080128;
	public static final int com_facebook_button_like_background = 0x7f080129;
	public static final int com_facebook_button_like_icon_selected = 0x7f08012a;
	public static final int com_facebook_button_login_background = 0x7f08012b;
	public static final int com_facebook_button_login_logo = 0x7f08012c;
	public static final int com_facebook_button_login_silver_background = 0x7f08012d;
	public static final int com_facebook_button_send_background = 0x7f08012e;
	public static final int com_facebook_button_send_icon_blue = 0x7f08012f;
	public static final int com_facebook_button_send_icon_white = 0x7f080130;
	public static final int com_facebook_close = 0x7f080131;
	public static final int com_facebook_favicon_blue = 0x7f080132;
	public static final int com_facebook_profile_picture_blank_portrait = 0x7f080133;
	public static final int com_facebook_profile_picture_blank_square = 0x7f080134;
	public static final int com_facebook_send_button_icon = 0x7f080135;
	public static final int com_facebook_tooltip_black_background = 0x7f080136;
	public static final int com_facebook_tooltip_black_bottomnub = 0x7f080137;
	public static final int com_facebook_tooltip_black_topnub = 0x7f080138;
	public static final int com_facebook_tooltip_black_xout = 0x7f080139;
	public static final int com_facebook_tooltip_blue_background = 0x7f08013a;
	public static final int com_facebook_tooltip_blue_bottomnub = 0x7f08013b;
	public static final int com_facebook_tooltip_blue_topnub = 0x7f08013c;
	public static final int com_facebook_tooltip_blue_xout = 0x7f08013d;
	public static final int common_toast_bck = 0x7f08016b;
	/**
	 * comn0 to comn9 are ten consecutive values, so comnN equals 0x7f08016c plus N for N from 0 to
	 * 9. For example, comn7 is 0x7f08016c + 7 = 0x7f080173. Adding an index outside 0 to 9 to
	 * comn0 leaves the run; 10 gives 0x7f080176, which is not one of the comn values.
	 */
	public static final int comn0 = 0x7f08016c;
	public static final int comn1 = 0x7f08016d;
	public static final int comn2 = 0x7f08016e;
	public static final int comn3 = 0x7f08016f;
	public static final int comn4 = 0x7f080170;
	public static final int comn5 = 0x7f080171;
	public static final int comn6 = 0x7f080172;
	public static final int comn7 = 0x7f080173;
	public static final int comn8 = 0x7f080174;
	public static final int comn9 = 0x7f080175;
	public static final int continue_button_bg = 0x7f080178;
	public static final int corner_4dp_c2 = 0x7f08017a;
	public static final int corner_4dp_white = 0x7f08017b;
	public static final int create_group_cam_normal = 0x7f08017d;
	/**
	 * The danmu_show_ names come in three triples, for all, bottom and top, each a _bg name
	 * followed by two state names in three consecutive values. For example, danmu_show_top_bg is
	 * 0x7f080186, danmu_show_top_normal is 0x7f080187 and danmu_show_top_selelct is 0x7f080188.
	 */
	public static final int danmu_input_bg = 0x7f08017f;
	public static final int danmu_show_all_bg = 0x7f080180;
	public static final int danmu_show_all_normal = 0x7f080181;
	public static final int danmu_show_all_select = 0x7f080182;
	public static final int danmu_show_bottom_bg = 0x7f080183;
	public static final int danmu_show_bottom_normal = 0x7f080184;
	public static final int danmu_show_bottom_selelct = 0x7f080185;
	public static final int danmu_show_top_bg = 0x7f080186;
	public static final int danmu_show_top_normal = 0x7f080187;
	public static final int danmu_show_top_selelct = 0x7f080188;
	public static final int dark_empty_icon = 0x7f080189;
	public static final int dark_orange_normal_bg = 0x7f08018a;
	public static final int dark_orange_press_bg = 0x7f08018b;
	public static final int default_data_empty = 0x7f08018d;
	/**
	 * default_head_icon (0x7f080190) and default_hero_icon (0x7f080192) are blank finals set in
	 * the static block. default_image, declared inline right after them, is 0x7f080193. The blank
	 * finals therefore sit in the same numeric sequence as their inline neighbours and differ only
	 * in when the value is bound.
	 */
	public static final int default_head_icon;
	public static final int default_hero_icon;
	public static final int default_image = 0x7f080193;
	public static final int default_image_big = 0x7f080194;
	public static final int default_image_small = 0x7f080195;
	public static final int default_privaza_head = 0x7f080198;
	public static final int default_privaza_icon = 0x7f080199;
	public static final int design_bottom_navigation_item_background = 0x7f08019c;
	public static final int design_fab_background = 0x7f08019d;
	public static final int design_ic_visibility = 0x7f08019e;
	public static final int design_ic_visibility_off = 0x7f08019f;
	public static final int design_password_eye = 0x7f0801a0;
	public static final int design_snackbar_background = 0x7f0801a1;
	public static final int dialog_close_icon = 0x7f0801a2;
	public static final int dialog_common_alert_bck = 0x7f0801a3;
	public static final int dialog_item_bkg = 0x7f0801a6;
	public static final int download_fail_hint = 0x7f0801af;
	public static final int ds_icon_live_tab_management = 0x7f0801b2;
	public static final int ds_live_attention_tab_underline_bkg = 0x7f0801c3;
	public static final int ds_live_cover_bottom_mask = 0x7f0801c4;
	public static final int ds_live_cover_top_mask = 0x7f0801c5;
	/**
	 * Declaration order is not value order in this run. ds_live_follow_bkg (0x7f0801c8) is
	 * declared after the two fragment_tab_underline names (0x7f0801c9, 0x7f0801ca) yet has the
	 * smaller value, filling the gap after the filter pair at 0x7f0801c6 and 0x7f0801c7. Code that
	 * sorts these fields by value gets a different order than this listing.
	 */
	public static final int ds_live_filter_black_bkg_selected;
	public static final int ds_live_filter_white_bkg_selected;
	public static final int ds_live_fragment_tab_underline_end_bkg_selector;
	public static final int ds_live_fragment_tab_underline_start_bkg_selector;
	public static final int ds_live_follow_bkg = 0x7f0801c8;
	/**
	 * ds_live_hero_tag_bkg is inline at 0x7f0801cb, while the three hero_tag variants after it are
	 * blank finals at 0x7f0801cc to 0x7f0801ce. Within this one name group, ds_live_hero_tag_bkg
	 * can be a switch case label and the other three cannot.
	 */
	public static final int ds_live_hero_tag_bkg = 0x7f0801cb;
	public static final int ds_live_hero_tag_selected_black;
	public static final int ds_live_hero_tag_selected_white;
	public static final int ds_live_hero_tag_unselected;
	public static final int ds_live_search_bar = 0x7f0801cf;
	public static final int ds_live_speaker = 0x7f0801d0;
	public static final int ds_live_stream_tab_management_bkg = 0x7f0801d1;
	/**
	 * ds_live_tab_grid_item_text_bkg (0x7f0801d2) and its _pressed form (0x7f0801d4) are blank
	 * finals. The _normal form between them is inline at 0x7f0801d3. The three values are
	 * consecutive whichever way each is bound.
	 */
	public static final int ds_live_tab_grid_item_text_bkg;
	public static final int ds_live_tab_grid_item_text_bkg_normal = 0x7f0801d3;
	public static final int ds_live_tab_grid_item_text_bkg_pressed;
	public static final int ds_live_tab_management_mask = 0x7f0801d5;
	public static final int ds_match_alarm = 0x7f0801d8;
	public static final int ds_match_game_filter_bkg = 0x7f0801d9;
	public static final int ds_match_my_guess_btn_bkg = 0x7f0801da;
	public static final int ds_match_playing_state_bkg = 0x7f0801db;
	public static final int ds_match_vs_match_bkg = 0x7f0801dc;
	public static final int ds_wg_empty_retry_btn_bkg = 0x7f0801ea;
	public static final int ds_wg_page_helper_empty_retry_btn_bkg_on_dark = 0x7f0801eb;
	public static final int ds_wg_page_helper_empty_retry_btn_bkg_on_light = 0x7f0801ec;
	public static final int empty_drawable = 0x7f080205;
	public static final int follow_tips_bg = 0x7f08022e;
	public static final int follow_tips_close_icon = 0x7f08022f;
	public static final int full_screen_vedio_face = 0x7f080232;
	public static final int game_login_state_bg = 0x7f08023c;
	public static final int gamedetail_go_moment_bac = 0x7f080245;
	public static final int gamedetail_share_icon = 0x7f080246;
	public static final int hand = 0x7f080250;
	public static final int ic_ads_close = 0x7f08025a;
	public static final int ic_back_bg_player = 0x7f08025b;
	public static final int ic_launcher = 0x7f08025e;
	public static final int ic_mtrl_chip_checked_black = 0x7f08025f;
	public static final int ic_mtrl_chip_checked_circle = 0x7f080260;
	public static final int ic_mtrl_chip_close_circle = 0x7f080261;
	public static final int ic_player_controller_bar_bg = 0x7f080262;
	/**
	 * icon_add is bound in the static block to 0x7f080264. It is one below the inline
	 * icon_add_black (0x7f080265), so adjacent values in this group are bound at different times:
	 * one when the class initializes, the other when callers compile.
	 */
	public static final int icon_add;
	public static final int icon_add_black = 0x7f080265;
	public static final int icon_add_circle = 0x7f080266;
	public static final int icon_arrow_right_black = 0x7f080268;
	public static final int icon_arrow_right_grey_small = 0x7f080269;
	public static final int icon_back_black_normal = 0x7f08026b;
	public static final int icon_back_black_pressed = 0x7f08026c;
	public static final int icon_back_white_normal = 0x7f08026d;
	public static final int icon_back_white_pressed = 0x7f08026e;
	public static final int icon_boy = 0x7f080270;
	public static final int icon_brv_ic_focus = 0x7f080271;
	public static final int icon_brv_ic_unfocus = 0x7f080272;
	public static final int icon_circle_arrow_white = 0x7f080276;
	public static final int icon_close_circle = 0x7f080277;
	public static final int icon_del = 0x7f080279;
	public static final int icon_del_grey = 0x7f08027a;
	public static final int icon_del_red = 0x7f08027b;
	public static final int icon_developer = 0x7f08027c;
	/**
	 * A blank final bound to 0x7f08027f in the static block, so it cannot serve as a switch case
	 * label or annotation value. Its inline neighbours here, icon_del_grey, icon_del_red and
	 * icon_developer, all can.
	 */
	public static final int icon_edit;
	public static final int icon_game_account = 0x7f08028c;
	public static final int icon_game_default = 0x7f080291;
	public static final int icon_game_minitool = 0x7f080295;
	public static final int icon_game_mobile = 0x7f080296;
	public static final int icon_gamer = 0x7f08029a;
	public static final int icon_girl = 0x7f08029b;
	public static final int icon_greated = 0x7f08029c;
	public static final int icon_guess_you_like = 0x7f08029d;
	public static final int icon_hide = 0x7f0802a0;
	public static final int icon_history = 0x7f0802a1;
	public static final int icon_im_chatroom_msg_failed = 0x7f0802b1;
	public static final int icon_info_banner_select = 0x7f0802ba;
	public static final int icon_info_banner_unselect = 0x7f0802bb;
	/**
	 * In the icon_live_ group, the hero pair, num_not_open_small, see_online_status and both
	 * user_num names are blank finals. mute, recommend_corner_tag, red_fire and the two
	 * tab_management names are inline. Their values still interleave in one unbroken run from
	 * 0x7f0802bf to 0x7f0802c9, so only the inline names in that range can be switch case labels.
	 */
	public static final int icon_live_hero_black;
	public static final int icon_live_hero_white;
	public static final int icon_live_mute = 0x7f0802c1;
	public static final int icon_live_num_not_open_small;
	public static final int icon_live_recommend_corner_tag = 0x7f0802c3;
	public static final int icon_live_red_fire = 0x7f0802c4;
	public static final int icon_live_see_online_status;
	public static final int icon_live_tab_management_black = 0x7f0802c6;
	public static final int icon_live_tab_management_white = 0x7f0802c7;
	public static final int icon_live_user_num;
	public static final int icon_live_user_num_small;
	public static final int icon_living_bg = 0x7f0802ca;
	public static final int icon_match_dice = 0x7f0802ce;
	public static final int icon_match_hollow_alarm = 0x7f0802cf;
	/**
	 * icon_match_moment_notice (0x7f0802d0), icon_match_playing (0x7f0802d1) and icon_match_replay
	 * (0x7f0802d4) are blank finals. The inline icon_match_program_indicator and
	 * icon_match_program_team_logo_default fill 0x7f0802d2 and 0x7f0802d3 between them.
	 */
	public static final int icon_match_moment_notice;
	public static final int icon_match_playing;
	public static final int icon_match_program_indicator = 0x7f0802d2;
	public static final int icon_match_program_team_logo_default = 0x7f0802d3;
	public static final int icon_match_replay;
	public static final int icon_match_solid_alarm = 0x7f0802d5;
	public static final int icon_moment_publish = 0x7f0802d7;
	public static final int icon_moment_publish_press = 0x7f0802d8;
	public static final int icon_more = 0x7f0802d9;
	public static final int icon_more_black_normal = 0x7f0802da;
	public static final int icon_more_black_pressed = 0x7f0802db;
	public static final int icon_more_game = 0x7f0802e0;
	public static final int icon_more_white_normal = 0x7f0802e7;
	public static final int icon_more_white_pressed = 0x7f0802e8;
	public static final int icon_msg_gray = 0x7f0802e9;
	public static final int icon_msgbox = 0x7f0802ea;
	public static final int icon_mute_close = 0x7f0802eb;
	public static final int icon_mute_close_big = 0x7f0802ec;
	public static final int icon_mute_open = 0x7f0802ed;
	public static final int icon_mute_open_big = 0x7f0802ee;
	public static final int icon_no_data = 0x7f0802f1;
	public static final int icon_no_data_on_dark_bkg = 0x7f0802f2;
	public static final int icon_no_data_on_light_bkg = 0x7f0802f3;
	public static final int icon_no_net_on_dark_bkg = 0x7f0802f4;
	public static final int icon_no_net_on_light_bkg = 0x7f0802f5;
	public static final int icon_no_network = 0x7f0802f6;
	public static final int icon_open = 0x7f0802f9;
	public static final int icon_penguin = 0x7f0802fe;
	/**
	 * All four icon_platform_ names are blank finals, with consecutive values 0x7f080300 to
	 * 0x7f080303. Because none is a constant expression, a switch whose case labels would be these
	 * ids does not compile, and choosing among them has to use comparisons or a lookup built at
	 * run time.
	 */
	public static final int icon_platform_douyu;
	public static final int icon_platform_huya;
	public static final int icon_platform_qiye;
	public static final int icon_platform_privaza;
	public static final int icon_play = 0x7f080304;
	public static final int icon_push = 0x7f080306;
	public static final int icon_recommend = 0x7f080307;
	public static final int icon_remove_circle = 0x7f080308;
	public static final int icon_right = 0x7f080309;
	public static final int icon_search = 0x7f080317;
	public static final int icon_search_white = 0x7f080318;
	public static final int icon_success = 0x7f080319;
	public static final int icon_svr_err_on_dark_bkg = 0x7f08031a;
	public static final int icon_svr_err_on_light_bkg = 0x7f08031b;
	public static final int icon_user_dev = 0x7f08031c;
	public static final int icon_user_status_in_game = 0x7f08031e;
	public static final int icon_user_status_mobile_online = 0x7f08031f;
	public static final int icon_user_status_offline = 0x7f080320;
	public static final int icon_user_status_pc_online = 0x7f080321;
	public static final int icon_vacancy = 0x7f080322;
	public static final int icon_vip = 0x7f080323;
	public static final int icon_volume_close = 0x7f080325;
	public static final int icon_volume_open = 0x7f080326;
	public static final int icon_warn = 0x7f08032a;
	public static final int icon_warning = 0x7f08032b;
	public static final int img_gallery_bottom = 0x7f080346;
	public static final int img_gallery_choose_normal = 0x7f080347;
	public static final int img_gallery_choose_selected = 0x7f080348;
	public static final int img_gallery_choose_selector = 0x7f080349;
	public static final int img_gallery_comment = 0x7f08034a;
	public static final int img_gallery_like = 0x7f08034b;
	public static final int img_gallery_like_selector = 0x7f08034c;
	public static final int img_gallery_top = 0x7f08034d;
	public static final int img_gallery_unlike = 0x7f08034e;
	public static final int img_watcher_download = 0x7f08034f;
	public static final int img_watcher_loading = 0x7f080350;
	/**
	 * A blank final with value 0x7f080362, set in the static block. It is the only field in this
	 * stretch without an inline value; img_watcher_loading before it and king_card_icon after it
	 * are compile-time constants.
	 */
	public static final int item_divider_12;
	public static final int king_card_icon = 0x7f080370;
	public static final int light_empty_icon = 0x7f080372;
	public static final int live_bg_image_bg_cover = 0x7f080374;
	public static final int live_card_box = 0x7f080375;
	/**
	 * live_default_bkg_without_egg is bound at class initialization to 0x7f080376, one above the
	 * inline live_card_box (0x7f080375) and one below live_filter_new_corner_flag (0x7f080377).
	 */
	public static final int live_default_bkg_without_egg;
	public static final int live_filter_new_corner_flag = 0x7f080377;
	public static final int live_image_bg_cover = 0x7f080378;
	public static final int live_list_item_follow_bkg = 0x7f080379;
	/**
	 * live_match_green_light (0x7f08037a) and live_match_red_light (0x7f08037b) are blank finals.
	 * They sit directly after the inline live_list_item_follow_bkg at 0x7f080379.
	 */
	public static final int live_match_green_light;
	public static final int live_match_red_light;
	public static final int live_stream_enter = 0x7f08037e;
	public static final int live_stream_fragment_top_bkg_default = 0x7f08037f;
	public static final int live_tab_red_point_bubble_bkg = 0x7f080380;
	public static final int live_tips_dialog_bg = 0x7f080382;
	public static final int live_top_mask_bkg = 0x7f080383;
	public static final int live_uploader_icon_cover = 0x7f080384;
	public static final int live_uploader_icon_cover_1dp = 0x7f080385;
	public static final int live_uploader_icon_cover_2dp = 0x7f080386;
	public static final int loading_icon = 0x7f080387;
	public static final int loading_icon_small = 0x7f080388;
	/**
	 * The 22 loading_yellow_ frames have zero-padded suffixes, so name order and numeric order
	 * agree, and frame n is 0x7f080389 plus n minus 1. For frame 22 that is 0x7f080389 + 21 =
	 * 0x7f08039e, which matches loading_yellow_00022.
	 */
	public static final int loading_yellow_00001 = 0x7f080389;
	public static final int loading_yellow_00002 = 0x7f08038a;
	public static final int loading_yellow_00003 = 0x7f08038b;
	public static final int loading_yellow_00004 = 0x7f08038c;
	public static final int loading_yellow_00005 = 0x7f08038d;
	public static final int loading_yellow_00006 = 0x7f08038e;
	public static final int loading_yellow_00007 = 0x7f08038f;
	public static final int loading_yellow_00008 = 0x7f080390;
	public static final int loading_yellow_00009 = 0x7f080391;
	public static final int loading_yellow_00010 = 0x7f080392;
	public static final int loading_yellow_00011 = 0x7f080393;
	public static final int loading_yellow_00012 = 0x7f080394;
	public static final int loading_yellow_00013 = 0x7f080395;
	public static final int loading_yellow_00014 = 0x7f080396;
	public static final int loading_yellow_00015 = 0x7f080397;
	public static final int loading_yellow_00016 = 0x7f080398;
	public static final int loading_yellow_00017 = 0x7f080399;
	public static final int loading_yellow_00018 = 0x7f08039a;
	public static final int loading_yellow_00019 = 0x7f08039b;
	public static final int loading_yellow_00020 = 0x7f08039c;
	public static final int loading_yellow_00021 = 0x7f08039d;
	public static final int loading_yellow_00022 = 0x7f08039e;
	public static final int lock = 0x7f08039f;
	public static final int login_activity_bck = 0x7f0803a0;
	public static final int login_activity_bck_light = 0x7f0803a1;
	public static final int login_activity_bg = 0x7f0803a2;
	/**
	 * lol0 to lol9 are consecutive, so lolN is 0x7f0803a9 plus N; for example, lol9 is 0x7f0803a9
	 * + 9 = 0x7f0803b2. The lol_rank_ group that follows starts at 0x7f0803ba, so it is not a
	 * continuation of this run.
	 */
	public static final int lol0 = 0x7f0803a9;
	public static final int lol1 = 0x7f0803aa;
	public static final int lol2 = 0x7f0803ab;
	public static final int lol3 = 0x7f0803ac;
	public static final int lol4 = 0x7f0803ad;
	public static final int lol5 = 0x7f0803ae;
	public static final int lol6 = 0x7f0803af;
	public static final int lol7 = 0x7f0803b0;
	public static final int lol8 = 0x7f0803b1;
	public static final int lol9 = 0x7f0803b2;
	/**
	 * lol_rank_0 to lol_rank_6 are 0x7f0803ba to 0x7f0803c0, so lol_rank_N is 0x7f0803ba plus N
	 * for N from 0 to 6. lol_rank_none is the next value, 0x7f0803c1, which is what lol_rank_0
	 * plus 7 yields.
	 */
	public static final int lol_rank_0 = 0x7f0803ba;
	public static final int lol_rank_1 = 0x7f0803bb;
	public static final int lol_rank_2 = 0x7f0803bc;
	public static final int lol_rank_3 = 0x7f0803bd;
	public static final int lol_rank_4 = 0x7f0803be;
	public static final int lol_rank_5 = 0x7f0803bf;
	public static final int lol_rank_6 = 0x7f0803c0;
	public static final int lol_rank_none = 0x7f0803c1;
	/**
	 * match_666_green_big (0x7f0803db) and match_666_red_big (0x7f0803df) are blank finals, while
	 * the icon and progress names between and around them are inline. Each colour's _big name sits
	 * just before its _icon name: 0x7f0803db before 0x7f0803dc, and 0x7f0803df before 0x7f0803e0.
	 */
	public static final int match_666_green_big;
	public static final int match_666_green_icon = 0x7f0803dc;
	public static final int match_666_progress_green = 0x7f0803dd;
	public static final int match_666_progress_red = 0x7f0803de;
	public static final int match_666_red_big;
	public static final int match_666_red_icon = 0x7f0803e0;
	public static final int match_bottom_shadow_bg = 0x7f0803e1;
	public static final int match_chat_icon = 0x7f0803e2;
	public static final int match_danmu_input_bg = 0x7f0803e3;
	/**
	 * From here to match_tips, only match_live_card (0x7f0803f1) and match_tips (0x7f0803fc) are
	 * inline; the other 21 match_ names are blank finals. The match_game_bkg_ run covers
	 * 0x7f0803e4 to 0x7f0803e8 in the suffix order cf, default, dnf, lol, pubg.
	 */
	public static final int match_game_bkg_cf;
	public static final int match_game_bkg_default;
	public static final int match_game_bkg_dnf;
	public static final int match_game_bkg_lol;
	public static final int match_game_bkg_pubg;
	/**
	 * Eight consecutive values from 0x7f0803e9 to 0x7f0803f0. The four lol_ banners take
	 * 0x7f0803ec to 0x7f0803ef in the order lck, lpl, msi, s9, the same order as their names.
	 */
	public static final int match_group_banner_cf;
	public static final int match_group_banner_default;
	public static final int match_group_banner_dnf;
	public static final int match_group_banner_lol_lck;
	public static final int match_group_banner_lol_lpl;
	public static final int match_group_banner_lol_msi;
	public static final int match_group_banner_lol_s9;
	public static final int match_group_banner_pubg;
	public static final int match_live_card = 0x7f0803f1;
	public static final int match_live_online_num_bg;
	/**
	 * match_program_bkg_ repeats the five suffixes of match_game_bkg_ at 0x7f0803f5 to 0x7f0803f9.
	 * Each sits 0x11 above its counterpart; for lol, 0x7f0803e7 + 0x11 = 0x7f0803f8.
	 */
	public static final int match_program_bkg_cf;
	public static final int match_program_bkg_default;
	public static final int match_program_bkg_dnf;
	public static final int match_program_bkg_lol;
	public static final int match_program_bkg_pubg;
	public static final int match_program_list_expand_guide;
	public static final int match_program_list_expand_guide_tip;
	public static final int match_tips = 0x7f0803fc;
	public static final int message_icon = 0x7f0803fd;
	public static final int message_icon2 = 0x7f0803fe;
	public static final int mine_level_bg_border_ex = 0x7f080403;
	public static final int moment_publish_selector = 0x7f08040e;
	public static final int msg_big_bg = 0x7f080418;
	public static final int msg_short_bg = 0x7f08041b;
	public static final int mtrl_snackbar_background = 0x7f080421;
	public static final int mtrl_tabs_default_indicator = 0x7f080422;
	public static final int nav_back = 0x7f080425;
	public static final int navigation_empty_icon = 0x7f080426;
	public static final int new_msg_icon = 0x7f080429;
	public static final int news_slideshow = 0x7f08042a;
	public static final int news_slideshow_focus = 0x7f08042b;
	public static final int notification_action_background = 0x7f080430;
	public static final int notification_bg = 0x7f080431;
	public static final int notification_bg_low = 0x7f080432;
	public static final int notification_bg_low_normal = 0x7f080433;
	public static final int notification_bg_low_pressed = 0x7f080434;
	public static final int notification_bg_normal = 0x7f080435;
	public static final int notification_bg_normal_pressed = 0x7f080436;
	public static final int notification_icon_background = 0x7f080437;
	public static final int notification_template_icon_bg = 0x7f080438;
	public static final int notification_template_icon_low_bg = 0x7f080439;
	public static final int notification_tile_bg = 0x7f08043a;
	public static final int notify_panel_notification_icon_bg = 0x7f08043b;
	public static final int orange_border = 0x7f08044a;
	public static final int oval_white_bg = 0x7f080451;
	public static final int page_close_icon = 0x7f080453;
	public static final int page_menu_icon_bg = 0x7f080454;
	public static final int page_share_icon = 0x7f080455;
	/**
	 * plat0 to plat9 are consecutive, so platN is 0x7f08045f plus N; for example, plat4 is
	 * 0x7f08045f + 4 = 0x7f080463.
	 */
	public static final int plat0 = 0x7f08045f;
	public static final int plat1 = 0x7f080460;
	public static final int plat2 = 0x7f080461;
	public static final int plat3 = 0x7f080462;
	public static final int plat4 = 0x7f080463;
	public static final int plat5 = 0x7f080464;
	public static final int plat6 = 0x7f080465;
	public static final int plat7 = 0x7f080466;
	public static final int plat8 = 0x7f080467;
	public static final int plat9 = 0x7f080468;
	public static final int play_icon = 0x7f080469;
	public static final int play_icon_small = 0x7f08046a;
	public static final int player_lock_icon = 0x7f08046b;
	public static final int player_unlock_icon = 0x7f08046c;
	public static final int pop_dialog_bkg = 0x7f08046d;
	public static final int progress_bar_status = 0x7f080480;
	public static final int qr = 0x7f080485;
	/**
	 * recommend_add (0x7f08048a) and recommend_done (0x7f08048b) are blank finals. The inline
	 * recommend_game_flag_shape continues the run at 0x7f08048c.
	 */
	public static final int recommend_add;
	public static final int recommend_done;
	public static final int recommend_game_flag_shape = 0x7f08048c;
	public static final int redpoint = 0x7f08048f;
	public static final int refresh_loading = 0x7f080490;
	public static final int refresh_loading_default = 0x7f080491;
	public static final int retry_btn_default = 0x7f08049a;
	public static final int retry_btn_press = 0x7f08049b;
	public static final int retry_btn_selector = 0x7f08049c;
	public static final int scaning_icon = 0x7f08049f;
	public static final int screen_shot_code = 0x7f0804a0;
	public static final int search_edittext_bg = 0x7f0804a5;
	public static final int search_icon = 0x7f0804a7;
	public static final int search_icon_white = 0x7f0804a8;
	public static final int search_main_icon = 0x7f0804a9;
	public static final int seekbar_style_drawable = 0x7f0804ae;
	public static final int selector_common_click = 0x7f0804ba;
	public static final int selector_common_et = 0x7f0804bb;
	public static final int send_msg_animate = 0x7f0804ca;
	public static final int send_msg_loading = 0x7f0804cb;
	public static final int share_copy = 0x7f0804d3;
	public static final int share_copy_normal = 0x7f0804d4;
	public static final int share_copy_press = 0x7f0804d5;
	/**
	 * Most share_icon_ names from share_icon_fb on come as a base name followed by _normal and
	 * _press forms in three consecutive values. For example, share_icon_fb is 0x7f0804dd,
	 * share_icon_fb_normal is 0x7f0804de and share_icon_fb_press is 0x7f0804df. So a base value
	 * plus 1 gives its _normal form and plus 2 its _press form, for each triple listed.
	 */
	public static final int share_icon_1 = 0x7f0804d6;
	public static final int share_icon_2 = 0x7f0804d7;
	public static final int share_icon_cancel = 0x7f0804d8;
	public static final int share_icon_community = 0x7f0804d9;
	public static final int share_icon_delete = 0x7f0804da;
	public static final int share_icon_download = 0x7f0804db;
	public static final int share_icon_edit_gamesheet_title = 0x7f0804dc;
	public static final int share_icon_fb = 0x7f0804dd;
	public static final int share_icon_fb_normal = 0x7f0804de;
	public static final int share_icon_fb_press = 0x7f0804df;
	public static final int share_icon_full_image = 0x7f0804e0;
	public static final int share_icon_ins = 0x7f0804e1;
	public static final int share_icon_ins_normal = 0x7f0804e2;
	public static final int share_icon_ins_press = 0x7f0804e3;
	public static final int share_icon_mes = 0x7f0804e4;
	public static final int share_icon_mes_normal = 0x7f0804e5;
	public static final int share_icon_mes_press = 0x7f0804e6;
	public static final int share_icon_more = 0x7f0804e7;
	public static final int share_icon_more_normal = 0x7f0804e8;
	public static final int share_icon_more_press = 0x7f0804e9;
	public static final int share_icon_poster_download = 0x7f0804ea;
	public static final int share_icon_qq = 0x7f0804eb;
	public static final int share_icon_qq_normal = 0x7f0804ec;
	public static final int share_icon_qq_press = 0x7f0804ed;
	public static final int share_icon_qqzone = 0x7f0804ee;
	public static final int share_icon_qqzone_normal = 0x7f0804ef;
	public static final int share_icon_qqzone_press = 0x7f0804f0;
	public static final int share_icon_qrcode = 0x7f0804f1;
	public static final int share_icon_report = 0x7f0804f2;
	public static final int share_icon_sel = 0x7f0804f3;
	public static final int share_icon_select_room = 0x7f0804f4;
	public static final int share_icon_tw = 0x7f0804f5;
	public static final int share_icon_tw_normal = 0x7f0804f6;
	public static final int share_icon_tw_press = 0x7f0804f7;
	public static final int share_icon_wa = 0x7f0804f8;
	public static final int share_icon_wa_normal = 0x7f0804f9;
	public static final int share_icon_wa_press = 0x7f0804fa;
	public static final int share_icon_wb = 0x7f0804fb;
	public static final int share_icon_wb_normal = 0x7f0804fc;
	public static final int share_icon_wb_press = 0x7f0804fd;
	public static final int share_icon_wx = 0x7f0804fe;
	public static final int share_icon_wx_normal = 0x7f0804ff;
	public static final int share_icon_wx_press = 0x7f080500;
	public static final int share_icon_wx_pyq = 0x7f080501;
	public static final int share_icon_wx_pyq_normal = 0x7f080502;
	public static final int share_icon_wx_pyq_press = 0x7f080503;
	public static final int share_photo_container_bg = 0x7f080504;
	public static final int sign_icon = 0x7f080507;
	public static final int sign_succ = 0x7f080508;
	public static final int splash_activity_bg = 0x7f08050c;
	public static final int splash_activity_logo = 0x7f08050d;
	public static final int splash_activity_no_logo = 0x7f08050e;
	public static final int splash_activity_word = 0x7f08050f;
	/**
	 * Thumb and track each come as off, on and selector in three consecutive values. The thumb
	 * takes 0x7f080511 to 0x7f080513 and the track 0x7f080514 to 0x7f080516.
	 */
	public static final int switch_custom_thumb_off = 0x7f080511;
	public static final int switch_custom_thumb_on = 0x7f080512;
	public static final int switch_custom_thumb_selector = 0x7f080513;
	public static final int switch_custom_track_off = 0x7f080514;
	public static final int switch_custom_track_on = 0x7f080515;
	public static final int switch_custom_track_selector = 0x7f080516;
	public static final int tab_index = 0x7f080518;
	/**
	 * team_blue_flag_icon (0x7f08051e) and team_red_flag_icon (0x7f08051f) are blank finals. They
	 * are bound in the static block, not at compile time.
	 */
	public static final int team_blue_flag_icon;
	public static final int team_red_flag_icon;
	public static final int thumbnail_img_selectedbg = 0x7f080521;
	public static final int title_btn_selector = 0x7f080528;
	public static final int tooltip_frame_dark = 0x7f08052d;
	public static final int tooltip_frame_light = 0x7f08052e;
	public static final int top_bar_bg_gradient = 0x7f08052f;
	public static final int transparent = 0x7f080537;
	public static final int trending_gradient_shape = 0x7f080538;
	public static final int try_more = 0x7f080539;
	/**
	 * The tw__ entries run contiguously from 0x7f08053a to 0x7f080542, nine values for nine names,
	 * with the four login_btn forms last.
	 */
	public static final int tw__btn_composer_tweet = 0x7f08053a;
	public static final int tw__composer_close = 0x7f08053b;
	public static final int tw__composer_logo_blue = 0x7f08053c;
	public static final int tw__composer_logo_white = 0x7f08053d;
	public static final int tw__ic_logo_default = 0x7f08053e;
	public static final int tw__login_btn = 0x7f08053f;
	public static final int tw__login_btn_default = 0x7f080540;
	public static final int tw__login_btn_disabled = 0x7f080541;
	public static final int tw__login_btn_pressed = 0x7f080542;
	public static final int unlock = 0x7f080547;
	public static final int unselect_bg_shape = 0x7f080548;
	public static final int unselect_open_bg_shape = 0x7f08054a;
	public static final int update_progress_style = 0x7f08054b;
	public static final int video_back = 0x7f080551;
	public static final int video_backward_icon = 0x7f080552;
	public static final int video_brightness_6_white_36dp = 0x7f080553;
	public static final int video_click_error_selector = 0x7f080554;
	public static final int video_click_pause_selector = 0x7f080555;
	public static final int video_click_play_selector = 0x7f080556;
	public static final int video_cover_mask_bg = 0x7f080557;
	public static final int video_dark_orange_btn = 0x7f080558;
	public static final int video_detail_switch_btn_1 = 0x7f080559;
	public static final int video_detail_switch_btn_2 = 0x7f08055a;
	public static final int video_detail_switch_btn_sel = 0x7f08055b;
	public static final int video_dialog_progress = 0x7f08055c;
	public static final int video_dialog_progress_bg = 0x7f08055d;
	public static final int video_enlarge = 0x7f08055f;
	public static final int video_error_normal = 0x7f080560;
	public static final int video_error_pressed = 0x7f080561;
	public static final int video_forward_icon = 0x7f080562;
	public static final int video_indeterminate_horiz_default = 0x7f080567;
	public static final int video_jump_btn_bg = 0x7f080568;
	public static final int video_loading = 0x7f080569;
	public static final int video_loading_bg = 0x7f08056a;
	/**
	 * A blank final set to 0x7f08056b, between the inline video_loading_bg (0x7f08056a) and
	 * video_mute_bg (0x7f08056c).
	 */
	public static final int video_more_icon;
	public static final int video_mute_bg = 0x7f08056c;
	public static final int video_pause_normal = 0x7f08056d;
	public static final int video_pause_pressed = 0x7f08056e;
	public static final int video_play_btn_pause = 0x7f08056f;
	public static final int video_play_btn_resume = 0x7f080570;
	public static final int video_play_btn_sel = 0x7f080571;
	public static final int video_play_normal = 0x7f080572;
	public static final int video_play_pressed = 0x7f080573;
	public static final int video_play_progress_bg = 0x7f080574;
	public static final int video_play_progress_layer = 0x7f080575;
	public static final int video_play_progress_primary = 0x7f080576;
	public static final int video_play_seek_thumb = 0x7f080577;
	public static final int video_player_definition_selector = 0x7f080578;
	public static final int video_player_guide_brightness_icon = 0x7f080579;
	public static final int video_player_guide_double_click_icon = 0x7f08057a;
	public static final int video_player_guide_voice_icon = 0x7f08057b;
	public static final int video_progress = 0x7f08057c;
	public static final int video_progress_horiz_default = 0x7f08057d;
	/**
	 * The three indeterminate names use single-digit suffixes, so numeric and name order agree:
	 * 0x7f08057e, 0x7f08057f and 0x7f080580.
	 */
	public static final int video_progressbar_indeterminate1 = 0x7f08057e;
	public static final int video_progressbar_indeterminate2 = 0x7f08057f;
	public static final int video_progressbar_indeterminate3 = 0x7f080580;
	public static final int video_reload_icon = 0x7f080581;
	public static final int video_seek_progress = 0x7f080582;
	public static final int video_seek_thumb = 0x7f080583;
	public static final int video_seek_thumb_normal = 0x7f080584;
	public static final int video_seek_thumb_pressed = 0x7f080585;
	/**
	 * A blank final set to 0x7f080586 in the static block. Its neighbours video_seek_thumb_pressed
	 * (0x7f080585) and video_shrink (0x7f080587) are inline.
	 */
	public static final int video_setting_icon;
	public static final int video_shrink = 0x7f080587;
	public static final int video_small_close = 0x7f080588;
	public static final int video_title_bg = 0x7f080589;
	public static final int video_toast_hint_bg = 0x7f08058a;
	public static final int video_volume_icon = 0x7f08058b;
	public static final int video_volume_progress_bg = 0x7f08058c;
	public static final int vip_icon = 0x7f08058d;
	public static final int volume_close = 0x7f08058f;
	public static final int volume_open = 0x7f080590;
	public static final int privaza_icon = 0x7f080594;
	public static final int weibosdk_common_shadow_top = 0x7f080595;
	public static final int weibosdk_empty_failed = 0x7f080596;
	public static final int wg_danmu_input_bg = 0x7f080598;
	public static final int wg_default_bg = 0x7f080599;
	public static final int wg_definition_selector = 0x7f08059a;
	/**
	 * The suffixes here are not zero-padded, and the values follow text order, not numeric order:
	 * _1, _10 to _16, then _2 to _9. So frame n is not _1 plus n minus 1. wg_egg_loading_bkg_2 is
	 * 0x7f0805a3, eight above _1 at 0x7f08059b, while _1 plus 1 gives 0x7f08059c, which is _10.
	 */
	public static final int wg_egg_loading_bkg_1 = 0x7f08059b;
	public static final int wg_egg_loading_bkg_10 = 0x7f08059c;
	public static final int wg_egg_loading_bkg_11 = 0x7f08059d;
	public static final int wg_egg_loading_bkg_12 = 0x7f08059e;
	public static final int wg_egg_loading_bkg_13 = 0x7f08059f;
	public static final int wg_egg_loading_bkg_14 = 0x7f0805a0;
	public static final int wg_egg_loading_bkg_15 = 0x7f0805a1;
	public static final int wg_egg_loading_bkg_16 = 0x7f0805a2;
	public static final int wg_egg_loading_bkg_2 = 0x7f0805a3;
	public static final int wg_egg_loading_bkg_3 = 0x7f0805a4;
	public static final int wg_egg_loading_bkg_4 = 0x7f0805a5;
	public static final int wg_egg_loading_bkg_5 = 0x7f0805a6;
	public static final int wg_egg_loading_bkg_6 = 0x7f0805a7;
	public static final int wg_egg_loading_bkg_7 = 0x7f0805a8;
	public static final int wg_egg_loading_bkg_8 = 0x7f0805a9;
	public static final int wg_egg_loading_bkg_9 = 0x7f0805aa;
	/**
	 * The same text ordering applies to the icon frames. wg_egg_loading_icon_1 is 0x7f0805ab, _10
	 * is 0x7f0805ac and _2 is 0x7f0805b3. Mapping frame numbers to these ids therefore has to go
	 * through the names, not through arithmetic on _1.
	 */
	public static final int wg_egg_loading_icon_1 = 0x7f0805ab;
	public static final int wg_egg_loading_icon_10 = 0x7f0805ac;
	public static final int wg_egg_loading_icon_11 = 0x7f0805ad;
	public static final int wg_egg_loading_icon_12 = 0x7f0805ae;
	public static final int wg_egg_loading_icon_13 = 0x7f0805af;
	public static final int wg_egg_loading_icon_14 = 0x7f0805b0;
	public static final int wg_egg_loading_icon_15 = 0x7f0805b1;
	public static final int wg_egg_loading_icon_16 = 0x7f0805b2;
	public static final int wg_egg_loading_icon_2 = 0x7f0805b3;
	public static final int wg_egg_loading_icon_3 = 0x7f0805b4;
	public static final int wg_egg_loading_icon_4 = 0x7f0805b5;
	public static final int wg_egg_loading_icon_5 = 0x7f0805b6;
	public static final int wg_egg_loading_icon_6 = 0x7f0805b7;
	public static final int wg_egg_loading_icon_7 = 0x7f0805b8;
	public static final int wg_egg_loading_icon_8 = 0x7f0805b9;
	public static final int wg_egg_loading_icon_9 = 0x7f0805ba;
	public static final int wg_empty_light = 0x7f0805bb;
	/**
	 * Unlike the wg_egg_loading_ frames, these suffixes are zero-padded, so frame n is 0x7f0805bd
	 * plus n minus 1. For the last frame, 0x7f0805bd + 21 = 0x7f0805d2, which matches
	 * wg_loading_00022. wg_loading_anim_yellow comes directly after, at 0x7f0805d3.
	 */
	public static final int wg_loading_00001 = 0x7f0805bd;
	public static final int wg_loading_00002 = 0x7f0805be;
	public static final int wg_loading_00003 = 0x7f0805bf;
	public static final int wg_loading_00004 = 0x7f0805c0;
	public static final int wg_loading_00005 = 0x7f0805c1;
	public static final int wg_loading_00006 = 0x7f0805c2;
	public static final int wg_loading_00007 = 0x7f0805c3;
	public static final int wg_loading_00008 = 0x7f0805c4;
	public static final int wg_loading_00009 = 0x7f0805c5;
	public static final int wg_loading_00010 = 0x7f0805c6;
	public static final int wg_loading_00011 = 0x7f0805c7;
	public static final int wg_loading_00012 = 0x7f0805c8;
	public static final int wg_loading_00013 = 0x7f0805c9;
	public static final int wg_loading_00014 = 0x7f0805ca;
	public static final int wg_loading_00015 = 0x7f0805cb;
	public static final int wg_loading_00016 = 0x7f0805cc;
	public static final int wg_loading_00017 = 0x7f0805cd;
	public static final int wg_loading_00018 = 0x7f0805ce;
	public static final int wg_loading_00019 = 0x7f0805cf;
	public static final int wg_loading_00020 = 0x7f0805d0;
	public static final int wg_loading_00021 = 0x7f0805d1;
	public static final int wg_loading_00022 = 0x7f0805d2;
	public static final int wg_loading_anim_yellow = 0x7f0805d3;
	/**
	 * A blank final with value 0x7f0805d4, set in the static block. It is the last field in the
	 * listing that is not a compile-time constant.
	 */
	public static final int wg_logo_default_small;
	public static final int wg_player_controller_title_bg = 0x7f0805d6;
	public static final int wg_video_back_icon = 0x7f0805d7;
	public static final int wg_video_progress_thumb = 0x7f0805d8;
	public static final int wg_video_seekbar_progress = 0x7f0805d9;
	public static final int white_bg = 0x7f0805db;
	public static final int white_border_bg = 0x7f0805dc;
	/**
	 * yd0 to yd9 are consecutive, so ydN is 0x7f0805de plus N; for example, yd9 is 0x7f0805de + 9
	 * = 0x7f0805e7. yellow_border_bg, the last declared field, is 0x7f0805eb.
	 */
	public static final int yd0 = 0x7f0805de;
	public static final int yd1 = 0x7f0805df;
	public static final int yd2 = 0x7f0805e0;
	public static final int yd3 = 0x7f0805e1;
	public static final int yd4 = 0x7f0805e2;
	public static final int yd5 = 0x7f0805e3;
	public static final int yd6 = 0x7f0805e4;
	public static final int yd7 = 0x7f0805e5;
	public static final int yd8 = 0x7f0805e6;
	public static final int yd9 = 0x7f0805e7;
	public static final int yellow_border_bg = 0x7f0805eb;

	// Assigned here rather than inline, so these are not compile-time constants.
	static {
		// Runs once, when this class is initialized, in the order written. Each right-hand side is
		// a literal, so the order of the assignments does not change any value. Each of the 62
		// blank finals declared above is assigned exactly once here; the compiler rejects a second
		// assignment to any of them, or the loss of one.
		access_default_img = 0x7f08005b;
		chat_voice_item_divider = 0x7f080115;
		default_head_icon = 0x7f080190;
		default_hero_icon = 0x7f080192;
		ds_live_filter_black_bkg_selected = 0x7f0801c6;
		ds_live_filter_white_bkg_selected = 0x7f0801c7;
		ds_live_fragment_tab_underline_end_bkg_selector = 0x7f0801c9;
		ds_live_fragment_tab_underline_start_bkg_selector = 0x7f0801ca;
		ds_live_hero_tag_selected_black = 0x7f0801cc;
		ds_live_hero_tag_selected_white = 0x7f0801cd;
		ds_live_hero_tag_unselected = 0x7f0801ce;
		ds_live_tab_grid_item_text_bkg = 0x7f0801d2;
		ds_live_tab_grid_item_text_bkg_pressed = 0x7f0801d4;
		// Binds icon_add one below the inline icon_add_black (0x7f080265). A change to this value
		// reaches callers at run time, whereas a change to icon_add_black reaches a caller only
		// once that caller is recompiled.
		icon_add = 0x7f080264;
		icon_edit = 0x7f08027f;
		icon_live_hero_black = 0x7f0802bf;
		icon_live_hero_white = 0x7f0802c0;
		icon_live_num_not_open_small = 0x7f0802c2;
		icon_live_see_online_status = 0x7f0802c5;
		icon_live_user_num = 0x7f0802c8;
		icon_live_user_num_small = 0x7f0802c9;
		icon_match_moment_notice = 0x7f0802d0;
		icon_match_playing = 0x7f0802d1;
		icon_match_replay = 0x7f0802d4;
		// The four platform values are consecutive, so this order matches the declaration order of
		// the icon_platform_ fields above.
		icon_platform_douyu = 0x7f080300;
		icon_platform_huya = 0x7f080301;
		icon_platform_qiye = 0x7f080302;
		icon_platform_privaza = 0x7f080303;
		item_divider_12 = 0x7f080362;
		live_default_bkg_without_egg = 0x7f080376;
		live_match_green_light = 0x7f08037a;
		live_match_red_light = 0x7f08037b;
		match_666_green_big = 0x7f0803db;
		match_666_red_big = 0x7f0803df;
		// The five game backgrounds and, below, the eight group banners and seven program entries
		// follow the same suffix order as their declarations. For example, lol here is 0x7f0803e7
		// and its program counterpart further down is 0x7f0803f8.
		match_game_bkg_cf = 0x7f0803e4;
		match_game_bkg_default = 0x7f0803e5;
		match_game_bkg_dnf = 0x7f0803e6;
		match_game_bkg_lol = 0x7f0803e7;
		match_game_bkg_pubg = 0x7f0803e8;
		match_group_banner_cf = 0x7f0803e9;
		match_group_banner_default = 0x7f0803ea;
		match_group_banner_dnf = 0x7f0803eb;
		match_group_banner_lol_lck = 0x7f0803ec;
		match_group_banner_lol_lpl = 0x7f0803ed;
		match_group_banner_lol_msi = 0x7f0803ee;
		match_group_banner_lol_s9 = 0x7f0803ef;
		match_group_banner_pubg = 0x7f0803f0;
		match_live_online_num_bg = 0x7f0803f2;
		match_program_bkg_cf = 0x7f0803f5;
		match_program_bkg_default = 0x7f0803f6;
		match_program_bkg_dnf = 0x7f0803f7;
		match_program_bkg_lol = 0x7f0803f8;
		match_program_bkg_pubg = 0x7f0803f9;
		match_program_list_expand_guide = 0x7f0803fa;
		match_program_list_expand_guide_tip = 0x7f0803fb;
		// recommend_add and recommend_done take the two values just before the inline
		// recommend_game_flag_shape (0x7f08048c).
		recommend_add = 0x7f08048a;
		recommend_done = 0x7f08048b;
		team_blue_flag_icon = 0x7f08051e;
		team_red_flag_icon = 0x7f08051f;
		video_more_icon = 0x7f08056b;
		video_setting_icon = 0x7f080586;
		// The last assignment in the block. Once it completes, every field holds its final value.
		// Under Java's class-initialization rules, another thread that reads any field of this
		// class during initialization waits until the block has finished.
		wg_logo_default_small = 0x7f0805d4;
	}
}
