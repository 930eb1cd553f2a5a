/*
 * Republishes drawable resource IDs as public static final int fields of one class, and each field
 * copies the R.drawable entry of the same name. There is no logic and no shared mutable state: a
 * caller reads a field and passes the int to a platform call that accepts a drawable resource ID.
 * R is used without an import, and no type of that name is declared in this file. By Java's name
 * rules it is therefore the R class of this same package, and every name read here must exist
 * there for the file to compile.
 */
package com.tencent.privaza.comment;

/**
 * Declares only static fields and no methods, and is final so it cannot be subclassed. The fields
 * are assigned during class initialization, which the JVM runs once under its own lock. Every
 * thread that reads a field sees the assigned value, and no field can be seen before it is set. If
 * the matching R.drawable field is itself a constant variable, the field here becomes one too and
 * its value is inlined into callers. Callers then have to be recompiled together with this class
 * whenever resource IDs are regenerated.
 */
public final class DrawableIds {
  /**
   * Each line has the same shape: the field name equals the R.drawable name, and the right side is
   * a plain field read. A deleted or renamed drawable resource therefore shows up as a compile
   * error on the line that reads it. Adding a drawable needs a matching line, and declaring one
   * field name twice will not compile. A field can serve as a switch case label only if the R
   * field it reads is final, because case labels must be constant expressions.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = R.drawable.abc_ab_share_pack_mtrl_alpha;
  public static final int abc_action_bar_item_background_material = R.drawable.abc_action_bar_item_background_material;
  public static final int abc_btn_borderless_material = R.drawable.abc_btn_borderless_material;
  public static final int abc_btn_check_material = R.drawable.abc_btn_check_material;
  /**
   * The 000 and 015 suffixes name two unrelated IDs, and only the listed suffixes exist. Code must
   * not reach a neighbouring ID by adding to or subtracting from these ints. The build assigns
   * resource IDs on its own and does not promise that names with nearby numbers get nearby values.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = R.drawable.abc_btn_check_to_on_mtrl_000;
  public static final int abc_btn_check_to_on_mtrl_015 = R.drawable.abc_btn_check_to_on_mtrl_015;
  public static final int abc_btn_colored_material = R.drawable.abc_btn_colored_material;
  public static final int abc_btn_default_mtrl_shape = R.drawable.abc_btn_default_mtrl_shape;
  public static final int abc_btn_radio_material = R.drawable.abc_btn_radio_material;
  public static final int abc_btn_radio_to_on_mtrl_000 = R.drawable.abc_btn_radio_to_on_mtrl_000;
  public static final int abc_btn_radio_to_on_mtrl_015 = R.drawable.abc_btn_radio_to_on_mtrl_015;
  /**
   * Zero-padded suffixes such as 00001 and 00012 keep string order equal to numeric order, so
   * these two sort the way their numbers suggest; the unpadded series near the end of the class do
   * not.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = R.drawable.abc_btn_switch_to_on_mtrl_00001;
  public static final int abc_btn_switch_to_on_mtrl_00012 = R.drawable.abc_btn_switch_to_on_mtrl_00012;
  public static final int abc_cab_background_internal_bg = R.drawable.abc_cab_background_internal_bg;
  public static final int abc_cab_background_top_material = R.drawable.abc_cab_background_top_material;
  public static final int abc_cab_background_top_mtrl_alpha = R.drawable.abc_cab_background_top_mtrl_alpha;
  public static final int abc_control_background_material = R.drawable.abc_control_background_material;
  public static final int abc_dialog_material_background = R.drawable.abc_dialog_material_background;
  public static final int abc_edit_text_material = R.drawable.abc_edit_text_material;
  public static final int abc_ic_ab_back_material = R.drawable.abc_ic_ab_back_material;
  public static final int abc_ic_arrow_drop_right_black_24dp = R.drawable.abc_ic_arrow_drop_right_black_24dp;
  public static final int abc_ic_clear_material = R.drawable.abc_ic_clear_material;
  public static final int abc_ic_commit_search_api_mtrl_alpha = R.drawable.abc_ic_commit_search_api_mtrl_alpha;
  public static final int abc_ic_go_search_api_material = R.drawable.abc_ic_go_search_api_material;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = R.drawable.abc_ic_menu_copy_mtrl_am_alpha;
  public static final int abc_ic_menu_cut_mtrl_alpha = R.drawable.abc_ic_menu_cut_mtrl_alpha;
  public static final int abc_ic_menu_overflow_material = R.drawable.abc_ic_menu_overflow_material;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = R.drawable.abc_ic_menu_paste_mtrl_am_alpha;
  public static final int abc_ic_menu_selectall_mtrl_alpha = R.drawable.abc_ic_menu_selectall_mtrl_alpha;
  public static final int abc_ic_menu_share_mtrl_alpha = R.drawable.abc_ic_menu_share_mtrl_alpha;
  public static final int abc_ic_search_api_material = R.drawable.abc_ic_search_api_material;
  /**
   * The 16dp, 36dp and 48dp names are distinct IDs, and the caller chooses between them. A single
   * ID can still have several files for different screen densities or other configuration
   * qualifiers. The platform picks among those when it loads the drawable, so none of these ints
   * changes with the device configuration.
   */
  public static final int abc_ic_star_black_16dp = R.drawable.abc_ic_star_black_16dp;
  public static final int abc_ic_star_black_36dp = R.drawable.abc_ic_star_black_36dp;
  public static final int abc_ic_star_black_48dp = R.drawable.abc_ic_star_black_48dp;
  public static final int abc_ic_star_half_black_16dp = R.drawable.abc_ic_star_half_black_16dp;
  public static final int abc_ic_star_half_black_36dp = R.drawable.abc_ic_star_half_black_36dp;
  public static final int abc_ic_star_half_black_48dp = R.drawable.abc_ic_star_half_black_48dp;
  public static final int abc_ic_voice_search_api_material = R.drawable.abc_ic_voice_search_api_material;
  /**
   * The dark and light entries are separate IDs, not configuration variants of one ID. Choosing
   * between them is always up to the calling code and never happens through this class.
   */
  public static final int abc_item_background_holo_dark = R.drawable.abc_item_background_holo_dark;
  public static final int abc_item_background_holo_light = R.drawable.abc_item_background_holo_light;
  public static final int abc_list_divider_material = R.drawable.abc_list_divider_material;
  public static final int abc_list_divider_mtrl_alpha = R.drawable.abc_list_divider_mtrl_alpha;
  public static final int abc_list_focused_holo = R.drawable.abc_list_focused_holo;
  public static final int abc_list_longpressed_holo = R.drawable.abc_list_longpressed_holo;
  public static final int abc_list_pressed_holo_dark = R.drawable.abc_list_pressed_holo_dark;
  public static final int abc_list_pressed_holo_light = R.drawable.abc_list_pressed_holo_light;
  public static final int abc_list_selector_background_transition_holo_dark = R.drawable.abc_list_selector_background_transition_holo_dark;
  public static final int abc_list_selector_background_transition_holo_light = R.drawable.abc_list_selector_background_transition_holo_light;
  public static final int abc_list_selector_disabled_holo_dark = R.drawable.abc_list_selector_disabled_holo_dark;
  public static final int abc_list_selector_disabled_holo_light = R.drawable.abc_list_selector_disabled_holo_light;
  public static final int abc_list_selector_holo_dark = R.drawable.abc_list_selector_holo_dark;
  public static final int abc_list_selector_holo_light = R.drawable.abc_list_selector_holo_light;
  public static final int abc_menu_hardkey_panel_mtrl_mult = R.drawable.abc_menu_hardkey_panel_mtrl_mult;
  public static final int abc_popup_background_mtrl_mult = R.drawable.abc_popup_background_mtrl_mult;
  public static final int abc_ratingbar_indicator_material = R.drawable.abc_ratingbar_indicator_material;
  public static final int abc_ratingbar_material = R.drawable.abc_ratingbar_material;
  public static final int abc_ratingbar_small_material = R.drawable.abc_ratingbar_small_material;
  public static final int abc_scrubber_control_off_mtrl_alpha = R.drawable.abc_scrubber_control_off_mtrl_alpha;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = R.drawable.abc_scrubber_control_to_pressed_mtrl_000;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = R.drawable.abc_scrubber_control_to_pressed_mtrl_005;
  public static final int abc_scrubber_primary_mtrl_alpha = R.drawable.abc_scrubber_primary_mtrl_alpha;
  public static final int abc_scrubber_track_mtrl_alpha = R.drawable.abc_scrubber_track_mtrl_alpha;
  public static final int abc_seekbar_thumb_material = R.drawable.abc_seekbar_thumb_material;
  public static final int abc_seekbar_tick_mark_material = R.drawable.abc_seekbar_tick_mark_material;
  public static final int abc_seekbar_track_material = R.drawable.abc_seekbar_track_material;
  public static final int abc_spinner_mtrl_am_alpha = R.drawable.abc_spinner_mtrl_am_alpha;
  public static final int abc_spinner_textfield_background_material = R.drawable.abc_spinner_textfield_background_material;
  public static final int abc_switch_thumb_material = R.drawable.abc_switch_thumb_material;
  public static final int abc_switch_track_mtrl_alpha = R.drawable.abc_switch_track_mtrl_alpha;
  public static final int abc_tab_indicator_material = R.drawable.abc_tab_indicator_material;
  public static final int abc_tab_indicator_mtrl_alpha = R.drawable.abc_tab_indicator_mtrl_alpha;
  public static final int abc_text_cursor_material = R.drawable.abc_text_cursor_material;
  public static final int abc_text_select_handle_left_mtrl_dark = R.drawable.abc_text_select_handle_left_mtrl_dark;
  public static final int abc_text_select_handle_left_mtrl_light = R.drawable.abc_text_select_handle_left_mtrl_light;
  public static final int abc_text_select_handle_middle_mtrl_dark = R.drawable.abc_text_select_handle_middle_mtrl_dark;
  public static final int abc_text_select_handle_middle_mtrl_light = R.drawable.abc_text_select_handle_middle_mtrl_light;
  public static final int abc_text_select_handle_right_mtrl_dark = R.drawable.abc_text_select_handle_right_mtrl_dark;
  public static final int abc_text_select_handle_right_mtrl_light = R.drawable.abc_text_select_handle_right_mtrl_light;
  public static final int abc_textfield_activated_mtrl_alpha = R.drawable.abc_textfield_activated_mtrl_alpha;
  public static final int abc_textfield_default_mtrl_alpha = R.drawable.abc_textfield_default_mtrl_alpha;
  public static final int abc_textfield_search_activated_mtrl_alpha = R.drawable.abc_textfield_search_activated_mtrl_alpha;
  public static final int abc_textfield_search_default_mtrl_alpha = R.drawable.abc_textfield_search_default_mtrl_alpha;
  public static final int abc_textfield_search_material = R.drawable.abc_textfield_search_material;
  public static final int abc_vector_test = R.drawable.abc_vector_test;
  /**
   * After the abc_ group, the declarations largely continue in lexical order of the identifier,
   * and underscores and digits sort by character code. That order is only a reading aid and has no
   * effect on any value.
   */
  public static final int access_default_img = R.drawable.access_default_img;
  public static final int actionbar_back_black = R.drawable.actionbar_back_black;
  public static final int actionbar_back_white = R.drawable.actionbar_back_white;
  public static final int actionbar_more_black = R.drawable.actionbar_more_black;
  public static final int actionbar_more_white = R.drawable.actionbar_more_white;
  public static final int album_abc_spinner_white = R.drawable.album_abc_spinner_white;
  public static final int album_ic_eye_white = R.drawable.album_ic_eye_white;
  public static final int app_logo = R.drawable.app_logo;
  public static final int arrow_right_black = R.drawable.arrow_right_black;
  public static final int avd_hide_password = R.drawable.avd_hide_password;
  public static final int avd_show_password = R.drawable.avd_show_password;
  public static final int back_black = R.drawable.back_black;
  public static final int back_white = R.drawable.back_white;
  public static final int base_border = R.drawable.base_border;
  public static final int base_progress_dialog_bg = R.drawable.base_progress_dialog_bg;
  public static final int bg_dialog_common = R.drawable.bg_dialog_common;
  public static final int bg_paper = R.drawable.bg_paper;
  public static final int bg_score = R.drawable.bg_score;
  public static final int bg_toast = R.drawable.bg_toast;
  public static final int border_disable_bg = R.drawable.border_disable_bg;
  public static final int btn_disable = R.drawable.btn_disable;
  public static final int btn_orange = R.drawable.btn_orange;
  public static final int btn_orange_bg = R.drawable.btn_orange_bg;
  public static final int btn_orange_bg_selector = R.drawable.btn_orange_bg_selector;
  public static final int camera_focus = R.drawable.camera_focus;
  public static final int card_shade_bg_middle = R.drawable.card_shade_bg_middle;
  public static final int circle_select = R.drawable.circle_select;
  public static final int circle_unselect = R.drawable.circle_unselect;
  public static final int collect_btn_select = R.drawable.collect_btn_select;
  public static final int collect_icon_normal = R.drawable.collect_icon_normal;
  public static final int collect_icon_selected = R.drawable.collect_icon_selected;
  /**
   * The com_ group keeps the resource names exactly as generated, including the long prefix. The
   * field names could legally differ from the R names, but the convention in this class keeps them
   * equal so the resource can be found from the field.
   */
  public static final int com_facebook_auth_dialog_background = R.drawable.com_facebook_auth_dialog_background;
  public static final int com_facebook_auth_dialog_cancel_background = R.drawable.com_facebook_auth_dialog_cancel_background;
  public static final int com_facebook_auth_dialog_header_background = R.drawable.com_facebook_auth_dialog_header_background;
  public static final int com_facebook_button_background = R.drawable.com_facebook_button_background;
  public static final int com_facebook_button_icon = R.drawable.com_facebook_button_icon;
  public static final int com_facebook_button_icon_blue = R.drawable.com_facebook_button_icon_blue;
  public static final int com_facebook_button_icon_white = R.drawable.com_facebook_button_icon_white;
  public static final int com_facebook_button_like_background = R.drawable.com_facebook_button_like_background;
  public static final int com_facebook_button_like_icon_selected = R.drawable.com_facebook_button_like_icon_selected;
  public static final int com_facebook_button_login_background = R.drawable.com_facebook_button_login_background;
  public static final int com_facebook_button_login_logo = R.drawable.com_facebook_button_login_logo;
  public static final int com_facebook_button_login_silver_background = R.drawable.com_facebook_button_login_silver_background;
  public static final int com_facebook_button_send_background = R.drawable.com_facebook_button_send_background;
  public static final int com_facebook_button_send_icon_blue = R.drawable.com_facebook_button_send_icon_blue;
  public static final int com_facebook_button_send_icon_white = R.drawable.com_facebook_button_send_icon_white;
  public static final int com_facebook_close = R.drawable.com_facebook_close;
  public static final int com_facebook_favicon_blue = R.drawable.com_facebook_favicon_blue;
  public static final int com_facebook_profile_picture_blank_portrait = R.drawable.com_facebook_profile_picture_blank_portrait;
  public static final int com_facebook_profile_picture_blank_square = R.drawable.com_facebook_profile_picture_blank_square;
  public static final int com_facebook_send_button_icon = R.drawable.com_facebook_send_button_icon;
  public static final int com_facebook_tooltip_black_background = R.drawable.com_facebook_tooltip_black_background;
  public static final int com_facebook_tooltip_black_bottomnub = R.drawable.com_facebook_tooltip_black_bottomnub;
  public static final int com_facebook_tooltip_black_topnub = R.drawable.com_facebook_tooltip_black_topnub;
  public static final int com_facebook_tooltip_black_xout = R.drawable.com_facebook_tooltip_black_xout;
  public static final int com_facebook_tooltip_blue_background = R.drawable.com_facebook_tooltip_blue_background;
  public static final int com_facebook_tooltip_blue_bottomnub = R.drawable.com_facebook_tooltip_blue_bottomnub;
  public static final int com_facebook_tooltip_blue_topnub = R.drawable.com_facebook_tooltip_blue_topnub;
  public static final int com_facebook_tooltip_blue_xout = R.drawable.com_facebook_tooltip_blue_xout;
  /**
   * Entries ending in _selector, _border or _box are still plain ints here. Any state handling
   * such a resource has is resolved by the platform when it inflates the drawable, not by this
   * class.
   */
  public static final int comment_btn_border = R.drawable.comment_btn_border;
  public static final int comment_btn_select_border = R.drawable.comment_btn_select_border;
  public static final int comment_edit_box = R.drawable.comment_edit_box;
  public static final int comment_input_emotion = R.drawable.comment_input_emotion;
  public static final int comment_input_face_selector = R.drawable.comment_input_face_selector;
  public static final int comment_input_image_choose = R.drawable.comment_input_image_choose;
  public static final int comment_input_image_del = R.drawable.comment_input_image_del;
  public static final int comment_input_image_selector = R.drawable.comment_input_image_selector;
  public static final int comment_input_image_unenable = R.drawable.comment_input_image_unenable;
  public static final int comment_input_keyboard = R.drawable.comment_input_keyboard;
  public static final int comment_input_mode_selector = R.drawable.comment_input_mode_selector;
  public static final int comment_number_bac = R.drawable.comment_number_bac;
  public static final int comment_title_identity = R.drawable.comment_title_identity;
  public static final int common_btn_selector = R.drawable.common_btn_selector;
  public static final int common_toast_bck = R.drawable.common_toast_bck;
  /**
   * The ten entries comn0 to comn9 form one digit series. Java has no indexed access to separately
   * named fields apart from reflection, so code that picks one by a digit needs its own mapping.
   * An int array built in digit order is one such mapping: index 3 in it gives comn3.
   */
  public static final int comn0 = R.drawable.comn0;
  public static final int comn1 = R.drawable.comn1;
  public static final int comn2 = R.drawable.comn2;
  public static final int comn3 = R.drawable.comn3;
  public static final int comn4 = R.drawable.comn4;
  public static final int comn5 = R.drawable.comn5;
  public static final int comn6 = R.drawable.comn6;
  public static final int comn7 = R.drawable.comn7;
  public static final int comn8 = R.drawable.comn8;
  public static final int comn9 = R.drawable.comn9;
  public static final int computer_icon = R.drawable.computer_icon;
  public static final int continue_button_bg = R.drawable.continue_button_bg;
  public static final int corner_4dp_c2 = R.drawable.corner_4dp_c2;
  public static final int corner_4dp_white = R.drawable.corner_4dp_white;
  public static final int create_group_cam_normal = R.drawable.create_group_cam_normal;
  public static final int custom_divider = R.drawable.custom_divider;
  public static final int danmu_input_bg = R.drawable.danmu_input_bg;
  public static final int dark_empty_icon = R.drawable.dark_empty_icon;
  public static final int dark_orange_normal_bg = R.drawable.dark_orange_normal_bg;
  public static final int dark_orange_press_bg = R.drawable.dark_orange_press_bg;
  public static final int default_data_empty = R.drawable.default_data_empty;
  public static final int default_head_icon = R.drawable.default_head_icon;
  public static final int default_image = R.drawable.default_image;
  public static final int default_image_big = R.drawable.default_image_big;
  public static final int default_image_small = R.drawable.default_image_small;
  public static final int default_privaza_head = R.drawable.default_privaza_head;
  public static final int default_privaza_icon = R.drawable.default_privaza_icon;
  public static final int design_bottom_navigation_item_background = R.drawable.design_bottom_navigation_item_background;
  public static final int design_fab_background = R.drawable.design_fab_background;
  public static final int design_ic_visibility = R.drawable.design_ic_visibility;
  public static final int design_ic_visibility_off = R.drawable.design_ic_visibility_off;
  public static final int design_password_eye = R.drawable.design_password_eye;
  public static final int design_snackbar_background = R.drawable.design_snackbar_background;
  public static final int dialog_common_alert_bck = R.drawable.dialog_common_alert_bck;
  public static final int dialog_item_bkg = R.drawable.dialog_item_bkg;
  public static final int download_fail_hint = R.drawable.download_fail_hint;
  public static final int ds_wg_empty_retry_btn_bkg = R.drawable.ds_wg_empty_retry_btn_bkg;
  public static final int ds_wg_page_helper_empty_retry_btn_bkg_on_dark = R.drawable.ds_wg_page_helper_empty_retry_btn_bkg_on_dark;
  public static final int ds_wg_page_helper_empty_retry_btn_bkg_on_light = R.drawable.ds_wg_page_helper_empty_retry_btn_bkg_on_light;
  public static final int empty_comment_icon = R.drawable.empty_comment_icon;
  public static final int full_screen_vedio_face = R.drawable.full_screen_vedio_face;
  public static final int game_login_state_bg = R.drawable.game_login_state_bg;
  public static final int gamedetail_go_moment_bac = R.drawable.gamedetail_go_moment_bac;
  public static final int gamedetail_share_icon = R.drawable.gamedetail_share_icon;
  public static final int ic_ads_close = R.drawable.ic_ads_close;
  public static final int ic_back_bg_player = R.drawable.ic_back_bg_player;
  public static final int ic_dialog_close = R.drawable.ic_dialog_close;
  public static final int ic_launcher = R.drawable.ic_launcher;
  public static final int ic_mtrl_chip_checked_black = R.drawable.ic_mtrl_chip_checked_black;
  public static final int ic_mtrl_chip_checked_circle = R.drawable.ic_mtrl_chip_checked_circle;
  public static final int ic_mtrl_chip_close_circle = R.drawable.ic_mtrl_chip_close_circle;
  public static final int ic_player_controller_bar_bg = R.drawable.ic_player_controller_bar_bg;
  public static final int icon_add_black = R.drawable.icon_add_black;
  public static final int icon_arrow_right_black = R.drawable.icon_arrow_right_black;
  public static final int icon_back_black_normal = R.drawable.icon_back_black_normal;
  public static final int icon_back_black_pressed = R.drawable.icon_back_black_pressed;
  public static final int icon_back_white_normal = R.drawable.icon_back_white_normal;
  public static final int icon_back_white_pressed = R.drawable.icon_back_white_pressed;
  public static final int icon_boy = R.drawable.icon_boy;
  public static final int icon_brv_ic_focus = R.drawable.icon_brv_ic_focus;
  public static final int icon_brv_ic_unfocus = R.drawable.icon_brv_ic_unfocus;
  public static final int icon_circle_arrow_white = R.drawable.icon_circle_arrow_white;
  public static final int icon_close_circle = R.drawable.icon_close_circle;
  public static final int icon_del = R.drawable.icon_del;
  public static final int icon_del_grey = R.drawable.icon_del_grey;
  public static final int icon_del_red = R.drawable.icon_del_red;
  public static final int icon_developer = R.drawable.icon_developer;
  public static final int icon_game_account = R.drawable.icon_game_account;
  public static final int icon_game_default = R.drawable.icon_game_default;
  public static final int icon_game_minitool = R.drawable.icon_game_minitool;
  public static final int icon_game_mobile = R.drawable.icon_game_mobile;
  public static final int icon_gamer = R.drawable.icon_gamer;
  public static final int icon_girl = R.drawable.icon_girl;
  public static final int icon_greated = R.drawable.icon_greated;
  public static final int icon_hide = R.drawable.icon_hide;
  public static final int icon_im_chatroom_msg_failed = R.drawable.icon_im_chatroom_msg_failed;
  public static final int icon_info_banner_select = R.drawable.icon_info_banner_select;
  public static final int icon_info_banner_unselect = R.drawable.icon_info_banner_unselect;
  public static final int icon_live_num_not_open_small = R.drawable.icon_live_num_not_open_small;
  public static final int icon_live_user_num = R.drawable.icon_live_user_num;
  public static final int icon_live_user_num_small = R.drawable.icon_live_user_num_small;
  public static final int icon_living_bg = R.drawable.icon_living_bg;
  public static final int icon_moment_publish = R.drawable.icon_moment_publish;
  public static final int icon_moment_publish_press = R.drawable.icon_moment_publish_press;
  public static final int icon_more = R.drawable.icon_more;
  public static final int icon_more_black_normal = R.drawable.icon_more_black_normal;
  public static final int icon_more_black_pressed = R.drawable.icon_more_black_pressed;
  public static final int icon_more_game = R.drawable.icon_more_game;
  public static final int icon_more_white_normal = R.drawable.icon_more_white_normal;
  public static final int icon_more_white_pressed = R.drawable.icon_more_white_pressed;
  public static final int icon_msg_gray = R.drawable.icon_msg_gray;
  public static final int icon_mute_close = R.drawable.icon_mute_close;
  public static final int icon_mute_close_big = R.drawable.icon_mute_close_big;
  public static final int icon_mute_open = R.drawable.icon_mute_open;
  public static final int icon_mute_open_big = R.drawable.icon_mute_open_big;
  public static final int icon_no_data = R.drawable.icon_no_data;
  public static final int icon_no_data_on_dark_bkg = R.drawable.icon_no_data_on_dark_bkg;
  public static final int icon_no_data_on_light_bkg = R.drawable.icon_no_data_on_light_bkg;
  public static final int icon_no_net_on_dark_bkg = R.drawable.icon_no_net_on_dark_bkg;
  public static final int icon_no_net_on_light_bkg = R.drawable.icon_no_net_on_light_bkg;
  public static final int icon_no_network = R.drawable.icon_no_network;
  public static final int icon_open = R.drawable.icon_open;
  public static final int icon_penguin = R.drawable.icon_penguin;
  public static final int icon_platform_douyu = R.drawable.icon_platform_douyu;
  public static final int icon_platform_huya = R.drawable.icon_platform_huya;
  public static final int icon_platform_qiye = R.drawable.icon_platform_qiye;
  public static final int icon_platform_privaza = R.drawable.icon_platform_privaza;
  /**
   * icon_play here and play_icon further down are two different fields that read two different R
   * entries. Word order in the name is the only difference between them.
   */
  public static final int icon_play = R.drawable.icon_play;
  public static final int icon_push = R.drawable.icon_push;
  public static final int icon_right = R.drawable.icon_right;
  public static final int icon_search_white = R.drawable.icon_search_white;
  public static final int icon_success = R.drawable.icon_success;
  public static final int icon_svr_err_on_dark_bkg = R.drawable.icon_svr_err_on_dark_bkg;
  public static final int icon_svr_err_on_light_bkg = R.drawable.icon_svr_err_on_light_bkg;
  public static final int icon_user_dev = R.drawable.icon_user_dev;
  public static final int icon_user_status_in_game = R.drawable.icon_user_status_in_game;
  public static final int icon_user_status_mobile_online = R.drawable.icon_user_status_mobile_online;
  public static final int icon_user_status_offline = R.drawable.icon_user_status_offline;
  public static final int icon_user_status_pc_online = R.drawable.icon_user_status_pc_online;
  public static final int icon_vacancy = R.drawable.icon_vacancy;
  public static final int icon_vip = R.drawable.icon_vip;
  /**
   * icon_volume_close and icon_volume_open are separate from volume_close and volume_open near the
   * end of the class, and from the icon_mute entries above. Each name reads its own R entry.
   */
  public static final int icon_volume_close = R.drawable.icon_volume_close;
  public static final int icon_volume_open = R.drawable.icon_volume_open;
  public static final int icon_warn = R.drawable.icon_warn;
  public static final int icon_warning = R.drawable.icon_warning;
  /**
   * This class records no link between img_gallery_like_selector and the like and unlike images
   * beside it. Each of them is reached only through its own field.
   */
  public static final int img_gallery_bottom = R.drawable.img_gallery_bottom;
  public static final int img_gallery_choose_normal = R.drawable.img_gallery_choose_normal;
  public static final int img_gallery_choose_selected = R.drawable.img_gallery_choose_selected;
  public static final int img_gallery_choose_selector = R.drawable.img_gallery_choose_selector;
  public static final int img_gallery_comment = R.drawable.img_gallery_comment;
  public static final int img_gallery_like = R.drawable.img_gallery_like;
  public static final int img_gallery_like_selector = R.drawable.img_gallery_like_selector;
  public static final int img_gallery_top = R.drawable.img_gallery_top;
  public static final int img_gallery_unlike = R.drawable.img_gallery_unlike;
  public static final int img_watcher_download = R.drawable.img_watcher_download;
  public static final int img_watcher_loading = R.drawable.img_watcher_loading;
  public static final int input_comment_icon = R.drawable.input_comment_icon;
  public static final int input_method_bac = R.drawable.input_method_bac;
  public static final int item_comment_choice = R.drawable.item_comment_choice;
  public static final int king_card_icon = R.drawable.king_card_icon;
  public static final int light_empty_icon = R.drawable.light_empty_icon;
  public static final int list_item_selector = R.drawable.list_item_selector;
  public static final int live_filter_new_corner_flag = R.drawable.live_filter_new_corner_flag;
  public static final int live_uploader_icon_cover = R.drawable.live_uploader_icon_cover;
  public static final int loading_icon = R.drawable.loading_icon;
  public static final int loading_icon_small = R.drawable.loading_icon_small;
  /**
   * The 22 loading_yellow frames, 00001 through 00022, are zero-padded, so declaration order,
   * lexical order and frame number all agree. A caller building the frame list by hand can add
   * them in the order listed. Class.getDeclaredFields makes no promise about order, so reflection
   * over this class is not a dependable way to collect them in sequence.
   */
  public static final int loading_yellow_00001 = R.drawable.loading_yellow_00001;
  public static final int loading_yellow_00002 = R.drawable.loading_yellow_00002;
  public static final int loading_yellow_00003 = R.drawable.loading_yellow_00003;
  public static final int loading_yellow_00004 = R.drawable.loading_yellow_00004;
  public static final int loading_yellow_00005 = R.drawable.loading_yellow_00005;
  public static final int loading_yellow_00006 = R.drawable.loading_yellow_00006;
  public static final int loading_yellow_00007 = R.drawable.loading_yellow_00007;
  public static final int loading_yellow_00008 = R.drawable.loading_yellow_00008;
  public static final int loading_yellow_00009 = R.drawable.loading_yellow_00009;
  public static final int loading_yellow_00010 = R.drawable.loading_yellow_00010;
  public static final int loading_yellow_00011 = R.drawable.loading_yellow_00011;
  public static final int loading_yellow_00012 = R.drawable.loading_yellow_00012;
  public static final int loading_yellow_00013 = R.drawable.loading_yellow_00013;
  public static final int loading_yellow_00014 = R.drawable.loading_yellow_00014;
  public static final int loading_yellow_00015 = R.drawable.loading_yellow_00015;
  public static final int loading_yellow_00016 = R.drawable.loading_yellow_00016;
  public static final int loading_yellow_00017 = R.drawable.loading_yellow_00017;
  public static final int loading_yellow_00018 = R.drawable.loading_yellow_00018;
  public static final int loading_yellow_00019 = R.drawable.loading_yellow_00019;
  public static final int loading_yellow_00020 = R.drawable.loading_yellow_00020;
  public static final int loading_yellow_00021 = R.drawable.loading_yellow_00021;
  public static final int loading_yellow_00022 = R.drawable.loading_yellow_00022;
  public static final int login_activity_bck = R.drawable.login_activity_bck;
  public static final int login_activity_bck_light = R.drawable.login_activity_bck_light;
  public static final int login_activity_bg = R.drawable.login_activity_bg;
  /**
   * lol0 to lol9 follow the same digit-indexed shape as comn0 to comn9. A table such as {lol0,
   * ..., lol9} indexed with 7 yields lol7. An index of 10 or -1 throws
   * ArrayIndexOutOfBoundsException rather than falling back to any entry here.
   */
  public static final int lol0 = R.drawable.lol0;
  public static final int lol1 = R.drawable.lol1;
  public static final int lol2 = R.drawable.lol2;
  public static final int lol3 = R.drawable.lol3;
  public static final int lol4 = R.drawable.lol4;
  public static final int lol5 = R.drawable.lol5;
  public static final int lol6 = R.drawable.lol6;
  public static final int lol7 = R.drawable.lol7;
  public static final int lol8 = R.drawable.lol8;
  public static final int lol9 = R.drawable.lol9;
  /**
   * This series has seven numbered entries, 0 through 6, with lol_rank_none declared after them.
   * Nothing in this class maps a number to one of them. A caller that turns a value into one of
   * these fields must decide for itself what 7 or a negative value yields.
   */
  public static final int lol_rank_0 = R.drawable.lol_rank_0;
  public static final int lol_rank_1 = R.drawable.lol_rank_1;
  public static final int lol_rank_2 = R.drawable.lol_rank_2;
  public static final int lol_rank_3 = R.drawable.lol_rank_3;
  public static final int lol_rank_4 = R.drawable.lol_rank_4;
  public static final int lol_rank_5 = R.drawable.lol_rank_5;
  public static final int lol_rank_6 = R.drawable.lol_rank_6;
  public static final int lol_rank_none = R.drawable.lol_rank_none;
  public static final int message_icon = R.drawable.message_icon;
  public static final int message_icon2 = R.drawable.message_icon2;
  public static final int mine_level_bg_border_ex = R.drawable.mine_level_bg_border_ex;
  public static final int moment_publish_selector = R.drawable.moment_publish_selector;
  public static final int msg_big_bg = R.drawable.msg_big_bg;
  public static final int msg_short_bg = R.drawable.msg_short_bg;
  public static final int mtrl_snackbar_background = R.drawable.mtrl_snackbar_background;
  public static final int mtrl_tabs_default_indicator = R.drawable.mtrl_tabs_default_indicator;
  public static final int nav_back = R.drawable.nav_back;
  public static final int navigation_empty_icon = R.drawable.navigation_empty_icon;
  public static final int news_slideshow = R.drawable.news_slideshow;
  public static final int news_slideshow_focus = R.drawable.news_slideshow_focus;
  public static final int notification_action_background = R.drawable.notification_action_background;
  public static final int notification_bg = R.drawable.notification_bg;
  public static final int notification_bg_low = R.drawable.notification_bg_low;
  public static final int notification_bg_low_normal = R.drawable.notification_bg_low_normal;
  public static final int notification_bg_low_pressed = R.drawable.notification_bg_low_pressed;
  public static final int notification_bg_normal = R.drawable.notification_bg_normal;
  public static final int notification_bg_normal_pressed = R.drawable.notification_bg_normal_pressed;
  public static final int notification_icon_background = R.drawable.notification_icon_background;
  public static final int notification_template_icon_bg = R.drawable.notification_template_icon_bg;
  public static final int notification_template_icon_low_bg = R.drawable.notification_template_icon_low_bg;
  public static final int notification_tile_bg = R.drawable.notification_tile_bg;
  public static final int notify_panel_notification_icon_bg = R.drawable.notify_panel_notification_icon_bg;
  public static final int orange_border = R.drawable.orange_border;
  public static final int oval_white_bg = R.drawable.oval_white_bg;
  public static final int page_close_icon = R.drawable.page_close_icon;
  public static final int page_menu_icon_bg = R.drawable.page_menu_icon_bg;
  public static final int page_share_icon = R.drawable.page_share_icon;
  public static final int photo_default_image = R.drawable.photo_default_image;
  public static final int photo_next_icon = R.drawable.photo_next_icon;
  public static final int photo_selected_txt = R.drawable.photo_selected_txt;
  public static final int photo_selector = R.drawable.photo_selector;
  public static final int photo_unselected_txt = R.drawable.photo_unselected_txt;
  /**
   * plat0 through plat9 are declared in digit order, because single digits sort the same as their
   * numeric values.
   */
  public static final int plat0 = R.drawable.plat0;
  public static final int plat1 = R.drawable.plat1;
  public static final int plat2 = R.drawable.plat2;
  public static final int plat3 = R.drawable.plat3;
  public static final int plat4 = R.drawable.plat4;
  public static final int plat5 = R.drawable.plat5;
  public static final int plat6 = R.drawable.plat6;
  public static final int plat7 = R.drawable.plat7;
  public static final int plat8 = R.drawable.plat8;
  public static final int plat9 = R.drawable.plat9;
  public static final int play_icon = R.drawable.play_icon;
  public static final int player_lock_icon = R.drawable.player_lock_icon;
  public static final int player_unlock_icon = R.drawable.player_unlock_icon;
  public static final int pop_dialog_bkg = R.drawable.pop_dialog_bkg;
  public static final int pop_window_bac = R.drawable.pop_window_bac;
  /**
   * praise_btn_select and praise_btn_selected read different R entries, and a single letter is all
   * that separates their names. A typo picks the other resource without any compile error.
   */
  public static final int praise_btn_normal = R.drawable.praise_btn_normal;
  public static final int praise_btn_select = R.drawable.praise_btn_select;
  public static final int praise_btn_selected = R.drawable.praise_btn_selected;
  public static final int progress_bar_status = R.drawable.progress_bar_status;
  public static final int qr = R.drawable.qr;
  public static final int recommend_game_flag_shape = R.drawable.recommend_game_flag_shape;
  public static final int redpoint = R.drawable.redpoint;
  public static final int refresh_loading = R.drawable.refresh_loading;
  public static final int refresh_loading_default = R.drawable.refresh_loading_default;
  public static final int retry_btn_default = R.drawable.retry_btn_default;
  public static final int retry_btn_press = R.drawable.retry_btn_press;
  public static final int retry_btn_selector = R.drawable.retry_btn_selector;
  public static final int scaning_icon = R.drawable.scaning_icon;
  public static final int screen_shot_code = R.drawable.screen_shot_code;
  public static final int search_edittext_bg = R.drawable.search_edittext_bg;
  public static final int search_icon = R.drawable.search_icon;
  public static final int search_icon_white = R.drawable.search_icon_white;
  public static final int search_main_icon = R.drawable.search_main_icon;
  public static final int select_right = R.drawable.select_right;
  public static final int selector_common_click = R.drawable.selector_common_click;
  public static final int selector_common_et = R.drawable.selector_common_et;
  public static final int selector_personal_sex_female = R.drawable.selector_personal_sex_female;
  public static final int selector_personal_sex_male = R.drawable.selector_personal_sex_male;
  public static final int share_copy = R.drawable.share_copy;
  /**
   * Several share targets appear as a base name plus _normal and _press entries, which gives three
   * independent IDs per target. Following that pattern for a new target means three resources and
   * three lines here.
   */
  public static final int share_copy_normal = R.drawable.share_copy_normal;
  public static final int share_copy_press = R.drawable.share_copy_press;
  public static final int share_icon_1 = R.drawable.share_icon_1;
  public static final int share_icon_2 = R.drawable.share_icon_2;
  public static final int share_icon_cancel = R.drawable.share_icon_cancel;
  public static final int share_icon_community = R.drawable.share_icon_community;
  public static final int share_icon_delete = R.drawable.share_icon_delete;
  public static final int share_icon_download = R.drawable.share_icon_download;
  public static final int share_icon_edit_gamesheet_title = R.drawable.share_icon_edit_gamesheet_title;
  public static final int share_icon_fb = R.drawable.share_icon_fb;
  public static final int share_icon_fb_normal = R.drawable.share_icon_fb_normal;
  public static final int share_icon_fb_press = R.drawable.share_icon_fb_press;
  public static final int share_icon_full_image = R.drawable.share_icon_full_image;
  public static final int share_icon_ins = R.drawable.share_icon_ins;
  public static final int share_icon_ins_normal = R.drawable.share_icon_ins_normal;
  public static final int share_icon_ins_press = R.drawable.share_icon_ins_press;
  public static final int share_icon_mes = R.drawable.share_icon_mes;
  public static final int share_icon_mes_normal = R.drawable.share_icon_mes_normal;
  public static final int share_icon_mes_press = R.drawable.share_icon_mes_press;
  public static final int share_icon_more = R.drawable.share_icon_more;
  public static final int share_icon_more_normal = R.drawable.share_icon_more_normal;
  public static final int share_icon_more_press = R.drawable.share_icon_more_press;
  public static final int share_icon_poster_download = R.drawable.share_icon_poster_download;
  public static final int share_icon_qq = R.drawable.share_icon_qq;
  public static final int share_icon_qq_normal = R.drawable.share_icon_qq_normal;
  public static final int share_icon_qq_press = R.drawable.share_icon_qq_press;
  public static final int share_icon_qqzone = R.drawable.share_icon_qqzone;
  public static final int share_icon_qqzone_normal = R.drawable.share_icon_qqzone_normal;
  public static final int share_icon_qqzone_press = R.drawable.share_icon_qqzone_press;
  public static final int share_icon_qrcode = R.drawable.share_icon_qrcode;
  public static final int share_icon_report = R.drawable.share_icon_report;
  public static final int share_icon_sel = R.drawable.share_icon_sel;
  public static final int share_icon_select_room = R.drawable.share_icon_select_room;
  public static final int share_icon_tw = R.drawable.share_icon_tw;
  public static final int share_icon_tw_normal = R.drawable.share_icon_tw_normal;
  public static final int share_icon_tw_press = R.drawable.share_icon_tw_press;
  public static final int share_icon_wa = R.drawable.share_icon_wa;
  public static final int share_icon_wa_normal = R.drawable.share_icon_wa_normal;
  public static final int share_icon_wa_press = R.drawable.share_icon_wa_press;
  public static final int share_icon_wb = R.drawable.share_icon_wb;
  public static final int share_icon_wb_normal = R.drawable.share_icon_wb_normal;
  public static final int share_icon_wb_press = R.drawable.share_icon_wb_press;
  public static final int share_icon_wx = R.drawable.share_icon_wx;
  public static final int share_icon_wx_normal = R.drawable.share_icon_wx_normal;
  public static final int share_icon_wx_press = R.drawable.share_icon_wx_press;
  public static final int share_icon_wx_pyq = R.drawable.share_icon_wx_pyq;
  public static final int share_icon_wx_pyq_normal = R.drawable.share_icon_wx_pyq_normal;
  public static final int share_icon_wx_pyq_press = R.drawable.share_icon_wx_pyq_press;
  public static final int share_photo_container_bg = R.drawable.share_photo_container_bg;
  public static final int sign_icon = R.drawable.sign_icon;
  public static final int sign_succ = R.drawable.sign_succ;
  public static final int splash_activity_bg = R.drawable.splash_activity_bg;
  public static final int splash_activity_logo = R.drawable.splash_activity_logo;
  public static final int splash_activity_no_logo = R.drawable.splash_activity_no_logo;
  public static final int splash_activity_word = R.drawable.splash_activity_word;
  public static final int switch_custom_thumb_off = R.drawable.switch_custom_thumb_off;
  public static final int switch_custom_thumb_on = R.drawable.switch_custom_thumb_on;
  public static final int switch_custom_thumb_selector = R.drawable.switch_custom_thumb_selector;
  public static final int switch_custom_track_off = R.drawable.switch_custom_track_off;
  public static final int switch_custom_track_on = R.drawable.switch_custom_track_on;
  public static final int switch_custom_track_selector = R.drawable.switch_custom_track_selector;
  public static final int tab_index = R.drawable.tab_index;
  public static final int thumbnail_img_selectedbg = R.drawable.thumbnail_img_selectedbg;
  public static final int title_btn_selector = R.drawable.title_btn_selector;
  public static final int tooltip_frame_dark = R.drawable.tooltip_frame_dark;
  public static final int tooltip_frame_light = R.drawable.tooltip_frame_light;
  public static final int top_bar_bg_gradient = R.drawable.top_bar_bg_gradient;
  public static final int trending_gradient_shape = R.drawable.trending_gradient_shape;
  /**
   * The double underscore in the tw__ names is part of the identifier and has to be kept. The
   * right side must name the R.drawable field exactly as generated.
   */
  public static final int tw__btn_composer_tweet = R.drawable.tw__btn_composer_tweet;
  public static final int tw__composer_close = R.drawable.tw__composer_close;
  public static final int tw__composer_logo_blue = R.drawable.tw__composer_logo_blue;
  public static final int tw__composer_logo_white = R.drawable.tw__composer_logo_white;
  public static final int tw__ic_logo_default = R.drawable.tw__ic_logo_default;
  public static final int tw__login_btn = R.drawable.tw__login_btn;
  public static final int tw__login_btn_default = R.drawable.tw__login_btn_default;
  public static final int tw__login_btn_disabled = R.drawable.tw__login_btn_disabled;
  public static final int tw__login_btn_pressed = R.drawable.tw__login_btn_pressed;
  public static final int unselect_bg_shape = R.drawable.unselect_bg_shape;
  public static final int unselect_open_bg_shape = R.drawable.unselect_open_bg_shape;
  public static final int update_progress_style = R.drawable.update_progress_style;
  public static final int video_dark_orange_btn = R.drawable.video_dark_orange_btn;
  public static final int video_detail_switch_btn_1 = R.drawable.video_detail_switch_btn_1;
  public static final int video_detail_switch_btn_2 = R.drawable.video_detail_switch_btn_2;
  public static final int video_detail_switch_btn_sel = R.drawable.video_detail_switch_btn_sel;
  public static final int video_duration_bg_gradient = R.drawable.video_duration_bg_gradient;
  public static final int video_indeterminate_horiz_default = R.drawable.video_indeterminate_horiz_default;
  public static final int video_mute_bg = R.drawable.video_mute_bg;
  public static final int video_play_btn_pause = R.drawable.video_play_btn_pause;
  public static final int video_play_btn_resume = R.drawable.video_play_btn_resume;
  public static final int video_play_btn_sel = R.drawable.video_play_btn_sel;
  public static final int video_play_progress_bg = R.drawable.video_play_progress_bg;
  public static final int video_play_progress_layer = R.drawable.video_play_progress_layer;
  public static final int video_play_progress_primary = R.drawable.video_play_progress_primary;
  public static final int video_play_seek_thumb = R.drawable.video_play_seek_thumb;
  public static final int video_player_definition_selector = R.drawable.video_player_definition_selector;
  public static final int video_progress = R.drawable.video_progress;
  public static final int video_progress_horiz_default = R.drawable.video_progress_horiz_default;
  /**
   * These three entries are numbered 1 to 3, with no zero and no padding; there is no fourth to
   * step to.
   */
  public static final int video_progressbar_indeterminate1 = R.drawable.video_progressbar_indeterminate1;
  public static final int video_progressbar_indeterminate2 = R.drawable.video_progressbar_indeterminate2;
  public static final int video_progressbar_indeterminate3 = R.drawable.video_progressbar_indeterminate3;
  public static final int video_reload_icon = R.drawable.video_reload_icon;
  public static final int video_toast_hint_bg = R.drawable.video_toast_hint_bg;
  public static final int vip_icon = R.drawable.vip_icon;
  public static final int volume_close = R.drawable.volume_close;
  public static final int volume_open = R.drawable.volume_open;
  /**
   * This entry sits outside the lexical order its neighbours follow. Position in the list means
   * nothing to the compiler beyond initialization order, so moving it changes no value.
   */
  public static final int privaza_icon = R.drawable.privaza_icon;
  public static final int weibosdk_common_shadow_top = R.drawable.weibosdk_common_shadow_top;
  public static final int weibosdk_empty_failed = R.drawable.weibosdk_empty_failed;
  public static final int wg_default_bg = R.drawable.wg_default_bg;
  /**
   * This 16-frame series is not zero-padded, so lexical order lists 1, then 10 through 16, then 2
   * through 9. Declaration order therefore differs from frame number. For example,
   * wg_egg_loading_bkg_2 is the ninth line of the series, not the second. A caller assembling
   * frames 1 to 16 has to order them by their number, not by their position here.
   */
  public static final int wg_egg_loading_bkg_1 = R.drawable.wg_egg_loading_bkg_1;
  public static final int wg_egg_loading_bkg_10 = R.drawable.wg_egg_loading_bkg_10;
  public static final int wg_egg_loading_bkg_11 = R.drawable.wg_egg_loading_bkg_11;
  public static final int wg_egg_loading_bkg_12 = R.drawable.wg_egg_loading_bkg_12;
  public static final int wg_egg_loading_bkg_13 = R.drawable.wg_egg_loading_bkg_13;
  public static final int wg_egg_loading_bkg_14 = R.drawable.wg_egg_loading_bkg_14;
  public static final int wg_egg_loading_bkg_15 = R.drawable.wg_egg_loading_bkg_15;
  public static final int wg_egg_loading_bkg_16 = R.drawable.wg_egg_loading_bkg_16;
  public static final int wg_egg_loading_bkg_2 = R.drawable.wg_egg_loading_bkg_2;
  public static final int wg_egg_loading_bkg_3 = R.drawable.wg_egg_loading_bkg_3;
  public static final int wg_egg_loading_bkg_4 = R.drawable.wg_egg_loading_bkg_4;
  public static final int wg_egg_loading_bkg_5 = R.drawable.wg_egg_loading_bkg_5;
  public static final int wg_egg_loading_bkg_6 = R.drawable.wg_egg_loading_bkg_6;
  public static final int wg_egg_loading_bkg_7 = R.drawable.wg_egg_loading_bkg_7;
  public static final int wg_egg_loading_bkg_8 = R.drawable.wg_egg_loading_bkg_8;
  public static final int wg_egg_loading_bkg_9 = R.drawable.wg_egg_loading_bkg_9;
  /**
   * The icon series repeats the layout of the background series above: 16 entries ordered 1, 10 to
   * 16, then 2 to 9. The nth background and the nth icon share a number and also a position within
   * their series; for example, bkg_9 and icon_9 are each the last line of their group.
   */
  public static final int wg_egg_loading_icon_1 = R.drawable.wg_egg_loading_icon_1;
  public static final int wg_egg_loading_icon_10 = R.drawable.wg_egg_loading_icon_10;
  public static final int wg_egg_loading_icon_11 = R.drawable.wg_egg_loading_icon_11;
  public static final int wg_egg_loading_icon_12 = R.drawable.wg_egg_loading_icon_12;
  public static final int wg_egg_loading_icon_13 = R.drawable.wg_egg_loading_icon_13;
  public static final int wg_egg_loading_icon_14 = R.drawable.wg_egg_loading_icon_14;
  public static final int wg_egg_loading_icon_15 = R.drawable.wg_egg_loading_icon_15;
  public static final int wg_egg_loading_icon_16 = R.drawable.wg_egg_loading_icon_16;
  public static final int wg_egg_loading_icon_2 = R.drawable.wg_egg_loading_icon_2;
  public static final int wg_egg_loading_icon_3 = R.drawable.wg_egg_loading_icon_3;
  public static final int wg_egg_loading_icon_4 = R.drawable.wg_egg_loading_icon_4;
  public static final int wg_egg_loading_icon_5 = R.drawable.wg_egg_loading_icon_5;
  public static final int wg_egg_loading_icon_6 = R.drawable.wg_egg_loading_icon_6;
  public static final int wg_egg_loading_icon_7 = R.drawable.wg_egg_loading_icon_7;
  public static final int wg_egg_loading_icon_8 = R.drawable.wg_egg_loading_icon_8;
  public static final int wg_egg_loading_icon_9 = R.drawable.wg_egg_loading_icon_9;
  public static final int wg_empty_light = R.drawable.wg_empty_light;
  /**
   * This is a second zero-padded series of 22 frames, with the same count and padding as
   * loading_yellow. The two series share suffixes but read separate resources, so switching from
   * one to the other means changing only the prefix of each name.
   */
  public static final int wg_loading_00001 = R.drawable.wg_loading_00001;
  public static final int wg_loading_00002 = R.drawable.wg_loading_00002;
  public static final int wg_loading_00003 = R.drawable.wg_loading_00003;
  public static final int wg_loading_00004 = R.drawable.wg_loading_00004;
  public static final int wg_loading_00005 = R.drawable.wg_loading_00005;
  public static final int wg_loading_00006 = R.drawable.wg_loading_00006;
  public static final int wg_loading_00007 = R.drawable.wg_loading_00007;
  public static final int wg_loading_00008 = R.drawable.wg_loading_00008;
  public static final int wg_loading_00009 = R.drawable.wg_loading_00009;
  public static final int wg_loading_00010 = R.drawable.wg_loading_00010;
  public static final int wg_loading_00011 = R.drawable.wg_loading_00011;
  public static final int wg_loading_00012 = R.drawable.wg_loading_00012;
  public static final int wg_loading_00013 = R.drawable.wg_loading_00013;
  public static final int wg_loading_00014 = R.drawable.wg_loading_00014;
  public static final int wg_loading_00015 = R.drawable.wg_loading_00015;
  public static final int wg_loading_00016 = R.drawable.wg_loading_00016;
  public static final int wg_loading_00017 = R.drawable.wg_loading_00017;
  public static final int wg_loading_00018 = R.drawable.wg_loading_00018;
  public static final int wg_loading_00019 = R.drawable.wg_loading_00019;
  public static final int wg_loading_00020 = R.drawable.wg_loading_00020;
  public static final int wg_loading_00021 = R.drawable.wg_loading_00021;
  public static final int wg_loading_00022 = R.drawable.wg_loading_00022;
  /**
   * This entry has no frame number, and nothing in this class ties it to the numbered wg_loading
   * frames above it.
   */
  public static final int wg_loading_anim_yellow = R.drawable.wg_loading_anim_yellow;
  public static final int wg_logo_default_small = R.drawable.wg_logo_default_small;
  public static final int wg_player_controller_title_bg = R.drawable.wg_player_controller_title_bg;
  public static final int wg_video_back_icon = R.drawable.wg_video_back_icon;
  public static final int white_bg = R.drawable.white_bg;
  public static final int white_border_bg = R.drawable.white_border_bg;
  /**
   * yd0 to yd9 form the last ten-entry digit series, declared in digit order. Like the other digit
   * series, it has no index-based accessor.
   */
  public static final int yd0 = R.drawable.yd0;
  public static final int yd1 = R.drawable.yd1;
  public static final int yd2 = R.drawable.yd2;
  public static final int yd3 = R.drawable.yd3;
  public static final int yd4 = R.drawable.yd4;
  public static final int yd5 = R.drawable.yd5;
  public static final int yd6 = R.drawable.yd6;
  public static final int yd7 = R.drawable.yd7;
  public static final int yd8 = R.drawable.yd8;
  /**
   * This is the final field. The class has no static block and no methods, so class initialization
   * consists only of the field assignments above, run top to bottom in declaration order.
   */
  public static final int yd9 = R.drawable.yd9;
}
