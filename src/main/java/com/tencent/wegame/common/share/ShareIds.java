/*
 * A flat table of public static final int fields with no behaviour; nothing here is computed. No
 * two fields share a value, and listing all fields by value puts their names in ASCII order.
 * Several names (root, share_layout, share_opt_root, share_channel_ll, share_action_ll,
 * share_img_layout, dialog_title, btn_share_cancel) match the ResIds fields that ShareDialog2
 * passes to findViewById, though that dialog reads ResIds rather than this class.
 */
package com.tencent.wegame.common.share;

/**
 * Each field is a compile-time constant, so Java copies its value into every class that reads it
 * at compile time; a changed number reaches those classes only when they are recompiled.
 */
public final class ShareIds {
    /**
     * tv_name, iv_icon and share_img stand ahead of the sorted run; by value they belong between
     * topPanel and tw__author_avatar, between italic and left, and between share_channel_ll and
     * share_img_layout, which is also where their names sort.
     */
    public static final int tv_name = 2131298170;
    public static final int iv_icon = 2131297143;
    public static final int share_img = 2131297882;
    /**
     * From action0 to the end, names are in ASCII order and each value is larger than the one
     * before, so an entry's place by name also fixes its place by value.
     */
    public static final int action0 = 2131296311;
    public static final int action_bar = 2131296313;
    public static final int action_bar_activity_content = 2131296314;
    public static final int action_bar_container = 2131296315;
    public static final int action_bar_root = 2131296316;
    public static final int action_bar_spinner = 2131296317;
    public static final int action_bar_subtitle = 2131296318;
    public static final int action_bar_title = 2131296319;
    public static final int action_container = 2131296321;
    public static final int action_context_bar = 2131296322;
    public static final int action_divider = 2131296323;
    public static final int action_image = 2131296324;
    public static final int action_menu_divider = 2131296325;
    public static final int action_menu_presenter = 2131296326;
    public static final int action_mode_bar = 2131296327;
    public static final int action_mode_bar_stub = 2131296328;
    public static final int action_mode_close_button = 2131296329;
    public static final int action_text = 2131296332;
    public static final int actions = 2131296341;
    public static final int activity_chooser_view_content = 2131296342;
    public static final int add = 2131296347;
    public static final int alertTitle = 2131296366;
    public static final int async = 2131296396;
    public static final int blocking = 2131296432;
    public static final int bottom = 2131296439;
    public static final int box_count = 2131296456;
    public static final int browser_actions_header_text = 2131296458;
    public static final int browser_actions_menu_item_icon = 2131296459;
    public static final int browser_actions_menu_item_text = 2131296460;
    public static final int browser_actions_menu_items = 2131296461;
    public static final int browser_actions_menu_view = 2131296462;
    /**
     * Same name as the ResIds id that ShareDialog2 binds to playExitAnimation.
     */
    public static final int btn_share_cancel = 2131296472;
    public static final int button = 2131296476;
    public static final int buttonPanel = 2131296478;
    public static final int cancel_action = 2131296495;
    public static final int cancel_button = 2131296496;
    public static final int center = 2131296500;
    public static final int checkbox = 2131296510;
    public static final int chronometer = 2131296513;
    /**
     * The com_facebook_ entries take the consecutive values 2131296527 to 2131296531, one per
     * entry.
     */
    public static final int com_facebook_device_auth_instructions = 2131296527;
    public static final int com_facebook_fragment_container = 2131296528;
    public static final int com_facebook_login_fragment_progress_bar = 2131296529;
    public static final int com_facebook_smart_instructions_0 = 2131296530;
    public static final int com_facebook_smart_instructions_or = 2131296531;
    public static final int confirmation_code = 2131296576;
    public static final int content = 2131296581;
    public static final int contentPanel = 2131296583;
    public static final int custom = 2131296656;
    public static final int customPanel = 2131296657;
    public static final int decor_content_parent = 2131296667;
    public static final int default_activity_button = 2131296668;
    /**
     * Same name as the ResIds id whose TextView initViews looks up.
     */
    public static final int dialog_title = 2131296708;
    public static final int edit_query = 2131296743;
    public static final int end = 2131296763;
    public static final int end_padder = 2131296764;
    public static final int expand_activities_button = 2131296779;
    public static final int expanded_menu = 2131296782;
    public static final int forever = 2131296911;
    public static final int group_divider = 2131296987;
    public static final int home = 2131297035;
    public static final int icon = 2131297047;
    public static final int icon_group = 2131297051;
    public static final int image = 2131297080;
    public static final int info = 2131297097;
    public static final int inline = 2131297099;
    public static final int italic = 2131297118;
    public static final int left = 2131297220;
    public static final int line1 = 2131297246;
    public static final int line3 = 2131297247;
    public static final int listMode = 2131297255;
    public static final int list_item = 2131297260;
    public static final int media_actions = 2131297329;
    public static final int message = 2131297340;
    public static final int multiply = 2131297393;
    public static final int none = 2131297451;
    public static final int normal = 2131297452;
    public static final int notification_background = 2131297456;
    public static final int notification_main_column = 2131297457;
    public static final int notification_main_column_container = 2131297458;
    public static final int open_graph = 2131297473;
    public static final int page = 2131297582;
    public static final int parentPanel = 2131297591;
    public static final int progress_bar = 2131297659;
    public static final int progress_circular = 2131297661;
    public static final int progress_horizontal = 2131297663;
    public static final int radio = 2131297682;
    public static final int right = 2131297735;
    public static final int right_icon = 2131297740;
    public static final int right_side = 2131297748;
    /**
     * Same name as the ResIds id of the dialog's rootView, whose alpha both slides set and whose
     * size shareLayout takes on.
     */
    public static final int root = 2131297781;
    public static final int screen = 2131297803;
    public static final int scrollIndicatorDown = 2131297805;
    public static final int scrollIndicatorUp = 2131297806;
    public static final int scrollView = 2131297807;
    public static final int search_badge = 2131297814;
    public static final int search_bar = 2131297815;
    public static final int search_button = 2131297819;
    public static final int search_close_btn = 2131297820;
    public static final int search_edit_frame = 2131297822;
    public static final int search_go_btn = 2131297823;
    public static final int search_mag_icon = 2131297826;
    public static final int search_plate = 2131297827;
    public static final int search_src_text = 2131297828;
    public static final int search_voice_btn = 2131297829;
    public static final int select_dialog_listview = 2131297848;
    /**
     * share_action_ll through share_opt_root share their names with the ResIds ids of the action
     * row, the channel row, the second click target that closes the sheet, the sliding panel, and
     * the panel whose height sets the exit distance and item offsets.
     */
    public static final int share_action_ll = 2131297878;
    public static final int share_channel_ll = 2131297879;
    public static final int share_img_layout = 2131297883;
    public static final int share_layout = 2131297884;
    public static final int share_opt_root = 2131297885;
    public static final int shortcut = 2131297888;
    public static final int spacer = 2131297911;
    public static final int split_action_bar = 2131297914;
    public static final int src_atop = 2131297918;
    public static final int src_in = 2131297920;
    public static final int src_over = 2131297921;
    public static final int standard = 2131297923;
    public static final int start = 2131297924;
    public static final int status_bar_latest_event_content = 2131297941;
    public static final int submenuarrow = 2131297954;
    public static final int submit_area = 2131297955;
    public static final int tabMode = 2131297968;
    public static final int tag_transition_group = 2131297990;
    public static final int tag_unhandled_key_event_manager = 2131297991;
    public static final int tag_unhandled_key_listeners = 2131297992;
    public static final int text = 2131298007;
    public static final int text2 = 2131298008;
    public static final int textSpacerNoButtons = 2131298010;
    public static final int textSpacerNoTitle = 2131298011;
    public static final int time = 2131298028;
    public static final int title = 2131298035;
    public static final int titleDividerNoCustom = 2131298036;
    public static final int title_template = 2131298061;
    public static final int top = 2131298075;
    public static final int topPanel = 2131298077;
    /**
     * The tw__ entries take the consecutive values 2131298216 to 2131298230, one per entry.
     */
    public static final int tw__author_avatar = 2131298216;
    public static final int tw__char_count = 2131298217;
    public static final int tw__composer_close = 2131298218;
    public static final int tw__composer_header = 2131298219;
    public static final int tw__composer_profile_divider = 2131298220;
    public static final int tw__composer_scroll_view = 2131298221;
    public static final int tw__composer_toolbar = 2131298222;
    public static final int tw__composer_toolbar_divider = 2131298223;
    public static final int tw__composer_view = 2131298224;
    public static final int tw__edit_tweet = 2131298225;
    public static final int tw__image_view = 2131298226;
    public static final int tw__post_tweet = 2131298227;
    public static final int tw__spinner = 2131298228;
    public static final int tw__twitter_logo = 2131298229;
    public static final int tw__web_view = 2131298230;
    public static final int uniform = 2131298234;
    public static final int unknown = 2131298235;
    public static final int up = 2131298241;
    public static final int wrap_content = 2131298338;
}
