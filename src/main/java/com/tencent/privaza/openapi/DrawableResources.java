/*
 * Holds a flat table of named int IDs for drawables, with one public static final field per name,
 * which other code reads as DrawableResources.name. Each field except default_head_icon is set
 * from an int literal, which makes it a constant variable in Java, so code that reads it gets the
 * number built in when that code is compiled. default_head_icon is a blank final that the static
 * block at the end fills in, so readers fetch it at run time. The class holds no state that
 * changes after initialization, and it has no methods, so callers need no particular order of
 * calls.
 */
package com.tencent.privaza.openapi;

/**
 * Declared final, so it cannot be subclassed. It declares no constructor, so Java gives it the
 * implicit public no-argument one. Nothing here needs an instance, because every member is static.
 * Apart from default_head_icon, the fields appear in ascending order of value, from 2131230726 at
 * the top to 2131232231 at the bottom. No two fields share a value, so a reverse lookup from
 * number to name finds at most one field.
 */
public final class DrawableResources {

	/**
	 * A blank final: it has no initializer here, so the language requires the static block below
	 * to assign it exactly once. If that assignment is removed or duplicated, the class no longer
	 * compiles. Because it is not a constant variable, it cannot serve as a switch case label,
	 * whereas every literal-initialized field in this class can. Reading it is what triggers
	 * initialization of this class. Its value, 2131231120, falls between default_data_empty
	 * (2131231117) and default_image (2131231123), which is why it sits outside the value order of
	 * the list.
	 */
	public static final int default_head_icon;
	
    /**
     * Start of an unbroken run of the abc_ names. Each value is one more than the one before it,
     * from 2131230726 here to 2131230809 at abc_vector_test. That is 2131230809 minus 2131230726
     * plus 1, or 84 fields. Inside this run, a neighbour's value can be found by adding or
     * subtracting its distance in the list. Outside the run that arithmetic fails.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;

    public static final int abc_action_bar_item_background_material = 2131230727;

    public static final int abc_btn_borderless_material = 2131230728;

    public static final int abc_btn_check_material = 2131230729;

    public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;

    public static final int abc_btn_colored_material = 2131230732;

    public static final int abc_btn_default_mtrl_shape = 2131230733;

    public static final int abc_btn_radio_material = 2131230734;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;

    public static final int abc_cab_background_internal_bg = 2131230739;

    public static final int abc_cab_background_top_material = 2131230740;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230741;

    public static final int abc_control_background_material = 2131230742;

    public static final int abc_dialog_material_background = 2131230743;

    public static final int abc_edit_text_material = 2131230744;

    public static final int abc_ic_ab_back_material = 2131230745;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;

    public static final int abc_ic_clear_material = 2131230747;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;

    public static final int abc_ic_go_search_api_material = 2131230749;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;

    public static final int abc_ic_menu_overflow_material = 2131230752;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;

    public static final int abc_ic_search_api_material = 2131230756;

    public static final int abc_ic_star_black_16dp = 2131230757;

    public static final int abc_ic_star_black_36dp = 2131230758;

    public static final int abc_ic_star_black_48dp = 2131230759;

    public static final int abc_ic_star_half_black_16dp = 2131230760;

    public static final int abc_ic_star_half_black_36dp = 2131230761;

    public static final int abc_ic_star_half_black_48dp = 2131230762;

    public static final int abc_ic_voice_search_api_material = 2131230763;

    public static final int abc_item_background_holo_dark = 2131230764;

    public static final int abc_item_background_holo_light = 2131230765;

    public static final int abc_list_divider_material = 2131230766;

    public static final int abc_list_divider_mtrl_alpha = 2131230767;

    public static final int abc_list_focused_holo = 2131230768;

    public static final int abc_list_longpressed_holo = 2131230769;

    public static final int abc_list_pressed_holo_dark = 2131230770;

    public static final int abc_list_pressed_holo_light = 2131230771;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230772;

    public static final int abc_list_selector_background_transition_holo_light = 2131230773;

    public static final int abc_list_selector_disabled_holo_dark = 2131230774;

    public static final int abc_list_selector_disabled_holo_light = 2131230775;

    public static final int abc_list_selector_holo_dark = 2131230776;

    public static final int abc_list_selector_holo_light = 2131230777;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230778;

    public static final int abc_popup_background_mtrl_mult = 2131230779;

    public static final int abc_ratingbar_indicator_material = 2131230780;

    public static final int abc_ratingbar_material = 2131230781;

    public static final int abc_ratingbar_small_material = 2131230782;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230783;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230786;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230787;

    public static final int abc_seekbar_thumb_material = 2131230788;

    public static final int abc_seekbar_tick_mark_material = 2131230789;

    public static final int abc_seekbar_track_material = 2131230790;

    public static final int abc_spinner_mtrl_am_alpha = 2131230791;

    public static final int abc_spinner_textfield_background_material = 2131230792;

    public static final int abc_switch_thumb_material = 2131230793;

    public static final int abc_switch_track_mtrl_alpha = 2131230794;

    public static final int abc_tab_indicator_material = 2131230795;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230796;

    public static final int abc_text_cursor_material = 2131230797;

    public static final int abc_text_select_handle_left_mtrl_dark = 2131230798;

    public static final int abc_text_select_handle_left_mtrl_light = 2131230799;

    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230800;

    public static final int abc_text_select_handle_middle_mtrl_light = 2131230801;

    public static final int abc_text_select_handle_right_mtrl_dark = 2131230802;

    public static final int abc_text_select_handle_right_mtrl_light = 2131230803;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230804;

    public static final int abc_textfield_default_mtrl_alpha = 2131230805;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;

    public static final int abc_textfield_search_material = 2131230808;

    /**
     * Last field of the consecutive abc_ run. The next field, access_default_img, is 2131230811,
     * not 2131230810, so the step of one ends here. Any code that counts forward from an abc_
     * value past this point would reach a number that names no field in this class.
     */
    public static final int abc_vector_test = 2131230809;

