/*
 * Holds a flat table of named int constants and nothing else: there are no methods, no mutable
 * fields and no initialization logic, so callers need no call order and share no runtime state
 * through it. Other code reads a value by its field name. Because each field is a static final int
 * set from a literal, the compiler copies that literal into every class that refers to it. The
 * values rise strictly from the first field to the last, so no two fields share a number, even
 * where names differ only in case, a digit or an underscore.
 */
package com.tencent.privaza.individual;

/**
 * The class is final, so it cannot be subclassed, and every member is static, so callers write
 * IndividualViewIds.NAME without creating an instance. The class holds no per-instance data. A new
 * field needs an int that no existing field uses, or two names would stop being distinguishable by
 * value. Placing the new value between its neighbours' values keeps the ascending order that the
 * rest of the table follows.
 */
public final class IndividualViewIds {
    /**
     * Lowest value in the table. Values ascend with gaps: BLOCK, BOTH and BOTTOM take 2131296257,
     * 2131296258 and 2131296259, then FixedBehind jumps to 2131296263, so 2131296260 through
     * 2131296262 belong to no field declared here.
     */
    public static final int BLOCK = 2131296257;
    public static final int BOTH = 2131296258;
    /**
     * BOTTOM and the lower-case bottom further down are separate fields, because Java identifiers
     * are case-sensitive. BOTTOM is 2131296259 and bottom is 2131296439, 180 apart, so code that
     * compares against one of them will not match the other.
     */
    public static final int BOTTOM = 2131296259;
    public static final int FixedBehind = 2131296263;
    public static final int FixedFront = 2131296264;
    /**
     * LEFT, RIGHT and TOP follow the same pattern as BOTTOM: each upper-case field has its own
     * value, distinct from the lower-case field of the same spelling. For example, LEFT is
     * 2131296266 while left is 2131297220, and TOP is 2131296277 while top is 2131298075.
     */
    public static final int LEFT = 2131296266;
    public static final int MatchLayout = 2131296268;
    /**
     * NONE (2131296269) and NORMAL (2131296270) likewise differ from none (2131297451) and normal
     * (2131297452). Because both spellings exist, getting the case wrong in a reference does not
     * cause a compile error; the code compiles and silently uses a different number.
     */
    public static final int NONE = 2131296269;
    public static final int NORMAL = 2131296270;
    public static final int RIGHT = 2131296271;
    public static final int SELECT = 2131296272;
    public static final int Scale = 2131296275;
    public static final int TOP = 2131296277;
    public static final int TRIANGLE = 2131296278;
    public static final int Translate = 2131296279;
    /**
     * Names that start or end with underscores are ordinary Java identifiers. This run continues
     * the numbering right after Translate, going from 2131296279 to 2131296280. There are small
     * gaps inside it, such as 2131296282 to 2131296284, which lie between
     * _common_adapter_view_holder_tag_ and _fragment_container_ and are used by no field here.
     */
    public static final int _column_index_ = 2131296280;
    public static final int _common_adapter_view_holder_tag_ = 2131296281;
    public static final int _fragment_container_ = 2131296285;
    public static final int _item_position_tag_ = 2131296286;
    public static final int _item_view_type_tag_ = 2131296287;
    public static final int _list_view_ = 2131296288;
    public static final int _placeholder_view_ = 2131296290;
    public static final int _placeholder_view_position = 2131296291;
    public static final int _recycler_view_ = 2131296292;
    public static final int _refreshable_loading_view = 2131296295;
    public static final int _refreshable_recycler_view_ = 2131296296;
    /**
     * The six _slide_ fields from _slide_bottom_dark_bar_view_ to _slide_viewpager_view_ hold the
     * unbroken run 2131296297 to 2131296302. After that, _view_adapter_view_holder_tag_ picks up
     * at 2131296303 with no gap.
     */
    public static final int _slide_bottom_dark_bar_view_ = 2131296297;
    public static final int _slide_inner_container_view_ = 2131296298;
    public static final int _slide_on_page_change_listener_ = 2131296299;
    public static final int _slide_page_view_holder_tag_ = 2131296300;
    public static final int _slide_pager_indicator_view_ = 2131296301;
    public static final int _slide_viewpager_view_ = 2131296302;
    public static final int _view_adapter_view_holder_tag_ = 2131296303;
    public static final int _view_stub_ = 2131296304;
    public static final int aab_container = 2131296305;
    public static final int achievement = 2131296308;
    /**
     * Digits are allowed after the first character of a Java identifier, which is why action0 is
     * legal; a name that began with a digit would not compile. The digit is part of the name, so
     * action0 is unrelated to any other action_ field: its value 2131296311 is simply the next one
     * in sequence.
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
    public static final int action_negative = 2131296330;
    public static final int action_positive = 2131296331;
    public static final int action_text = 2131296332;
    public static final int actionbar_activity_root = 2131296334;
    public static final int actionbar_divider = 2131296335;
    public static final int actionbar_left_container = 2131296337;
    public static final int actionbar_line = 2131296338;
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
    public static final int appBarLayout = 2131296375;
    public static final int app_icon = 2131296378;
    public static final int async = 2131296396;
    public static final int auth_info = 2131296397;
    public static final int auto = 2131296408;
    public static final int automatic = 2131296409;
    public static final int b_cancel = 2131296410;
    /**
     * back, backBtn and back_Btn are three distinct fields with values 2131296411, 2131296412 and
     * 2131296415. The underscore is part of the name, so referencing backBtn where back_Btn was
     * meant still compiles but yields a number 3 lower.
     */
    public static final int back = 2131296411;
    public static final int backBtn = 2131296412;
    public static final int back_Btn = 2131296415;
    public static final int back_arrow_layout = 2131296416;
    public static final int back_layout = 2131296417;
    public static final int barrier = 2131296421;
    public static final int battlepaper_layout = 2131296423;
    public static final int beginning = 2131296424;
    public static final int bg_center = 2131296426;
    public static final int blocking = 2131296432;
    public static final int bottom = 2131296439;
    public static final int bottom_bar_input = 2131296440;
    public static final int bottom_container = 2131296441;
    public static final int bottom_layout = 2131296443;
    public static final int bottom_line_layout = 2131296445;
    public static final int bottom_mine_layout = 2131296447;
    public static final int bottom_progressbar = 2131296448;
    public static final int box_count = 2131296456;
    /**
     * The five browser_actions_ fields take the consecutive values 2131296458 to 2131296462. A
     * value check against that closed range would match exactly these five fields of this table.
     */
    public static final int browser_actions_header_text = 2131296458;
    public static final int browser_actions_menu_item_icon = 2131296459;
    public static final int browser_actions_menu_item_text = 2131296460;
    public static final int browser_actions_menu_items = 2131296461;
    public static final int browser_actions_menu_view = 2131296462;
    public static final int btn_share_cancel = 2131296472;
    public static final int butDivider = 2131296475;
    /**
     * Every field is a compile-time constant, so any of them can serve as a case label in a switch
     * on an int. All values are distinct, so a switch that lists several of these fields cannot
     * hit a duplicate-label compile error among them.
     */
    public static final int button = 2131296476;
    public static final int buttonOk = 2131296477;
    public static final int buttonPanel = 2131296478;
    public static final int button_area = 2131296479;
    public static final int button_cancel = 2131296483;
    public static final int button_ok = 2131296487;
    public static final int calligraphy_tag_id = 2131296491;
    public static final int cancel_action = 2131296495;
    public static final int cancel_button = 2131296496;
    public static final int cancel_download = 2131296497;
    public static final int center = 2131296500;
    public static final int chains = 2131296503;
    public static final int character_layout = 2131296504;
    public static final int checkbox = 2131296510;
    public static final int choose_btn = 2131296511;
    public static final int choose_layout = 2131296512;
    public static final int chronometer = 2131296513;
    public static final int clamp = 2131296514;
    public static final int close = 2131296517;
    public static final int close_btn_view = 2131296518;
    public static final int collapseActionView = 2131296521;
    public static final int collapsingLayout = 2131296522;
    /**
     * The ten fields whose names start with com_, from com_facebook_body_frame to
     * com_facebook_tooltip_bubble_view_top_pointer, hold the unbroken run 2131296525 to
     * 2131296534. No other field of this table has a value inside that range.
     */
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
    public static final int commentContentLayout = 2131296537;
    public static final int comment_layout = 2131296548;
    public static final int confirm_download = 2131296575;
    public static final int confirmation_code = 2131296576;
    public static final int container = 2131296579;
    public static final int content = 2131296581;
    public static final int contentPanel = 2131296583;
    public static final int content_area = 2131296586;
    public static final int content_container_view = 2131296591;
    public static final int content_layout = 2131296605;
    public static final int content_view = 2131296627;
    /**
     * content_viewStub (2131296630), content_viewStub1 (2131296631), content_viewStub2
     * (2131296632) and content_view_stub (2131296633) are four consecutive, distinct values. Their
     * names differ only by case, a trailing digit or an underscore, so a typo among them still
     * compiles and returns a neighbouring number.
     */
    public static final int content_viewStub = 2131296630;
    public static final int content_viewStub1 = 2131296631;
    public static final int content_viewStub2 = 2131296632;
    public static final int content_view_stub = 2131296633;
    public static final int continueButton = 2131296634;
    public static final int controllerArea = 2131296635;
    public static final int coordinator = 2131296636;
    public static final int coordinator_layout = 2131296637;
    public static final int cornor_mark = 2131296639;
    public static final int coverView = 2131296649;
    public static final int custom = 2131296656;
    public static final int customPanel = 2131296657;
    public static final int danmu_item_view = 2131296658;
    public static final int dataBinding = 2131296662;
    public static final int decor_content_parent = 2131296667;
    public static final int default_activity_button = 2131296668;
    public static final int delete = 2131296672;
    public static final int desc_info = 2131296676;
    public static final int desc_nowear = 2131296678;
    public static final int desc_nowear_tv = 2131296679;
    public static final int design_bottom_sheet = 2131296683;
    public static final int design_menu_item_action_area = 2131296684;
    public static final int design_menu_item_action_area_stub = 2131296685;
    public static final int design_menu_item_text = 2131296686;
    public static final int design_navigation_view = 2131296687;
    public static final int dialog_action_container = 2131296700;
    public static final int dialog_content = 2131296702;
    public static final int dialog_item_text = 2131296705;
    public static final int dialog_items = 2131296706;
    public static final int dialog_root = 2131296707;
    public static final int dialog_title = 2131296708;
    public static final int dimensions = 2131296709;
    public static final int direct = 2131296711;
    public static final int disableHome = 2131296712;
    public static final int display_always = 2131296718;
    public static final int dividerLine = 2131296721;
    public static final int download_fail_hint = 2131296725;
    public static final int download_progress = 2131296727;
    public static final int durationText = 2131296732;
    public static final int durationView = 2131296734;
    public static final int edit_query = 2131296743;
    public static final int edit_view = 2131296750;
    /**
     * The eight empty_ fields, from empty_container_view to empty_state_view, use the consecutive
     * values 2131296754 to 2131296761. end follows at 2131296763, leaving 2131296762 unused here.
     */
    public static final int empty_container_view = 2131296754;
    public static final int empty_hint_view = 2131296755;
    public static final int empty_icon_container_view = 2131296756;
    public static final int empty_icon_view = 2131296757;
    public static final int empty_item = 2131296758;
    public static final int empty_retry_btn_view = 2131296759;
    public static final int empty_state_container_view = 2131296760;
    public static final int empty_state_view = 2131296761;
    public static final int end = 2131296763;
    public static final int end_padder = 2131296764;
    public static final int expand_activities_button = 2131296779;
    public static final int expanded_menu = 2131296782;
    public static final int fans_layout = 2131296806;
    public static final int fans_num = 2131296808;
    public static final int fans_tv = 2131296809;
    public static final int fill = 2131296855;
    public static final int filled = 2131296858;
    public static final int finish = 2131296864;
    public static final int fixed = 2131296866;
    public static final int fl_inner = 2131296868;
    public static final int fl_poster_container = 2131296870;
    public static final int float_button = 2131296872;
    public static final int float_desc = 2131296873;
    public static final int float_identity = 2131296874;
    public static final int float_left = 2131296875;
    public static final int float_progressBar = 2131296876;
    public static final int float_rank = 2131296877;
    public static final int float_title = 2131296878;
    public static final int float_viewstub = 2131296879;
    public static final int flowTipsText = 2131296880;
    public static final int follow_btn_layout = 2131296886;
    public static final int follow_layout = 2131296888;
    public static final int follows_layout = 2131296905;
    public static final int follows_num = 2131296906;
    public static final int follows_tv = 2131296907;
    public static final int footText = 2131296909;
    public static final int footer = 2131296910;
    public static final int forever = 2131296911;
    public static final int fractionVacancy = 2131296912;
    public static final int fractionView = 2131296913;
    public static final int fragmentContainer = 2131296914;
    public static final int fragment_switch = 2131296916;
    public static final int gallery = 2131296925;
    public static final int gameName = 2131296929;
    public static final int game_back = 2131296932;
    public static final int game_header = 2131296943;
    public static final int game_hider = 2131296944;
    public static final int game_layout = 2131296947;
    public static final int game_num = 2131296954;
    public static final int game_open = 2131296955;
    public static final int game_pic = 2131296957;
    public static final int game_role_layout = 2131296959;
    public static final int game_title = 2131296968;
    public static final int game_title_head_layout = 2131296969;
    public static final int game_title_layout = 2131296970;
    public static final int game_top_layout = 2131296972;
    public static final int game_txt = 2131296973;
    public static final int ghost_view = 2131296979;
    public static final int glide_custom_view_target_tag = 2131296980;
    public static final int gone = 2131296983;
    public static final int group_divider = 2131296987;
    public static final int hardware = 2131297000;
    /**
     * headView (2131297004), head_layout (2131297005) and head_view (2131297006) are separate
     * fields. headView and head_view differ by 2 and are not interchangeable, even though they
     * read alike.
     */
    public static final int headView = 2131297004;
    public static final int head_layout = 2131297005;
    public static final int head_view = 2131297006;
    public static final int head_view_cf = 2131297007;
    public static final int head_view_round = 2131297008;
    public static final int header = 2131297009;
    public static final int headview_top = 2131297020;
    public static final int hideTitle = 2131297025;
    public static final int hide_layout = 2131297026;
    /**
     * historyBtn and history_Btn hold the adjacent values 2131297030 and 2131297031. The same
     * one-apart pairing repeats for msgBtn and msg_Btn (2131297379 and 2131297380) and for
     * settingBtn and setting_Btn (2131297866 and 2131297867). In each pair, only the exact
     * spelling selects the intended value.
     */
    public static final int historyBtn = 2131297030;
    public static final int history_Btn = 2131297031;
    public static final int history_layout = 2131297033;
    public static final int home = 2131297035;
    public static final int homeAsUp = 2131297036;
    public static final int honor_title_btn = 2131297041;
    public static final int horizontal_split = 2131297042;
    public static final int hs_scroll = 2131297046;
    public static final int icon = 2131297047;
    public static final int icon_classic = 2131297049;
    public static final int icon_game = 2131297050;
    public static final int icon_group = 2131297051;
    public static final int icon_honor = 2131297053;
    public static final int icon_moment = 2131297055;
    public static final int icon_refresh = 2131297058;
    public static final int icon_sexy = 2131297059;
    public static final int icon_vip = 2131297062;
    public static final int identity_tag = 2131297064;
    public static final int ifRoom = 2131297066;
    public static final int image = 2131297080;
    public static final int image_cover = 2131297084;
    public static final int image_orientation = 2131297087;
    public static final int img = 2131297090;
    public static final int img_gallery_focus = 2131297091;
    public static final int individual_footer = 2131297094;
    public static final int individual_header = 2131297095;
    public static final int individual_moment_divider = 2131297096;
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
    public static final int iv_edit = 2131297137;
    public static final int iv_expand = 2131297139;
    public static final int iv_full_screen = 2131297140;
    public static final int iv_hide = 2131297142;
    public static final int iv_icon = 2131297143;
    public static final int iv_more = 2131297149;
    public static final int iv_mute = 2131297150;
    public static final int iv_nodata = 2131297151;
    public static final int iv_open = 2131297152;
    public static final int iv_poster = 2131297155;
    public static final int iv_poster_bg = 2131297156;
    public static final int iv_screenshot = 2131297157;
    public static final int iv_select = 2131297158;
    public static final int iv_select_empty = 2131297159;
    public static final int iv_send_danmu = 2131297161;
    public static final int iv_share = 2131297163;
    public static final int iv_start_pause_button = 2131297164;
    public static final int iv_tab_icon = 2131297165;
    public static final int iv_toast_icon = 2131297170;
    public static final int label_view = 2131297188;
    public static final int labeled = 2131297189;
    public static final int large = 2131297190;
    public static final int largeLabel = 2131297191;
    public static final int lastLoginView = 2131297192;
    public static final int layout_edit = 2131297200;
    public static final int layout_error = 2131297201;
    public static final int layout_expand = 2131297203;
    public static final int layout_load_more = 2131297205;
    public static final int layout_no_more = 2131297208;
    public static final int lbl_hint = 2131297219;
    public static final int left = 2131297220;
    public static final int left_text = 2131297238;
    public static final int levelView = 2131297239;
    public static final int like = 2131297241;
    public static final int like_layout = 2131297243;
    public static final int line1 = 2131297246;
    public static final int line3 = 2131297247;
    public static final int line_sep = 2131297250;
    public static final int listMode = 2131297255;
    public static final int list_autoplay = 2131297257;
    public static final int list_autoplay_videoview = 2131297258;
    public static final int list_item = 2131297260;
    public static final int ll_scroll_container = 2131297277;
    public static final int ll_share_button_container = 2131297278;
    public static final int ll_tap = 2131297279;
    public static final int load_more = 2131297281;
    public static final int loadingLayout = 2131297284;
    public static final int loadingTextView = 2131297285;
    public static final int loadingView = 2131297286;
    public static final int loading_anim_view = 2131297287;
    public static final int loading_hint_view = 2131297288;
    public static final int loading_state_container_view = 2131297290;
    public static final int loading_view = 2131297291;
    public static final int lottie_layer_name = 2131297294;
    public static final int lottie_view = 2131297296;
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
    public static final int moment_layout = 2131297365;
    public static final int moment_num = 2131297366;
    public static final int moment_title = 2131297370;
    public static final int msgBtn = 2131297379;
    public static final int msg_Btn = 2131297380;
    public static final int msg_box_unread = 2131297381;
    public static final int msg_layout = 2131297384;
    public static final int mtrl_child_content_container = 2131297391;
    public static final int mtrl_internal_children_alpha_tag = 2131297392;
    public static final int multiply = 2131297393;
    public static final int mygame = 2131297403;
    public static final int mygame_area = 2131297404;
    public static final int mymoment = 2131297405;
    public static final int mymoment_area = 2131297406;
    public static final int name = 2131297407;
    public static final int nav_back_imageview = 2131297411;
    public static final int nav_right_text_button = 2131297418;
    public static final int navigation_header_container = 2131297430;
    public static final int net_hint_container = 2131297432;
    public static final int network_viewStub = 2131297433;
    public static final int never = 2131297434;
    public static final int never_display = 2131297435;
    public static final int new_title_num = 2131297437;
    public static final int nick_name = 2131297444;
    public static final int nick_top = 2131297445;
    public static final int no_more_feeds_layout = 2131297449;
    public static final int no_more_feeds_text = 2131297450;
    public static final int none = 2131297451;
    public static final int normal = 2131297452;
    public static final int notification_background = 2131297456;
    public static final int notification_main_column = 2131297457;
    public static final int notification_main_column_container = 2131297458;
    /**
     * The seven fields num_achives through num_wins occupy the consecutive values 2131297460 to
     * 2131297466, with no gap and no other field in between. Their spellings are used as written;
     * num_achives is its own identifier.
     */
    public static final int num_achives = 2131297460;
    public static final int num_battles = 2131297461;
    public static final int num_fans = 2131297462;
    public static final int num_moment = 2131297463;
    public static final int num_rank = 2131297464;
    public static final int num_watch = 2131297465;
    public static final int num_wins = 2131297466;
    public static final int onAttachStateChangeListener = 2131297467;
    public static final int onDateChanged = 2131297468;
    public static final int online = 2131297469;
    public static final int online_status = 2131297471;
    public static final int online_status_cover = 2131297472;
    public static final int open_graph = 2131297473;
    public static final int open_layout = 2131297474;
    /**
     * outer at 2131297575 follows open_layout at 2131297474, a jump of 101. That leaves the 100
     * values from 2131297475 to 2131297574 with no field in this class.
     */
    public static final int outer = 2131297575;
    public static final int outline = 2131297576;
    public static final int packed = 2131297580;
    public static final int page = 2131297582;
    public static final int page_action_menu_content_view = 2131297583;
    public static final int page_action_menu_view = 2131297584;
    public static final int page_helper_root_view = 2131297585;
    public static final int paper_layout = 2131297586;
    public static final int paper_out_layout = 2131297587;
    public static final int parallax = 2131297588;
    public static final int parent = 2131297589;
    public static final int parentPanel = 2131297591;
    public static final int parent_matrix = 2131297593;
    public static final int pb_loading = 2131297596;
    public static final int percent = 2131297604;
    public static final int personal_info = 2131297609;
    public static final int pin = 2131297613;
    public static final int platform_desc = 2131297614;
    public static final int platform_name = 2131297616;
    public static final int platform_rule_title = 2131297617;
    public static final int playButton = 2131297618;
    public static final int point = 2131297631;
    public static final int power_view = 2131297647;
    public static final int preview_layout = 2131297655;
    public static final int progress = 2131297656;
    /**
     * progress (2131297656), progressBar (2131297657), progressText (2131297658), progress_bar
     * (2131297659) and progress_text (2131297664) are all distinct. The camel-case and underscore
     * spellings name different numbers; for example, progressBar and progress_bar differ by 2.
     */
    public static final int progressBar = 2131297657;
    public static final int progressText = 2131297658;
    public static final int progress_bar = 2131297659;
    public static final int progress_bg = 2131297660;
    public static final int progress_circular = 2131297661;
    public static final int progress_fg = 2131297662;
    public static final int progress_horizontal = 2131297663;
    public static final int progress_text = 2131297664;
    /**
     * The four pull_to_refresh_ fields take 2131297675 to 2131297678 in a row. The next field,
     * radio, starts at 2131297682.
     */
    public static final int pull_to_refresh_image = 2131297675;
    public static final int pull_to_refresh_progress = 2131297676;
    public static final int pull_to_refresh_sub_text = 2131297677;
    public static final int pull_to_refresh_text = 2131297678;
    public static final int radio = 2131297682;
    /**
     * radio is 2131297682, and radioButton1, radioButton2, radioButton3 and radioGroup1 follow at
     * 2131297683 through 2131297686. The digits are part of each name, so these are separate
     * constants rather than indexed elements, and code must name each one.
     */
    public static final int radioButton1 = 2131297683;
    public static final int radioButton2 = 2131297684;
    public static final int radioButton3 = 2131297685;
    public static final int radioGroup1 = 2131297686;
    public static final int rank_layout = 2131297687;
    public static final int recyclerview_game = 2131297707;
    public static final int redpoint = 2131297709;
    public static final int refreshLayout = 2131297710;
    public static final int remark_view = 2131297724;
    public static final int repeat = 2131297727;
    public static final int restart = 2131297733;
    public static final int reverse = 2131297734;
    public static final int right = 2131297735;
    public static final int right_icon = 2131297740;
    public static final int right_menu_view = 2131297745;
    public static final int right_side = 2131297748;
    public static final int right_text = 2131297756;
    public static final int role_num = 2131297760;
    public static final int root = 2131297781;
    public static final int roulette_back = 2131297783;
    public static final int roulette_cover = 2131297784;
    public static final int roulette_float = 2131297785;
    public static final int roulette_layout = 2131297786;
    public static final int roulette_touch = 2131297787;
    public static final int rtv_msg_tip = 2131297790;
    public static final int rule_detail = 2131297791;
    public static final int rule_title = 2131297792;
    public static final int save_image_matrix = 2131297798;
    public static final int save_non_transition_alpha = 2131297799;
    public static final int save_scale_type = 2131297800;
    public static final int scaningId = 2131297801;
    public static final int screen = 2131297803;
    public static final int scrollIndicatorDown = 2131297805;
    public static final int scrollIndicatorUp = 2131297806;
    /**
     * scrollView (2131297807) and scroll_view (2131297810) differ by 3, and scrollable
     * (2131297811) sits just after them. As elsewhere in the table, only the exact spelling
     * selects the intended value.
     */
    public static final int scrollView = 2131297807;
    public static final int scroll_view = 2131297810;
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
    public static final int select_layout = 2131297851;
    public static final int selected = 2131297859;
    public static final int separator = 2131297863;
    public static final int settingBtn = 2131297866;
    public static final int setting_Btn = 2131297867;
    public static final int setting_layout = 2131297868;
    public static final int sexIcon = 2131297870;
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
    public static final int signId = 2131297896;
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
    public static final int src_in = 2131297920;
    public static final int src_over = 2131297921;
    public static final int standard = 2131297923;
    public static final int start = 2131297924;
    /**
     * The eight state_ fields from state_current to state_touch_scale use the consecutive values
     * 2131297931 to 2131297938. No other field here falls in that span: start is 2131297924 and
     * status_bar_latest_event_content is 2131297941.
     */
    public static final int state_current = 2131297931;
    public static final int state_default = 2131297932;
    public static final int state_exit = 2131297933;
    public static final int state_origin = 2131297934;
    public static final int state_temp = 2131297935;
    public static final int state_thumb = 2131297936;
    public static final int state_touch_drag = 2131297937;
    public static final int state_touch_scale = 2131297938;
    public static final int status_bar_latest_event_content = 2131297941;
    public static final int statusbar_placeholder_view = 2131297942;
    public static final int stretch = 2131297945;
    public static final int submenuarrow = 2131297954;
    public static final int submit_area = 2131297955;
    public static final int subtitle_view = 2131297957;
    public static final int switchView = 2131297960;
    public static final int switch_btn_view = 2131297962;
    public static final int switch_text_view = 2131297964;
    public static final int tabMode = 2131297968;
    public static final int tablayout = 2131297983;
    public static final int tag_position = 2131297989;
    public static final int tag_transition_group = 2131297990;
    public static final int tag_unhandled_key_event_manager = 2131297991;
    public static final int tag_unhandled_key_listeners = 2131297992;
    public static final int text = 2131298007;
    public static final int text2 = 2131298008;
    public static final int textSpacerNoButtons = 2131298010;
    public static final int textSpacerNoTitle = 2131298011;
    /**
     * text (2131298007), text2 (2131298008), textView (2131298013), textView2 (2131298014) and
     * text_view (2131298021) are five distinct values. textView and text_view are 8 apart, so
     * choosing the wrong one compiles but refers to something else.
     */
    public static final int textView = 2131298013;
    public static final int textView2 = 2131298014;
    public static final int textWatcher = 2131298015;
    public static final int text_input_password_toggle = 2131298016;
    public static final int text_toast_message = 2131298019;
    public static final int text_toast_title = 2131298020;
    public static final int text_view = 2131298021;
    public static final int textinput_counter = 2131298023;
    public static final int textinput_error = 2131298024;
    public static final int textinput_helper_text = 2131298025;
    public static final int thumbnailRecyclerView = 2131298027;
    public static final int time = 2131298028;
    public static final int tips = 2131298033;
    /**
     * Reading IndividualViewIds.title elsewhere compiles to the literal 2131298035 inside the
     * reading class, not to a field access. After changing any value here, every class that uses
     * it must be recompiled, or it keeps the old number.
     */
    public static final int title = 2131298035;
    public static final int titleDividerNoCustom = 2131298036;
    /**
     * titleView (2131298040) and title_view (2131298067) are 27 apart, with the other title_
     * fields lying between them.
     */
    public static final int titleView = 2131298040;
    public static final int title_bar = 2131298041;
    public static final int title_container = 2131298043;
    public static final int title_desc = 2131298045;
    public static final int title_desc_layout = 2131298046;
    public static final int title_divider = 2131298047;
    public static final int title_img = 2131298049;
    public static final int title_item_layout = 2131298050;
    public static final int title_layout = 2131298051;
    public static final int title_name = 2131298054;
    public static final int title_num = 2131298055;
    public static final int title_num_desc = 2131298056;
    public static final int title_pic_behind = 2131298057;
    public static final int title_template = 2131298061;
    public static final int title_text = 2131298062;
    public static final int title_view = 2131298067;
    public static final int today_hours = 2131298069;
    public static final int toolBar = 2131298072;
    public static final int top = 2131298075;
    public static final int topPanel = 2131298077;
    public static final int top_backBtn = 2131298078;
    public static final int top_back_layout = 2131298079;
    public static final int top_bg = 2131298080;
    public static final int top_data_layout = 2131298082;
    public static final int top_data_line = 2131298083;
    public static final int top_head_area = 2131298084;
    public static final int top_headview = 2131298085;
    public static final int top_layout = 2131298086;
    public static final int top_nick = 2131298087;
    public static final int top_title_layout = 2131298089;
    public static final int top_txt_layout = 2131298090;
    public static final int top_vipIcon = 2131298091;
    public static final int total = 2131298095;
    public static final int total_games = 2131298096;
    public static final int total_hours = 2131298097;
    public static final int total_title = 2131298099;
    public static final int touch_outside = 2131298100;
    /**
     * The five transition_ fields, transition_current_scene through transition_transform, take the
     * consecutive values 2131298106 to 2131298110.
     */
    public static final int transition_current_scene = 2131298106;
    public static final int transition_layout_save = 2131298107;
    public static final int transition_position = 2131298108;
    public static final int transition_scene_layoutid_cache = 2131298109;
    public static final int transition_transform = 2131298110;
    public static final int tv_achives = 2131298119;
    public static final int tv_battles = 2131298127;
    public static final int tv_current_play_time = 2131298135;
    public static final int tv_current_play_time_after = 2131298136;
    public static final int tv_defination = 2131298137;
    public static final int tv_desc = 2131298139;
    public static final int tv_edit = 2131298141;
    public static final int tv_expand = 2131298144;
    public static final int tv_fans = 2131298145;
    public static final int tv_follow = 2131298147;
    public static final int tv_followed = 2131298149;
    public static final int tv_friend = 2131298152;
    public static final int tv_gamelevel = 2131298154;
    public static final int tv_gamename = 2131298155;
    public static final int tv_gameserver = 2131298156;
    public static final int tv_honor = 2131298158;
    public static final int tv_manager = 2131298164;
    public static final int tv_moment = 2131298167;
    public static final int tv_mygame = 2131298169;
    public static final int tv_name = 2131298170;
    public static final int tv_negative = 2131298171;
    public static final int tv_nick = 2131298172;
    public static final int tv_nickname = 2131298173;
    public static final int tv_no_play = 2131298174;
    public static final int tv_play = 2131298179;
    public static final int tv_positive = 2131298181;
    public static final int tv_rank = 2131298183;
    public static final int tv_refresh = 2131298184;
    public static final int tv_tab = 2131298190;
    public static final int tv_tab_title = 2131298191;
    public static final int tv_title = 2131298202;
    public static final int tv_toast_msg = 2131298203;
    public static final int tv_visit_mytitle = 2131298210;
    public static final int tv_watch = 2131298211;
    public static final int tv_wear = 2131298213;
    public static final int tv_wins = 2131298214;
    public static final int tv_yd = 2131298215;
    /**
     * The fifteen tw__ fields, tw__author_avatar through tw__web_view, take the unbroken run
     * 2131298216 to 2131298230. The double underscore is part of each name.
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
    public static final int unlabeled = 2131298236;
    public static final int unread_count = 2131298237;
    public static final int unselected_bg = 2131298240;
    public static final int up = 2131298241;
    public static final int useLogo = 2131298250;
    public static final int user_area = 2131298256;
    public static final int user_area_layout = 2131298257;
    public static final int user_head_pic = 2131298266;
    public static final int user_head_pic_bound = 2131298267;
    public static final int user_info_dialog = 2131298273;
    public static final int vertical_split = 2131298282;
    public static final int view_decoration = 2131298302;
    public static final int view_image_watcher = 2131298305;
    public static final int view_offset_helper = 2131298308;
    public static final int view_pager = 2131298309;
    public static final int view_stub1 = 2131298312;
    public static final int view_stub2 = 2131298313;
    public static final int view_stub3 = 2131298314;
    /**
     * vipIcon (2131298319) and vip_icon (2131298320) are adjacent but distinct. top_vipIcon
     * (2131298091) is a third value, 228 lower than vipIcon, despite the shared suffix.
     */
    public static final int vipIcon = 2131298319;
    public static final int vip_icon = 2131298320;
    public static final int visible = 2131298321;
    public static final int volumeIcon = 2131298323;
    /**
     * privaZaId keeps the ascending numbering: its value 2131298329 sits between volumeIcon at
     * 2131298323 and wearing_layout at 2131298330.
     */
    public static final int privaZaId = 2131298329;
    public static final int wearing_layout = 2131298330;
    public static final int webView = 2131298331;
    public static final int wg_loading_view = 2131298332;
    public static final int withText = 2131298336;
    public static final int wrap = 2131298337;
    /**
     * Highest value in the table. From the first field (2131296257) to this one the span is 2081,
     * yet only 699 fields are declared, so 1383 of the 2082 numbers in that inclusive range are
     * unused here. This value is 16185309 below Integer.MAX_VALUE (2147483647), so every value
     * fits in a positive int and none is zero.
     */
    public static final int wrap_content = 2131298338;
}
