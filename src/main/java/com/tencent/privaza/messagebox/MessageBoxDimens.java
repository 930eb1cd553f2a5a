/*
 * Declares named int constants as public static final fields of a final class with no methods,
 * which other code reads as MessageBoxDimens.NAME. Nearly every field gets its value in its own
 * declaration, which makes it a compile-time constant that the Java compiler copies into each
 * class that reads it, so a changed value reaches those classes only after they are recompiled.
 * Two fields are blank finals filled in by the static block at the end, and they are read from
 * this class at run time instead. Values rise strictly in declaration order, so no two fields
 * share a value.
 */
package com.tencent.privaza.messagebox;

/**
 * Being final, the class cannot be extended, and since it has only static fields no instance of it
 * carries any state.
 */
public final class MessageBoxDimens {
    /**
     * D1 through D8 hold the consecutive values 2131165184 to 2131165191, each one above the field
     * before it, and the SHARE_ fields below continue the run without a break.
     */
    public static final int D1 = 2131165184;
    public static final int D2 = 2131165185;
    public static final int D3 = 2131165186;
    public static final int D4 = 2131165187;
    public static final int D5 = 2131165188;
    public static final int D6 = 2131165189;
    public static final int D7 = 2131165190;
    public static final int D8 = 2131165191;
    /**
     * SHARE_D0 to SHARE_D5 take 2131165192 to 2131165197, carrying on one past D8 at 2131165191;
     * their suffixes start at 0 while the D group's start at 1.
     */
    public static final int SHARE_D0 = 2131165192;
    public static final int SHARE_D1 = 2131165193;
    public static final int SHARE_D2 = 2131165194;
    public static final int SHARE_D3 = 2131165195;
    public static final int SHARE_D4 = 2131165196;
    public static final int SHARE_D5 = 2131165197;
    /**
     * SHARE_T0 to SHARE_T5 follow directly at 2131165198 to 2131165203, so the six SHARE_D and six
     * SHARE_T fields fill twelve consecutive values.
     */
    public static final int SHARE_T0 = 2131165198;
    public static final int SHARE_T1 = 2131165199;
    public static final int SHARE_T2 = 2131165200;
    public static final int SHARE_T3 = 2131165201;
    public static final int SHARE_T4 = 2131165202;
    public static final int SHARE_T5 = 2131165203;
    /**
     * SHARE_divider takes 2131165204, the thirteenth and last SHARE_ value when 2131165192 is
     * counted as the first.
     */
    public static final int SHARE_divider = 2131165204;
    /**
     * T1 to T8 occupy 2131165205 to 2131165212, so each Tn is exactly 21 above the Dn of the same
     * index; for example T1 2131165205 minus D1 2131165184 gives 21.
     */
    public static final int T1 = 2131165205;
    public static final int T2 = 2131165206;
    public static final int T3 = 2131165207;
    public static final int T4 = 2131165208;
    public static final int T5 = 2131165209;
    public static final int T6 = 2131165210;
    public static final int T7 = 2131165211;
    public static final int T8 = 2131165212;

    /**
     * The 75 abc_ fields run without gaps from 2131165213 to 2131165287, continuing one past T8;
     * the count checks out as 2131165287 minus 2131165213 plus one.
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
     * After abc_text_size_title_material_toolbar at 2131165287 the values jump to 2131165320, so
     * no field of this class holds any of the 32 values in between; a new field given one of them
     * keeps the rising order only if it is declared between these two groups.
     */
    public static final int browser_actions_context_menu_max_width = 2131165320;
    public static final int browser_actions_context_menu_min_padding = 2131165321;
    
    /**
     * The cardview_ fields take 2131165323 to 2131165325; 2131165322, between the browser_actions_
     * pair and this group, belongs to no field of this class.
     */
    public static final int cardview_compat_inset_shadow = 2131165323;
    public static final int cardview_default_elevation = 2131165324;
    public static final int cardview_default_radius = 2131165325;
    