    /**
     * Jumps by two from the previous field. From here on the values rise with uneven gaps. For
     * example, the next step is 2131230811 to 2131230813, and the one after goes to 2131230814. A
     * field's value therefore cannot be derived from its position in the list.
     */
    public static final int access_default_img = 2131230811;

    public static final int actionbar_back_black = 2131230813;

    public static final int actionbar_back_white = 2131230814;

    public static final int actionbar_more_black = 2131230815;

    public static final int actionbar_more_white = 2131230816;

    /**
     * A larger gap of ten: actionbar_more_white is 2131230816 and this field is 2131230826. Gaps
     * of this size occur throughout the table. When a new field is added, its literal must fit the
     * ascending order, or the value order of the list breaks.
     */
    public static final int app_logo = 2131230826;

    public static final int auth_login_bg = 2131230841;

    public static final int auth_login_info_bg = 2131230842;

    public static final int avd_hide_password = 2131230843;

    public static final int avd_show_password = 2131230844;

    public static final int back_black = 2131230845;

    public static final int back_white = 2131230846;

    public static final int base_border = 2131230851;

    public static final int base_progress_dialog_bg = 2131230852;

    /**
     * Jumps from 2131230852 (base_progress_dialog_bg) to 2131230904, a gap of 52. This is one of
     * the wider gaps in the table and shows that the spacing between values carries no meaning a
     * caller can rely on.
     */
    public static final int bg_paper = 2131230904;

    public static final int bg_score = 2131230910;

    public static final int border_disable_bg = 2131230915;

    public static final int btn_disable = 2131230919;

    public static final int btn_orange = 2131230920;

    public static final int btn_orange_bg = 2131230921;

    public static final int btn_orange_bg_selector = 2131230922;

    public static final int camera_focus = 2131230931;

    public static final int card_shade_bg_middle = 2131230934;

    public static final int circle_select = 2131231001;

    public static final int circle_unselect = 2131231002;

    /**
     * Start of a run of 28 consecutive com_facebook_ values, from 2131231010 up to 2131231037 at
     * com_facebook_tooltip_blue_xout. Within it, com_facebook_button_icon (2131231014) is followed
     * by _blue (2131231015) and _white (2131231016). A variant can be reached from its base by a
     * fixed offset only inside this run.
     */
    public static final int com_facebook_auth_dialog_background = 2131231010;

    public static final int com_facebook_auth_dialog_cancel_background = 2131231011;

    public static final int com_facebook_auth_dialog_header_background = 2131231012;

    public static final int com_facebook_button_background = 2131231013;

    public static final int com_facebook_button_icon = 2131231014;

    public static final int com_facebook_button_icon_blue = 2131231015;

    public static final int com_facebook_button_icon_white = 2131231016;

    public static final int com_facebook_button_like_background = 2131231017;

    public static final int com_facebook_button_like_icon_selected = 2131231018;

    public static final int com_facebook_button_login_background = 2131231019;

    public static final int com_facebook_button_login_logo = 2131231020;

    public static final int com_facebook_button_login_silver_background = 2131231021;

    public static final int com_facebook_button_send_background = 2131231022;

    public static final int com_facebook_button_send_icon_blue = 2131231023;

