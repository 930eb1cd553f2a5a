/*
 * Maps each name to a fixed int and does nothing else: there are no methods, no mutable state and
 * no call order to respect. Callers read a field by name and get back its number. Each field is
 * static, final and set from an int literal, which makes it a compile-time constant. javac copies
 * that value into every class that reads it, so changing a number here reaches those callers only
 * after they are recompiled as well.
 */
package com.tencent.privaza.main.feeds;

/**
 * No constructor is written, so Java supplies a public no-argument one and the class can still be
 * instantiated. An instance has no instance fields and gives nothing beyond static access through
 * the class name.
 */
public final class FeedsViewIds {
    /**
     * Each field is a constant expression, so it can serve as a case label in a switch. Two names
     * with the same value in one switch would fail to compile. Reading the wrong name, by
     * contrast, compiles without complaint and simply yields a different number.
     */
    public static final int _column_index_ = 2131296280;

    /**
     * Through most of the class the values climb as the names go in alphabetical order. This one
     * is 2131296281, one above the field before it, but the next field jumps to 2131296285. No
     * field here holds 2131296282 through 2131296284, so a search of these fields by value can
     * find nothing.
     */
    public static final int _common_adapter_view_holder_tag_ = 2131296281;

    /**
     * The leading and trailing underscores are part of these identifiers and must be spelled
     * exactly. A name that keeps the same words but drops an underscore is a different symbol, or
     * no symbol at all.
     */
    public static final int _fragment_container_ = 2131296285;

    public static final int _item_position_tag_ = 2131296286;

    public static final int _item_view_type_tag_ = 2131296287;

    public static final int _list_view_ = 2131296288;

    public static final int _placeholder_view_ = 2131296290;

    /**
     * This name has no trailing underscore, unlike _placeholder_view_ just above. The two are
     * separate fields one apart (2131296290 and 2131296291), so a reference has to match the exact
     * spelling.
     */
    public static final int _placeholder_view_position = 2131296291;

    public static final int _recycler_view_ = 2131296292;

    public static final int _refreshable_load_view_ = 2131296293;

    /**
     * _refreshable_load_view_container and _refreshable_loading_view, like this name, end without
     * the underscore that _refreshable_load_view_ and _refreshable_recycler_view_ carry. Adding or
     * dropping it changes which constant, if any, a reference resolves to.
     */
    public static final int _refreshable_load_view_container = 2131296294;

    public static final int _refreshable_loading_view = 2131296295;

    public static final int _refreshable_recycler_view_ = 2131296296;

    public static final int _slide_bottom_dark_bar_view_ = 2131296297;

    public static final int _slide_inner_container_view_ = 2131296298;

    public static final int _slide_on_page_change_listener_ = 2131296299;

    public static final int _slide_page_view_holder_tag_ = 2131296300;

    public static final int _slide_pager_indicator_view_ = 2131296301;

    public static final int _slide_viewpager_view_ = 2131296302;

    public static final int _view_adapter_view_holder_tag_ = 2131296303;

    public static final int _view_stub_ = 2131296304;

    /**
     * The next field is 2131296311, so the five values 2131296306 through 2131296310 have no
     * field. Code should not assume that names next to each other hold numbers next to each other.
     */
    public static final int aab_container = 2131296305;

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

    public static final int action_negative = 2131296330;

    public static final int action_positive = 2131296331;

    public static final int action_text = 2131296332;

    public static final int actionbar_activity_root = 2131296334;

    public static final int actionbar_divider = 2131296335;

    public static final int actionbar_left_container = 2131296337;

    public static final int actionbar_middle_container = 2131296339;

    public static final int actionbar_right_container = 2131296340;

    public static final int actions = 2131296341;

    public static final int activity_chooser_view_content = 2131296342;

    public static final int add = 2131296347;

    public static final int adsBac = 2131296363;

    public static final int adsImg = 2131296364;

    public static final int adsTitle = 2131296365;

    public static final int alertTitle = 2131296366;

    public static final int always = 2131296368;