    /**
     * The sixteen fields starting here run from 2131165329 to 2131165344 in steps of one.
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
     * The seven compat_ fields take 2131165345 to 2131165351, following the preceding group
     * without a gap.
     */
    public static final int compat_button_inset_horizontal_material = 2131165345;
    public static final int compat_button_inset_vertical_material = 2131165346;
    public static final int compat_button_padding_horizontal_material = 2131165347;
    public static final int compat_button_padding_vertical_material = 2131165348;
    public static final int compat_control_corner_material = 2131165349;
    public static final int compat_notification_large_icon_max_height = 2131165350;
    public static final int compat_notification_large_icon_max_width = 2131165351;
    
    /**
     * The 44 design_ fields fill 2131165354 to 2131165397 in unbroken steps of one; 2131165352 and
     * 2131165353 sit between this group and the compat_ group and are held by no field here.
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
     * These two take 2131165402 and 2131165403; abc_disabled_alpha_material_dark and
     * abc_disabled_alpha_material_light above are separate fields with their own values 2131165252
     * and 2131165253, so the two pairs are not interchangeable even though their names overlap.
     */
    public static final int disabled_alpha_material_dark = 2131165402;
    public static final int disabled_alpha_material_light = 2131165403;
    
    /**
     * The fastscroll_ fields take 2131165408 to 2131165410, five above
     * disabled_alpha_material_light.
     */
    public static final int fastscroll_default_thickness = 2131165408;
    public static final int fastscroll_margin = 2131165409;
    public static final int fastscroll_minimum_range = 2131165410;
    
    /**
     * The seven alpha fields here take 2131165441 to 2131165447 after a jump of 31 from
     * 2131165410; as with the disabled_alpha_ pairs, each _dark field is one below its _light
     * partner.
     */
    public static final int highlight_alpha_material_colored = 2131165441;
    public static final int highlight_alpha_material_dark = 2131165442;
    public static final int highlight_alpha_material_light = 2131165443;
    public static final int hint_alpha_material_dark = 2131165444;
    public static final int hint_alpha_material_light = 2131165445;
    public static final int hint_pressed_alpha_material_dark = 2131165446;
    public static final int hint_pressed_alpha_material_light = 2131165447;
    
    /**
     * The item_touch_helper_ fields take 2131165492 to 2131165494, after a jump of 45 from
     * 2131165447.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165492;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165493;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165494;
    
    /**
     * The list_dialog_ fields take 2131165498 to 2131165500; their names skip from text_size_3 to
     * text_size_5, yet the values stay consecutive at 2131165499 and 2131165500.
     */
    public static final int list_dialog_action_item_height = 2131165498;
    public static final int list_dialog_text_size_3 = 2131165499;
    public static final int list_dialog_text_size_5 = 2131165500;
    /**
     * Declared as a blank final and assigned only in the static block, so it is not a constant
     * variable: the compiler does not copy it into reading classes, it cannot serve as a switch
     * case label or an annotation element value, and the first read from another class runs this
     * class's static initializer. Its value 2131165573 is one below
     * msg_box_conversation_name_margin_vertical, so the rising order still holds.
     */
    public static final int msg_box_conversation_icon_size;
    public static final int msg_box_conversation_name_margin_vertical = 2131165574;
    public static final int msg_box_conversation_name_top = 2131165575;
    
    /**
     * The six msg_box_ fields, counting msg_box_conversation_icon_size from the static block, fill
     * 2131165573 to 2131165578 with no gap.
     */
    public static final int msg_box_conversation_padding_horizontal = 2131165576;
    public static final int msg_box_conversation_padding_vertical = 2131165577;
    public static final int msg_box_tab_height = 2131165578;
    
    /**
     * The msg_feed_ fields take 2131165579 to 2131165582, directly after msg_box_tab_height.
     */
    public static final int msg_feed_head = 2131165579;
    public static final int msg_feed_horizontal_padding = 2131165580;
    public static final int msg_feed_img_size = 2131165581;
    /**
     * Like msg_box_conversation_icon_size, this blank final is set only in the static block, so
     * the same rules apply: it is not copied into other classes and cannot be a switch case label.
     * Its value 2131165582 lies between msg_feed_img_size at 2131165581 and msg_padding at
     * 2131165583.
     */
    public static final int msg_feed_padding;
    
    /**
     * msg_padding at 2131165583 and msgbox_icon_drawablepadding at 2131165584 carry the one-step
     * run that began at 2131165573 on to the mtrl_ fields at 2131165585.
     */
    public static final int msg_padding = 2131165583;
    
