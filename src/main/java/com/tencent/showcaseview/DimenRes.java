/*
 * Holds int identifiers for dimension resources, one public constant per name, for calls such as
 * Resources.getDimension; CircleDrawer reads its highlight radius through showcase_radius. Each
 * field is a static final int set from a literal, so Java inlines the value into every class that
 * reads it. A changed value therefore only reaches callers once they are recompiled. Each value
 * has to equal the identifier the app's resource table gives that name, or a lookup returns a
 * different resource or fails.
 */
package com.tencent.showcaseview;

/**
 * Final, with no instance members, so it acts only as a namespace for the constants.
 */
public final class DimenRes {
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

  public static final int abc_button_inset_horizontal_material = 2131165231;

  public static final int abc_button_inset_vertical_material = 2131165232;

  public static final int abc_button_padding_horizontal_material = 2131165233;

  public static final int abc_button_padding_vertical_material = 2131165234;

  public static final int abc_cascading_menus_min_smallest_width = 2131165235;

  public static final int abc_config_prefDialogWidth = 2131165236;

  public static final int abc_control_corner_material = 2131165237;

  public static final int abc_control_inset_material = 2131165238;

  public static final int abc_control_padding_material = 2131165239;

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

  public static final int action_bar_offset = 2131165288;

  public static final int compat_button_inset_horizontal_material = 2131165345;

  public static final int compat_button_inset_vertical_material = 2131165346;

  public static final int compat_button_padding_horizontal_material = 2131165347;

  public static final int compat_button_padding_vertical_material = 2131165348;

  public static final int compat_control_corner_material = 2131165349;

  public static final int disabled_alpha_material_dark = 2131165402;

  public static final int disabled_alpha_material_light = 2131165403;

  public static final int highlight_alpha_material_colored = 2131165441;

  public static final int highlight_alpha_material_dark = 2131165442;

  public static final int highlight_alpha_material_light = 2131165443;

  public static final int hint_alpha_material_dark = 2131165444;

  public static final int hint_alpha_material_light = 2131165445;

  public static final int hint_pressed_alpha_material_dark = 2131165446;

  public static final int hint_pressed_alpha_material_light = 2131165447;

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
   * Passed by CircleDrawer's constructor to Resources.getDimension; the resulting pixel value
   * becomes the circle radius drawn by drawAt and returned by getRadius.
   */
  public static final int showcase_radius = 2131165679;

  public static final int showcase_radius_inner = 2131165680;

  public static final int showcase_radius_material = 2131165681;

  public static final int showcase_radius_outer = 2131165682;

  public static final int text_padding = 2131165692;

  public static final int tooltip_corner_radius = 2131165699;

  public static final int tooltip_horizontal_padding = 2131165700;

  public static final int tooltip_margin = 2131165701;

  public static final int tooltip_precise_anchor_extra_offset = 2131165702;

  public static final int tooltip_precise_anchor_threshold = 2131165703;

  public static final int tooltip_vertical_padding = 2131165704;

  public static final int tooltip_y_offset_non_touch = 2131165705;

  public static final int tooltip_y_offset_touch = 2131165706;

  /**
   * The constants above run in alphabetical order of their names, and this one follows out of that
   * order, so find entries by name rather than by position.
   */
  public static final int button_margin = 2131165322;
}
