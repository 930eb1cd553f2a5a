/*
 * Holds named int constants for colors, some with alpha variants noted in their comments, for code
 * to refer to by name. Most are initialized inline. C3, C6 and C7 are blank finals assigned in a
 * static initializer, which changes how callers see them.
 */
package com.tencent.privaza.framework.common;

public final class ColorResources {
  /**
   * Inline-initialized static final ints are compile-time constants, so classes that read them
   * copy the value in when compiled and must be recompiled if a value here changes.
   */
  public static final int C1 = 2131099648;

  public static final int C10 = 2131099649;

  /**
   * C10 70%
   */
  public static final int C10_70alpha = 2131099651;

  public static final int C11 = 2131099652;

  public static final int C12 = 2131099653;

  public static final int C13 = 2131099654;

  public static final int C14 = 2131099655;

  public static final int C2 = 2131099656;

  /**
   * Left blank here and assigned in the static block, so it is not a compile-time constant.
   * Callers read it at run time, and it cannot be used as a switch case label or annotation value.
   */
  public static final int C3;

  /**
   * C3 08%
   */
  public static final int C3_08alpha = 2131099659;

  /**
   * C3 80%
   */
  public static final int C3_80alpha = 2131099662;

  /**
   * C3 92%
   */
  public static final int C3_92alpha = 2131099663;

  public static final int C4 = 2131099664;

  public static final int C5 = 2131099666;

  /**
   * Blank final, assigned in the static block like C3, with the same run-time read and
   * switch-label limits.
   */
  public static final int C6;

  /**
   * Blank final set in the static block; the same rules as C3 apply.
   */
  public static final int C7;

  /**
   * C7 50%
   */
  public static final int C7_50alpha = 2131099671;

  /**
   * C7 60%
   */
  public static final int C7_60alpha = 2131099672;

  /**
   * C7 80%
   */
  public static final int C7_80alpha = 2131099674;

  public static final int C8 = 2131099675;

  public static final int C9 = 2131099676;

  public static final int abc_background_cache_hint_selector_material_dark = 2131099692;

  public static final int abc_background_cache_hint_selector_material_light = 2131099693;

  public static final int abc_btn_colored_borderless_text_material = 2131099694;

  public static final int abc_btn_colored_text_material = 2131099695;

  public static final int abc_color_highlight_material = 2131099696;

  public static final int abc_hint_foreground_material_dark = 2131099697;

  public static final int abc_hint_foreground_material_light = 2131099698;

  public static final int abc_input_method_navigation_guard = 2131099699;

  public static final int abc_primary_text_disable_only_material_dark = 2131099700;

  public static final int abc_primary_text_disable_only_material_light = 2131099701;

  public static final int abc_primary_text_material_dark = 2131099702;

  public static final int abc_primary_text_material_light = 2131099703;

  public static final int abc_search_url_text = 2131099704;

  public static final int abc_search_url_text_normal = 2131099705;

  public static final int abc_search_url_text_pressed = 2131099706;

  public static final int abc_search_url_text_selected = 2131099707;

  public static final int abc_secondary_text_material_dark = 2131099708;

  public static final int abc_secondary_text_material_light = 2131099709;

  public static final int abc_tint_btn_checkable = 2131099710;

  public static final int abc_tint_default = 2131099711;

  public static final int abc_tint_edittext = 2131099712;

  public static final int abc_tint_seek_thumb = 2131099713;

  public static final int abc_tint_spinner = 2131099714;

  public static final int abc_tint_switch_track = 2131099715;

  public static final int accent_material_dark = 2131099717;

  public static final int accent_material_light = 2131099718;

  public static final int background_floating_material_dark = 2131099734;

  public static final int background_floating_material_light = 2131099735;

  public static final int background_material_dark = 2131099736;

  public static final int background_material_light = 2131099737;

  public static final int bright_foreground_disabled_material_dark = 2131099740;

  public static final int bright_foreground_disabled_material_light = 2131099741;

  public static final int bright_foreground_inverse_material_dark = 2131099742;

  public static final int bright_foreground_inverse_material_light = 2131099743;

  public static final int bright_foreground_material_dark = 2131099744;

  public static final int bright_foreground_material_light = 2131099745;

  /**
   * 按钮文字颜色
   */
  public static final int btn_orange_text_color = 2131099751;

  /**
   * 按钮选择器颜色
   */
  public static final int btn_text_selector = 2131099753;

  public static final int button_material_dark = 2131099755;

  public static final int button_material_light = 2131099756;

  public static final int cardview_dark_background = 2131099757;

  public static final int cardview_light_background = 2131099758;

  public static final int cardview_shadow_end_color = 2131099759;

  public static final int cardview_shadow_start_color = 2131099760;

  public static final int design_bottom_navigation_shadow_color = 2131099830;

  public static final int design_default_color_primary = 2131099831;

  public static final int design_default_color_primary_dark = 2131099832;

  public static final int design_error = 2131099833;

  public static final int design_fab_shadow_end_color = 2131099834;

  public static final int design_fab_shadow_mid_color = 2131099835;

  public static final int design_fab_shadow_start_color = 2131099836;

  public static final int design_fab_stroke_end_inner_color = 2131099837;

  public static final int design_fab_stroke_end_outer_color = 2131099838;

  public static final int design_fab_stroke_top_inner_color = 2131099839;

  public static final int design_fab_stroke_top_outer_color = 2131099840;

  public static final int design_snackbar_background_color = 2131099841;

  public static final int design_tint_password_toggle = 2131099842;