    /**
     * appBarLayout (2131296375) and app_bar on the next field (2131296376) differ only in naming
     * style, yet hold different values. Swapping one for the other compiles and silently refers to
     * another number.
     */
    public static final int appBarLayout = 2131296375;

    public static final int app_bar = 2131296376;

    public static final int app_icon = 2131296378;

    public static final int article_comments_count = 2131296389;

    public static final int article_comments_icon = 2131296390;

    public static final int async = 2131296396;

    public static final int author_vip = 2131296407;

    public static final int auto = 2131296408;

    public static final int automatic = 2131296409;

    public static final int b_cancel = 2131296410;

    public static final int back = 2131296411;

    public static final int barrier = 2131296421;

    public static final int beginning = 2131296424;

    public static final int black_holder = 2131296431;

    public static final int blocking = 2131296432;

    public static final int bottom = 2131296439;

    public static final int bottom_bar_input = 2131296440;

    public static final int bottom_container = 2131296441;

    public static final int bottom_progressbar = 2131296448;

    public static final int box_count = 2131296456;

    public static final int browser_actions_header_text = 2131296458;

    public static final int browser_actions_menu_item_icon = 2131296459;

    public static final int browser_actions_menu_item_text = 2131296460;

    public static final int browser_actions_menu_items = 2131296461;

    public static final int browser_actions_menu_view = 2131296462;

    /**
     * This is a separate constant from b_cancel (2131296410) and iv_cancel_share (2131297132),
     * even though all three names contain "cancel". Each carries its own value, so they are not
     * interchangeable.
     */
    public static final int btn_share_cancel = 2131296472;

    public static final int butDivider = 2131296475;

    public static final int button = 2131296476;

    public static final int buttonOk = 2131296477;

    public static final int buttonPanel = 2131296478;

    public static final int button_area = 2131296479;

    /**
     * button_cancel (2131296483) and cancel_button (2131296496) use the same two words in opposite
     * order and are distinct values. Likewise, button_ok here (2131296487) is not buttonOk
     * (2131296477).
     */
    public static final int button_cancel = 2131296483;

    public static final int button_ok = 2131296487;

    public static final int calligraphy_tag_id = 2131296491;

    public static final int cancel_action = 2131296495;

    public static final int cancel_button = 2131296496;

    public static final int cancel_download = 2131296497;

    public static final int card_view = 2131296499;

    public static final int center = 2131296500;

    public static final int chains = 2131296503;

    public static final int checkbox = 2131296510;

    public static final int choose_btn = 2131296511;

    public static final int choose_layout = 2131296512;

    public static final int chronometer = 2131296513;

    public static final int clamp = 2131296514;

    public static final int close = 2131296517;

    public static final int close_btn_view = 2131296518;

    public static final int collapseActionView = 2131296521;

    public static final int collapsingLayout = 2131296522;

    public static final int com_facebook_body_frame = 2131296525;

    public static final int com_facebook_button_xout = 2131296526;

    public static final int com_facebook_device_auth_instructions = 2131296527;

    public static final int com_facebook_fragment_container = 2131296528;

    public static final int com_facebook_login_fragment_progress_bar = 2131296529;

    public static final int com_facebook_smart_instructions_0 = 2131296530;

    public static final int com_facebook_smart_instructions_or = 2131296531;

    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131296532;

    public static final int com_facebook_tooltip_bubble_view_text_body = 2131296533;

    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131296534;

    public static final int comment = 2131296535;

    public static final int commentArea = 2131296536;

    public static final int commentContentLayout = 2131296537;

    public static final int comment_icon = 2131296545;

    public static final int comment_layout = 2131296548;

    public static final int comment_num = 2131296550;

    public static final int confirm_download = 2131296575;

    public static final int confirmation_code = 2131296576;

    /**
     * The next number up, 2131296580, belongs to container_view, which is declared near the end of
     * the class and not beside this field. Reading the neighbours in the source therefore does not
     * reveal every value in a range.
     */
    public static final int container = 2131296579;

    /**
     * contentId holds 2131296582, the value between this field and contentPanel (2131296583), but
     * it is declared far below. Likewise content_view (2131296627) and content_container_view
     * (2131296591) are separate constants despite the shared words.
     */
    public static final int content = 2131296581;