    public static final int com_facebook_button_send_icon_white = 2131231024;

    public static final int com_facebook_close = 2131231025;

    public static final int com_facebook_favicon_blue = 2131231026;

    public static final int com_facebook_profile_picture_blank_portrait = 2131231027;

    public static final int com_facebook_profile_picture_blank_square = 2131231028;

    public static final int com_facebook_send_button_icon = 2131231029;

    public static final int com_facebook_tooltip_black_background = 2131231030;

    public static final int com_facebook_tooltip_black_bottomnub = 2131231031;

    public static final int com_facebook_tooltip_black_topnub = 2131231032;

    public static final int com_facebook_tooltip_black_xout = 2131231033;

    public static final int com_facebook_tooltip_blue_background = 2131231034;

    public static final int com_facebook_tooltip_blue_bottomnub = 2131231035;

    public static final int com_facebook_tooltip_blue_topnub = 2131231036;

    public static final int com_facebook_tooltip_blue_xout = 2131231037;

    /**
     * Ends a gap of 46 after com_facebook_tooltip_blue_xout (2131231037 to 2131231083). The comn
     * fields that follow start at 2131231084.
     */
    public static final int common_toast_bck = 2131231083;

    /**
     * comn0 through comn9 take the consecutive values 2131231084 to 2131231093, so the digit in
     * each name equals its value minus 2131231084. For example, comn7 is 2131231084 plus 7, which
     * gives 2131231091. That mapping holds only for these ten names.
     */
    public static final int comn0 = 2131231084;

    public static final int comn1 = 2131231085;

    public static final int comn2 = 2131231086;

    public static final int comn3 = 2131231087;

    public static final int comn4 = 2131231088;

    public static final int comn5 = 2131231089;

    public static final int comn6 = 2131231090;

    public static final int comn7 = 2131231091;

    public static final int comn8 = 2131231092;

    public static final int comn9 = 2131231093;

    public static final int continue_button_bg = 2131231096;

    public static final int corner_4dp_c2 = 2131231098;

    public static final int corner_4dp_white = 2131231099;

    public static final int danmu_input_bg = 2131231103;

    public static final int dark_empty_icon = 2131231113;

    public static final int dark_orange_normal_bg = 2131231114;

    public static final int dark_orange_press_bg = 2131231115;

    /**
     * This is the closest lower neighbour of default_head_icon, which is declared at the top of
     * the class with the value 2131231120. The gap here is 2131231117 to 2131231123, and
     * default_head_icon is the only field in this class whose value lies inside it.
     */
    public static final int default_data_empty = 2131231117;

    /**
     * Begins a run of three consecutive values: default_image at 2131231123, default_image_big at
     * 2131231124 and default_image_small at 2131231125. The default_privaza_ fields that follow
     * restart at 2131231128.
     */
    public static final int default_image = 2131231123;

    public static final int default_image_big = 2131231124;

    public static final int default_image_small = 2131231125;

    public static final int default_privaza_head = 2131231128;

    public static final int default_privaza_icon = 2131231129;

    /**
     * Six design_ fields run consecutively from 2131231132 to 2131231137. design_ic_visibility
     * (2131231134) and design_ic_visibility_off (2131231135) differ by exactly one.
     */
    public static final int design_bottom_navigation_item_background = 2131231132;

    public static final int design_fab_background = 2131231133;

    public static final int design_ic_visibility = 2131231134;

    public static final int design_ic_visibility_off = 2131231135;

    public static final int design_password_eye = 2131231136;

    public static final int design_snackbar_background = 2131231137;

    public static final int dialog_common_alert_bck = 2131231139;

    public static final int dialog_item_bkg = 2131231142;

    /**
     * Three consecutive values, 2131231210 to 2131231212. The two _on_dark and _on_light variants
     * sit directly after the base retry field, and the whole group is preceded by a gap of 68 from
     * dialog_item_bkg (2131231142).
     */
    public static final int ds_wg_empty_retry_btn_bkg = 2131231210;

    public static final int ds_wg_page_helper_empty_retry_btn_bkg_on_dark = 2131231211;

    public static final int ds_wg_page_helper_empty_retry_btn_bkg_on_light = 2131231212;

    public static final int full_screen_vedio_face = 2131231282;

    public static final int game_login_state_bg = 2131231292;

    public static final int gamedetail_go_moment_bac = 2131231301;

    public static final int gamedetail_share_icon = 2131231302;

    public static final int gray_point = 2131231309;

    public static final int ic_ads_close = 2131231322;

    public static final int ic_back_bg_player = 2131231323;