  public static final int dim_foreground_disabled_material_dark = 2131099844;

  public static final int dim_foreground_disabled_material_light = 2131099845;

  public static final int dim_foreground_material_dark = 2131099846;

  public static final int dim_foreground_material_light = 2131099847;

  public static final int drak_empty_bg = 2131099849;

  public static final int error_color_material_dark = 2131099850;

  public static final int error_color_material_light = 2131099851;

  public static final int feed_pressed = 2131099855;

  public static final int foreground_material_dark = 2131099861;

  public static final int foreground_material_light = 2131099862;

  /**
   *游戏社区置顶贴子背景色
   */
  public static final int game_community_top_bg = 2131099867;

  public static final int highlighted_text_material_dark = 2131099871;

  public static final int highlighted_text_material_light = 2131099872;

  public static final int light_empty_bg = 2131099878;

  public static final int material_blue_grey_800 = 2131099910;

  public static final int material_blue_grey_900 = 2131099911;

  public static final int material_blue_grey_950 = 2131099912;

  public static final int material_deep_teal_200 = 2131099913;

  public static final int material_deep_teal_500 = 2131099914;

  public static final int material_grey_100 = 2131099915;

  public static final int material_grey_300 = 2131099916;

  public static final int material_grey_50 = 2131099917;

  public static final int material_grey_600 = 2131099918;

  public static final int material_grey_800 = 2131099919;

  public static final int material_grey_850 = 2131099920;

  public static final int material_grey_900 = 2131099921;

  public static final int mtrl_bottom_nav_colored_item_tint = 2131099932;

  public static final int mtrl_bottom_nav_item_tint = 2131099933;

  public static final int mtrl_btn_bg_color_disabled = 2131099934;

  public static final int mtrl_btn_bg_color_selector = 2131099935;

  public static final int mtrl_btn_ripple_color = 2131099936;

  public static final int mtrl_btn_stroke_color_selector = 2131099937;

  public static final int mtrl_btn_text_btn_ripple_color = 2131099938;

  public static final int mtrl_btn_text_color_disabled = 2131099939;

  public static final int mtrl_btn_text_color_selector = 2131099940;

  public static final int mtrl_btn_transparent_bg_color = 2131099941;

  public static final int mtrl_chip_background_color = 2131099942;

  public static final int mtrl_chip_close_icon_tint = 2131099943;

  public static final int mtrl_chip_ripple_color = 2131099944;

  public static final int mtrl_chip_text_color = 2131099945;

  public static final int mtrl_fab_ripple_color = 2131099946;

  public static final int mtrl_scrim_color = 2131099947;

  public static final int mtrl_tabs_colored_ripple_color = 2131099948;

  public static final int mtrl_tabs_icon_color_selector = 2131099949;

  public static final int mtrl_tabs_icon_color_selector_colored = 2131099950;

  public static final int mtrl_tabs_legacy_text_color_selector = 2131099951;

  public static final int mtrl_tabs_ripple_color = 2131099952;

  public static final int mtrl_text_btn_text_color_selector = 2131099953;

  public static final int mtrl_textinput_default_box_stroke_color = 2131099954;

  public static final int mtrl_textinput_disabled_color = 2131099955;

  public static final int mtrl_textinput_filled_box_default_background_color = 2131099956;

  public static final int mtrl_textinput_hovered_box_stroke_color = 2131099957;

  public static final int nav_divider_color = 2131099958;

  public static final int notification_action_color_filter = 2131099959;

  public static final int notification_icon_bg_color = 2131099960;

  public static final int notification_material_background_media_default_color = 2131099961;

  public static final int primary_dark_material_dark = 2131099971;

  public static final int primary_dark_material_light = 2131099972;

  public static final int primary_material_dark = 2131099973;

  public static final int primary_material_light = 2131099974;

  public static final int primary_text_default_material_dark = 2131099975;

  public static final int primary_text_default_material_light = 2131099976;

  public static final int primary_text_disabled_material_dark = 2131099977;

  public static final int primary_text_disabled_material_light = 2131099978;

  public static final int ripple_material_dark = 2131099979;

  public static final int ripple_material_light = 2131099980;

  public static final int secondary_text_default_material_dark = 2131099983;

  public static final int secondary_text_default_material_light = 2131099984;

  public static final int secondary_text_disabled_material_dark = 2131099985;

  public static final int secondary_text_disabled_material_light = 2131099986;

  public static final int switch_thumb_disabled_material_dark = 2131099993;

  public static final int switch_thumb_disabled_material_light = 2131099994;

  public static final int switch_thumb_material_dark = 2131099995;

  public static final int switch_thumb_material_light = 2131099996;

  public static final int switch_thumb_normal_material_dark = 2131099997;

  public static final int switch_thumb_normal_material_light = 2131099998;

  /**
   * 标题按钮颜色
   */
  public static final int title_btn_color = 2131100002;

  /**
   * 分割线颜色
   */
  public static final int title_divider = 2131100003;

  public static final int tooltip_background_dark = 2131100004;

  public static final int tooltip_background_light = 2131100005;

  /**
   * 透明
   */
  public static final int transparent = 2131100007;

  /**
   * 视频播放器清晰度颜色
   */
  public static final int video_player_definition = 2131100019;

  public static final int video_player_open_view_bg = 2131100020;

  static {
    // Runs once when the class is initialized. Each blank final must be assigned exactly once
    // here, or the class will not compile.
    C3 = 2131099658;
    C7 = 2131099669;
    C6 = 2131099668;
  }
}