    public static final int contentPanel = 2131296583;

    public static final int content_area = 2131296586;

    public static final int content_container_view = 2131296591;

    public static final int content_holder = 2131296594;

    public static final int content_view = 2131296627;

    public static final int content_view_stub = 2131296633;

    public static final int continueButton = 2131296634;

    public static final int controllerArea = 2131296635;

    public static final int coordinator = 2131296636;

    /**
     * coverImage (2131296644) and coverImage1 (2131296645) are declared near the end of the class.
     * With coverImage2 and coverImage3 here they form a run of four consecutive numbers,
     * 2131296644 through 2131296647, split across two places in the source.
     */
    public static final int coverImage2 = 2131296646;

    public static final int coverImage3 = 2131296647;

    public static final int coverImageLayout = 2131296648;

    public static final int coverView = 2131296649;

    public static final int custom = 2131296656;

    public static final int customPanel = 2131296657;

    public static final int danmu_item_view = 2131296658;

    public static final int dataBinding = 2131296662;

    public static final int decor_content_parent = 2131296667;

    public static final int default_activity_button = 2131296668;

    public static final int default_bg = 2131296669;

    public static final int delete = 2131296672;

    public static final int design_bottom_sheet = 2131296683;

    public static final int design_menu_item_action_area = 2131296684;

    public static final int design_menu_item_action_area_stub = 2131296685;

    public static final int design_menu_item_text = 2131296686;

    public static final int design_navigation_view = 2131296687;

    public static final int detail_tool_bar = 2131296689;

    public static final int detail_tool_bar_container = 2131296690;

    public static final int dialog_action_container = 2131296700;

    public static final int dialog_content = 2131296702;

    public static final int dialog_item_text = 2131296705;

    public static final int dialog_items = 2131296706;

    public static final int dialog_root = 2131296707;

    public static final int dialog_title = 2131296708;

    public static final int dimensions = 2131296709;

    public static final int direct = 2131296711;

    public static final int disableHome = 2131296712;

    public static final int discussCount = 2131296713;

    public static final int display_always = 2131296718;

    public static final int dividerLine = 2131296721;

    public static final int download_fail_hint = 2131296725;

    public static final int download_progress = 2131296727;

    public static final int durationText = 2131296732;

    public static final int durationTimeText = 2131296733;

    public static final int edit_query = 2131296743;

    public static final int edit_view = 2131296750;

    public static final int empty_container_view = 2131296754;

    public static final int empty_hint_view = 2131296755;

    public static final int empty_icon_container_view = 2131296756;

    public static final int empty_icon_view = 2131296757;

    public static final int empty_retry_btn_view = 2131296759;

    public static final int empty_state_container_view = 2131296760;

    public static final int empty_state_view = 2131296761;

    public static final int end = 2131296763;

    public static final int end_padder = 2131296764;

    public static final int expand_activities_button = 2131296779;

    public static final int expanded_menu = 2131296782;

    public static final int fill = 2131296855;

    public static final int filled = 2131296858;

    public static final int finish = 2131296864;

    public static final int fixed = 2131296866;

    public static final int fl_inner = 2131296868;

    public static final int fl_poster_container = 2131296870;

    public static final int flowTipsText = 2131296880;

    public static final int footText = 2131296909;

    public static final int footer = 2131296910;

    public static final int forever = 2131296911;

    public static final int gallery = 2131296925;

    public static final int gameCommunity = 2131296926;

    public static final int gameCommunityLine = 2131296927;

    public static final int gameIcon = 2131296928;

    public static final int gameName = 2131296929;

    public static final int game_edge_view = 2131296937;

    public static final int game_icon = 2131296945;

    public static final int game_open = 2131296955;

    public static final int game_recycler_view = 2131296958;

    public static final int game_scroll_icon = 2131296960;

    public static final int game_toolbar = 2131296971;

    public static final int ghost_view = 2131296979;

    public static final int glide_custom_view_target_tag = 2131296980;

    public static final int gone = 2131296983;

    public static final int group_divider = 2131296987;