    public static final int ic_launcher = 2131231326;

    public static final int ic_mtrl_chip_checked_black = 2131231327;

    public static final int ic_mtrl_chip_checked_circle = 2131231328;

    public static final int ic_mtrl_chip_close_circle = 2131231329;

    public static final int ic_player_controller_bar_bg = 2131231330;

    /**
     * Starts the long icon_ block. Its values rise in gaps of one to 17, for example 2131231356 to
     * 2131231372 between icon_developer and icon_game_account. The block runs down to icon_warning
     * at 2131231531.
     */
    public static final int icon_add_black = 2131231333;

    public static final int icon_arrow_right_black = 2131231336;

    public static final int icon_back_black_normal = 2131231339;

    public static final int icon_back_black_pressed = 2131231340;

    public static final int icon_back_white_normal = 2131231341;

    public static final int icon_back_white_pressed = 2131231342;

    public static final int icon_boy = 2131231344;

    public static final int icon_brv_ic_focus = 2131231345;

    public static final int icon_brv_ic_unfocus = 2131231346;

    public static final int icon_circle_arrow_white = 2131231350;

    public static final int icon_close_circle = 2131231351;

    public static final int icon_del = 2131231353;

    public static final int icon_del_grey = 2131231354;

    public static final int icon_del_red = 2131231355;

    public static final int icon_developer = 2131231356;

    public static final int icon_game_account = 2131231372;

    public static final int icon_game_default = 2131231377;

    public static final int icon_game_minitool = 2131231381;

    public static final int icon_game_mobile = 2131231382;

    public static final int icon_gamer = 2131231386;

    public static final int icon_girl = 2131231387;

    public static final int icon_hide = 2131231392;

    public static final int icon_im_chatroom_msg_failed = 2131231409;

    public static final int icon_live_num_not_open_small = 2131231426;

    public static final int icon_live_user_num = 2131231432;

    public static final int icon_live_user_num_small = 2131231433;

    public static final int icon_living_bg = 2131231434;

    public static final int icon_moment_publish = 2131231447;

    public static final int icon_moment_publish_press = 2131231448;

    public static final int icon_more = 2131231449;

    public static final int icon_more_black_normal = 2131231450;

    public static final int icon_more_black_pressed = 2131231451;

    public static final int icon_more_game = 2131231456;

    public static final int icon_more_white_normal = 2131231463;

    public static final int icon_more_white_pressed = 2131231464;

    public static final int icon_msg_gray = 2131231465;

    public static final int icon_mute_close = 2131231467;

    public static final int icon_mute_close_big = 2131231468;

    public static final int icon_mute_open = 2131231469;

    public static final int icon_mute_open_big = 2131231470;

    /**
     * icon_no_data and its _on_dark_bkg and _on_light_bkg variants take 2131231473, 2131231474 and
     * 2131231475. The icon_no_net_ pair continues at 2131231476 and 2131231477, and
     * icon_no_network at 2131231478 completes an unbroken run of six.
     */
    public static final int icon_no_data = 2131231473;

    public static final int icon_no_data_on_dark_bkg = 2131231474;

    public static final int icon_no_data_on_light_bkg = 2131231475;

    public static final int icon_no_net_on_dark_bkg = 2131231476;

    public static final int icon_no_net_on_light_bkg = 2131231477;

    public static final int icon_no_network = 2131231478;

    public static final int icon_open = 2131231481;

    public static final int icon_penguin = 2131231486;

    /**
     * Four icon_platform_ fields run consecutively from 2131231488 to 2131231491, and icon_play
     * follows at 2131231492. icon_platform_privaza sits last even though its name does not sort
     * last, which shows that the list follows value order rather than name order.
     */
    public static final int icon_platform_douyu = 2131231488;

    public static final int icon_platform_huya = 2131231489;

    public static final int icon_platform_qiye = 2131231490;

    public static final int icon_platform_privaza = 2131231491;

    public static final int icon_play = 2131231492;

    public static final int icon_push = 2131231494;

    public static final int icon_right = 2131231497;

    public static final int icon_search_white = 2131231512;

    public static final int icon_success = 2131231513;

    public static final int icon_svr_err_on_dark_bkg = 2131231514;

    public static final int icon_svr_err_on_light_bkg = 2131231515;

    public static final int icon_user_dev = 2131231516;

    /**
     * The four icon_user_status_ values run from 2131231518 to 2131231521 in steps of one. The run
     * continues through icon_vacancy (2131231522) and icon_vip (2131231523). icon_user_dev, just
     * above, is 2131231516, which leaves a gap of two before this group.
     */
    public static final int icon_user_status_in_game = 2131231518;

