/*
 * Holds integer identifiers for dimension resources as public static final int fields, and has no
 * methods or other state. Most fields get their value from a constant expression on the declaring
 * line, so they are compile-time constants that javac copies into every class that reads them. The
 * other 25 are blank finals, each set once in the static block at the end, so readers fetch them
 * from this class at run time. Reading one of those blank finals triggers class initialization,
 * which runs the static block first; reading an inline constant does not load this class at all.
 */
package com.tencent.privaza.moment;

/**
 * 资源中dimen的静态常量.
 */
public final class DimenResIds {
    /**
     * D1 holds 2131165184, the smallest value in the class. Across all fields, inline or set in
     * the static block, the values strictly increase in declaration order, with gaps. D2 is
     * 2131165185, D3 gets 2131165186 below and D4 is 2131165187. Callers should name the field
     * rather than compute one value from another, because the gaps make offsets unreliable.
     */
    public static final int D1 = 2131165184;
    public static final int D2 = 2131165185;
    /**
     * D3 is a blank final: it has no initializer and gets its value exactly once in the static
     * block. Java requires that single assignment, so removing it or adding a second one is a
     * compile error. D3 is not a constant variable, so it cannot be a switch case label or an
     * annotation argument, unlike D2 and D4.
     */
    public static final int D3;
    public static final int D4 = 2131165187;
    public static final int D5 = 2131165188;
    public static final int D6 = 2131165189;
    public static final int D7 = 2131165190;
    public static final int D8 = 2131165191;
    /**
     * SHARE_D0 through SHARE_D5 take 2131165192 to 2131165197. SHARE_T0 through SHARE_T5 continue
     * at 2131165198 to 2131165203, and SHARE_divider follows at 2131165204. Names are kept as
     * written, mixed case included.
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
    public static final int SHARE_divider = 2131165204;
    /**
     * T1 through T8 cover 2131165205 to 2131165212. T6 (2131165210) and T8 (2131165212) are set in
     * the static block, while T7 between them stays an inline constant, so only T7 among those
     * three can serve as a case label.
     */
    public static final int T1 = 2131165205;
    public static final int T2 = 2131165206;
    public static final int T3 = 2131165207;
    public static final int T4 = 2131165208;
    public static final int T5 = 2131165209;
    public static final int T6;
    public static final int T7 = 2131165211;
    public static final int T8;
    /**
     * The abc_ group is unbroken: 75 fields from 2131165213 to 2131165287, one apart. Each value
     * is written out, so reordering these lines changes no number; renaming a field breaks every
     * caller that uses the old name.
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
    /**
     * Here the values jump from 2131165287 to 2131165320, so no field in this class holds the
     * numbers in between. 2131165322 is also skipped between the two browser_actions_ fields and
     * cardview_compat_inset_shadow.
     */
    public static final int browser_actions_context_menu_max_width = 2131165320;
    public static final int browser_actions_context_menu_min_padding = 2131165321;
    public static final int cardview_compat_inset_shadow = 2131165323;
    public static final int cardview_default_elevation = 2131165324;
    public static final int cardview_default_radius = 2131165325;
    /**
     * circle1_width (2131165326) and circle2_width (2131165327) are inline constants. circle_width
     * gets 2131165328 in the static block, so a switch could use the first two as case labels but
     * not circle_width.
     */
    public static final int circle1_width = 2131165326;
    public static final int circle2_width = 2131165327;
    public static final int circle_width;
    /**
     * The com_facebook_ group runs unbroken from 2131165329 to 2131165344, sixteen fields. The
     * compat_ group continues straight on from 2131165345.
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
    public static final int compat_button_inset_horizontal_material = 2131165345;
    public static final int compat_button_inset_vertical_material = 2131165346;
    public static final int compat_button_padding_horizontal_material = 2131165347;
    public static final int compat_button_padding_vertical_material = 2131165348;
    public static final int compat_control_corner_material = 2131165349;
    public static final int compat_notification_large_icon_max_height = 2131165350;
    public static final int compat_notification_large_icon_max_width = 2131165351;
    /**
     * content_image_pd gets 2131165352 in the static block. 2131165353 is not declared, so
     * design_appbar_elevation starts at 2131165354.
     */
    public static final int content_image_pd;
    /**
     * The design_ group is 44 consecutive values, from 2131165354 to 2131165397, all inline
     * constants. Changing one means recompiling every class that reads it, because the number was
     * copied into those classes when they were compiled.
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
     * Four blank finals in a row take 2131165398 to 2131165401: dev_member_left, dev_member_pd,
     * dialog_clock_width and dialog_padding_width. All four are assigned in the static block in
     * this same order. The first read of any of them initializes the class.
     */
    public static final int dev_member_left;
    public static final int dev_member_pd;
    public static final int dialog_clock_width;
    public static final int dialog_padding_width;
    public static final int disabled_alpha_material_dark = 2131165402;
    public static final int disabled_alpha_material_light = 2131165403;
    /**
     * The fastscroll_ fields take 2131165408 to 2131165410, skipping 2131165404 to 2131165407
     * after disabled_alpha_material_light.
     */
    public static final int fastscroll_default_thickness = 2131165408;
    public static final int fastscroll_margin = 2131165409;
    public static final int fastscroll_minimum_range = 2131165410;
    /**
     * The feed_ fields mix both kinds. bg_offset_range (2131165411), empty_pd, mt, plr and
     * text_label_pd are blank finals set below. feed_mt1 (2131165414) and feed_pt (2131165416) are
     * inline constants. A new value for a blank final here is seen by existing callers without
     * recompiling them; a new value for feed_mt1 is not.
     */
    public static final int feed_bg_offset_range;
    public static final int feed_empty_pd;
    public static final int feed_mt;
    public static final int feed_mt1 = 2131165414;
    public static final int feed_plr;
    public static final int feed_pt = 2131165416;
    public static final int feed_text_label_pd;
    /**
     * float_dialog_card_radius is 2131165419. forward_content_pd gets 2131165421 in the static
     * block, then the values jump to head_margin at 2131165429.
     */
    public static final int float_dialog_card_radius = 2131165419;
    public static final int forward_content_pd;
    public static final int head_margin = 2131165429;
    /**
     * The heigher_ fields are kept as spelled and take 2131165430 to 2131165434. The height_
     * fields carry on from 2131165435 to 2131165438.
     */
    public static final int heigher_bigevent = 2131165430;
    public static final int heigher_height = 2131165431;
    public static final int heigher_nobigevent = 2131165432;
    public static final int heigher_tools = 2131165433;
    public static final int heigher_total = 2131165434;
    public static final int height_bigevent = 2131165435;
    public static final int height_discuss_margin = 2131165436;
    public static final int height_little_tools = 2131165437;
    public static final int height_top_pic = 2131165438;
    public static final int high_height = 2131165439;
    public static final int higher_top_margin = 2131165440;
    public static final int highlight_alpha_material_colored = 2131165441;
    public static final int highlight_alpha_material_dark = 2131165442;
    public static final int highlight_alpha_material_light = 2131165443;
    public static final int hint_alpha_material_dark = 2131165444;
    public static final int hint_alpha_material_light = 2131165445;
    public static final int hint_pressed_alpha_material_dark = 2131165446;
    public static final int hint_pressed_alpha_material_light = 2131165447;
    /**
     * image_max_height (2131165486) and image_min_height (2131165487) come after a jump from
     * hint_pressed_alpha_material_light at 2131165447.
     */
    public static final int image_max_height = 2131165486;
    public static final int image_min_height = 2131165487;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165492;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165493;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165494;
    /**
     * label_face_bw gets 2131165495 in the static block. It sits between
     * item_touch_helper_swipe_escape_velocity (2131165494) and list_dialog_action_item_height
     * (2131165498), which keeps the ascending order.
     */
    public static final int label_face_bw;
    public static final int list_dialog_action_item_height = 2131165498;
    public static final int list_dialog_text_size_3 = 2131165499;
    public static final int list_dialog_text_size_5 = 2131165500;
    /**
     * The four little_ fields are blank finals taking 2131165501 to 2131165504.
     * lobby_title_tabbar_height then jumps to 2131165547.
     */
    public static final int little_circle_radius;
    public static final int little_clock_width;
    public static final int little_outer_circle_width;
    public static final int little_padding_width;
    public static final int lobby_title_tabbar_height = 2131165547;
    public static final int lower_discuss_margin = 2131165555;
    public static final int lower_height = 2131165556;
    public static final int lower_top_margin = 2131165557;
    /**
     * member_avatar_size (2131165567), moment_banner_height (2131165568) and
     * moment_title_toolbar_margin_top (2131165569) are set in the static block. The inline
     * constant moment_title_toolbar_real_height follows at 2131165570.
     */
    public static final int member_avatar_size;
    public static final int moment_banner_height;
    public static final int moment_title_toolbar_margin_top;
    public static final int moment_title_toolbar_real_height = 2131165570;
    public static final int msgbox_icon_drawablepadding = 2131165584;
    /**
     * The mtrl_ group runs unbroken through 48 inline constants, from 2131165585 to 2131165632.
     */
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
     * The notification_ group runs unbroken from 2131165634 to 2131165648, fifteen fields. The
     * only value between it and mtrl_ is 2131165633, which is not declared.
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
     * offset holds 2131165650 like its neighbours. Nothing in this class converts or looks up any
     * of these numbers; they are plain ints.
     */
    public static final int offset = 2131165650;
    public static final int redpoint_big_width = 2131165670;
    public static final int redpoint_normal_width = 2131165671;
    /**
     * room_card_message_height gets 2131165672 in the static block. It sits between
     * redpoint_normal_width (2131165671) and room_card_radius (2131165673).
     */
    public static final int room_card_message_height;
    public static final int room_card_radius = 2131165673;
    public static final int room_header_margin = 2131165674;
    public static final int round_radius = 2131165675;
    public static final int single_moment_actionbar_height = 2131165683;
    public static final int std_hori_margin = 2131165686;
    public static final int std_line_height = 2131165687;
    public static final int subtitle_corner_radius = 2131165688;
    public static final int subtitle_outline_width = 2131165689;
    public static final int subtitle_shadow_offset = 2131165690;
    public static final int subtitle_shadow_radius = 2131165691;
    public static final int thumbnail_img_firstlast_divider = 2131165693;
    public static final int thumbnail_img_middle_divider = 2131165694;
    public static final int time_padding_width = 2131165695;
    public static final int title_height = 2131165697;
    public static final int title_layout_padding = 2131165698;
    /**
     * The tooltip_ fields run unbroken from 2131165699 to 2131165706.
     */
    public static final int tooltip_corner_radius = 2131165699;
    public static final int tooltip_horizontal_padding = 2131165700;
    public static final int tooltip_margin = 2131165701;
    public static final int tooltip_precise_anchor_extra_offset = 2131165702;
    public static final int tooltip_precise_anchor_threshold = 2131165703;
    public static final int tooltip_vertical_padding = 2131165704;
    public static final int tooltip_y_offset_non_touch = 2131165705;
    public static final int tooltip_y_offset_touch = 2131165706;
    public static final int top_padding_height = 2131165710;
    public static final int topic_moment_tab_height = 2131165711;
    /**
     * topic_moment_toolbar_height gets 2131165712 in the static block. It lies between
     * topic_moment_tab_height (2131165711) and the first tw__ field (2131165713).
     */
    public static final int topic_moment_toolbar_height;
    /**
     * The tw__ fields, with their double underscore kept as written, run unbroken from 2131165713
     * to 2131165730, eighteen fields.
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
    /**
     * The vote_card_ fields take 2131165733 and 2131165734, then skip to 2131165737 through
     * 2131165740.
     */
    public static final int vote_card_bkg_border_radius = 2131165733;
    public static final int vote_card_bkg_inset_horz = 2131165734;
    public static final int vote_card_option_bar_border_radius = 2131165737;
    public static final int vote_card_option_bar_height = 2131165738;
    public static final int vote_card_padding_horz = 2131165739;
    public static final int vote_card_padding_vert = 2131165740;
    public static final int wg_empty_item_min_height = 2131165742;
    public static final int wg_load_more_item_height = 2131165743;
    /**
     * white_space_margin holds 2131165744, the largest value here. Every field therefore falls
     * between 2131165184 and 2131165744, well inside the int range, so no value needs a cast or
     * overflows.
     */
    public static final int white_space_margin = 2131165744;