    public static final int hangAdsLayout = 2131296997;

    public static final int hangClose = 2131296998;

    public static final int hangaAdsImg = 2131296999;

    public static final int hardware = 2131297000;

    public static final int header = 2131297009;

    public static final int home = 2131297035;

    public static final int homeAsUp = 2131297036;

    public static final int homeBgImage = 2131297037;

    public static final int home_nest_scroll = 2131297038;

    public static final int home_top = 2131297039;

    public static final int home_view_pager = 2131297040;

    public static final int horizontal_split = 2131297042;

    public static final int hs_scroll = 2131297046;

    public static final int icon_group = 2131297051;

    public static final int ifRoom = 2131297066;

    public static final int image = 2131297080;

    public static final int image_cover = 2131297084;

    public static final int image_orientation = 2131297087;

    public static final int img_gallery_focus = 2131297091;

    public static final int info = 2131297097;

    public static final int inline = 2131297099;

    public static final int inner = 2131297100;

    public static final int invisible = 2131297117;

    public static final int italic = 2131297118;

    public static final int item_touch_helper_previous_elevation = 2131297120;

    public static final int iv_back = 2131297129;

    public static final int iv_cancel_share = 2131297132;

    public static final int iv_close = 2131297133;

    public static final int iv_danmu = 2131297135;

    public static final int iv_full_screen = 2131297140;

    public static final int iv_icon = 2131297143;

    public static final int iv_more = 2131297149;

    public static final int iv_mute = 2131297150;

    public static final int iv_poster = 2131297155;

    public static final int iv_poster_bg = 2131297156;

    public static final int iv_screenshot = 2131297157;

    public static final int iv_send_danmu = 2131297161;

    public static final int iv_share = 2131297163;

    public static final int iv_start_pause_button = 2131297164;

    public static final int iv_toast_icon = 2131297170;

    public static final int labeled = 2131297189;

    public static final int large = 2131297190;

    public static final int largeLabel = 2131297191;

    public static final int layout_coordinate = 2131297199;

    public static final int layout_error = 2131297201;

    public static final int layout_load_more = 2131297205;

    public static final int layout_no_more = 2131297208;

    public static final int lbl_hint = 2131297219;

    public static final int left = 2131297220;

    public static final int like = 2131297241;

    public static final int like_layout = 2131297243;

    public static final int line1 = 2131297246;

    public static final int line3 = 2131297247;

    public static final int listMode = 2131297255;

    public static final int list_autoplay_videoview = 2131297258;

    public static final int list_item = 2131297260;

    public static final int live_icon = 2131297263;

    public static final int ll_scroll_container = 2131297277;

    public static final int ll_share_button_container = 2131297278;

    public static final int loadingLayout = 2131297284;

    public static final int loadingTextView = 2131297285;

    public static final int loadingView = 2131297286;

    public static final int loading_anim_view = 2131297287;

    public static final int loading_hint_view = 2131297288;

    public static final int loading_state_container_view = 2131297290;

    /**
     * loading_view (2131297291) and loadingView (2131297286) are different fields. So are
     * loading_anim_view (2131297287) and wg_loading_view (2131298332), which sits among the late
     * fields. Only the exact spelling picks the intended number.
     */
    public static final int loading_view = 2131297291;

    public static final int lottie_layer_name = 2131297294;

    public static final int masked = 2131297309;

    public static final int media_actions = 2131297329;

    public static final int menu_action_view = 2131297338;

    public static final int message = 2131297340;

    public static final int messageId = 2131297342;

    public static final int message_text = 2131297346;

    public static final int middle = 2131297347;

    public static final int mini = 2131297349;

    public static final int mirror = 2131297350;

    public static final int mobileNetworkMaskView = 2131297352;

    public static final int mobileNetworkView = 2131297353;

    public static final int mtrl_child_content_container = 2131297391;

    public static final int mtrl_internal_children_alpha_tag = 2131297392;

    public static final int multiply = 2131297393;

    public static final int nav_back_imageview = 2131297411;

    public static final int nav_right_text_button = 2131297418;

    public static final int navigation_header_container = 2131297430;