    public static final int icon_user_status_mobile_online = 2131231519;

    public static final int icon_user_status_offline = 2131231520;

    public static final int icon_user_status_pc_online = 2131231521;

    public static final int icon_vacancy = 2131231522;

    public static final int icon_vip = 2131231523;

    public static final int icon_volume_close = 2131231525;

    public static final int icon_volume_open = 2131231526;

    public static final int icon_warn = 2131231530;

    public static final int icon_warning = 2131231531;

    public static final int king_card_icon = 2131231600;

    public static final int light_empty_icon = 2131231602;

    public static final int live_filter_new_corner_flag = 2131231607;

    public static final int live_uploader_icon_cover = 2131231620;

    public static final int loading_icon = 2131231623;

    public static final int loading_icon_small = 2131231624;

    /**
     * First of 22 animation-frame fields. loading_yellow_00001 through loading_yellow_00022 run
     * consecutively from 2131231625 to 2131231646. Frame n therefore equals 2131231624 plus n. For
     * example, frame 10 is 2131231624 plus 10, which gives 2131231634, the value of
     * loading_yellow_00010. Frame numbers are one-based, so frame 0 gives 2131231624, which is
     * loading_icon_small, not a frame.
     */
    public static final int loading_yellow_00001 = 2131231625;

    public static final int loading_yellow_00002 = 2131231626;

    public static final int loading_yellow_00003 = 2131231627;

    public static final int loading_yellow_00004 = 2131231628;

    public static final int loading_yellow_00005 = 2131231629;

    public static final int loading_yellow_00006 = 2131231630;

    public static final int loading_yellow_00007 = 2131231631;

    public static final int loading_yellow_00008 = 2131231632;

    public static final int loading_yellow_00009 = 2131231633;

    public static final int loading_yellow_00010 = 2131231634;

    public static final int loading_yellow_00011 = 2131231635;

    public static final int loading_yellow_00012 = 2131231636;

    public static final int loading_yellow_00013 = 2131231637;

    public static final int loading_yellow_00014 = 2131231638;

    public static final int loading_yellow_00015 = 2131231639;

    public static final int loading_yellow_00016 = 2131231640;

    public static final int loading_yellow_00017 = 2131231641;

    public static final int loading_yellow_00018 = 2131231642;

    public static final int loading_yellow_00019 = 2131231643;

    public static final int loading_yellow_00020 = 2131231644;

    public static final int loading_yellow_00021 = 2131231645;

    /**
     * Last loading_yellow_ frame, 2131231646, which is 2131231625 plus 21. The next field,
     * login_activity_bck, is 2131231648, so adding a 23rd frame at 2131231647 would still keep the
     * table in ascending order.
     */
    public static final int loading_yellow_00022 = 2131231646;

    public static final int login_activity_bck = 2131231648;

    public static final int login_activity_bck_light = 2131231649;

    public static final int login_activity_bg = 2131231650;

    /**
     * lol0 through lol9 run consecutively from 2131231657 to 2131231666, so each digit equals the
     * value minus 2131231657. For example, lol4 is 2131231661.
     */
    public static final int lol0 = 2131231657;

    public static final int lol1 = 2131231658;

    public static final int lol2 = 2131231659;

    public static final int lol3 = 2131231660;

    public static final int lol4 = 2131231661;

    public static final int lol5 = 2131231662;

    public static final int lol6 = 2131231663;

    public static final int lol7 = 2131231664;

    public static final int lol8 = 2131231665;

    public static final int lol9 = 2131231666;

    /**
     * lol_rank_0 through lol_rank_6 take 2131231674 to 2131231680, so rank k maps to 2131231674
     * plus k. For example, rank 3 gives 2131231677.
     */
    public static final int lol_rank_0 = 2131231674;

    public static final int lol_rank_1 = 2131231675;

    public static final int lol_rank_2 = 2131231676;

    public static final int lol_rank_3 = 2131231677;

    public static final int lol_rank_4 = 2131231678;

    public static final int lol_rank_5 = 2131231679;

    public static final int lol_rank_6 = 2131231680;

    /**
     * lol_rank_none, at 2131231681, directly follows lol_rank_6. Computing rank 7 with the formula
     * above therefore lands on this field rather than on a seventh rank. A caller using that
     * arithmetic must keep k within 0 to 6.
     */
    public static final int lol_rank_none = 2131231681;

    public static final int message_icon = 2131231741;

    public static final int message_icon2 = 2131231742;

    public static final int mine_level_bg_border_ex = 2131231747;

    public static final int moment_publish_selector = 2131231758;