    public static final int msgbox_icon_drawablepadding = 2131165584;
    
    /**
     * The mtrl_ fields run without a gap from 2131165585 to 2131165632, 48 values, with blank
     * lines splitting them into groups that share a name prefix.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131165585;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 2131165586;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131165587;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131165588;
    public static final int mtrl_bottomappbar_height = 2131165589;
    
    /**
     * The 22 mtrl_btn_ fields take 2131165590 to 2131165611; the _z and _elevation fields are
     * distinct entries with distinct values, for example mtrl_btn_elevation is 2131165594 and
     * mtrl_btn_z is 2131165611.
     */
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
    
    /**
     * The mtrl_card_ fields take 2131165612 and 2131165613, and the mtrl_chip_ pair below
     * continues at 2131165614.
     */
    public static final int mtrl_card_elevation = 2131165612;
    public static final int mtrl_card_spacing = 2131165613;
    
    public static final int mtrl_chip_pressed_translation_z = 2131165614;
    public static final int mtrl_chip_text_size = 2131165615;
    
    /**
     * These eight fields take 2131165616 to 2131165623; they parallel design_ fields with similar
     * names, such as design_fab_elevation at 2131165369, but each holds its own value.
     */
    public static final int mtrl_fab_elevation = 2131165616;
    public static final int mtrl_fab_translation_z_hovered_focused = 2131165617;
    public static final int mtrl_fab_translation_z_pressed = 2131165618;
    public static final int mtrl_navigation_elevation = 2131165619;
    public static final int mtrl_navigation_item_horizontal_padding = 2131165620;
    public static final int mtrl_navigation_item_icon_padding = 2131165621;
    public static final int mtrl_snackbar_background_corner_radius = 2131165622;
    public static final int mtrl_snackbar_margin = 2131165623;
    
    /**
     * The nine fields closing the mtrl_ run go from 2131165624 to mtrl_toolbar_default_height at
     * 2131165632.
     */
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
     * The fifteen notification_ fields fill 2131165634 to 2131165648; 2131165633 lies between them
     * and mtrl_toolbar_default_height and belongs to no field here.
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
     * The redpoint_ fields take 2131165670 and 2131165671 after a jump of 22 from 2131165648.
     */
    public static final int redpoint_big_width = 2131165670;
    public static final int redpoint_normal_width = 2131165671;
    
    /**
     * round_radius stands alone at 2131165675, four above redpoint_normal_width.
     */
    public static final int round_radius = 2131165675;
    
    /**
     * The std_ fields take 2131165686 and 2131165687, and the subtitle_ fields below carry on at
     * 2131165688 without a gap.
     */
    public static final int std_hori_margin = 2131165686;
    public static final int std_line_height = 2131165687;
    
    public static final int subtitle_corner_radius = 2131165688;
    public static final int subtitle_outline_width = 2131165689;
    public static final int subtitle_shadow_offset = 2131165690;
    public static final int subtitle_shadow_radius = 2131165691;
    
    /**
     * The thumbnail_ fields take 2131165693 and 2131165694, two above subtitle_shadow_radius at
     * 2131165691.
     */
    public static final int thumbnail_img_firstlast_divider = 2131165693;
    public static final int thumbnail_img_middle_divider = 2131165694;
    
    /**
     * The title_ and tooltip_ fields form one run of ten values from 2131165697 to 2131165706,
     * even though a blank line splits them after tooltip_horizontal_padding.
     */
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
    /**
     * top_padding_height sits at 2131165710, four above tooltip_y_offset_touch, so it does not
     * continue the tooltip_ run.
     */
    public static final int top_padding_height = 2131165710;
    
    /**
     * The eighteen tw__ fields, with a double underscore in their names, fill 2131165713 to
     * 2131165730.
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
     * The wg_ fields take 2131165742 and 2131165743, the two highest values in the class.
     */
    public static final int wg_empty_item_min_height = 2131165742;
    public static final int wg_load_more_item_height = 2131165743;

    static {
        // Runs once, when the class is initialized; each blank final must be assigned exactly once
        // here, so dropping or repeating either assignment is a compile error.
        msg_box_conversation_icon_size = 2131165573;
        // The order of these two assignments does not matter, since neither reads the other.
        msg_feed_padding = 2131165582;
    }
}