    public static final int net_hint_container = 2131297432;

    public static final int never = 2131297434;

    public static final int never_display = 2131297435;

    public static final int no_more_feeds_layout = 2131297449;

    public static final int no_more_feeds_text = 2131297450;

    public static final int none = 2131297451;

    public static final int normal = 2131297452;

    public static final int notification_background = 2131297456;

    public static final int notification_main_column = 2131297457;

    public static final int notification_main_column_container = 2131297458;

    public static final int onAttachStateChangeListener = 2131297467;

    public static final int onDateChanged = 2131297468;

    public static final int online_status = 2131297471;

    public static final int online_status_cover = 2131297472;

    public static final int open_graph = 2131297473;

    public static final int operation_flag = 2131297475;

    public static final int outer = 2131297575;

    public static final int outline = 2131297576;

    public static final int packed = 2131297580;

    public static final int page = 2131297582;

    public static final int page_action_menu_content_view = 2131297583;

    public static final int page_action_menu_view = 2131297584;

    public static final int page_helper_root_view = 2131297585;

    public static final int parallax = 2131297588;

    public static final int parent = 2131297589;

    public static final int parentPanel = 2131297591;

    public static final int parent_matrix = 2131297593;

    public static final int pb_loading = 2131297596;

    public static final int pcId = 2131297598;

    public static final int percent = 2131297604;

    public static final int pin = 2131297613;

    public static final int playButton = 2131297618;

    public static final int playButtonId = 2131297619;

    public static final int point = 2131297631;

    public static final int power_view = 2131297647;

    public static final int progress = 2131297656;

    /**
     * progressBar here (2131297657) and progress_bar two fields down (2131297659) are different
     * constants. So are progressText (2131297658) and progress_text (2131297664): only an
     * underscore or a capital letter tells them apart.
     */
    public static final int progressBar = 2131297657;

    public static final int progressText = 2131297658;

    public static final int progress_bar = 2131297659;

    public static final int progress_circular = 2131297661;

    public static final int progress_horizontal = 2131297663;

    public static final int progress_text = 2131297664;

    public static final int psId = 2131297667;

    public static final int pull_to_refresh_image = 2131297675;

    public static final int pull_to_refresh_progress = 2131297676;

    public static final int pull_to_refresh_sub_text = 2131297677;

    public static final int pull_to_refresh_text = 2131297678;

    public static final int radio = 2131297682;

    public static final int radioButton1 = 2131297683;

    public static final int radioButton2 = 2131297684;

    public static final int radioButton3 = 2131297685;

    public static final int radioGroup1 = 2131297686;

    public static final int recommend_game_item_container = 2131297697;

    public static final int recommend_more_game_icon = 2131297698;

    public static final int recommend_more_game_name = 2131297699;

    public static final int recommend_new_game_icon = 2131297700;

    public static final int recommend_viewStub = 2131297702;

    public static final int redpoint = 2131297709;

    public static final int refreshLayout = 2131297710;

    public static final int repeat = 2131297727;

    public static final int restart = 2131297733;

    public static final int reverse = 2131297734;

    public static final int right = 2131297735;

    public static final int rightIcon = 2131297736;

    public static final int right_icon = 2131297740;

    public static final int right_menu_view = 2131297745;

    public static final int right_side = 2131297748;

    public static final int root = 2131297781;

    public static final int save_image_matrix = 2131297798;

    public static final int save_non_transition_alpha = 2131297799;

    public static final int save_scale_type = 2131297800;

    public static final int scaningId = 2131297801;

    public static final int screen = 2131297803;

    public static final int scrollIndicatorDown = 2131297805;

    public static final int scrollIndicatorUp = 2131297806;

    public static final int scrollView = 2131297807;

    /**
     * The next six fields break the ascending run. CoverImg is 2131296261, lower than the first
     * field's 2131296280. The five after it also stay below that value, and among themselves they
     * are not in numeric order: 2131296268, 2131296263, 2131296264, 2131296279, 2131296275. They
     * start with capitals yet sit among names beginning with lowercase s.
     */
    public static final int CoverImg = 2131296261;