    public static final int msg_big_bg = 2131231768;

    public static final int msg_short_bg = 2131231771;

    public static final int mtrl_snackbar_background = 2131231777;

    public static final int mtrl_tabs_default_indicator = 2131231778;

    public static final int nav_back = 2131231781;

    public static final int navigation_empty_icon = 2131231782;

    /**
     * Twelve notification fields run consecutively from 2131231792 here to
     * notify_panel_notification_icon_bg at 2131231803, even though the last name has a different
     * prefix from the rest.
     */
    public static final int notification_action_background = 2131231792;

    public static final int notification_bg = 2131231793;

    public static final int notification_bg_low = 2131231794;

    public static final int notification_bg_low_normal = 2131231795;

    public static final int notification_bg_low_pressed = 2131231796;

    public static final int notification_bg_normal = 2131231797;

    public static final int notification_bg_normal_pressed = 2131231798;

    public static final int notification_icon_background = 2131231799;

    public static final int notification_template_icon_bg = 2131231800;

    public static final int notification_template_icon_low_bg = 2131231801;

    public static final int notification_tile_bg = 2131231802;

    public static final int notify_panel_notification_icon_bg = 2131231803;

    public static final int orange_border = 2131231818;

    public static final int oval_white_bg = 2131231825;

    public static final int page_close_icon = 2131231827;

    public static final int page_menu_icon_bg = 2131231828;

    public static final int page_share_icon = 2131231829;

    /**
     * plat0 through plat9 take the consecutive values 2131231839 to 2131231848, so the digit
     * equals the value minus 2131231839. play_icon continues the run at 2131231849, so an index of
     * 10 would land on play_icon.
     */
    public static final int plat0 = 2131231839;

    public static final int plat1 = 2131231840;

    public static final int plat2 = 2131231841;

    public static final int plat3 = 2131231842;

    public static final int plat4 = 2131231843;

    public static final int plat5 = 2131231844;

    public static final int plat6 = 2131231845;

    public static final int plat7 = 2131231846;

    public static final int plat8 = 2131231847;

    public static final int plat9 = 2131231848;

    public static final int play_icon = 2131231849;

    public static final int player_lock_icon = 2131231851;

    public static final int player_unlock_icon = 2131231852;

    public static final int pop_dialog_bkg = 2131231853;

    public static final int progress_bar_status = 2131231872;

    public static final int qr = 2131231877;

    public static final int recommend_game_flag_shape = 2131231884;

    public static final int redpoint = 2131231887;

    public static final int retry_btn_default = 2131231898;

    public static final int retry_btn_press = 2131231899;

    public static final int retry_btn_selector = 2131231900;

    public static final int scaning_icon = 2131231903;

    public static final int screen_shot_code = 2131231904;

    public static final int search_edittext_bg = 2131231909;

    public static final int search_icon = 2131231911;

    public static final int search_icon_white = 2131231912;

    public static final int search_main_icon = 2131231913;

    /**
     * Start of repeated triplets: a base name, then _normal, then _press, each one apart. For
     * example, share_copy is 2131231955, share_copy_normal is 2131231956 and share_copy_press is
     * 2131231957. The share_ fields form an unbroken run up to share_photo_container_bg at
     * 2131232004.
     */
    public static final int share_copy = 2131231955;

    public static final int share_copy_normal = 2131231956;

    public static final int share_copy_press = 2131231957;

    public static final int share_icon_1 = 2131231958;

    public static final int share_icon_2 = 2131231959;

    public static final int share_icon_cancel = 2131231960;

    public static final int share_icon_community = 2131231961;

    public static final int share_icon_delete = 2131231962;

    public static final int share_icon_download = 2131231963;

    public static final int share_icon_edit_gamesheet_title = 2131231964;

    /**
     * Another triplet: share_icon_fb (2131231965), share_icon_fb_normal (2131231966) and
     * share_icon_fb_press (2131231967). The same base, plus one, plus two pattern repeats for the
     * ins, mes, more, qq, qqzone, tw, wa, wb, wx and wx_pyq groups below.
     */
    public static final int share_icon_fb = 2131231965;

    public static final int share_icon_fb_normal = 2131231966;

    public static final int share_icon_fb_press = 2131231967;

    public static final int share_icon_full_image = 2131231968;

    public static final int share_icon_ins = 2131231969;

    public static final int share_icon_ins_normal = 2131231970;

    public static final int share_icon_ins_press = 2131231971;

    public static final int share_icon_mes = 2131231972;

    public static final int share_icon_mes_normal = 2131231973;

    public static final int share_icon_mes_press = 2131231974;

