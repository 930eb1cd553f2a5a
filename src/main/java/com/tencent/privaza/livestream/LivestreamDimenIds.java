/*
 * Holds a flat table of named int identifiers that other code reads by name instead of writing raw
 * numbers. Nothing is computed: each field is a static final int that either gets its value where
 * it is declared or is left blank and assigned once in the static block at the end. Field names
 * run in character-code order, with uppercase groups first, and the values rise with them, so each
 * value lies between those of its neighbours. The two kinds of field behave differently for
 * callers: initialized fields are compile-time constants copied into callers, while blank ones are
 * read from this class at run time.
 */
package com.tencent.privaza.livestream;

/**
 * 直播业务用到的资源id
 */
public final class LivestreamDimenIds {
    /**
     * D1 through D8 take consecutive values from 2131165184 to 2131165191. Two of them, D3 and D8,
     * are declared blank here and receive 2131165186 and 2131165191 in the static block, which
     * keeps the run unbroken.
     */
    public static final int D1 = 2131165184;
    public static final int D2 = 2131165185;
    /**
     * Because D3 has no initializer it is not a constant variable in the Java sense. Code that
     * reads it fetches the value from this class at run time, which first triggers class
     * initialization. It also cannot serve as a switch case label or an annotation argument, while
     * D2 and D4 can.
     */
    public static final int D3;
    public static final int D4 = 2131165187;
    public static final int D5 = 2131165188;
    public static final int D6 = 2131165189;
    public static final int D7 = 2131165190;
    public static final int D8;
    /**
     * The SHARE_ fields continue straight on from D8. SHARE_D0 is 2131165192, one more than D8's
     * 2131165191, and SHARE_D0..SHARE_D5 and SHARE_T0..SHARE_T5 then each count up by one.
     */
    public static final int SHARE_D0 = 2131165192;
    public static final int SHARE_D1 = 2131165193;
    public static final int SHARE_D2 = 2131165194;
    public static final int SHARE_D3 = 2131165195;
    public static final int SHARE_D4 = 2131165196;
    public static final int SHARE_D5 = 2131165197;
    public static final int SHARE_T0 = 2131165198;
    public static final int SHARE_T1 = 2131165199;
    public static final int SHARE_T2 = 2131165200;
    public static final int SHARE_T3 = 2131165201;
    public static final int SHARE_T4 = 2131165202;
    public static final int SHARE_T5 = 2131165203;
    /**
     * SHARE_divider sorts after SHARE_T5 because lowercase letters follow uppercase ones in
     * character order. Its value, 2131165204, continues the run at one past SHARE_T5.
     */
    public static final int SHARE_divider = 2131165204;
    /**
     * T1 through T8 run from 2131165205 to 2131165212. T5 is blank here and is assigned 2131165209
     * in the static block, which fits between T4 at 2131165208 and T6 at 2131165210.
     */
    public static final int T1 = 2131165205;
    public static final int T2 = 2131165206;
    public static final int T3 = 2131165207;
    public static final int T4 = 2131165208;
    /**
     * Like D3 and D8, T5 is not a compile-time constant. Each use goes through this class at run
     * time instead of being copied into the calling class when that class is compiled.
     */
    public static final int T5;
    public static final int T6 = 2131165210;
    public static final int T7 = 2131165211;
    public static final int T8 = 2131165212;