    public static final int MatchLayout = 2131296268;

    public static final int FixedBehind = 2131296263;

    public static final int FixedFront = 2131296264;

    public static final int Translate = 2131296279;

    public static final int Scale = 2131296275;

    /**
     * The ascending run picks up again here after scrollView's 2131297807 three fields earlier.
     * 2131297808 falls between the two and belongs to scrollViewId, which is declared near the end
     * of the class.
     */
    public static final int scrollable = 2131297811;

    public static final int searchId = 2131297812;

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

    public static final int seekBar = 2131297843;

    public static final int select_dialog_listview = 2131297848;

    public static final int selected = 2131297859;

    public static final int separator = 2131297863;

    public static final int share_action_ll = 2131297878;

    public static final int share_channel_ll = 2131297879;

    public static final int share_container = 2131297880;

    public static final int share_content = 2131297881;

    public static final int share_img = 2131297882;

    public static final int share_img_layout = 2131297883;

    public static final int share_layout = 2131297884;

    public static final int share_opt_root = 2131297885;

    public static final int shortcut = 2131297888;

    public static final int showCustom = 2131297889;

    public static final int showHome = 2131297890;

    public static final int showTitle = 2131297891;

    public static final int sign_redpoint = 2131297897;

    public static final int small = 2131297899;

    public static final int smallLabel = 2131297900;

    public static final int smart = 2131297903;

    public static final int snackbar_action = 2131297904;

    public static final int snackbar_text = 2131297905;

    public static final int software = 2131297908;

    public static final int spacer = 2131297911;

    public static final int split_action_bar = 2131297914;

    public static final int spread = 2131297916;

    public static final int spread_inside = 2131297917;

    public static final int src_atop = 2131297918;

    public static final int src_icon = 2131297919;

    public static final int src_in = 2131297920;

    public static final int src_over = 2131297921;

    public static final int standard = 2131297923;

    public static final int start = 2131297924;

    public static final int state_current = 2131297931;

    public static final int state_default = 2131297932;

    public static final int state_exit = 2131297933;

    public static final int state_origin = 2131297934;

    public static final int state_temp = 2131297935;

    public static final int state_thumb = 2131297936;

    public static final int state_touch_drag = 2131297937;

    public static final int state_touch_scale = 2131297938;

    public static final int status_bar = 2131297939;

    public static final int status_bar_holder = 2131297940;

    public static final int status_bar_latest_event_content = 2131297941;

    public static final int statusbar_placeholder_view = 2131297942;

    public static final int stretch = 2131297945;

    public static final int subTitle = 2131297951;

    public static final int submenuarrow = 2131297954;

    public static final int submit_area = 2131297955;

    public static final int switchId = 2131297959;

    public static final int tabMode = 2131297968;

    public static final int tab_icon = 2131297972;

    public static final int tab_icon_two = 2131297973;

    public static final int tab_more_right = 2131297977;

    public static final int tab_more_right_two = 2131297978;

    public static final int tab_name = 2131297979;

    public static final int tab_name_two = 2131297980;

    public static final int tablayout = 2131297983;

    public static final int tabone = 2131297984;

    public static final int tabtwo = 2131297985;

    public static final int tag_position = 2131297989;

    public static final int tag_transition_group = 2131297990;

    public static final int tag_unhandled_key_event_manager = 2131297991;

    public static final int tag_unhandled_key_listeners = 2131297992;

    public static final int text = 2131298007;

    public static final int text2 = 2131298008;

    public static final int textContent = 2131298009;

    public static final int textSpacerNoButtons = 2131298010;

    public static final int textSpacerNoTitle = 2131298011;

    public static final int textView = 2131298013;

    public static final int textView2 = 2131298014;

    public static final int textWatcher = 2131298015;

    public static final int text_input_password_toggle = 2131298016;

    public static final int text_toast_message = 2131298019;

    /**
     * text_view (2131298021) and textView (2131298013) are two fields eight values apart.
     * textView2 (2131298014) and text2 (2131298008) are further separate constants.
     */
    public static final int text_view = 2131298021;

    public static final int textinput_counter = 2131298023;