    public static final int share_icon_more = 2131231975;

    public static final int share_icon_more_normal = 2131231976;

    public static final int share_icon_more_press = 2131231977;

    public static final int share_icon_poster_download = 2131231978;

    public static final int share_icon_qq = 2131231979;

    public static final int share_icon_qq_normal = 2131231980;

    public static final int share_icon_qq_press = 2131231981;

    public static final int share_icon_qqzone = 2131231982;

    public static final int share_icon_qqzone_normal = 2131231983;

    public static final int share_icon_qqzone_press = 2131231984;

    public static final int share_icon_qrcode = 2131231985;

    public static final int share_icon_report = 2131231986;

    public static final int share_icon_sel = 2131231987;

    public static final int share_icon_select_room = 2131231988;

    public static final int share_icon_tw = 2131231989;

    public static final int share_icon_tw_normal = 2131231990;

    public static final int share_icon_tw_press = 2131231991;

    public static final int share_icon_wa = 2131231992;

    public static final int share_icon_wa_normal = 2131231993;

    public static final int share_icon_wa_press = 2131231994;

    public static final int share_icon_wb = 2131231995;

    public static final int share_icon_wb_normal = 2131231996;

    public static final int share_icon_wb_press = 2131231997;

    public static final int share_icon_wx = 2131231998;

    public static final int share_icon_wx_normal = 2131231999;

    public static final int share_icon_wx_press = 2131232000;

    /**
     * The last triplet runs from 2131232001 to 2131232003. Note that share_icon_wx_press, just
     * above, is 2131232000, so the values here cross that round number with no gap.
     */
    public static final int share_icon_wx_pyq = 2131232001;

    public static final int share_icon_wx_pyq_normal = 2131232002;

    public static final int share_icon_wx_pyq_press = 2131232003;

    public static final int share_photo_container_bg = 2131232004;

    public static final int sign_icon = 2131232007;

    public static final int sign_succ = 2131232008;

    public static final int splash_activity_bg = 2131232012;

    public static final int splash_activity_logo = 2131232013;

    public static final int splash_activity_no_logo = 2131232014;

    public static final int splash_activity_word = 2131232015;

    /**
     * Six switch_custom_ fields run from 2131232017 to 2131232022. Each pair of _off and _on
     * values is followed directly by its _selector.
     */
    public static final int switch_custom_thumb_off = 2131232017;

    public static final int switch_custom_thumb_on = 2131232018;

    public static final int switch_custom_thumb_selector = 2131232019;

    public static final int switch_custom_track_off = 2131232020;

    public static final int switch_custom_track_on = 2131232021;

    public static final int switch_custom_track_selector = 2131232022;

    public static final int tab_index = 2131232024;

    public static final int title_btn_selector = 2131232040;

    public static final int tooltip_frame_dark = 2131232045;

    public static final int tooltip_frame_light = 2131232046;

    public static final int top_bar_bg_gradient = 2131232047;

    public static final int trending_gradient_shape = 2131232056;

    /**
     * Nine tw__ fields run consecutively from 2131232058 to 2131232066. The four tw__login_btn
     * values (2131232063 to 2131232066) form a base-plus-variants group like the share triplets.
     */
    public static final int tw__btn_composer_tweet = 2131232058;

    public static final int tw__composer_close = 2131232059;

    public static final int tw__composer_logo_blue = 2131232060;

    public static final int tw__composer_logo_white = 2131232061;

    public static final int tw__ic_logo_default = 2131232062;

    public static final int tw__login_btn = 2131232063;

    public static final int tw__login_btn_default = 2131232064;

    public static final int tw__login_btn_disabled = 2131232065;

    public static final int tw__login_btn_pressed = 2131232066;

    public static final int unselect_bg_shape = 2131232072;

    public static final int unselect_open_bg_shape = 2131232074;

    public static final int update_progress_style = 2131232075;

    public static final int video_dark_orange_btn = 2131232088;

    public static final int video_detail_switch_btn_1 = 2131232089;

    public static final int video_detail_switch_btn_2 = 2131232090;

    public static final int video_detail_switch_btn_sel = 2131232091;

    public static final int video_indeterminate_horiz_default = 2131232103;

    public static final int video_mute_bg = 2131232108;

    public static final int video_play_btn_pause = 2131232111;

    public static final int video_play_btn_resume = 2131232112;

    public static final int video_play_btn_sel = 2131232113;

    public static final int video_play_progress_bg = 2131232116;

    public static final int video_play_progress_layer = 2131232117;

    public static final int video_play_progress_primary = 2131232118;

