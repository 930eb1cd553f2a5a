/*
 * Holds 751 named int values as public static final fields, one value per name, so other code can
 * refer to each by name instead of by number. Most fields are compile-time constants with an
 * inline literal, and javac copies that literal into every class that reads them. The other 74 are
 * blank finals that get their literal in the static initializer at the bottom, so readers load
 * them from this class at run time, which triggers its initialization. Across both kinds the
 * values rise strictly in field order, from 2131230726 to 2131232231, with gaps. There are no
 * methods and no state beyond these fields.
 */
package com.tencent.privaza.moment;

/**
 * Declared final so it cannot be subclassed; it has no instance fields or methods, so every use is
 * a static read such as MomentDrawableIds.alarm. The range from 2131230726 to 2131232231 spans
 * 1506 integers but only 751 fields exist here, so 755 numbers in that range belong to no field,
 * and a number taken from that range will not always match a name.
 */
public final class MomentDrawableIds {
    /**
     * This run of 84 fields, ending at abc_vector_test, has no gaps: the values climb by exactly
     * one from 2131230726 to 2131230809, since 2131230809 minus 2131230726 is 83. Every integer in
     * that span is taken, so any new field given a value inside it would equal an existing one.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
    public static final int abc_action_bar_item_background_material = 2131230727;
    public static final int abc_btn_borderless_material = 2131230728;
    public static final int abc_btn_check_material = 2131230729;
    /**
     * The suffixes _000 and _015 differ by 15, but the values 2131230730 and 2131230731 differ by
     * one. A suffix number therefore cannot be added to a base value to reach another field. The
     * same holds for _00001 and _00012 just below, whose values 2131230737 and 2131230738 are also
     * adjacent.
     */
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
     * abc_vector_test ends the gapless run at 2131230809, and access_default_img on the next line
     * takes 2131230811. So 2131230810 belongs to no field in this class. The two blank finals that
     * follow fill 2131230813 and 2131230814, between access_default_img and actionbar_more_black.
     */
    public static final int abc_vector_test = 2131230809;
    public static final int access_default_img = 2131230811;
    /**
     * Blank final with no initializer. Java requires it to be definitely assigned exactly once in
     * the static block, where it gets 2131230813, one below actionbar_more_black. Unlike the
     * literal-initialized fields it is not a constant variable. It cannot appear as a switch case
     * label or an annotation element value, and callers read its value from this class instead of
     * from a copy compiled into their own code.
     */
    public static final int actionbar_back_black;
    public static final int actionbar_back_white;
    public static final int actionbar_more_black = 2131230815;
    public static final int actionbar_more_white = 2131230816;
    public static final int alarm = 2131230823;
    public static final int app_logo = 2131230826;
    public static final int arrow_fwd = 2131230833;
    public static final int arrow_right_black = 2131230835;
    public static final int avd_hide_password = 2131230843;
    public static final int avd_show_password = 2131230844;
    /**
     * These get 2131230845 and 2131230846 in the static block, which places them right after
     * avd_show_password at 2131230844. With avd_hide_password at 2131230843 this forms one
     * consecutive run of four values, although two are inline constants and two are assigned
     * later.
     */
    public static final int back_black;
    public static final int back_white;
    public static final int base_border = 2131230851;
    public static final int base_progress_dialog_bg = 2131230852;
    /**
     * The jump from base_progress_dialog_bg at 2131230852 to 2131230899 leaves 46 values,
     * 2131230853 through 2131230898, held by no field here.
     */
    public static final int bg_article_abstract = 2131230899;
    public static final int bg_continue_button = 2131230900;
    public static final int bg_dialog_common = 2131230901;
    /**
     * The static block assigns these two 2131230902 and 2131230903, which places them between
     * bg_dialog_common at 2131230901 and bg_paper at 2131230904. The stretch from
     * bg_article_abstract through big_event_bg, 2131230899 to 2131230913, is therefore gapless
     * even though it mixes inline and static assignments.
     */
    public static final int bg_evaluation_badge;
    public static final int bg_evaluation_unbadge;
    public static final int bg_paper = 2131230904;
    /**
     * The five bg_room_hot fields hold 2131230905 through 2131230909, so bg_room_hot_1 plus (n
     * minus 1) equals bg_room_hot_n for n from 1 to 5. For n = 4 that is 2131230905 + 3 =
     * 2131230908. Because all five are assigned in the static block, a caller doing this
     * arithmetic reads them at run time, and the first such read initializes the class.
     */
    public static final int bg_room_hot_1;
    public static final int bg_room_hot_2;
    public static final int bg_room_hot_3;
    public static final int bg_room_hot_4;
    public static final int bg_room_hot_5;
    public static final int bg_score = 2131230910;
    public static final int bg_toast = 2131230911;
    public static final int bg_total = 2131230912;
    public static final int big_event_bg = 2131230913;
    public static final int border_disable_bg = 2131230915;
    public static final int btn_disable = 2131230919;
    public static final int btn_orange = 2131230920;
    public static final int btn_orange_bg = 2131230921;
    public static final int btn_orange_bg_selector = 2131230922;
    public static final int camera_focus = 2131230931;
    public static final int card_shade_bg_middle = 2131230934;
    /**
     * circle_bg at 2131230999 and circle_select at 2131231001 skip 2131231000. circle_select and
     * circle_unselect form a consecutive pair but are not adjacent to circle_bg.
     */
    public static final int circle_bg = 2131230999;
    public static final int circle_select = 2131231001;
    public static final int circle_unselect = 2131231002;
    /**
     * The 28 fields from here to the last _xout field take the consecutive values 2131231010 to
     * 2131231037. The three comment_ fields that follow carry the run on to 2131231040 without a
     * gap.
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
    public static final int comment_btn_border = 2131231038;
    public static final int comment_btn_select_border = 2131231039;
    public static final int comment_edit_box = 2131231040;
    /**
     * common_toast_bck at 2131231083 starts a run that continues straight into comn0 through comn9
     * at 2131231084 to 2131231093. Each comnD equals comn0 + D, so comn7 is 2131231084 + 7 =
     * 2131231091.
     */
    public static final int common_toast_bck = 2131231083;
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
    public static final int create_group_cam_normal = 2131231101;
    public static final int custom_divider = 2131231102;
    public static final int danmu_input_bg = 2131231103;
    public static final int dark_empty_icon = 2131231113;
    public static final int dark_orange_normal_bg = 2131231114;
    public static final int dark_orange_press_bg = 2131231115;
    public static final int default_data_empty = 2131231117;
    /**
     * These three are blank finals assigned 2131231119, 2131231120 and 2131231123. No field holds
     * 2131231121 or 2131231122. default_image and default_image_big (2131231124) are adjacent,
     * while default_head_icon and default_image are not.
     */
    public static final int default_head_bg;
    public static final int default_head_icon;
    public static final int default_image;
    public static final int default_image_big = 2131231124;
    public static final int default_image_small = 2131231125;
    public static final int default_privaza_head = 2131231128;
    public static final int default_privaza_icon = 2131231129;
    /**
     * The six design_ fields hold the consecutive values 2131231132 to 2131231137.
     * dialog_common_alert_bck then resumes at 2131231139, leaving 2131231138 unassigned.
     */
    public static final int design_bottom_navigation_item_background = 2131231132;
    public static final int design_fab_background = 2131231133;
    public static final int design_ic_visibility = 2131231134;
    public static final int design_ic_visibility_off = 2131231135;
    public static final int design_password_eye = 2131231136;
    public static final int design_snackbar_background = 2131231137;
    public static final int dialog_common_alert_bck = 2131231139;
    public static final int dialog_item_bkg = 2131231142;
    public static final int dot_select = 2131231148;
    public static final int dot_unselect = 2131231149;
    public static final int download_fail_hint = 2131231151;
    /**
     * The static block gives this pair 2131231190 and 2131231191. They follow a jump from
     * download_fail_hint at 2131231151 that leaves 38 values, 2131231152 to 2131231189, unused.
     */
    public static final int ds_lobby_fragment_tab_underline_end_bkg_selector;
    public static final int ds_lobby_fragment_tab_underline_start_bkg_selector;
    /**
     * This field is an inline constant at 2131231197, while its neighbours
     * ds_order_selector_option_list_divider (2131231198) and ds_topic_moment_tab_underline_bkg
     * (2131231199) are blank finals. The three values are still consecutive: the two kinds of
     * field are interleaved by value, not grouped.
     */
    public static final int ds_order_selector_btn_arrow = 2131231197;
    public static final int ds_order_selector_option_list_divider;
    public static final int ds_topic_moment_tab_underline_bkg;
    /**
     * The eight fields from here through ds_wg_page_helper_empty_retry_btn_bkg_on_light are
     * consecutive, from 2131231205 to 2131231212. edit_notice_bg_shape then skips 2131231213.
     */
    public static final int ds_vote_card_published_bkg = 2131231205;
    public static final int ds_vote_card_published_join_btn_bkg = 2131231206;
    public static final int ds_vote_card_published_option_bar_border = 2131231207;
    public static final int ds_vote_card_published_option_bar_progressbar = 2131231208;
    public static final int ds_vote_card_published_option_bar_radio = 2131231209;
    public static final int ds_wg_empty_retry_btn_bkg = 2131231210;
    public static final int ds_wg_page_helper_empty_retry_btn_bkg_on_dark = 2131231211;
    public static final int ds_wg_page_helper_empty_retry_btn_bkg_on_light = 2131231212;
    public static final int edit_notice_bg_shape = 2131231214;
    public static final int exit_bg_shape = 2131231239;
    public static final int exit_union_bg_shape = 2131231240;
    /**
     * feed_comment_icon at 2131231252 opens a gapless run of 14 values that ends at
     * feed_list_new_icon_selector, 2131231265. Three of them, the feed_great fields at 2131231254
     * to 2131231256, come from the static block. A caller sees consecutive numbers whether it
     * reads an inline neighbour or one of those three.
     */
    public static final int feed_comment_icon = 2131231252;
    public static final int feed_content_article_bg = 2131231253;
    public static final int feed_great_empty_icon;
    public static final int feed_great_icon;
    public static final int feed_greated_icon;
    public static final int feed_item_more = 2131231257;
    public static final int feed_item_more_press = 2131231258;
    public static final int feed_item_more_selector = 2131231259;
    public static final int feed_item_round_line_background = 2131231260;
    public static final int feed_item_view_selector = 2131231261;
    public static final int feed_label_bg = 2131231262;
    public static final int feed_list_default_icon_selector = 2131231263;
    public static final int feed_list_elite_icon_selector = 2131231264;
    public static final int feed_list_new_icon_selector = 2131231265;
    public static final int float_bg = 2131231273;
    public static final int float_bubble = 2131231274;
    public static final int full_screen_vedio_face = 2131231282;
    public static final int game_close_dark_selector = 2131231284;
    public static final int game_close_light_selector = 2131231285;
    public static final int game_detail_button_bg = 2131231287;
    public static final int game_follow_white = 2131231290;
    public static final int game_follow_yellow = 2131231291;
    public static final int game_login_state_bg = 2131231292;
    public static final int game_main_gradient_bg = 2131231293;
    public static final int game_menu_dark_selector = 2131231294;
    public static final int game_menu_light_selector = 2131231295;
    public static final int game_open_bg = 2131231296;
    public static final int game_open_pressed_bg = 2131231297;
    public static final int game_open_selector = 2131231298;
    public static final int gamedetail_go_moment_bac = 2131231301;
    /**
     * gamedetail_share_icon gets 2131231302 in the static block, one above
     * gamedetail_go_moment_bac. gift_tv_bg_shape then jumps to 2131231305.
     */
    public static final int gamedetail_share_icon;
    public static final int gift_tv_bg_shape = 2131231305;
    public static final int head_game_detail_bg = 2131231316;
    public static final int ic_ads_close = 2131231322;
    public static final int ic_back_bg_player = 2131231323;
    public static final int ic_launcher = 2131231326;
    public static final int ic_mtrl_chip_checked_black = 2131231327;
    public static final int ic_mtrl_chip_checked_circle = 2131231328;
    public static final int ic_mtrl_chip_close_circle = 2131231329;
    public static final int ic_player_controller_bar_bg = 2131231330;
    public static final int icon_add_black = 2131231333;
    public static final int icon_arrow_right_black = 2131231336;
    /**
     * icon_article_flag is assigned 2131231338, which leaves 2131231337 unused between it and
     * icon_arrow_right_black at 2131231336. icon_back_black_normal follows directly at 2131231339.
     */
    public static final int icon_article_flag;
    public static final int icon_back_black_normal = 2131231339;
    public static final int icon_back_black_pressed = 2131231340;
    public static final int icon_back_white_normal = 2131231341;
    public static final int icon_back_white_pressed = 2131231342;
    /**
     * icon_battle (2131231343), icon_boy (2131231344, static) and the two icon_brv fields
     * (2131231345, 2131231346) are consecutive. 2131231347 is skipped before icon_cf_room_join at
     * 2131231348.
     */
    public static final int icon_battle = 2131231343;
    public static final int icon_boy;
    public static final int icon_brv_ic_focus = 2131231345;
    public static final int icon_brv_ic_unfocus = 2131231346;
    /**
     * From icon_cf_room_join at 2131231348 to icon_developer at 2131231356 the values have no
     * gaps, yet the kind of field alternates. 2131231348, 2131231349, 2131231352 and 2131231356
     * come from the static block; the rest are inline literals.
     */
    public static final int icon_cf_room_join;
    public static final int icon_chat_room;
    public static final int icon_circle_arrow_white = 2131231350;
    public static final int icon_close_circle = 2131231351;
    public static final int icon_common_room_join;
    public static final int icon_del = 2131231353;
    public static final int icon_del_grey = 2131231354;
    public static final int icon_del_red = 2131231355;
    public static final int icon_developer;
    public static final int icon_dnf_room_join;
    public static final int icon_evaluation_badge;
    public static final int icon_evaluation_unbadge;
    /**
     * icon_feed_default and icon_feed_new each have a _press partner one value higher: 2131231362
     * with 2131231363, and 2131231367 with 2131231368. icon_feed_elite at 2131231364 has its
     * _press two higher, at 2131231366, because icon_feed_elite_left takes 2131231365. A press =
     * base + 1 rule therefore fails for that one.
     */
    public static final int icon_feed_default = 2131231362;
    public static final int icon_feed_default_press = 2131231363;
    public static final int icon_feed_elite = 2131231364;
    public static final int icon_feed_elite_left;
    public static final int icon_feed_elite_press = 2131231366;
    public static final int icon_feed_new = 2131231367;
    public static final int icon_feed_new_press = 2131231368;
    public static final int icon_feed_top_left;
    public static final int icon_game_account;
    /**
     * The icon_game_close, icon_game_menu and icon_game_share fields run 2131231373 to 2131231385
     * with two holes. 2131231378 lies between icon_game_default and icon_game_menu_dark, and
     * 2131231383 between icon_game_mobile and icon_game_share_dark.
     */
    public static final int icon_game_close_dark = 2131231373;
    public static final int icon_game_close_dark1 = 2131231374;
    public static final int icon_game_close_light = 2131231375;
    public static final int icon_game_close_light1 = 2131231376;
    public static final int icon_game_default = 2131231377;
    public static final int icon_game_menu_dark = 2131231379;
    public static final int icon_game_menu_light = 2131231380;
    public static final int icon_game_minitool = 2131231381;
    public static final int icon_game_mobile = 2131231382;
    public static final int icon_game_share_dark = 2131231384;
    public static final int icon_game_share_light = 2131231385;
    /**
     * icon_gamer, icon_girl and icon_greated are static-block values 2131231386 to 2131231388.
     * They directly follow icon_game_share_light at 2131231385, and icon_handler resumes at
     * 2131231390.
     */
    public static final int icon_gamer;
    public static final int icon_girl;
    public static final int icon_greated;
    public static final int icon_handler = 2131231390;
    public static final int icon_header_org_close = 2131231391;
    /**
     * icon_hide is assigned 2131231392, between icon_header_org_close at 2131231391 and
     * icon_hot_comment at 2131231394.
     */
    public static final int icon_hide;
    public static final int icon_hot_comment = 2131231394;
    /**
     * The step from icon_hot_comment at 2131231394 to 2131231409 leaves 14 values, 2131231395 to
     * 2131231408, with no field.
     */
    public static final int icon_im_chatroom_msg_failed = 2131231409;
    public static final int icon_info_article_default = 2131231417;
    public static final int icon_info_banner_select = 2131231418;
    public static final int icon_info_banner_unselect = 2131231419;
    public static final int icon_info_comment = 2131231420;
    public static final int icon_info_no_data = 2131231421;
    public static final int icon_info_play = 2131231422;
    public static final int icon_live_num_not_open_small = 2131231426;
    /**
     * icon_live_user_num is assigned 2131231432, exactly one below icon_live_user_num_small.
     * Values 2131231427 to 2131231431, five in all, sit unused between
     * icon_live_num_not_open_small and this field.
     */
    public static final int icon_live_user_num;
    public static final int icon_live_user_num_small = 2131231433;
    public static final int icon_living_bg = 2131231434;
    /**
     * icon_lol_room_join takes 2131231437 from the static block. icon_moment_publish then jumps to
     * 2131231447.
     */
    public static final int icon_lol_room_join;
    public static final int icon_moment_publish = 2131231447;
    public static final int icon_moment_publish_press = 2131231448;
    /**
     * The 16 fields from icon_more through icon_more_white_pressed hold 2131231449 to 2131231464
     * with no gap. Each _normal is followed by its _press or _pressed one value higher, for
     * example icon_more_hide_normal at 2131231457 with icon_more_hide_press at 2131231458.
     * icon_more_game at 2131231456 sits between the elite and hide pairs.
     */
    public static final int icon_more = 2131231449;
    public static final int icon_more_black_normal = 2131231450;
    public static final int icon_more_black_pressed = 2131231451;
    public static final int icon_more_delete_normal = 2131231452;
    public static final int icon_more_delete_press = 2131231453;
    public static final int icon_more_elite_normal = 2131231454;
    public static final int icon_more_elite_press = 2131231455;
    public static final int icon_more_game = 2131231456;
    public static final int icon_more_hide_normal = 2131231457;
    public static final int icon_more_hide_press = 2131231458;
    public static final int icon_more_report_normal = 2131231459;
    public static final int icon_more_report_press = 2131231460;
    public static final int icon_more_top_normal = 2131231461;
    public static final int icon_more_top_press = 2131231462;
    public static final int icon_more_white_normal = 2131231463;
    public static final int icon_more_white_pressed = 2131231464;
    public static final int icon_msg_gray = 2131231465;
    /**
     * The mute pairs interleave the two kinds: icon_mute_close at 2131231467 and icon_mute_open at
     * 2131231469 come from the static block, and each _big variant is the inline value directly
     * above it, 2131231468 and 2131231470.
     */
    public static final int icon_mute_close;
    public static final int icon_mute_close_big = 2131231468;
    public static final int icon_mute_open;
    public static final int icon_mute_open_big = 2131231470;
    public static final int icon_no_data = 2131231473;
    public static final int icon_no_data_on_dark_bkg = 2131231474;
    public static final int icon_no_data_on_light_bkg = 2131231475;
    public static final int icon_no_net_on_dark_bkg = 2131231476;
    public static final int icon_no_net_on_light_bkg = 2131231477;
    public static final int icon_no_network = 2131231478;
    public static final int icon_online_circle = 2131231480;
    public static final int icon_open = 2131231481;
    public static final int icon_org_header_arrow_right = 2131231482;
    public static final int icon_org_honor = 2131231483;
    public static final int icon_org_message_box = 2131231484;
    public static final int icon_org_more = 2131231485;
    /**
     * icon_penguin is assigned 2131231486. 2131231487 is skipped before the icon_platform fields,
     * which run consecutively from 2131231488 to 2131231491.
     */
    public static final int icon_penguin;
    public static final int icon_platform_douyu = 2131231488;
    public static final int icon_platform_huya = 2131231489;
    public static final int icon_platform_qiye = 2131231490;
    public static final int icon_platform_privaza = 2131231491;
    public static final int icon_play = 2131231492;
    public static final int icon_pound_yellow = 2131231493;
    public static final int icon_push = 2131231494;
    public static final int icon_right = 2131231497;
    public static final int icon_room_card_header_arrow = 2131231499;
    /**
     * The ten fields from icon_room_empty to icon_room_hot_right_snow are all blank finals with
     * the consecutive values 2131231500 to 2131231509. Within them icon_room_head_hot_n equals
     * 2131231502 + n for n from 1 to 5; for example, n = 3 gives 2131231505.
     */
    public static final int icon_room_empty;
    public static final int icon_room_group_close;
    public static final int icon_room_group_open;
    public static final int icon_room_head_hot_1;
    public static final int icon_room_head_hot_2;
    public static final int icon_room_head_hot_3;
    public static final int icon_room_head_hot_4;
    public static final int icon_room_head_hot_5;
    public static final int icon_room_hot_right_fire;
    public static final int icon_room_hot_right_snow;
    public static final int icon_search_white = 2131231512;
    public static final int icon_success = 2131231513;
    public static final int icon_svr_err_on_dark_bkg = 2131231514;
    public static final int icon_svr_err_on_light_bkg = 2131231515;
    /**
     * The six icon_user fields are static-block values 2131231516 to 2131231521. icon_vacancy
     * continues inline at 2131231522, then icon_vip and icon_voice_room return to the static block
     * at 2131231523 and 2131231524.
     */
    public static final int icon_user_dev;
    public static final int icon_user_online_more;
    public static final int icon_user_status_in_game;
    public static final int icon_user_status_mobile_online;
    public static final int icon_user_status_offline;
    public static final int icon_user_status_pc_online;
    public static final int icon_vacancy = 2131231522;
    public static final int icon_vip;
    public static final int icon_voice_room;
    public static final int icon_volume_close = 2131231525;
    public static final int icon_volume_open = 2131231526;
    public static final int icon_vote_indicator = 2131231527;
    public static final int icon_vote_selected = 2131231528;
    public static final int icon_vote_unselected = 2131231529;
    public static final int icon_warn = 2131231530;
    /**
     * icon_warning at 2131231531 sits one above icon_warn and one below icon_wear, so the two
     * similarly named fields are separate adjacent values.
     */
    public static final int icon_warning;
    public static final int icon_wear = 2131231532;
    /**
     * After icon_yunding_room_join at 2131231534 the next value is 2131231558, so 23 numbers,
     * 2131231535 to 2131231557, belong to no field.
     */
    public static final int icon_yunding_room_join = 2131231534;
    public static final int img_gallery_bottom = 2131231558;
    public static final int img_gallery_choose_normal = 2131231559;
    public static final int img_gallery_choose_selected = 2131231560;
    public static final int img_gallery_choose_selector = 2131231561;
    public static final int img_gallery_comment = 2131231562;
    public static final int img_gallery_like = 2131231563;
    public static final int img_gallery_like_selector = 2131231564;
    public static final int img_gallery_top = 2131231565;
    public static final int img_gallery_unlike = 2131231566;
    public static final int img_watcher_download = 2131231567;
    public static final int img_watcher_loading = 2131231568;
    public static final int indicator_select = 2131231569;
    public static final int indicator_unselect = 2131231570;
    public static final int input_comment_icon = 2131231572;
    public static final int king_card_icon = 2131231600;
    public static final int light_empty_icon = 2131231602;
    public static final int live_filter_new_corner_flag = 2131231607;
    public static final int live_uploader_icon_cover = 2131231620;
    public static final int loading_icon = 2131231623;
    public static final int loading_icon_small = 2131231624;
    /**
     * The 22 loading_yellow frames are consecutive, so frame n equals 2131231624 + n for n from 1
     * to 22. For n = 10 that gives 2131231634, the value on the _00010 line. 2131231624 itself is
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
    public static final int loading_yellow_00022 = 2131231646;
    public static final int login_activity_bck = 2131231648;
    public static final int login_activity_bck_light = 2131231649;
    public static final int login_activity_bg = 2131231650;
    /**
     * lol0 through lol9 hold 2131231657 to 2131231666, so lolD is lol0 + D; for example, lol6 is
     * 2131231663.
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
     * lol_rank_0 through lol_rank_6 are 2131231674 to 2131231680, and lol_rank_none continues the
     * run at lol_rank_0 + 7 = 2131231681. The values 2131231667 to 2131231673 between lol9 and
     * lol_rank_0 are unused.
     */
    public static final int lol_rank_0 = 2131231674;
    public static final int lol_rank_1 = 2131231675;
    public static final int lol_rank_2 = 2131231676;
    public static final int lol_rank_3 = 2131231677;
    public static final int lol_rank_4 = 2131231678;
    public static final int lol_rank_5 = 2131231679;
    public static final int lol_rank_6 = 2131231680;
    public static final int lol_rank_none = 2131231681;
    /**
     * main_tabbar_icon0_1 and main_tabbar_icon0_2 are adjacent at 2131231683 and 2131231684.
     * main_tabbar_icon_post at 2131231698 and its _selected variant at 2131231700 are two apart,
     * with 2131231699 unused.
     */
    public static final int main_tabbar_icon0_1 = 2131231683;
    public static final int main_tabbar_icon0_2 = 2131231684;
    public static final int main_tabbar_icon_post = 2131231698;
    public static final int main_tabbar_icon_post_selected = 2131231700;
    public static final int match_num_bg = 2131231731;
    public static final int match_play_bg = 2131231732;
    public static final int message_icon = 2131231741;
    public static final int message_icon2 = 2131231742;
    public static final int mine_level_bg_border_ex = 2131231747;
    public static final int moment_body_card_bg = 2131231750;
    public static final int moment_dialog_card_bg = 2131231752;
    /**
     * The six moment_more and moment_publish_selector blank finals take 2131231753 to 2131231758.
     * They follow moment_dialog_card_bg at 2131231752 directly, and moment_video_title_bg resumes
     * at 2131231763.
     */
    public static final int moment_more_delete;
    public static final int moment_more_elite;
    public static final int moment_more_hide;
    public static final int moment_more_report;
    public static final int moment_more_top;
    public static final int moment_publish_selector;
    public static final int moment_video_title_bg = 2131231763;
    public static final int msg_big_bg = 2131231768;
    public static final int msg_short_bg = 2131231771;
    public static final int mtrl_snackbar_background = 2131231777;
    public static final int mtrl_tabs_default_indicator = 2131231778;
    public static final int nav_back = 2131231781;
    public static final int navigation_empty_icon = 2131231782;
    public static final int news_slideshow = 2131231786;
    public static final int news_slideshow_focus = 2131231787;
    /**
     * The 12 notification fields from here through notify_panel_notification_icon_bg are
     * consecutive, 2131231792 to 2131231803.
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
    public static final int onemorethink_bg_shape = 2131231804;
    /**
     * ones_digit_0 through ones_digit_9 are 2131231805 to 2131231814, so ones_digit_0 + d equals
     * ones_digit_d for d from 0 to 9. For example, 2131231805 + 7 = 2131231812, the value of
     * ones_digit_7.
     */
    public static final int ones_digit_0 = 2131231805;
    public static final int ones_digit_1 = 2131231806;
    public static final int ones_digit_2 = 2131231807;
    public static final int ones_digit_3 = 2131231808;
    public static final int ones_digit_4 = 2131231809;
    public static final int ones_digit_5 = 2131231810;
    public static final int ones_digit_6 = 2131231811;
    public static final int ones_digit_7 = 2131231812;
    public static final int ones_digit_8 = 2131231813;
    public static final int ones_digit_9 = 2131231814;
    public static final int orange_border = 2131231818;
    public static final int org_chat_room_bg = 2131231819;
    public static final int org_chat_room_title_bg = 2131231820;
    public static final int org_online_footer_bg = 2131231821;
    public static final int org_room_card_redpoint_bg = 2131231822;
    public static final int org_room_official_bg = 2131231823;
    public static final int org_room_online_bg = 2131231824;
    public static final int oval_white_bg = 2131231825;
    public static final int package_download_progress = 2131231826;
    public static final int page_close_icon = 2131231827;
    public static final int page_menu_icon_bg = 2131231828;
    public static final int page_share_icon = 2131231829;
    /**
     * plat0 through plat9 hold 2131231839 to 2131231848 with the same digit-offset layout, so
     * plat0 + 4 = 2131231843 = plat4.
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
    /**
     * play_icon is assigned 2131231849, one above plat9. player_lock_icon skips 2131231850 and
     * starts at 2131231851.
     */
    public static final int play_icon;
    public static final int player_lock_icon = 2131231851;
    public static final int player_unlock_icon = 2131231852;
    public static final int pop_dialog_bkg = 2131231853;
    public static final int pop_window_bac = 2131231854;
    public static final int popdown = 2131231855;
    public static final int popup = 2131231856;
    public static final int popup_view_bg = 2131231857;
    public static final int progress_bar_status = 2131231872;
    public static final int qr = 2131231877;
    public static final int recommend_game_flag_shape = 2131231884;
    public static final int redpoint = 2131231887;
    public static final int refresh_loading = 2131231888;
    public static final int refresh_loading_default = 2131231889;
    public static final int retry_btn_default = 2131231898;
    public static final int retry_btn_press = 2131231899;
    public static final int retry_btn_selector = 2131231900;
    public static final int room_card_message_item_bg = 2131231901;
    public static final int room_message_item_bg = 2131231902;
    public static final int scaning_icon = 2131231903;
    public static final int screen_shot_code = 2131231904;
    public static final int search_edittext_bg = 2131231909;
    public static final int search_icon = 2131231911;
    public static final int search_icon_white = 2131231912;
    public static final int search_main_icon = 2131231913;
    public static final int select_right = 2131231924;
    public static final int selector_common_click = 2131231930;
    public static final int selector_common_et = 2131231931;
    public static final int selector_popup_bkg = 2131231945;
    public static final int share_copy = 2131231955;
    public static final int share_copy_normal = 2131231956;
    public static final int share_copy_press = 2131231957;
    /**
     * Most share_icon names here come as triples: the base, then _normal one higher, then _press
     * two higher. For example, share_icon_qq, share_icon_qq_normal and share_icon_qq_press are
     * 2131231979, 2131231980 and 2131231981. The single-name fields such as share_icon_cancel or
     * share_icon_qrcode have no such partners.
     */
    public static final int share_icon_1 = 2131231958;
    public static final int share_icon_2 = 2131231959;
    public static final int share_icon_cancel = 2131231960;
    public static final int share_icon_community = 2131231961;
    public static final int share_icon_delete = 2131231962;
    public static final int share_icon_download = 2131231963;
    public static final int share_icon_edit_gamesheet_title = 2131231964;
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
    public static final int share_icon_wx_pyq = 2131232001;
    public static final int share_icon_wx_pyq_normal = 2131232002;
    public static final int share_icon_wx_pyq_press = 2131232003;
    public static final int share_photo_container_bg = 2131232004;
    /**
     * short_video_pause_icon is assigned 2131232005, one above share_photo_container_bg. sign_icon
     * then skips 2131232006 and starts at 2131232007.
     */
    public static final int short_video_pause_icon;
    public static final int sign_icon = 2131232007;
    public static final int sign_succ = 2131232008;
    public static final int spinner_btn_bg = 2131232011;
    public static final int splash_activity_bg = 2131232012;
    public static final int splash_activity_logo = 2131232013;
    public static final int splash_activity_no_logo = 2131232014;
    public static final int splash_activity_word = 2131232015;
    /**
     * Each switch_custom group runs _off, _on, _selector in consecutive values, so the selector is
     * two above its _off. The thumb group is 2131232017 to 2131232019 and the track group is
     * 2131232020 to 2131232022.
     */
    public static final int switch_custom_thumb_off = 2131232017;
    public static final int switch_custom_thumb_on = 2131232018;
    public static final int switch_custom_thumb_selector = 2131232019;
    public static final int switch_custom_track_off = 2131232020;
    public static final int switch_custom_track_on = 2131232021;
    public static final int switch_custom_track_selector = 2131232022;
    public static final int tab_bg = 2131232023;
    public static final int tab_index = 2131232024;
    public static final int three_points = 2131232032;
    public static final int thumbnail_img_selectedbg = 2131232033;
    public static final int time_hour_yellow = 2131232034;
    public static final int time_min = 2131232035;
    public static final int time_min_yellow = 2131232036;
    public static final int time_sep_yellow = 2131232037;
    public static final int time_unit = 2131232038;
    public static final int timer_bg = 2131232039;
    public static final int title_btn_selector = 2131232040;
    public static final int title_icon = 2131232041;
    public static final int tooltip_frame_dark = 2131232045;
    public static final int tooltip_frame_light = 2131232046;
    public static final int top_bar_bg_gradient = 2131232047;
    public static final int top_img = 2131232049;
    public static final int topbar_bg = 2131232051;
    public static final int topic_moment_header_bkg = 2131232053;
    public static final int topic_moment_publish_bg = 2131232054;
    public static final int trending_gradient_shape = 2131232056;
    /**
     * The nine tw__ fields hold the consecutive values 2131232058 to 2131232066.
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
    /**
     * The two user_follow blank finals take 2131232077 and 2131232078. user_info_bg continues
     * inline at 2131232079, after 2131232076 is skipped.
     */
    public static final int user_follow_button_bg;
    public static final int user_followed_button_bg;
    public static final int user_info_bg = 2131232079;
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
     * The three video_progressbar_indeterminate fields are consecutive, 2131232126 to 2131232128,
     * so the suffix n maps to 2131232125 + n.
     */
    public static final int video_progressbar_indeterminate1 = 2131232126;
    public static final int video_progressbar_indeterminate2 = 2131232127;
    public static final int video_progressbar_indeterminate3 = 2131232128;
    public static final int video_reload_icon = 2131232129;
    public static final int video_toast_hint_bg = 2131232138;
    /**
     * vip_icon is assigned 2131232141, with 2131232139, 2131232140 and 2131232142 unused around
     * it.
     */
    public static final int vip_icon;
    public static final int volume_close = 2131232143;
    public static final int volume_open = 2131232144;
    public static final int privaza_icon = 2131232148;
    public static final int weibosdk_common_shadow_top = 2131232149;
    public static final int weibosdk_empty_failed = 2131232150;
    public static final int wg_default_bg = 2131232153;
    /**
     * The bg frames are listed, and numbered, in text order of their names (_1, _10 to _16, then
     * _2 to _9), so the numeric suffix is not an offset. _1 is 2131232155, _n for n from 10 to 16
     * is 2131232146 + n, and _n for n from 2 to 9 is 2131232161 + n. For example, _9 gives
     * 2131232170 and _16 gives 2131232162.
     */
    public static final int wg_egg_loading_bkg_1 = 2131232155;
    public static final int wg_egg_loading_bkg_10 = 2131232156;
    public static final int wg_egg_loading_bkg_11 = 2131232157;
    public static final int wg_egg_loading_bkg_12 = 2131232158;
    public static final int wg_egg_loading_bkg_13 = 2131232159;
    public static final int wg_egg_loading_bkg_14 = 2131232160;
    public static final int wg_egg_loading_bkg_15 = 2131232161;
    public static final int wg_egg_loading_bkg_16 = 2131232162;
    public static final int wg_egg_loading_bkg_2 = 2131232163;
    public static final int wg_egg_loading_bkg_3 = 2131232164;
    public static final int wg_egg_loading_bkg_4 = 2131232165;
    public static final int wg_egg_loading_bkg_5 = 2131232166;
    public static final int wg_egg_loading_bkg_6 = 2131232167;
    public static final int wg_egg_loading_bkg_7 = 2131232168;
    public static final int wg_egg_loading_bkg_8 = 2131232169;
    public static final int wg_egg_loading_bkg_9 = 2131232170;
    /**
     * The icon frames follow the same text order as the bg frames. _1 is 2131232171, _n for 10 to
     * 16 is 2131232162 + n, and _n for 2 to 9 is 2131232177 + n. For example, _2 gives 2131232179
     * and _9 gives 2131232186. Each icon frame sits exactly 16 above the bg frame with the same
     * suffix.
     */
    public static final int wg_egg_loading_icon_1 = 2131232171;
    public static final int wg_egg_loading_icon_10 = 2131232172;
    public static final int wg_egg_loading_icon_11 = 2131232173;
    public static final int wg_egg_loading_icon_12 = 2131232174;
    public static final int wg_egg_loading_icon_13 = 2131232175;
    public static final int wg_egg_loading_icon_14 = 2131232176;
    public static final int wg_egg_loading_icon_15 = 2131232177;
    public static final int wg_egg_loading_icon_16 = 2131232178;
    public static final int wg_egg_loading_icon_2 = 2131232179;
    public static final int wg_egg_loading_icon_3 = 2131232180;
    public static final int wg_egg_loading_icon_4 = 2131232181;
    public static final int wg_egg_loading_icon_5 = 2131232182;
    public static final int wg_egg_loading_icon_6 = 2131232183;
    public static final int wg_egg_loading_icon_7 = 2131232184;
    public static final int wg_egg_loading_icon_8 = 2131232185;
    public static final int wg_egg_loading_icon_9 = 2131232186;
    public static final int wg_empty_light = 2131232187;
    /**
     * Unlike the egg frames, these 22 frames use zero-padded suffixes, so text order matches
     * numeric order and frame n equals 2131232188 + n. For example, _00022 gives 2131232210.
     * wg_loading_anim_yellow follows directly at 2131232211.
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
    public static final int wg_loading_anim_yellow = 2131232211;
    public static final int wg_logo_default_small = 2131232212;
    public static final int wg_player_controller_title_bg = 2131232214;
    /**
     * wg_video_back_icon gets 2131232215 in the static block. It sits one above
     * wg_player_controller_title_bg, with 2131232216 and 2131232217 unused before
     * white_back_arrow.
     */
    public static final int wg_video_back_icon;
    public static final int white_back_arrow = 2131232218;
    public static final int white_bg = 2131232219;
    public static final int white_border_bg = 2131232220;
    /**
     * yd0 through yd9 are 2131232222 to 2131232231, so ydD is yd0 + D. yd9 holds the largest value
     * in the class.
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
        // Runs once, when the class is initialized: either on first read of one of these blank
        // finals from elsewhere, or on any other first active use. Reading an inline constant from
        // another class does not trigger it, because that value is already compiled into the
        // caller. Each line stores an independent literal, so the order of the assignments does
        // not change any result.
        actionbar_back_black = 2131230813;
        actionbar_back_white = 2131230814;
        back_black = 2131230845;
        back_white = 2131230846;
        bg_evaluation_badge = 2131230902;
        bg_evaluation_unbadge = 2131230903;
        bg_room_hot_1 = 2131230905;
        bg_room_hot_2 = 2131230906;
        bg_room_hot_3 = 2131230907;
        bg_room_hot_4 = 2131230908;
        bg_room_hot_5 = 2131230909;
        default_head_bg = 2131231119;
        default_head_icon = 2131231120;
        default_image = 2131231123;
        ds_lobby_fragment_tab_underline_end_bkg_selector = 2131231190;
        ds_lobby_fragment_tab_underline_start_bkg_selector = 2131231191;
        ds_order_selector_option_list_divider = 2131231198;
        ds_topic_moment_tab_underline_bkg = 2131231199;
        feed_great_empty_icon = 2131231254;
        feed_great_icon = 2131231255;
        feed_greated_icon = 2131231256;
        gamedetail_share_icon = 2131231302;
        icon_article_flag = 2131231338;
        icon_boy = 2131231344;
        icon_cf_room_join = 2131231348;
        icon_chat_room = 2131231349;
        icon_common_room_join = 2131231352;
        icon_developer = 2131231356;
        icon_dnf_room_join = 2131231358;
        icon_evaluation_badge = 2131231360;
        icon_evaluation_unbadge = 2131231361;
        icon_feed_elite_left = 2131231365;
        icon_feed_top_left = 2131231369;
        icon_game_account = 2131231372;
        icon_gamer = 2131231386;
        icon_girl = 2131231387;
        icon_greated = 2131231388;
        icon_hide = 2131231392;
        icon_live_user_num = 2131231432;
        icon_lol_room_join = 2131231437;
        icon_mute_close = 2131231467;
        icon_mute_open = 2131231469;
        icon_penguin = 2131231486;
        icon_room_empty = 2131231500;
        icon_room_group_close = 2131231501;
        icon_room_group_open = 2131231502;
        icon_room_head_hot_1 = 2131231503;
        icon_room_head_hot_2 = 2131231504;
        icon_room_head_hot_3 = 2131231505;
        icon_room_head_hot_4 = 2131231506;
        icon_room_head_hot_5 = 2131231507;
        icon_room_hot_right_fire = 2131231508;
        icon_room_hot_right_snow = 2131231509;
        icon_user_dev = 2131231516;
        icon_user_online_more = 2131231517;
        icon_user_status_in_game = 2131231518;
        icon_user_status_mobile_online = 2131231519;
        icon_user_status_offline = 2131231520;
        icon_user_status_pc_online = 2131231521;
        icon_vip = 2131231523;
        icon_voice_room = 2131231524;
        icon_warning = 2131231531;
        moment_more_delete = 2131231753;
        moment_more_elite = 2131231754;
        moment_more_hide = 2131231755;
        moment_more_report = 2131231756;
        moment_more_top = 2131231757;
        moment_publish_selector = 2131231758;
        play_icon = 2131231849;
        short_video_pause_icon = 2131232005;
        user_follow_button_bg = 2131232077;
        user_followed_button_bg = 2131232078;
        vip_icon = 2131232141;
        // Each blank final must be assigned exactly once in this block. Dropping one of these
        // lines, or assigning a field a second time, makes the class fail to compile.
        wg_video_back_icon = 2131232215;
    }
}