    public static final int textinput_error = 2131298024;

    public static final int textinput_helper_text = 2131298025;

    public static final int thumbnailRecyclerView = 2131298027;

    public static final int time = 2131298028;

    public static final int tips = 2131298033;

    public static final int titleDividerNoCustom = 2131298036;

    public static final int titleView = 2131298040;

    public static final int title_bar = 2131298041;

    public static final int title_bar_line = 2131298042;

    public static final int title_container = 2131298043;

    public static final int title_divider = 2131298047;

    public static final int title_layout = 2131298051;

    public static final int title_template = 2131298061;

    public static final int title_text = 2131298062;

    public static final int toCommunity = 2131298068;

    public static final int toolBar = 2131298072;

    public static final int tool_bar_title_text = 2131298073;

    public static final int top = 2131298075;

    public static final int topArea = 2131298076;

    public static final int topPanel = 2131298077;

    public static final int topicButtonLayout = 2131298092;

    public static final int topicalName = 2131298094;

    public static final int touch_outside = 2131298100;

    public static final int transition_current_scene = 2131298106;

    public static final int transition_layout_save = 2131298107;

    public static final int transition_position = 2131298108;

    public static final int transition_scene_layoutid_cache = 2131298109;

    public static final int transition_transform = 2131298110;

    public static final int tv_current_play_time = 2131298135;

    public static final int tv_current_play_time_after = 2131298136;

    public static final int tv_defination = 2131298137;

    public static final int tv_name = 2131298170;

    public static final int tv_negative = 2131298171;

    public static final int tv_no_play = 2131298174;

    public static final int tv_play = 2131298179;

    public static final int tv_positive = 2131298181;

    public static final int tv_refresh = 2131298184;

    public static final int tv_title = 2131298202;

    public static final int tv_toast_msg = 2131298203;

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

    public static final int typeSplit = 2131298231;

    public static final int typeSplitLine = 2131298232;

    public static final int uniform = 2131298234;

    public static final int unknown = 2131298235;

    public static final int unlabeled = 2131298236;

    public static final int unread_count = 2131298237;

    public static final int unselected_bg = 2131298240;

    public static final int up = 2131298241;

    public static final int useLogo = 2131298250;

    public static final int userIcon1 = 2131298252;

    public static final int userIcon2 = 2131298253;

    public static final int userIcon3 = 2131298254;

    public static final int vertical_split = 2131298282;

    public static final int videoTitle = 2131298287;

    public static final int viewStub = 2131298294;

    public static final int view_decoration = 2131298302;

    public static final int view_image_watcher = 2131298305;

    public static final int view_offset_helper = 2131298308;

    public static final int view_pager = 2131298309;

    public static final int viewstub_input = 2131298318;

    public static final int visible = 2131298321;

    public static final int volumeIcon = 2131298323;

    /**
     * privaZaId falls outside alphabetical order between volumeIcon and withText. Its value,
     * 2131298329, still lies between theirs (2131298323 and 2131298336), so here the numeric order
     * holds even though the name order does not.
     */
    public static final int privaZaId = 2131298329;

    public static final int withText = 2131298336;

    public static final int wrap = 2131298337;

    public static final int wrap_content = 2131298338;

    /**
     * This is the highest value in the class. The lowest is CoverImg's 2131296261, so all values
     * span 2080 numbers. The top one sits 16185306 below Integer.MAX_VALUE (2147483647), so every
     * literal fits in an int with no overflow and no long suffix.
     */
    public static final int xboxId = 2131298341;

    /**
     * From here to the end, fields follow neither name order nor number order. This one is
     * 2131297808, one above scrollView, yet the next is 2131296951. Where a field is declared says
     * nothing about its value, and a new field can't be slotted in by either rule.
     */
    public static final int scrollViewId = 2131297808;

    public static final int game_mobile = 2131296951;

    /**
     * author_name (2131296405) is declared before author_icon (2131296404), the reverse of their
     * numeric order. Both lie just below author_vip's 2131296407 in the sorted run. This author
     * field itself is 2131296398, just after async's 2131296396.
     */
    public static final int author = 2131296398;