    /**
     * From here on the names are lowercase and sorted alphabetically. The first value, 2131165213,
     * is one past T8, so the uppercase and lowercase sections share a single rising sequence.
     */
    public static final int abc_action_bar_content_inset_material = 2131165213;
    public static final int abc_action_bar_content_inset_with_nav = 2131165214;
    public static final int abc_action_bar_default_height_material = 2131165215;
    public static final int abc_action_bar_default_padding_end_material = 2131165216;
    public static final int abc_action_bar_default_padding_start_material = 2131165217;
    public static final int abc_action_bar_elevation_material = 2131165218;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165219;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165220;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165221;
    public static final int abc_action_bar_stacked_max_height = 2131165222;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165223;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165224;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165225;
    public static final int abc_action_button_min_height_material = 2131165226;
    public static final int abc_action_button_min_width_material = 2131165227;
    public static final int abc_action_button_min_width_overflow_material = 2131165228;
    public static final int abc_alert_dialog_button_bar_height = 2131165229;
    public static final int abc_alert_dialog_button_dimen = 2131165230;
    public static final int abc_button_inset_horizontal_material = 2131165231;
    public static final int abc_button_inset_vertical_material = 2131165232;
    public static final int abc_button_padding_horizontal_material = 2131165233;
    public static final int abc_button_padding_vertical_material = 2131165234;
    public static final int abc_cascading_menus_min_smallest_width = 2131165235;
    public static final int abc_config_prefDialogWidth = 2131165236;
    public static final int abc_control_corner_material = 2131165237;
    public static final int abc_control_inset_material = 2131165238;
    public static final int abc_control_padding_material = 2131165239;
    public static final int abc_dialog_corner_radius_material = 2131165240;
    public static final int abc_dialog_fixed_height_major = 2131165241;
    public static final int abc_dialog_fixed_height_minor = 2131165242;
    public static final int abc_dialog_fixed_width_major = 2131165243;
    public static final int abc_dialog_fixed_width_minor = 2131165244;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165245;
    public static final int abc_dialog_list_padding_top_no_title = 2131165246;
    public static final int abc_dialog_min_width_major = 2131165247;
    public static final int abc_dialog_min_width_minor = 2131165248;
    public static final int abc_dialog_padding_material = 2131165249;
    public static final int abc_dialog_padding_top_material = 2131165250;
    public static final int abc_dialog_title_divider_material = 2131165251;
    /**
     * The field holds an identifier, 2131165252, and not an alpha amount. The same holds for every
     * field whose name ends in a word such as alpha, ratio, weight or percentage.
     */
    public static final int abc_disabled_alpha_material_dark = 2131165252;
    public static final int abc_disabled_alpha_material_light = 2131165253;
    public static final int abc_dropdownitem_icon_width = 2131165254;
    public static final int abc_dropdownitem_text_padding_left = 2131165255;
    public static final int abc_dropdownitem_text_padding_right = 2131165256;
    public static final int abc_edit_text_inset_bottom_material = 2131165257;
    public static final int abc_edit_text_inset_horizontal_material = 2131165258;
    public static final int abc_edit_text_inset_top_material = 2131165259;
    public static final int abc_floating_window_z = 2131165260;
    public static final int abc_list_item_padding_horizontal_material = 2131165261;
    public static final int abc_panel_menu_list_width = 2131165262;
    public static final int abc_progress_bar_height_material = 2131165263;
    public static final int abc_search_view_preferred_height = 2131165264;
    public static final int abc_search_view_preferred_width = 2131165265;
    public static final int abc_seekbar_track_background_height_material = 2131165266;
    public static final int abc_seekbar_track_progress_height_material = 2131165267;
    public static final int abc_select_dialog_padding_start_material = 2131165268;
    public static final int abc_switch_padding = 2131165269;
    public static final int abc_text_size_body_1_material = 2131165270;
    public static final int abc_text_size_body_2_material = 2131165271;
    public static final int abc_text_size_button_material = 2131165272;
    public static final int abc_text_size_caption_material = 2131165273;
    public static final int abc_text_size_display_1_material = 2131165274;
    public static final int abc_text_size_display_2_material = 2131165275;
    public static final int abc_text_size_display_3_material = 2131165276;
    public static final int abc_text_size_display_4_material = 2131165277;
    public static final int abc_text_size_headline_material = 2131165278;
    public static final int abc_text_size_large_material = 2131165279;
    public static final int abc_text_size_medium_material = 2131165280;
    public static final int abc_text_size_menu_header_material = 2131165281;
    public static final int abc_text_size_menu_material = 2131165282;
    public static final int abc_text_size_small_material = 2131165283;
    public static final int abc_text_size_subhead_material = 2131165284;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165285;
    public static final int abc_text_size_title_material = 2131165286;
    public static final int abc_text_size_title_material_toolbar = 2131165287;
    public static final int action_bar_offset = 2131165288;
    /**
     * The values jump here from 2131165288 to 2131165319, a step of 31. Ids in this class are
     * therefore not dense, and a field's value cannot be found by adding one to the field above
     * it.
     */
    public static final int brightness_icon = 2131165319;
    public static final int browser_actions_context_menu_max_width = 2131165320;
    public static final int browser_actions_context_menu_min_padding = 2131165321;
    public static final int button_margin = 2131165322;
    public static final int cardview_compat_inset_shadow = 2131165323;
    public static final int cardview_default_elevation = 2131165324;
    public static final int cardview_default_radius = 2131165325;
    /**
     * This prefixed group runs from 2131165329 to 2131165344 without gaps, after a step of four
     * from cardview_default_radius at 2131165325.
     */
    public static final int com_facebook_auth_dialog_corner_radius = 2131165329;
    public static final int com_facebook_auth_dialog_corner_radius_oversized = 2131165330;
    public static final int com_facebook_button_corner_radius = 2131165331;
    public static final int com_facebook_button_login_corner_radius = 2131165332;
    public static final int com_facebook_likeboxcountview_border_radius = 2131165333;
    public static final int com_facebook_likeboxcountview_border_width = 2131165334;
    public static final int com_facebook_likeboxcountview_caret_height = 2131165335;
    public static final int com_facebook_likeboxcountview_caret_width = 2131165336;
    public static final int com_facebook_likeboxcountview_text_padding = 2131165337;
    public static final int com_facebook_likeboxcountview_text_size = 2131165338;
    public static final int com_facebook_likeview_edge_padding = 2131165339;
    public static final int com_facebook_likeview_internal_padding = 2131165340;
    public static final int com_facebook_likeview_text_size = 2131165341;
    public static final int com_facebook_profilepictureview_preset_size_large = 2131165342;
    public static final int com_facebook_profilepictureview_preset_size_normal = 2131165343;
    public static final int com_facebook_profilepictureview_preset_size_small = 2131165344;
    /**
     * The compat_ fields take 2131165345 through 2131165351. The design_ group that follows starts
     * at 2131165354, so the ids between them belong to none of the fields here.
     */
    public static final int compat_button_inset_horizontal_material = 2131165345;
    public static final int compat_button_inset_vertical_material = 2131165346;
    public static final int compat_button_padding_horizontal_material = 2131165347;
    public static final int compat_button_padding_vertical_material = 2131165348;
    public static final int compat_control_corner_material = 2131165349;
    public static final int compat_notification_large_icon_max_height = 2131165350;
    public static final int compat_notification_large_icon_max_width = 2131165351;
    /**
     * design_appbar_elevation through design_textinput_caption_translate_y count up by one from
     * 2131165354 to 2131165397.
     */
    public static final int design_appbar_elevation = 2131165354;
    public static final int design_bottom_navigation_active_item_max_width = 2131165355;
    public static final int design_bottom_navigation_active_item_min_width = 2131165356;
    public static final int design_bottom_navigation_active_text_size = 2131165357;
    public static final int design_bottom_navigation_elevation = 2131165358;
    public static final int design_bottom_navigation_height = 2131165359;
    public static final int design_bottom_navigation_icon_size = 2131165360;
    public static final int design_bottom_navigation_item_max_width = 2131165361;
    public static final int design_bottom_navigation_item_min_width = 2131165362;
    public static final int design_bottom_navigation_margin = 2131165363;
    public static final int design_bottom_navigation_shadow_height = 2131165364;
    public static final int design_bottom_navigation_text_size = 2131165365;
    public static final int design_bottom_sheet_modal_elevation = 2131165366;
    public static final int design_bottom_sheet_peek_height_min = 2131165367;
    public static final int design_fab_border_width = 2131165368;
    public static final int design_fab_elevation = 2131165369;
    public static final int design_fab_image_size = 2131165370;
    public static final int design_fab_size_mini = 2131165371;
    public static final int design_fab_size_normal = 2131165372;
    public static final int design_fab_translation_z_hovered_focused = 2131165373;
    public static final int design_fab_translation_z_pressed = 2131165374;
    public static final int design_navigation_elevation = 2131165375;
    public static final int design_navigation_icon_padding = 2131165376;
    public static final int design_navigation_icon_size = 2131165377;
    public static final int design_navigation_item_horizontal_padding = 2131165378;
    public static final int design_navigation_item_icon_padding = 2131165379;
    public static final int design_navigation_max_width = 2131165380;
    public static final int design_navigation_padding_bottom = 2131165381;
    public static final int design_navigation_separator_vertical_padding = 2131165382;
    public static final int design_snackbar_action_inline_max_width = 2131165383;
    public static final int design_snackbar_background_corner_radius = 2131165384;
    public static final int design_snackbar_elevation = 2131165385;
    public static final int design_snackbar_extra_spacing_horizontal = 2131165386;
    public static final int design_snackbar_max_width = 2131165387;
    public static final int design_snackbar_min_width = 2131165388;
    public static final int design_snackbar_padding_horizontal = 2131165389;
    public static final int design_snackbar_padding_vertical = 2131165390;
    public static final int design_snackbar_padding_vertical_2lines = 2131165391;
    public static final int design_snackbar_text_size = 2131165392;
    public static final int design_tab_max_width = 2131165393;
    public static final int design_tab_scrollable_min_width = 2131165394;
    public static final int design_tab_text_size = 2131165395;
    public static final int design_tab_text_size_2line = 2131165396;
    public static final int design_textinput_caption_translate_y = 2131165397;
    /**
     * There is a step from 2131165397 to 2131165402 before the two disabled_alpha fields. They are
     * separate ids from abc_disabled_alpha_material_dark and _light above, even though the names
     * share a suffix.
     */
    public static final int disabled_alpha_material_dark = 2131165402;
    public static final int disabled_alpha_material_light = 2131165403;
    public static final int fastscroll_default_thickness = 2131165408;
    public static final int fastscroll_margin = 2131165409;
    public static final int fastscroll_minimum_range = 2131165410;
    /**
     * The values resume at 2131165441 after fastscroll_minimum_range at 2131165410. The highlight
     * and hint fields then run consecutively to 2131165447.
     */
    public static final int highlight_alpha_material_colored = 2131165441;
    public static final int highlight_alpha_material_dark = 2131165442;
    public static final int highlight_alpha_material_light = 2131165443;
    public static final int hint_alpha_material_dark = 2131165444;
    public static final int hint_alpha_material_light = 2131165445;
    public static final int hint_pressed_alpha_material_dark = 2131165446;
    public static final int hint_pressed_alpha_material_light = 2131165447;
    /**
     * This field is blank here and gets 2131165448 in the static block. That value sits between
     * hint_pressed_alpha_material_light at 2131165447 and home_header_overlapped_by_list_height at
     * 2131165449. It is an identifier, so using it directly as a ratio would produce 2131165448.
     */
    public static final int home_bkg_h_w_ratio;
    public static final int home_header_overlapped_by_list_height = 2131165449;
    /**
     * These four home_title fields are all blank. The static block gives them 2131165450 through
     * 2131165453 in declaration order, continuing right after
     * home_header_overlapped_by_list_height.
     */
    public static final int home_title_tabbar_height;
    public static final int home_title_toolbar_height;
    public static final int home_title_toolbar_margin_top;
    public static final int home_title_toolbar_real_height;
    /**
     * The three item_touch_helper values, 2131165492 to 2131165494, come after a step of 39 from
     * home_title_toolbar_real_height.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165492;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165493;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165494;
    public static final int list_dialog_action_item_height = 2131165498;
    public static final int list_dialog_text_size_3 = 2131165499;
    public static final int list_dialog_text_size_5 = 2131165500;
    /**
     * live_card_cover_h_w_ratio and live_card_marg_h are blank and receive 2131165505 and
     * 2131165506. live_filter_tag_box_height at 2131165507 then continues the count.
     */
    public static final int live_card_cover_h_w_ratio;
    public static final int live_card_marg_h;
    public static final int live_filter_tag_box_height = 2131165507;
    public static final int live_filter_tag_icon_height = 2131165508;
    public static final int live_filter_tag_item_gap = 2131165509;
    /**
     * live_filter_tag_item_gap_real is a separate id, 2131165510, from live_filter_tag_item_gap at
     * 2131165509. Because only the first of the pair is a compile-time constant, the two cannot be
     * swapped freely where a constant expression is required.
     */
    public static final int live_filter_tag_item_gap_real;
    public static final int live_filter_tag_item_height = 2131165511;
    public static final int live_filter_tag_item_padding_bottom = 2131165512;
    public static final int live_filter_tag_list_padding_right = 2131165513;
    public static final int live_filter_tag_new_flag_width = 2131165514;
    /**
     * The _half field is its own id, 2131165515. It is not half of the width field's value:
     * dividing 2131165514 by two gives 1065582757, which is not an id in this class.
     */
    public static final int live_filter_tag_new_flag_width_half = 2131165515;
    /**
     * The three live_game_search_bar fields are blank and are assigned 2131165516, 2131165517 and
     * 2131165518. Reads of any of them initialize this class first.
     */
    public static final int live_game_search_bar_height;
    public static final int live_game_search_bar_margin_bottom;
    public static final int live_game_search_bar_margin_top;
    public static final int live_hero_tag_margin_bottom = 2131165519;
    public static final int live_hero_tag_margin_top = 2131165520;
    public static final int live_hero_tag_padding = 2131165521;
    public static final int live_hero_tag_width;
    public static final int live_hit_bottom_content_padding_bottom = 2131165523;
    /**
     * Both blank fields in this stretch fill single slots. live_hot_anchor_head_size is 2131165524
     * and live_hot_and_follow_percentage is 2131165526, each placed between constant neighbours
     * one below and one above.
     */
    public static final int live_hot_anchor_head_size;
    public static final int live_hot_anchor_name_drawable_padding = 2131165525;
    public static final int live_hot_and_follow_percentage;
    public static final int live_list_first_item_margin_top;
    public static final int live_list_user_follow_width = 2131165528;
    /**
     * live_list_user_follow_width_minus is 2131165529, a distinct id next to
     * live_list_user_follow_width at 2131165528. It is not a value derived from the width field.
     */
    public static final int live_list_user_follow_width_minus;
    /**
     * The three head size fields are blank and take 2131165530 to 2131165532.
     * live_list_user_head_normal_size_half, at 2131165533, is an initialized constant.
     */
    public static final int live_list_user_head_max_size;
    public static final int live_list_user_head_middle_size;
    public static final int live_list_user_head_normal_size;
    public static final int live_list_user_head_normal_size_half = 2131165533;
    /**
     * The live_tab_grid block fills 2131165534 to 2131165546 with no gaps but mixes both kinds of
     * field. column_gap, the two left_flag offsets, both paddings, right_circle_offset_top and
     * row_gap are blank, and the rest are compile-time constants.
     */
    public static final int live_tab_grid_column_gap;
    public static final int live_tab_grid_group_h = 2131165535;
    public static final int live_tab_grid_item_h = 2131165536;
    public static final int live_tab_grid_item_w = 2131165537;
    public static final int live_tab_grid_left_flag_offset_left;
    public static final int live_tab_grid_left_flag_offset_top;
    public static final int live_tab_grid_padding_h;
    public static final int live_tab_grid_padding_v;
    public static final int live_tab_grid_right_circle_offset_right = 2131165542;
    public static final int live_tab_grid_right_circle_offset_top;
    public static final int live_tab_grid_right_circle_size = 2131165544;
    public static final int live_tab_grid_row_gap;
    public static final int live_tab_grid_text_h = 2131165546;
    /**
     * After live_tab_grid_text_h at 2131165546 the values step to 2131165558. These four match_
     * fields are blank and are assigned 2131165558 to 2131165561 in the static block.
     */
    public static final int match_bottom_sheet_expand_height_percentage;
    public static final int match_bottom_sheet_middle_margin_to_player_bottom;
    public static final int match_bottom_sheet_peek_height;
    public static final int match_game_filter_item_gap;
    /**
     * match_tabbar_height is an initialized constant at 2131165562. The three weight fields follow
     * at 2131165563 to 2131165565, and like the rest they hold ids, not numeric weights.
     */
    public static final int match_tabbar_height = 2131165562;
    public static final int match_team_icon_padding_weight = 2131165563;
    public static final int match_team_name_weight = 2131165564;
    public static final int match_team_score_weight = 2131165565;
    /**
     * The values step from 2131165565 to 2131165584 here. The mtrl_ group then counts up by one
     * from 2131165585 to mtrl_toolbar_default_height at 2131165632.
     */
    public static final int msgbox_icon_drawablepadding = 2131165584;
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131165585;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 2131165586;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131165587;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131165588;
    public static final int mtrl_bottomappbar_height = 2131165589;
    public static final int mtrl_btn_corner_radius = 2131165590;
    public static final int mtrl_btn_dialog_btn_min_width = 2131165591;
    public static final int mtrl_btn_disabled_elevation = 2131165592;
    public static final int mtrl_btn_disabled_z = 2131165593;
    public static final int mtrl_btn_elevation = 2131165594;
    public static final int mtrl_btn_focused_z = 2131165595;
    public static final int mtrl_btn_hovered_z = 2131165596;
    public static final int mtrl_btn_icon_btn_padding_left = 2131165597;
    public static final int mtrl_btn_icon_padding = 2131165598;
    public static final int mtrl_btn_inset = 2131165599;
    public static final int mtrl_btn_letter_spacing = 2131165600;
    public static final int mtrl_btn_padding_bottom = 2131165601;
    public static final int mtrl_btn_padding_left = 2131165602;
    public static final int mtrl_btn_padding_right = 2131165603;
    public static final int mtrl_btn_padding_top = 2131165604;
    public static final int mtrl_btn_pressed_z = 2131165605;
    public static final int mtrl_btn_stroke_size = 2131165606;
    public static final int mtrl_btn_text_btn_icon_padding = 2131165607;
    public static final int mtrl_btn_text_btn_padding_left = 2131165608;
    public static final int mtrl_btn_text_btn_padding_right = 2131165609;
    public static final int mtrl_btn_text_size = 2131165610;
    public static final int mtrl_btn_z = 2131165611;
    public static final int mtrl_card_elevation = 2131165612;
    public static final int mtrl_card_spacing = 2131165613;
    public static final int mtrl_chip_pressed_translation_z = 2131165614;
    public static final int mtrl_chip_text_size = 2131165615;
    public static final int mtrl_fab_elevation = 2131165616;
    public static final int mtrl_fab_translation_z_hovered_focused = 2131165617;
    public static final int mtrl_fab_translation_z_pressed = 2131165618;
    public static final int mtrl_navigation_elevation = 2131165619;
    public static final int mtrl_navigation_item_horizontal_padding = 2131165620;
    public static final int mtrl_navigation_item_icon_padding = 2131165621;
    public static final int mtrl_snackbar_background_corner_radius = 2131165622;
    public static final int mtrl_snackbar_margin = 2131165623;
    public static final int mtrl_textinput_box_bottom_offset = 2131165624;
    public static final int mtrl_textinput_box_corner_radius_medium = 2131165625;
    public static final int mtrl_textinput_box_corner_radius_small = 2131165626;
    public static final int mtrl_textinput_box_label_cutout_padding = 2131165627;
    public static final int mtrl_textinput_box_padding_end = 2131165628;
    public static final int mtrl_textinput_box_stroke_width_default = 2131165629;
    public static final int mtrl_textinput_box_stroke_width_focused = 2131165630;
    public static final int mtrl_textinput_outline_box_expanded_padding = 2131165631;
    public static final int mtrl_toolbar_default_height = 2131165632;
    /**
     * The notification_ fields run from 2131165634 to 2131165648, one above the gap after
     * mtrl_toolbar_default_height.
     */
    public static final int notification_action_icon_size = 2131165634;
    public static final int notification_action_text_size = 2131165635;
    public static final int notification_big_circle_margin = 2131165636;
    public static final int notification_content_margin_start = 2131165637;
    public static final int notification_large_icon_height = 2131165638;
    public static final int notification_large_icon_width = 2131165639;
    public static final int notification_main_column_padding_top = 2131165640;
    public static final int notification_media_narrow_margin = 2131165641;
    public static final int notification_right_icon_size = 2131165642;
    public static final int notification_right_side_padding_top = 2131165643;
    public static final int notification_small_icon_background_padding = 2131165644;
    public static final int notification_small_icon_size_as_large = 2131165645;
    public static final int notification_subtext_size = 2131165646;
    public static final int notification_top_pad = 2131165647;
    public static final int notification_top_pad_large_text = 2131165648;
    /**
     * The small groups from here to tooltip_ are each consecutive inside themselves but separated
     * by steps, for example from 2131165664 to 2131165670 before the redpoint fields.
     */
    public static final int recommend_game_left = 2131165663;
    public static final int recommend_game_space = 2131165664;
    public static final int redpoint_big_width = 2131165670;
    public static final int redpoint_normal_width = 2131165671;
    public static final int round_radius = 2131165675;
    public static final int seek_bar_image = 2131165678;
    public static final int showcase_radius = 2131165679;
    public static final int showcase_radius_inner = 2131165680;
    public static final int showcase_radius_material = 2131165681;
    public static final int showcase_radius_outer = 2131165682;
    public static final int std_hori_margin = 2131165686;
    public static final int std_line_height = 2131165687;
    public static final int subtitle_corner_radius = 2131165688;
    public static final int subtitle_outline_width = 2131165689;
    public static final int subtitle_shadow_offset = 2131165690;
    public static final int subtitle_shadow_radius = 2131165691;
    public static final int text_padding = 2131165692;
    public static final int thumbnail_img_firstlast_divider = 2131165693;
    public static final int thumbnail_img_middle_divider = 2131165694;
    public static final int title_height = 2131165697;
    public static final int title_layout_padding = 2131165698;
    public static final int tooltip_corner_radius = 2131165699;
    public static final int tooltip_horizontal_padding = 2131165700;
    public static final int tooltip_margin = 2131165701;
    public static final int tooltip_precise_anchor_extra_offset = 2131165702;
    public static final int tooltip_precise_anchor_threshold = 2131165703;
    public static final int tooltip_vertical_padding = 2131165704;
    public static final int tooltip_y_offset_non_touch = 2131165705;
    public static final int tooltip_y_offset_touch = 2131165706;
    public static final int top_padding_height = 2131165710;
    /**
     * These names contain a double underscore, and field names are kept exactly as written. The
     * group runs from 2131165713 to 2131165730.
     */
    public static final int tw__composer_avatar_size = 2131165713;
    public static final int tw__composer_char_count_height = 2131165714;
    public static final int tw__composer_close_size = 2131165715;
    public static final int tw__composer_divider_height = 2131165716;
    public static final int tw__composer_font_size_small = 2131165717;
    public static final int tw__composer_logo_height = 2131165718;
    public static final int tw__composer_logo_width = 2131165719;
    public static final int tw__composer_spacing_large = 2131165720;
    public static final int tw__composer_spacing_medium = 2131165721;
    public static final int tw__composer_spacing_small = 2131165722;
    public static final int tw__composer_tweet_btn_height = 2131165723;
    public static final int tw__composer_tweet_btn_radius = 2131165724;
    public static final int tw__login_btn_drawable_padding = 2131165725;
    public static final int tw__login_btn_height = 2131165726;
    public static final int tw__login_btn_left_padding = 2131165727;
    public static final int tw__login_btn_radius = 2131165728;
    public static final int tw__login_btn_right_padding = 2131165729;
    public static final int tw__login_btn_text_size = 2131165730;
    public static final int video_progress_dialog_margin_top = 2131165731;
    public static final int video_volume_dialog_margin_left = 2131165732;
    /**
     * white_space_margin, at 2131165744, holds the largest value in the class, and every field
     * above it is smaller.
     */
    public static final int wg_empty_item_min_height = 2131165742;
    public static final int wg_load_more_item_height = 2131165743;
    public static final int white_space_margin = 2131165744;

