/*
 * Holds named int constants, one per drawable name, with the same layout as ColorRes.
 * Literal-initialized fields are compile-time constants inlined into readers, and two blank finals
 * are set in the static initializer. Values rise with the names in text order. Every value here is
 * larger than every value in ColorRes: the smallest, abc_ab_share_pack_mtrl_alpha at 2131230726,
 * exceeds ColorRes.transparent at 2131100007. Several numbered families take consecutive values,
 * so their members differ by exactly the numeric suffix.
 */
package com.tencent.privaza.framework.resource;

public final class DrawableRes {

		/**
		 * This blank final is set in the static block, so it is read at run time rather than
		 * inlined. Reading it initializes DrawableRes, and it cannot be used as a switch case
		 * label or an annotation value.
		 */
		public static final int light_empty_icon;

		/**
		 * Its value 2131231113 sorts just before default_data_empty (2131231117), as "dark"
		 * precedes "default" in text order.
		 */
		public static final int dark_empty_icon;

		/**
		 * 2131231516 directly follows icon_svr_err_on_light_bkg (2131231515), since "svr" sorts
		 * before "user".
		 */
		public static final int icon_user_dev = 2131231516;

		/**
		 * icon_game_mobile (2131231382) sits just after icon_game_minitool (2131231381), which is
		 * declared further down. icon_game_account (2131231372) and icon_game_default (2131231377)
		 * come before both, so the family is interleaved with gaps.
		 */
		public static final int icon_game_mobile = 2131231382;

		/**
		 * The user-status family is split across the file but numbered in one run. In order,
		 * icon_user_status_in_game is 2131231518, this field is 2131231519,
		 * icon_user_status_offline (declared in the lower block) is 2131231520 and
		 * icon_user_status_pc_online is 2131231521.
		 */
		public static final int icon_user_status_mobile_online = 2131231519;

		public static final int icon_user_status_pc_online = 2131231521;

		public static final int icon_user_status_in_game = 2131231518;

		/**
		 * The dark and light variants are adjacent, 2131231514 then 2131231515, because "dark"
		 * sorts before "light".
		 */
		public static final int icon_svr_err_on_dark_bkg = 2131231514;

		public static final int icon_svr_err_on_light_bkg = 2131231515;

		/**
		 * icon_no_data, declared in the lower block, is 2131231473. This dark variant is
		 * 2131231474 and the light one is 2131231475, followed by the icon_no_net pair at
		 * 2131231476 and 2131231477.
		 */
		public static final int icon_no_data_on_dark_bkg = 2131231474;

		public static final int icon_no_data_on_light_bkg = 2131231475;

		public static final int icon_no_net_on_dark_bkg = 2131231476;

		public static final int icon_no_net_on_light_bkg = 2131231477;

		/**
		 * default_image, default_image_big and default_image_small take 2131231123, 2131231124 and
		 * 2131231125. This field and default_privaza_icon follow at 2131231128 and 2131231129.
		 */
		public static final int default_privaza_head = 2131231128;

		public static final int default_privaza_icon = 2131231129;

		public static final int default_data_empty = 2131231117;

		public static final int icon_close_circle = 2131231351;

		/**
		 * comn0 through comn9 are consecutive, with comn1 to comn9 in the lower block. Each comnN
		 * equals 2131231084 plus N, e.g. comn7 is 2131231091; this holds only because the literals
		 * are written that way, and nothing checks it.
		 */
		public static final int comn0 = 2131231084;

		/**
		 * 2131232212 directly follows wg_loading_anim_yellow (2131232211), because "loading" sorts
		 * before "logo".
		 */
		public static final int wg_logo_default_small = 2131232212;

		public static final int pop_dialog_bkg = 2131231853;

		public static final int default_image = 2131231123;

		public static final int default_image_big = 2131231124;

		public static final int default_image_small = 2131231125;