    public static final int author_name = 2131296405;

    public static final int author_icon = 2131296404;

    public static final int userName = 2131298255;

    public static final int icon = 2131297047;

    public static final int game_container = 2131296936;

    public static final int playNum = 2131297620;

    public static final int commentCount = 2131296538;

    public static final int coverImage = 2131296644;

    public static final int contentId = 2131296582;

    public static final int createDate = 2131296652;

    public static final int userDesc = 2131298251;

    public static final int coverImage1 = 2131296645;

    public static final int tvFollow = 2131298111;

    /**
     * Several names contain viewStub or view_stub: _view_stub_, content_view_stub,
     * recommend_viewStub, viewStub and this one. Each has its own value, and viewStub2 is
     * 2131298295, one above viewStub.
     */
    public static final int viewStub2 = 2131298295;

    /**
     * img (2131297090) and image (2131297080) are ten values apart and unrelated as constants.
     * img_gallery_focus (2131297091) is the next number after img but is declared in the sorted
     * run.
     */
    public static final int img = 2131297090;

    /**
     * switchView (2131297960) sits one value above switchId (2131297959), which is declared in the
     * sorted run. Reading either one gives a different number.
     */
    public static final int switchView = 2131297960;

    /**
     * headView (2131297004) is five below header (2131297009). Because it is declared out of
     * order, it does not appear between the fields that surround its value in the sorted run.
     */
    public static final int headView = 2131297004;

    /**
     * The value 2131298035 lies between tips (2131298033) and titleDividerNoCustom (2131298036).
     * Other title names, such as tv_title (2131298202), title_text (2131298062) and titleView
     * (2131298040), each carry a separate number.
     */
    public static final int title = 2131298035;

    public static final int game_name = 2131296952;

    public static final int tagArea = 2131297986;

    public static final int game_type = 2131296974;

    public static final int user_info_area = 2131298272;

    public static final int live_text = 2131297271;

    public static final int living_frame = 2131297273;

    public static final int container_view = 2131296580;

    public static final int playStubArea = 2131297621;

    public static final int wg_loading_view = 2131298332;

    public static final int playerContainer = 2131297623;

    public static final int videoBg = 2131298286;

    /**
     * This name is used as spelled, and it does not share the recommend_ prefix of its neighbours.
     * Its value, 2131297703, is still one above recommend_viewStub (2131297702), so a search by
     * that prefix misses a field that is numerically adjacent.
     */
    public static final int recommented_viewpage = 2131297703;

    /**
     * playerContainer two fields above is 2131297623, and this field is 2131297625. The two names
     * differ only in style and an added suffix, yet resolve to different numbers.
     */
    public static final int player_container_view = 2131297625;

    public static final int date = 2131296664;

    public static final int signId = 2131297896;

    public static final int videoAuthorInfo = 2131298284;

    public static final int videoAuthorInfoV2 = 2131298285;

    /**
     * This is one value below list_autoplay_videoview (2131297258) from the sorted run. The
     * shorter name is not an alias for the longer one.
     */
    public static final int list_autoplay = 2131297257;

    /**
     * webView (2131298331) is declared after wg_loading_view (2131298332) even though its value is
     * lower. This is another case where declaration order and numeric order disagree among the
     * late fields.
     */
    public static final int webView = 2131298331;

    public static final int timeText = 2131298029;

    public static final int moreButton = 2131297376;

    /**
     * onlineNum (2131297470) is one below online_status (2131297471) and two below
     * online_status_cover (2131297472), all separate fields.
     */
    public static final int onlineNum = 2131297470;
    /**
     * input_collect_icon (2131297104) and input_collect_layout (2131297105) are consecutive
     * values. Both are higher than inner's 2131297100, and neither appears in the sorted run.
     */
    public static final int input_collect_icon = 2131297104;
    public static final int input_collect_layout = 2131297105;
    /**
     * backButton (2131296413) is two above back (2131296411). It is also distinct from iv_back
     * (2131297129) and nav_back_imageview (2131297411), so each back-related name yields its own
     * number.
     */
    public static final int backButton = 2131296413;

}