    static {
        // The static block runs once when the class is first initialized. It must assign each
        // blank final field exactly once, or the class will not compile. Reading an initialized
        // constant such as D2 does not trigger this block, but reading any field assigned here
        // does.
        D3 = 2131165186;
        D8 = 2131165191;
        T5 = 2131165209;
        // The home_ assignments follow declaration order. Each value slots between the constant
        // fields declared around it, keeping the whole table in ascending order.
        home_bkg_h_w_ratio = 2131165448;
        home_title_tabbar_height = 2131165450;
        home_title_toolbar_height = 2131165451;
        home_title_toolbar_margin_top = 2131165452;
        home_title_toolbar_real_height = 2131165453;
        // These live_ assignments cover the blank live_card, filter, search bar, hero, anchor,
        // percentage and list fields, from 2131165505 up to 2131165532.
        live_card_cover_h_w_ratio = 2131165505;
        live_card_marg_h = 2131165506;
        live_filter_tag_item_gap_real = 2131165510;
        live_game_search_bar_height = 2131165516;
        live_game_search_bar_margin_bottom = 2131165517;
        live_game_search_bar_margin_top = 2131165518;
        live_hero_tag_width = 2131165522;
        live_hot_anchor_head_size = 2131165524;
        live_hot_and_follow_percentage = 2131165526;
        live_list_first_item_margin_top = 2131165527;
        live_list_user_follow_width_minus = 2131165529;
        live_list_user_head_max_size = 2131165530;
        live_list_user_head_middle_size = 2131165531;
        live_list_user_head_normal_size = 2131165532;
        // The live_tab_grid assignments take the ids that the constant grid fields leave open:
        // 2131165534, 2131165538 to 2131165541, 2131165543 and 2131165545.
        live_tab_grid_column_gap = 2131165534;
        live_tab_grid_left_flag_offset_left = 2131165538;
        live_tab_grid_left_flag_offset_top = 2131165539;
        live_tab_grid_padding_h = 2131165540;
        live_tab_grid_padding_v = 2131165541;
        live_tab_grid_right_circle_offset_top = 2131165543;
        live_tab_grid_row_gap = 2131165545;
        // The last four assignments, 2131165558 to 2131165561, come just before
        // match_tabbar_height at 2131165562, so the ascending order holds through the end of the
        // table.
        match_bottom_sheet_expand_height_percentage = 2131165558;
        match_bottom_sheet_middle_margin_to_player_bottom = 2131165559;
        match_bottom_sheet_peek_height = 2131165560;
        match_game_filter_item_gap = 2131165561;
    }
}