    // Assigned at class initialization, so these values are not inlined as compile-time constants.
    static {
        // The static block runs once, when the class is initialized. Its 25 assignments run in
        // textual order and match the blank-final declarations above one for one. No assignment
        // reads another field, so reordering them changes no result.
        D3 = 2131165186;
        T6 = 2131165210;
        T8 = 2131165212;
        circle_width = 2131165328;
        content_image_pd = 2131165352;
        dev_member_left = 2131165398;
        dev_member_pd = 2131165399;
        dialog_clock_width = 2131165400;
        dialog_padding_width = 2131165401;
        // feed_mt gets 2131165413 here, next to feed_empty_pd and feed_plr. Callers read these
        // values live, unlike feed_mt1 just above them in numeric order.
        feed_bg_offset_range = 2131165411;
        feed_empty_pd = 2131165412;
        feed_mt = 2131165413;
        feed_plr = 2131165415;
        feed_text_label_pd = 2131165417;
        forward_content_pd = 2131165421;
        label_face_bw = 2131165495;
        // The four little_ values are assigned consecutively, from 2131165501 to 2131165504, in
        // the same order as their declarations.
        little_circle_radius = 2131165501;
        little_clock_width = 2131165502;
        little_outer_circle_width = 2131165503;
        little_padding_width = 2131165504;
        member_avatar_size = 2131165567;
        moment_banner_height = 2131165568;
        moment_title_toolbar_margin_top = 2131165569;
        room_card_message_height = 2131165672;
        // This is the last blank-final assignment. A new field declared without an initializer
        // must also get exactly one assignment in this block, or the class will not compile.
        topic_moment_toolbar_height = 2131165712;
    }
}
