/*
 * Holds a flat table of named int constants with no behaviour; other code reads them by name. The
 * values rise strictly in declaration order, so each one is distinct. They step by one except at
 * gaps, as from 2131099715 to 2131099717. C2 and im_chatroom_main_panel_bkg_color are blank finals
 * set in the static block, so they are not compile-time constants while the rest are.
 */
package com.tencent.privaza.im;

public final class MessageReceiver {
    /**
     * The initialized fields are compile-time constants, which javac copies into every class that
     * reads them, so changing a value here only takes effect once those readers are recompiled.
     */
    public static final int C1 = 2131099648;
    public static final int C10 = 2131099649;
    public static final int C10_30alpha = 2131099650;
    public static final int C10_70alpha = 2131099651;
    public static final int C11 = 2131099652;
    public static final int C12 = 2131099653;
    public static final int C13 = 2131099654;
    public static final int C14 = 2131099655;
    /**
     * Left blank here and assigned in the static block, so code elsewhere reads it at run time and
     * cannot use it as a switch case label or annotation value. Its value, 2131099656, still sits
     * between C14 and C2_88alpha in the ascending run.
     */
    public static final int C2;
    public static final int C2_88alpha = 2131099657;
    public static final int C3 = 2131099658;
    public static final int C3_08alpha = 2131099659;
    public static final int C3_20alpha = 2131099660;
    public static final int C3_25alpha = 2131099661;
    public static final int C3_80alpha = 2131099662;
    public static final int C3_92alpha = 2131099663;
    public static final int C4 = 2131099664;
    public static final int C4_90alpha = 2131099665;
    public static final int C5 = 2131099666;
    public static final int C5_70alpha = 2131099667;
    public static final int C6 = 2131099668;
    public static final int C7 = 2131099669;
    public static final int C7_30alpha = 2131099670;
    public static final int C7_50alpha = 2131099671;
    public static final int C7_60alpha = 2131099672;
    public static final int C7_70alpha = 2131099673;
    public static final int C7_80alpha = 2131099674;
    public static final int C8 = 2131099675;
    public static final int C9 = 2131099676;
    public static final int D4D4D4 = 2131099677;
    public static final int SHARE_C0 = 2131099678;
    public static final int SHARE_C1 = 2131099679;
    public static final int SHARE_C10 = 2131099680;
    public static final int SHARE_C11 = 2131099681;
    public static final int SHARE_C12 = 2131099682;
    public static final int SHARE_C13 = 2131099683;
    public static final int SHARE_C2 = 2131099684;
    public static final int SHARE_C3 = 2131099685;
    public static final int SHARE_C4 = 2131099686;
    public static final int SHARE_C5 = 2131099687;
    public static final int SHARE_C6 = 2131099688;
    public static final int SHARE_C7 = 2131099689;
    public static final int SHARE_C8 = 2131099690;
    public static final int SHARE_C9 = 2131099691;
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
    public static final int album_ColorPrimary = 2131099720;
    public static final int album_ColorPrimaryBlack = 2131099721;
    public static final int album_ColorPrimaryDark = 2131099722;
    public static final int album_ErrorLoad = 2131099723;
    public static final int album_FontDark = 2131099724;
    public static final int album_FontHint = 2131099725;
    public static final int album_FontLight = 2131099726;
    public static final int album_IconDark = 2131099727;
    public static final int album_ItemLayer = 2131099728;
    public static final int album_SheetBackground = 2131099729;
    public static final int album_Transparent = 2131099730;
    public static final int album_White = 2131099731;
    public static final int album_WhiteGray = 2131099732;
    public static final int album_item_selected = 2131099733;
    public static final int background_floating_material_dark = 2131099734;
    public static final int background_floating_material_light = 2131099735;
    public static final int background_material_dark = 2131099736;
    public static final int background_material_light = 2131099737;
    public static final int black = 2131099738;
    public static final int bright_foreground_disabled_material_dark = 2131099740;
    public static final int bright_foreground_disabled_material_light = 2131099741;
    public static final int bright_foreground_inverse_material_dark = 2131099742;
    public static final int bright_foreground_inverse_material_light = 2131099743;
    public static final int bright_foreground_material_dark = 2131099744;
    public static final int bright_foreground_material_light = 2131099745;
    public static final int browser_actions_bg_grey = 2131099746;
    public static final int browser_actions_divider_color = 2131099747;
    public static final int browser_actions_text_color = 2131099748;
    public static final int browser_actions_title_color = 2131099749;
    public static final int btn_orange_text_color = 2131099751;
    public static final int btn_publish = 2131099752;
    public static final int btn_text_selector = 2131099753;
    public static final int button_material_dark = 2131099755;
    public static final int button_material_light = 2131099756;
    public static final int cardview_dark_background = 2131099757;
    public static final int cardview_light_background = 2131099758;
    public static final int cardview_shadow_end_color = 2131099759;
    public static final int cardview_shadow_start_color = 2131099760;
    public static final int chat_room_bg_color = 2131099761;
    public static final int colorAccent = 2131099762;
    public static final int colorPrimary = 2131099770;
    public static final int colorPrimaryDark = 2131099771;
    public static final int colorTextWhite = 2131099772;
    public static final int com_facebook_blue = 2131099773;
    public static final int com_facebook_button_background_color = 2131099774;
    public static final int com_facebook_button_background_color_disabled = 2131099775;
    public static final int com_facebook_button_background_color_focused = 2131099776;
    public static final int com_facebook_button_background_color_focused_disabled = 2131099777;
    public static final int com_facebook_button_background_color_pressed = 2131099778;
    public static final int com_facebook_button_background_color_selected = 2131099779;
    public static final int com_facebook_button_border_color_focused = 2131099780;
    public static final int com_facebook_button_login_background_color = 2131099781;
    public static final int com_facebook_button_login_silver_background_color = 2131099782;
    public static final int com_facebook_button_login_silver_background_color_pressed = 2131099783;
    public static final int com_facebook_button_send_background_color = 2131099784;
    public static final int com_facebook_button_send_background_color_pressed = 2131099785;
    public static final int com_facebook_button_text_color = 2131099786;
    public static final int com_facebook_device_auth_text = 2131099787;
    public static final int com_facebook_likeboxcountview_border_color = 2131099788;
    public static final int com_facebook_likeboxcountview_text_color = 2131099789;
    public static final int com_facebook_likeview_text_color = 2131099790;
    public static final int com_facebook_messenger_blue = 2131099791;
    public static final int com_facebook_send_button_text_color = 2131099792;
    public static final int com_smart_login_code = 2131099793;
    public static final int common_background = 2131099794;
    /**
     * The values jump from 2131099794 to 2131099805 here, one of several gaps in the otherwise
     * consecutive run.
     */
    public static final int common_divider1 = 2131099805;
    public static final int common_divider2 = 2131099806;
    public static final int cs_im_chatroom_bottom_input_send_btn_text_color = 2131099818;
    public static final int cs_im_chatroom_context_popup_menu_black = 2131099819;
    public static final int cs_im_chatroom_context_popup_menu_mute = 2131099820;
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
    public static final int dialog_item_disable = 2131099843;
    public static final int dim_foreground_disabled_material_dark = 2131099844;
    public static final int dim_foreground_disabled_material_light = 2131099845;
    public static final int dim_foreground_material_dark = 2131099846;
    public static final int dim_foreground_material_light = 2131099847;
    public static final int drak_empty_bg = 2131099849;
    public static final int error_color_material_dark = 2131099850;
    public static final int error_color_material_light = 2131099851;
    public static final int fast_scroller_bar = 2131099852;
    public static final int fast_scroller_handle_idle = 2131099853;
    public static final int feed_pressed = 2131099855;
    public static final int fifty_transparent = 2131099860;
    public static final int foreground_material_dark = 2131099861;
    public static final int foreground_material_light = 2131099862;
    public static final int full_transparent = 2131099866;
    public static final int game_community_top_bg = 2131099867;
    public static final int grey_background = 2131099869;
    public static final int highlighted_text_material_dark = 2131099871;
    public static final int highlighted_text_material_light = 2131099872;
    /**
     * Another blank final, set in the static block to 2131099873, which falls between
     * highlighted_text_material_light and image_placeholder_bkg_color. Like C2, it cannot serve as
     * a case label.
     */
    public static final int im_chatroom_main_panel_bkg_color;
    public static final int image_placeholder_bkg_color = 2131099874;
    public static final int item_pressed_color = 2131099876;
    public static final int light_empty_bg = 2131099878;
    public static final int list_dialog_bg = 2131099879;
    public static final int list_dialog_color_19 = 2131099880;
    public static final int list_dialog_color_21 = 2131099881;
    public static final int list_dialog_color_25 = 2131099882;
    public static final int list_dialog_item_bg = 2131099883;
    /**
     * The run resumes at 2131099910 after list_dialog_item_bg at 2131099883.
     */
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
    public static final int msg_bg_color = 2131099926;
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
    public static final int selector_dialog_item_color = 2131099988;
    public static final int sixty_transparent = 2131099991;
    public static final int switch_thumb_disabled_material_dark = 2131099993;
    public static final int switch_thumb_disabled_material_light = 2131099994;
    public static final int switch_thumb_material_dark = 2131099995;
    public static final int switch_thumb_material_light = 2131099996;
    public static final int switch_thumb_normal_material_dark = 2131099997;
    public static final int switch_thumb_normal_material_light = 2131099998;
    public static final int title_btn_color = 2131100002;
    public static final int title_divider = 2131100003;
    public static final int tooltip_background_dark = 2131100004;
    public static final int tooltip_background_light = 2131100005;
    public static final int transparent = 2131100007;
    public static final int tw__blue_default = 2131100008;
    public static final int tw__blue_pressed = 2131100009;
    public static final int tw__composer_black = 2131100010;
    public static final int tw__composer_blue = 2131100011;
    public static final int tw__composer_blue_text = 2131100012;
    public static final int tw__composer_deep_gray = 2131100013;
    public static final int tw__composer_light_gray = 2131100014;
    public static final int tw__composer_red = 2131100015;
    public static final int tw__composer_white = 2131100016;
    public static final int tw__light_gray = 2131100017;
    public static final int tw__solid_white = 2131100018;
    public static final int video_player_definition = 2131100019;
    public static final int video_player_open_view_bg = 2131100020;
    public static final int white = 2131100022;

    static {
        // Java requires each blank static final to be assigned exactly once before class
        // initialization ends, so removing either line here is a compile error. Readers see these
        // two values only after the class is initialized.
        C2 = 2131099656;
        im_chatroom_main_panel_bkg_color = 2131099873;
    }
}