    public static final int video_play_seek_thumb = 2131232119;

    public static final int video_player_definition_selector = 2131232120;

    public static final int video_progress = 2131232124;

    public static final int video_progress_horiz_default = 2131232125;

    /**
     * Three indeterminate frames at 2131232126, 2131232127 and 2131232128. video_reload_icon
     * continues the run at 2131232129, so frame n equals 2131232125 plus n only for n from 1 to 3.
     */
    public static final int video_progressbar_indeterminate1 = 2131232126;

    public static final int video_progressbar_indeterminate2 = 2131232127;

    public static final int video_progressbar_indeterminate3 = 2131232128;

    public static final int video_reload_icon = 2131232129;

    public static final int video_toast_hint_bg = 2131232138;

    public static final int vip_icon = 2131232141;

    public static final int volume_close = 2131232143;

    public static final int volume_open = 2131232144;

    /**
     * privaza_icon sits between volume_open (2131232144) and weibosdk_common_shadow_top
     * (2131232149). This keeps the values ascending, even though the name does not sort
     * alphabetically here.
     */
    public static final int privaza_icon = 2131232148;

    public static final int weibosdk_common_shadow_top = 2131232149;

    public static final int weibosdk_empty_failed = 2131232150;

    public static final int wg_default_bg = 2131232153;

    public static final int wg_empty_light = 2131232187;

    /**
     * wg_loading_00001 through wg_loading_00022 run consecutively from 2131232189 to 2131232210,
     * so frame n equals 2131232188 plus n. For example, frame 22 is 2131232188 plus 22, which
     * gives 2131232210.
     */
    public static final int wg_loading_00001 = 2131232189;

    public static final int wg_loading_00002 = 2131232190;

    public static final int wg_loading_00003 = 2131232191;

    public static final int wg_loading_00004 = 2131232192;

    public static final int wg_loading_00005 = 2131232193;

    public static final int wg_loading_00006 = 2131232194;

    public static final int wg_loading_00007 = 2131232195;

    public static final int wg_loading_00008 = 2131232196;

    public static final int wg_loading_00009 = 2131232197;

    public static final int wg_loading_00010 = 2131232198;

    public static final int wg_loading_00011 = 2131232199;

    public static final int wg_loading_00012 = 2131232200;

    public static final int wg_loading_00013 = 2131232201;

    public static final int wg_loading_00014 = 2131232202;

    public static final int wg_loading_00015 = 2131232203;

    public static final int wg_loading_00016 = 2131232204;

    public static final int wg_loading_00017 = 2131232205;

    public static final int wg_loading_00018 = 2131232206;

    public static final int wg_loading_00019 = 2131232207;

    public static final int wg_loading_00020 = 2131232208;

    public static final int wg_loading_00021 = 2131232209;

    public static final int wg_loading_00022 = 2131232210;

    /**
     * wg_loading_anim_yellow, at 2131232211, is one past the last wg_loading_ frame. Code that
     * steps one frame beyond 22 would reach this field, not a 23rd frame.
     */
    public static final int wg_loading_anim_yellow = 2131232211;

    public static final int wg_logo_default_small = 2131232212;

    public static final int wg_player_controller_title_bg = 2131232214;

    public static final int wg_video_back_icon = 2131232215;

    public static final int white_bg = 2131232219;

    public static final int white_border_bg = 2131232220;

    /**
     * yd0 through yd9 run consecutively from 2131232222 to 2131232231, so the digit equals the
     * value minus 2131232222. For example, yd5 is 2131232227.
     */
    public static final int yd0 = 2131232222;

    public static final int yd1 = 2131232223;

    public static final int yd2 = 2131232224;

    public static final int yd3 = 2131232225;

    public static final int yd4 = 2131232226;

    public static final int yd5 = 2131232227;

    public static final int yd6 = 2131232228;

    public static final int yd7 = 2131232229;

    public static final int yd8 = 2131232230;

    /**
     * The largest value in the table, 2131232231. It is still below the int maximum of 2147483647,
     * with 16251416 to spare. A literal above that maximum would not compile as an int.
     */
    public static final int yd9 = 2131232231;

    // Assigned at class init so the value is not inlined as a compile-time constant
    static {
        // This single assignment satisfies the blank-final rule for default_head_icon. It runs
        // once, when the class is initialized, which happens before any read of the field
        // completes. Callers compiled against this class therefore see whatever number is assigned
        // here when the class is loaded, not a copy fixed when the callers were compiled. Changing
        // the other fields' literals does not work that way: their readers must be recompiled to
        // pick up the new values.
        default_head_icon = 2131231120;
    }
}
