/*
 * Gives drawable names fixed int ids as public static final fields, so code can pass a name such
 * as img_gallery_like wherever an int drawable id is expected. All but three fields have literal
 * initializers, which makes them constant variables: javac copies the number into each class that
 * reads them. The other three (dark_empty_icon, img_gallery_bottom, thumbnail_img_selectedbg) are
 * blank finals that the static block at the end assigns. Those three are read from this class at
 * run time, and reading one of them first initializes the class. The class has no methods and
 * keeps no state beyond these values.
 */
package com.tencent.privaza.photogallery;

/**
 * Drawable resource ids used by the photo gallery.
 */
public final class PhotoGalleryDrawableIds {
	/**
	 * A literal initializer on a static final int makes the field a constant variable. A reference
	 * elsewhere compiles to the number itself, so reading the field does not load or initialize
	 * this class, and the name can serve as a switch case label or an annotation value. The catch
	 * is that a changed value only reaches callers when they are recompiled; until then they keep
	 * the old number.
	 */
	public final static int abc_ab_share_pack_mtrl_alpha = 2131230726;
	public final static int abc_action_bar_item_background_material = 2131230727;
	public final static int abc_btn_borderless_material = 2131230728;
	public final static int abc_btn_check_material = 2131230729;
	/**
	 * The _000 and _015 names take consecutive values, 2131230730 and 2131230731. The suffixes are
	 * only part of the names, and nothing here links the two fields beyond the adjacent numbers.
	 */
	public final static int abc_btn_check_to_on_mtrl_000 = 2131230730;
	public final static int abc_btn_check_to_on_mtrl_015 = 2131230731;
	public final static int abc_btn_colored_material = 2131230732;
	public final static int abc_btn_default_mtrl_shape = 2131230733;
	public final static int abc_btn_radio_material = 2131230734;
	public final static int abc_btn_radio_to_on_mtrl_000 = 2131230735;
	public final static int abc_btn_radio_to_on_mtrl_015 = 2131230736;
	/**
	 * Like the check and radio pairs above, these two switch entries sit one apart: 2131230737 and
	 * 2131230738.
	 */
	public final static int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
	public final static int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
	public final static int abc_cab_background_internal_bg = 2131230739;
	public final static int abc_cab_background_top_material = 2131230740;
	public final static int abc_cab_background_top_mtrl_alpha = 2131230741;
	public final static int abc_control_background_material = 2131230742;
	public final static int abc_dialog_material_background = 2131230743;
	public final static int abc_edit_text_material = 2131230744;
	public final static int abc_ic_ab_back_material = 2131230745;
	public final static int abc_ic_arrow_drop_right_black_24dp = 2131230746;
	public final static int abc_ic_clear_material = 2131230747;
	public final static int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
	public final static int abc_ic_go_search_api_material = 2131230749;
	public final static int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
	public final static int abc_ic_menu_cut_mtrl_alpha = 2131230751;
	public final static int abc_ic_menu_overflow_material = 2131230752;
	public final static int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
	public final static int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
	public final static int abc_ic_menu_share_mtrl_alpha = 2131230755;
	public final static int abc_ic_search_api_material = 2131230756;
	public final static int abc_ic_star_black_16dp = 2131230757;
	public final static int abc_ic_star_black_36dp = 2131230758;
	public final static int abc_ic_star_black_48dp = 2131230759;
	public final static int abc_ic_star_half_black_16dp = 2131230760;
	public final static int abc_ic_star_half_black_36dp = 2131230761;
	public final static int abc_ic_star_half_black_48dp = 2131230762;
	public final static int abc_ic_voice_search_api_material = 2131230763;
	public final static int abc_item_background_holo_dark = 2131230764;
	public final static int abc_item_background_holo_light = 2131230765;
	public final static int abc_list_divider_material = 2131230766;
	public final static int abc_list_divider_mtrl_alpha = 2131230767;
	public final static int abc_list_focused_holo = 2131230768;
	public final static int abc_list_longpressed_holo = 2131230769;
	public final static int abc_list_pressed_holo_dark = 2131230770;
	public final static int abc_list_pressed_holo_light = 2131230771;
	public final static int abc_list_selector_background_transition_holo_dark = 2131230772;
	public final static int abc_list_selector_background_transition_holo_light = 2131230773;
	public final static int abc_list_selector_disabled_holo_dark = 2131230774;
	public final static int abc_list_selector_disabled_holo_light = 2131230775;
	public final static int abc_list_selector_holo_dark = 2131230776;
	public final static int abc_list_selector_holo_light = 2131230777;
	public final static int abc_menu_hardkey_panel_mtrl_mult = 2131230778;
	public final static int abc_popup_background_mtrl_mult = 2131230779;
	public final static int abc_ratingbar_indicator_material = 2131230780;
	public final static int abc_ratingbar_material = 2131230781;
	public final static int abc_ratingbar_small_material = 2131230782;
	public final static int abc_scrubber_control_off_mtrl_alpha = 2131230783;
	public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;
	public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;
	public final static int abc_scrubber_primary_mtrl_alpha = 2131230786;
	public final static int abc_scrubber_track_mtrl_alpha = 2131230787;
	public final static int abc_seekbar_thumb_material = 2131230788;
	public final static int abc_seekbar_tick_mark_material = 2131230789;
	public final static int abc_seekbar_track_material = 2131230790;
	public final static int abc_spinner_mtrl_am_alpha = 2131230791;
	public final static int abc_spinner_textfield_background_material = 2131230792;
	public final static int abc_switch_thumb_material = 2131230793;
	public final static int abc_switch_track_mtrl_alpha = 2131230794;
	public final static int abc_tab_indicator_material = 2131230795;
	public final static int abc_tab_indicator_mtrl_alpha = 2131230796;
	public final static int abc_text_cursor_material = 2131230797;
	public final static int abc_text_select_handle_left_mtrl_dark = 2131230798;
	public final static int abc_text_select_handle_left_mtrl_light = 2131230799;
	public final static int abc_text_select_handle_middle_mtrl_dark = 2131230800;
	public final static int abc_text_select_handle_middle_mtrl_light = 2131230801;
	public final static int abc_text_select_handle_right_mtrl_dark = 2131230802;
	public final static int abc_text_select_handle_right_mtrl_light = 2131230803;
	public final static int abc_textfield_activated_mtrl_alpha = 2131230804;
	public final static int abc_textfield_default_mtrl_alpha = 2131230805;
	public final static int abc_textfield_search_activated_mtrl_alpha = 2131230806;
	public final static int abc_textfield_search_default_mtrl_alpha = 2131230807;
	public final static int abc_textfield_search_material = 2131230808;
	/**
	 * The next value after 2131230809 is 2131230811, not 2131230810. Values skip numbers between
	 * neighbours, so the number of fields cannot be worked out from the first and last values, and
	 * stepping from one id by one does not always land on another field here.
	 */
	public final static int abc_vector_test = 2131230809;
	public final static int access_default_img = 2131230811;
	public final static int actionbar_back_black = 2131230813;
	public final static int actionbar_back_white = 2131230814;
	public final static int actionbar_more_black = 2131230815;
	public final static int actionbar_more_white = 2131230816;
	public final static int app_logo = 2131230826;
	public final static int avd_hide_password = 2131230843;
	public final static int avd_show_password = 2131230844;
	public final static int back_black = 2131230845;
	public final static int back_white = 2131230846;
	public final static int base_border = 2131230851;
	public final static int base_progress_dialog_bg = 2131230852;
	public final static int bg_paper = 2131230904;
	public final static int bg_score = 2131230910;
	public final static int border_disable_bg = 2131230915;
	public final static int btn_disable = 2131230919;
	public final static int btn_orange = 2131230920;
	public final static int btn_orange_bg = 2131230921;
	public final static int btn_orange_bg_selector = 2131230922;
	public final static int camera_focus = 2131230931;
	public final static int card_shade_bg_middle = 2131230934;
	public final static int circle_select = 2131231001;
	public final static int circle_unselect = 2131231002;
	/**
	 * The com_facebook_ entries run without a gap from 2131231010 to 2131231037. That is 28
	 * consecutive values for the 28 fields in this block.
	 */
	public final static int com_facebook_auth_dialog_background = 2131231010;
	public final static int com_facebook_auth_dialog_cancel_background = 2131231011;
	public final static int com_facebook_auth_dialog_header_background = 2131231012;
	public final static int com_facebook_button_background = 2131231013;
	public final static int com_facebook_button_icon = 2131231014;
	public final static int com_facebook_button_icon_blue = 2131231015;
	public final static int com_facebook_button_icon_white = 2131231016;
	public final static int com_facebook_button_like_background = 2131231017;
	public final static int com_facebook_button_like_icon_selected = 2131231018;
	public final static int com_facebook_button_login_background = 2131231019;
	public final static int com_facebook_button_login_logo = 2131231020;
	public final static int com_facebook_button_login_silver_background = 2131231021;
	public final static int com_facebook_button_send_background = 2131231022;
	public final static int com_facebook_button_send_icon_blue = 2131231023;
	public final static int com_facebook_button_send_icon_white = 2131231024;
	public final static int com_facebook_close = 2131231025;
	public final static int com_facebook_favicon_blue = 2131231026;
	public final static int com_facebook_profile_picture_blank_portrait = 2131231027;
	public final static int com_facebook_profile_picture_blank_square = 2131231028;
	public final static int com_facebook_send_button_icon = 2131231029;
	public final static int com_facebook_tooltip_black_background = 2131231030;
	public final static int com_facebook_tooltip_black_bottomnub = 2131231031;
	public final static int com_facebook_tooltip_black_topnub = 2131231032;
	public final static int com_facebook_tooltip_black_xout = 2131231033;
	public final static int com_facebook_tooltip_blue_background = 2131231034;
	public final static int com_facebook_tooltip_blue_bottomnub = 2131231035;
	public final static int com_facebook_tooltip_blue_topnub = 2131231036;
	public final static int com_facebook_tooltip_blue_xout = 2131231037;
	public final static int common_toast_bck = 2131231083;
	/**
	 * comn0 to comn9 take ten consecutive values, 2131231084 to 2131231093, so comn0 + 7 =
	 * 2131231091 = comn7. Nothing in this class relies on that arithmetic. A caller that did would
	 * break if one entry got a non-adjacent value.
	 */
	public final static int comn0 = 2131231084;
	public final static int comn1 = 2131231085;
	public final static int comn2 = 2131231086;
	public final static int comn3 = 2131231087;
	public final static int comn4 = 2131231088;
	public final static int comn5 = 2131231089;
	public final static int comn6 = 2131231090;
	public final static int comn7 = 2131231091;
	public final static int comn8 = 2131231092;
	public final static int comn9 = 2131231093;
	public final static int continue_button_bg = 2131231096;
	public final static int corner_4dp_c2 = 2131231098;
	public final static int corner_4dp_white = 2131231099;
	public final static int danmu_input_bg = 2131231103;
	/**
	 * Blank final with no initializer. Java's definite-assignment rules require the static block
	 * at the end to assign it exactly once. Removing that assignment, or adding a second one, is a
	 * compile error. Because it is not a constant variable, each use loads it from this class at
	 * run time.
	 */
	public final static int dark_empty_icon;
	public final static int dark_orange_normal_bg = 2131231114;
	public final static int dark_orange_press_bg = 2131231115;
	public final static int default_data_empty = 2131231117;
	public final static int default_head_icon = 2131231120;
	public final static int default_image = 2131231123;
	public final static int default_image_big = 2131231124;
	public final static int default_image_small = 2131231125;
	public final static int default_privaza_head = 2131231128;
	public final static int default_privaza_icon = 2131231129;
	public final static int design_bottom_navigation_item_background = 2131231132;
	public final static int design_fab_background = 2131231133;
	public final static int design_ic_visibility = 2131231134;
	public final static int design_ic_visibility_off = 2131231135;
	public final static int design_password_eye = 2131231136;
	public final static int design_snackbar_background = 2131231137;
	public final static int dialog_common_alert_bck = 2131231139;
	public final static int dialog_item_bkg = 2131231142;
	/**
	 * download_fail_hint (2131231151) and ds_wg_empty_retry_btn_bkg (2131231210) are declared next
	 * to each other, yet their values are 59 apart. Declaration order shows which ids this class
	 * lists, not a dense range.
	 */
	public final static int download_fail_hint = 2131231151;
	public final static int ds_wg_empty_retry_btn_bkg = 2131231210;
	public final static int ds_wg_page_helper_empty_retry_btn_bkg_on_dark = 2131231211;
	public final static int ds_wg_page_helper_empty_retry_btn_bkg_on_light = 2131231212;
	public final static int full_screen_vedio_face = 2131231282;
	public final static int game_login_state_bg = 2131231292;
	public final static int gamedetail_go_moment_bac = 2131231301;
	public final static int gamedetail_share_icon = 2131231302;
	public final static int ic_ads_close = 2131231322;
	public final static int ic_back_bg_player = 2131231323;
	public final static int ic_launcher = 2131231326;
	public final static int ic_mtrl_chip_checked_black = 2131231327;
	public final static int ic_mtrl_chip_checked_circle = 2131231328;
	public final static int ic_mtrl_chip_close_circle = 2131231329;
	public final static int ic_player_controller_bar_bg = 2131231330;
	public final static int icon_add_black = 2131231333;
	public final static int icon_arrow_right_black = 2131231336;
	public final static int icon_back_black_normal = 2131231339;
	public final static int icon_back_black_pressed = 2131231340;
	public final static int icon_back_white_normal = 2131231341;
	public final static int icon_back_white_pressed = 2131231342;
	public final static int icon_boy = 2131231344;
	public final static int icon_brv_ic_focus = 2131231345;
	public final static int icon_brv_ic_unfocus = 2131231346;
	public final static int icon_circle_arrow_white = 2131231350;
	public final static int icon_close_circle = 2131231351;
	public final static int icon_del = 2131231353;
	public final static int icon_del_grey = 2131231354;
	public final static int icon_del_red = 2131231355;
	public final static int icon_developer = 2131231356;
	public final static int icon_game_account = 2131231372;
	public final static int icon_game_default = 2131231377;
	public final static int icon_game_minitool = 2131231381;
	public final static int icon_game_mobile = 2131231382;
	public final static int icon_gamer = 2131231386;
	public final static int icon_girl = 2131231387;
	public final static int icon_hide = 2131231392;
	public final static int icon_im_chatroom_msg_failed = 2131231409;
	public final static int icon_live_num_not_open_small = 2131231426;
	public final static int icon_live_user_num = 2131231432;
	public final static int icon_live_user_num_small = 2131231433;
	public final static int icon_living_bg = 2131231434;
	public final static int icon_moment_publish = 2131231447;
	public final static int icon_moment_publish_press = 2131231448;
	public final static int icon_more = 2131231449;
	public final static int icon_more_black_normal = 2131231450;
	public final static int icon_more_black_pressed = 2131231451;
	public final static int icon_more_game = 2131231456;
	public final static int icon_more_white_normal = 2131231463;
	public final static int icon_more_white_pressed = 2131231464;
	public final static int icon_msg_gray = 2131231465;
	public final static int icon_mute_close = 2131231467;
	public final static int icon_mute_close_big = 2131231468;
	public final static int icon_mute_open = 2131231469;
	public final static int icon_mute_open_big = 2131231470;
	public final static int icon_no_data = 2131231473;
	public final static int icon_no_data_on_dark_bkg = 2131231474;
	public final static int icon_no_data_on_light_bkg = 2131231475;
	public final static int icon_no_net_on_dark_bkg = 2131231476;
	public final static int icon_no_net_on_light_bkg = 2131231477;
	public final static int icon_no_network = 2131231478;
	public final static int icon_open = 2131231481;
	/**
	 * icon_penguin is 2131231486 and icon_platform_douyu is 2131231488. This is another place
	 * where adjacent fields are more than one apart.
	 */
	public final static int icon_penguin = 2131231486;
	public final static int icon_platform_douyu = 2131231488;
	public final static int icon_platform_huya = 2131231489;
	public final static int icon_platform_qiye = 2131231490;
	/**
	 * Placed after icon_platform_qiye, out of alphabetical order, but its value 2131231491 lies
	 * between qiye (2131231490) and icon_play (2131231492). Here the position matches the numeric
	 * order.
	 */
	public final static int icon_platform_privaza = 2131231491;
	public final static int icon_play = 2131231492;
	public final static int icon_push = 2131231494;
	public final static int icon_right = 2131231497;
	public final static int icon_search_white = 2131231512;
	public final static int icon_success = 2131231513;
	public final static int icon_svr_err_on_dark_bkg = 2131231514;
	public final static int icon_svr_err_on_light_bkg = 2131231515;
	public final static int icon_user_dev = 2131231516;
	public final static int icon_user_status_in_game = 2131231518;
	public final static int icon_user_status_mobile_online = 2131231519;
	public final static int icon_user_status_offline = 2131231520;
	public final static int icon_user_status_pc_online = 2131231521;
	public final static int icon_vacancy = 2131231522;
	public final static int icon_vip = 2131231523;
	public final static int icon_volume_close = 2131231525;
	public final static int icon_volume_open = 2131231526;
	public final static int icon_warn = 2131231530;
	public final static int icon_warning = 2131231531;
	/**
	 * Blank final like dark_empty_icon: the static block gives it its number. It does not follow
	 * the pattern of the img_gallery_ names after it, which all have literal values. Unlike them,
	 * it cannot be used as a switch case label.
	 */
	public final static int img_gallery_bottom;
	/**
	 * img_gallery_choose_normal, _selected and _selector are three consecutive values, 2131231559
	 * to 2131231561. img_gallery_bottom's value, 2131231558, sits just below them.
	 */
	public final static int img_gallery_choose_normal = 2131231559;
	public final static int img_gallery_choose_selected = 2131231560;
	public final static int img_gallery_choose_selector = 2131231561;
	public final static int img_gallery_comment = 2131231562;
	public final static int img_gallery_like = 2131231563;
	public final static int img_gallery_like_selector = 2131231564;
	public final static int img_gallery_top = 2131231565;
	public final static int img_gallery_unlike = 2131231566;
	public final static int img_watcher_download = 2131231567;
	public final static int img_watcher_loading = 2131231568;
	public final static int king_card_icon = 2131231600;
	public final static int light_empty_icon = 2131231602;
	public final static int live_filter_new_corner_flag = 2131231607;
	public final static int live_uploader_icon_cover = 2131231620;
	public final static int loading_icon = 2131231623;
	public final static int loading_icon_small = 2131231624;
	/**
	 * loading_yellow_00001 to loading_yellow_00022 are 22 consecutive values, from 2131231625 to
	 * 2131231646 (2131231646 − 2131231625 = 21). The five-digit suffix matches the distance from
	 * the first id: loading_yellow_00010 is 2131231625 + 9 = 2131231634.
	 */
	public final static int loading_yellow_00001 = 2131231625;
	public final static int loading_yellow_00002 = 2131231626;
	public final static int loading_yellow_00003 = 2131231627;
	public final static int loading_yellow_00004 = 2131231628;
	public final static int loading_yellow_00005 = 2131231629;
	public final static int loading_yellow_00006 = 2131231630;
	public final static int loading_yellow_00007 = 2131231631;
	public final static int loading_yellow_00008 = 2131231632;
	public final static int loading_yellow_00009 = 2131231633;
	public final static int loading_yellow_00010 = 2131231634;
	public final static int loading_yellow_00011 = 2131231635;
	public final static int loading_yellow_00012 = 2131231636;
	public final static int loading_yellow_00013 = 2131231637;
	public final static int loading_yellow_00014 = 2131231638;
	public final static int loading_yellow_00015 = 2131231639;
	public final static int loading_yellow_00016 = 2131231640;
	public final static int loading_yellow_00017 = 2131231641;
	public final static int loading_yellow_00018 = 2131231642;
	public final static int loading_yellow_00019 = 2131231643;
	public final static int loading_yellow_00020 = 2131231644;
	public final static int loading_yellow_00021 = 2131231645;
	public final static int loading_yellow_00022 = 2131231646;
	public final static int login_activity_bck = 2131231648;
	public final static int login_activity_bck_light = 2131231649;
	public final static int login_activity_bg = 2131231650;
	/**
	 * lol0 to lol9 repeat the ten-value run of comn0 to comn9, here from 2131231657 to 2131231666.
	 * The lol_rank_ group below is a separate run that starts at 2131231674.
	 */
	public final static int lol0 = 2131231657;
	public final static int lol1 = 2131231658;
	public final static int lol2 = 2131231659;
	public final static int lol3 = 2131231660;
	public final static int lol4 = 2131231661;
	public final static int lol5 = 2131231662;
	public final static int lol6 = 2131231663;
	public final static int lol7 = 2131231664;
	public final static int lol8 = 2131231665;
	public final static int lol9 = 2131231666;
	/**
	 * lol_rank_0 to lol_rank_6 are 2131231674 to 2131231680, and lol_rank_none comes straight
	 * after at 2131231681. Eight consecutive values cover the seven numbered ranks plus the none
	 * entry.
	 */
	public final static int lol_rank_0 = 2131231674;
	public final static int lol_rank_1 = 2131231675;
	public final static int lol_rank_2 = 2131231676;
	public final static int lol_rank_3 = 2131231677;
	public final static int lol_rank_4 = 2131231678;
	public final static int lol_rank_5 = 2131231679;
	public final static int lol_rank_6 = 2131231680;
	public final static int lol_rank_none = 2131231681;
	public final static int message_icon = 2131231741;
	public final static int message_icon2 = 2131231742;
	public final static int mine_level_bg_border_ex = 2131231747;
	public final static int moment_publish_selector = 2131231758;
	public final static int msg_big_bg = 2131231768;
	public final static int msg_short_bg = 2131231771;
	public final static int mtrl_snackbar_background = 2131231777;
	public final static int mtrl_tabs_default_indicator = 2131231778;
	public final static int nav_back = 2131231781;
	public final static int navigation_empty_icon = 2131231782;
	/**
	 * notification_action_background through notify_panel_notification_icon_bg are twelve
	 * consecutive values, 2131231792 to 2131231803.
	 */
	public final static int notification_action_background = 2131231792;
	public final static int notification_bg = 2131231793;
	public final static int notification_bg_low = 2131231794;
	public final static int notification_bg_low_normal = 2131231795;
	public final static int notification_bg_low_pressed = 2131231796;
	public final static int notification_bg_normal = 2131231797;
	public final static int notification_bg_normal_pressed = 2131231798;
	public final static int notification_icon_background = 2131231799;
	public final static int notification_template_icon_bg = 2131231800;
	public final static int notification_template_icon_low_bg = 2131231801;
	public final static int notification_tile_bg = 2131231802;
	public final static int notify_panel_notification_icon_bg = 2131231803;
	public final static int orange_border = 2131231818;
	public final static int oval_white_bg = 2131231825;
	public final static int page_close_icon = 2131231827;
	public final static int page_menu_icon_bg = 2131231828;
	public final static int page_share_icon = 2131231829;
	/**
	 * plat0 to plat9 form another ten-value run, 2131231839 to 2131231848, with the same
	 * digit-to-offset relation as comn and lol: plat4 = 2131231839 + 4 = 2131231843.
	 */
	public final static int plat0 = 2131231839;
	public final static int plat1 = 2131231840;
	public final static int plat2 = 2131231841;
	public final static int plat3 = 2131231842;
	public final static int plat4 = 2131231843;
	public final static int plat5 = 2131231844;
	public final static int plat6 = 2131231845;
	public final static int plat7 = 2131231846;
	public final static int plat8 = 2131231847;
	public final static int plat9 = 2131231848;
	public final static int play_icon = 2131231849;
	public final static int player_lock_icon = 2131231851;
	public final static int player_unlock_icon = 2131231852;
	public final static int pop_dialog_bkg = 2131231853;
	public final static int progress_bar_status = 2131231872;
	public final static int qr = 2131231877;
	public final static int recommend_game_flag_shape = 2131231884;
	public final static int redpoint = 2131231887;
	public final static int retry_btn_default = 2131231898;
	public final static int retry_btn_press = 2131231899;
	public final static int retry_btn_selector = 2131231900;
	public final static int scaning_icon = 2131231903;
	public final static int screen_shot_code = 2131231904;
	public final static int search_edittext_bg = 2131231909;
	public final static int search_icon = 2131231911;
	public final static int search_icon_white = 2131231912;
	public final static int search_main_icon = 2131231913;
	public final static int share_copy = 2131231955;
	public final static int share_copy_normal = 2131231956;
	public final static int share_copy_press = 2131231957;
	public final static int share_icon_1 = 2131231958;
	public final static int share_icon_2 = 2131231959;
	public final static int share_icon_cancel = 2131231960;
	public final static int share_icon_community = 2131231961;
	public final static int share_icon_delete = 2131231962;
	public final static int share_icon_download = 2131231963;
	public final static int share_icon_edit_gamesheet_title = 2131231964;
	/**
	 * share_icon_fb, share_icon_fb_normal and share_icon_fb_press take three consecutive values,
	 * 2131231965 to 2131231967. The same base, normal and press pattern repeats for ins, mes,
	 * more, qq, qqzone, tw, wa, wb, wx and wx_pyq. In each case the base name has the lowest of
	 * its three values.
	 */
	public final static int share_icon_fb = 2131231965;
	public final static int share_icon_fb_normal = 2131231966;
	public final static int share_icon_fb_press = 2131231967;
	public final static int share_icon_full_image = 2131231968;
	public final static int share_icon_ins = 2131231969;
	public final static int share_icon_ins_normal = 2131231970;
	public final static int share_icon_ins_press = 2131231971;
	public final static int share_icon_mes = 2131231972;
	public final static int share_icon_mes_normal = 2131231973;
	public final static int share_icon_mes_press = 2131231974;
	public final static int share_icon_more = 2131231975;
	public final static int share_icon_more_normal = 2131231976;
	public final static int share_icon_more_press = 2131231977;
	public final static int share_icon_poster_download = 2131231978;
	/**
	 * For the qq triplet the values are 2131231979, 2131231980 and 2131231981.
	 * share_icon_poster_download sits just before, at 2131231978.
	 */
	public final static int share_icon_qq = 2131231979;
	public final static int share_icon_qq_normal = 2131231980;
	public final static int share_icon_qq_press = 2131231981;
	public final static int share_icon_qqzone = 2131231982;
	public final static int share_icon_qqzone_normal = 2131231983;
	public final static int share_icon_qqzone_press = 2131231984;
	public final static int share_icon_qrcode = 2131231985;
	public final static int share_icon_report = 2131231986;
	public final static int share_icon_sel = 2131231987;
	public final static int share_icon_select_room = 2131231988;
	public final static int share_icon_tw = 2131231989;
	public final static int share_icon_tw_normal = 2131231990;
	public final static int share_icon_tw_press = 2131231991;
	public final static int share_icon_wa = 2131231992;
	public final static int share_icon_wa_normal = 2131231993;
	public final static int share_icon_wa_press = 2131231994;
	public final static int share_icon_wb = 2131231995;
	public final static int share_icon_wb_normal = 2131231996;
	public final static int share_icon_wb_press = 2131231997;
	public final static int share_icon_wx = 2131231998;
	public final static int share_icon_wx_normal = 2131231999;
	public final static int share_icon_wx_press = 2131232000;
	public final static int share_icon_wx_pyq = 2131232001;
	public final static int share_icon_wx_pyq_normal = 2131232002;
	public final static int share_icon_wx_pyq_press = 2131232003;
	public final static int share_photo_container_bg = 2131232004;
	public final static int sign_icon = 2131232007;
	public final static int sign_succ = 2131232008;
	public final static int splash_activity_bg = 2131232012;
	public final static int splash_activity_logo = 2131232013;
	public final static int splash_activity_no_logo = 2131232014;
	public final static int splash_activity_word = 2131232015;
	/**
	 * The custom switch entries form two groups of three consecutive values. The thumb off, on and
	 * selector are 2131232017 to 2131232019, and the track off, on and selector follow at
	 * 2131232020 to 2131232022.
	 */
	public final static int switch_custom_thumb_off = 2131232017;
	public final static int switch_custom_thumb_on = 2131232018;
	public final static int switch_custom_thumb_selector = 2131232019;
	public final static int switch_custom_track_off = 2131232020;
	public final static int switch_custom_track_on = 2131232021;
	public final static int switch_custom_track_selector = 2131232022;
	public final static int tab_index = 2131232024;
	/**
	 * Third and last blank final. The static block assigns it 2131232033, which falls between
	 * tab_index (2131232024) and title_btn_selector (2131232040). As with the other two, code that
	 * reads it picks up the current value from this class instead of a copied literal.
	 */
	public final static int thumbnail_img_selectedbg;
	public final static int title_btn_selector = 2131232040;
	public final static int tooltip_frame_dark = 2131232045;
	public final static int tooltip_frame_light = 2131232046;
	public final static int top_bar_bg_gradient = 2131232047;
	public final static int trending_gradient_shape = 2131232056;
	/**
	 * The tw__ names, with a double underscore, run from 2131232058 to 2131232066 without a gap.
	 * Like any Java identifier, each name must be unique within the class, whatever its prefix.
	 */
	public final static int tw__btn_composer_tweet = 2131232058;
	public final static int tw__composer_close = 2131232059;
	public final static int tw__composer_logo_blue = 2131232060;
	public final static int tw__composer_logo_white = 2131232061;
	public final static int tw__ic_logo_default = 2131232062;
	public final static int tw__login_btn = 2131232063;
	public final static int tw__login_btn_default = 2131232064;
	public final static int tw__login_btn_disabled = 2131232065;
	public final static int tw__login_btn_pressed = 2131232066;
	public final static int unselect_bg_shape = 2131232072;
	public final static int unselect_open_bg_shape = 2131232074;
	public final static int update_progress_style = 2131232075;
	public final static int video_dark_orange_btn = 2131232088;
	/**
	 * video_detail_switch_btn_1, _2 and _sel are consecutive, 2131232089 to 2131232091.
	 * video_indeterminate_horiz_default then jumps to 2131232103.
	 */
	public final static int video_detail_switch_btn_1 = 2131232089;
	public final static int video_detail_switch_btn_2 = 2131232090;
	public final static int video_detail_switch_btn_sel = 2131232091;
	public final static int video_indeterminate_horiz_default = 2131232103;
	public final static int video_mute_bg = 2131232108;
	public final static int video_play_btn_pause = 2131232111;
	public final static int video_play_btn_resume = 2131232112;
	public final static int video_play_btn_sel = 2131232113;
	public final static int video_play_progress_bg = 2131232116;
	public final static int video_play_progress_layer = 2131232117;
	public final static int video_play_progress_primary = 2131232118;
	public final static int video_play_seek_thumb = 2131232119;
	public final static int video_player_definition_selector = 2131232120;
	public final static int video_progress = 2131232124;
	public final static int video_progress_horiz_default = 2131232125;
	/**
	 * The three indeterminate progress entries take consecutive values, 2131232126 to 2131232128,
	 * and video_reload_icon follows at 2131232129.
	 */
	public final static int video_progressbar_indeterminate1 = 2131232126;
	public final static int video_progressbar_indeterminate2 = 2131232127;
	public final static int video_progressbar_indeterminate3 = 2131232128;
	public final static int video_reload_icon = 2131232129;
	public final static int video_toast_hint_bg = 2131232138;
	public final static int vip_icon = 2131232141;
	public final static int volume_close = 2131232143;
	public final static int volume_open = 2131232144;
	/**
	 * Listed after volume_open, out of alphabetical order. Its value 2131232148 lies between
	 * volume_open (2131232144) and weibosdk_common_shadow_top (2131232149), so the declaration
	 * order here follows value rather than name.
	 */
	public final static int privaza_icon = 2131232148;
	public final static int weibosdk_common_shadow_top = 2131232149;
	public final static int weibosdk_empty_failed = 2131232150;
	public final static int wg_default_bg = 2131232153;
	public final static int wg_empty_light = 2131232187;
	/**
	 * wg_loading_00001 to wg_loading_00022 mirror the loading_yellow_ run: 22 consecutive values,
	 * 2131232189 to 2131232210. wg_loading_anim_yellow comes right after at 2131232211.
	 */
	public final static int wg_loading_00001 = 2131232189;
	public final static int wg_loading_00002 = 2131232190;
	public final static int wg_loading_00003 = 2131232191;
	public final static int wg_loading_00004 = 2131232192;
	public final static int wg_loading_00005 = 2131232193;
	public final static int wg_loading_00006 = 2131232194;
	public final static int wg_loading_00007 = 2131232195;
	public final static int wg_loading_00008 = 2131232196;
	public final static int wg_loading_00009 = 2131232197;
	public final static int wg_loading_00010 = 2131232198;
	public final static int wg_loading_00011 = 2131232199;
	public final static int wg_loading_00012 = 2131232200;
	public final static int wg_loading_00013 = 2131232201;
	public final static int wg_loading_00014 = 2131232202;
	public final static int wg_loading_00015 = 2131232203;
	public final static int wg_loading_00016 = 2131232204;
	public final static int wg_loading_00017 = 2131232205;
	public final static int wg_loading_00018 = 2131232206;
	public final static int wg_loading_00019 = 2131232207;
	public final static int wg_loading_00020 = 2131232208;
	public final static int wg_loading_00021 = 2131232209;
	public final static int wg_loading_00022 = 2131232210;
	/**
	 * wg_loading_anim_yellow is one above wg_loading_00022 (2131232210 + 1 = 2131232211). Nothing
	 * in this class ties it to the frames before it.
	 */
	public final static int wg_loading_anim_yellow = 2131232211;
	public final static int wg_logo_default_small = 2131232212;
	public final static int wg_player_controller_title_bg = 2131232214;
	public final static int wg_video_back_icon = 2131232215;
	public final static int white_bg = 2131232219;
	public final static int white_border_bg = 2131232220;
	/**
	 * yd0 to yd9 are the last ten-value run, 2131232222 to 2131232231, with yd9 = 2131232222 + 9.
	 * They are also the last fields declared; yd9 holds the highest value in the class.
	 */
	public final static int yd0 = 2131232222;
	public final static int yd1 = 2131232223;
	public final static int yd2 = 2131232224;
	public final static int yd3 = 2131232225;
	public final static int yd4 = 2131232226;
	public final static int yd5 = 2131232227;
	public final static int yd6 = 2131232228;
	public final static int yd7 = 2131232229;
	public final static int yd8 = 2131232230;
	public final static int yd9 = 2131232231;

	// Assigned here rather than inline, so these ids are not compile-time constants.
	static {
		// dark_empty_icon gets 2131231113. That lies between danmu_input_bg (2131231103) and
		// dark_orange_normal_bg (2131231114), matching its declared position. Only how it is
		// compiled sets it apart from its neighbours.
		dark_empty_icon = 2131231113;
		// img_gallery_bottom gets 2131231558, one below img_gallery_choose_normal (2131231559).
		// The three assignments do not depend on one another, so their order inside this block
		// does not matter.
		img_gallery_bottom = 2131231558;
		// thumbnail_img_selectedbg gets 2131232033. A blank static final must be assigned exactly
		// once across the class's static initializers, so this block is the only place its value
		// may be set or changed.
		thumbnail_img_selectedbg = 2131232033;
	}
}