	/**
	 * Fields from here to the end continue the same ascending order. This one holds the smallest
	 * value in the class.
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
	public static final int abc_vector_test = 2131230809;
	public static final int back_black = 2131230845;
	public static final int back_white = 2131230846;
	public static final int btn_disable = 2131230919;
	public static final int btn_orange = 2131230920;
	public static final int btn_orange_bg = 2131230921;
	public static final int btn_orange_bg_selector = 2131230922;
	public static final int comn1 = 2131231085;
	public static final int comn2 = 2131231086;
	public static final int comn3 = 2131231087;
	public static final int comn4 = 2131231088;
	public static final int comn5 = 2131231089;
	public static final int comn6 = 2131231090;
	public static final int comn7 = 2131231091;
	public static final int comn8 = 2131231092;
	public static final int comn9 = 2131231093;
	public static final int default_head_icon = 2131231120;
	public static final int icon_add_black = 2131231333;
	public static final int icon_arrow_right_black = 2131231336;
	public static final int icon_circle_arrow_white = 2131231350;
	public static final int icon_del = 2131231353;
	public static final int icon_del_grey = 2131231354;
	public static final int icon_del_red = 2131231355;
	public static final int icon_game_account = 2131231372;
	public static final int icon_game_default = 2131231377;
	public static final int icon_game_minitool = 2131231381;
	public static final int icon_hide = 2131231392;
	public static final int icon_im_chatroom_msg_failed = 2131231409;
	public static final int icon_live_num_not_open_small = 2131231426;
	public static final int icon_live_user_num = 2131231432;
	public static final int icon_live_user_num_small = 2131231433;
	public static final int icon_living_bg = 2131231434;
	public static final int icon_moment_publish = 2131231447;
	public static final int icon_moment_publish_press = 2131231448;
	public static final int icon_more = 2131231449;
	public static final int icon_more_game = 2131231456;
	public static final int icon_msg_gray = 2131231465;
	public static final int icon_mute_close = 2131231467;
	public static final int icon_mute_open = 2131231469;
	public static final int icon_no_data = 2131231473;
	public static final int icon_open = 2131231481;
	public static final int icon_platform_douyu = 2131231488;
	public static final int icon_platform_huya = 2131231489;
	public static final int icon_platform_qiye = 2131231490;
	public static final int icon_platform_privaza = 2131231491;
	public static final int icon_play = 2131231492;
	public static final int icon_right = 2131231497;
	public static final int icon_search_white = 2131231512;
	public static final int icon_user_status_offline = 2131231520;
	public static final int icon_volume_close = 2131231525;
	public static final int icon_volume_open = 2131231526;
	public static final int icon_warning = 2131231531;
	public static final int live_filter_new_corner_flag = 2131231607;
	public static final int live_uploader_icon_cover = 2131231620;
	/**
	 * The 22 loading_yellow frames are consecutive. Frame n, for n from 1 to 22, equals 2131231624
	 * plus n, so loading_yellow_00010 is 2131231634 and loading_yellow_00022 is 2131231646.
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
	public static final int loading_yellow_00022 = 2131231646;
	/**
	 * lol0 through lol9 are consecutive, with lolN equal to 2131231657 plus N, e.g. lol4 is
	 * 2131231661.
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
	public static final int message_icon = 2131231741;
	public static final int message_icon2 = 2131231742;
	public static final int moment_publish_selector = 2131231758;
	public static final int nav_back = 2131231781;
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
	public static final int oval_white_bg = 2131231825;
	/**
	 * plat0 through plat9 follow the same pattern, with platN equal to 2131231839 plus N.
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
	public static final int qr = 2131231877;
	public static final int recommend_game_flag_shape = 2131231884;
	public static final int redpoint = 2131231887;
	public static final int scaning_icon = 2131231903;
	public static final int search_edittext_bg = 2131231909;
	public static final int search_icon = 2131231911;
	public static final int search_icon_white = 2131231912;
	public static final int search_main_icon = 2131231913;
	public static final int sign_icon = 2131232007;
	public static final int switch_custom_thumb_off = 2131232017;
	public static final int switch_custom_thumb_on = 2131232018;
	public static final int switch_custom_thumb_selector = 2131232019;
	public static final int switch_custom_track_off = 2131232020;
	public static final int switch_custom_track_on = 2131232021;
	public static final int switch_custom_track_selector = 2131232022;
	public static final int title_btn_selector = 2131232040;
	public static final int tooltip_frame_dark = 2131232045;
	public static final int tooltip_frame_light = 2131232046;
	public static final int trending_gradient_shape = 2131232056;
	public static final int unselect_bg_shape = 2131232072;
	public static final int unselect_open_bg_shape = 2131232074;
	public static final int vip_icon = 2131232141;
	public static final int privaza_icon = 2131232148;
	public static final int wg_default_bg = 2131232153;
	public static final int wg_empty_light = 2131232187;
	public static final int wg_loading_anim_yellow = 2131232211;
	public static final int white_bg = 2131232219;
	/**
	 * yd0 through yd9 are consecutive, with ydN equal to 2131232222 plus N. yd9 at 2131232231 is
	 * the largest value in the class.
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
	public static final int yd9 = 2131232231;

	static {
		dark_empty_icon = 2131231113;
		light_empty_icon = 2131231602;
	}
}
