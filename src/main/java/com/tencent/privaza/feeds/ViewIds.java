/*
 * Holds a flat table of named int constants and nothing else, with no methods and no instance
 * state. Every value is distinct, and the values rise in the same order as the names are listed.
 */
package com.tencent.privaza.feeds;

/**
 * Being final, the class cannot be subclassed to add or hide constants. It declares no
 * constructor, so the default public one still exists, but an instance carries nothing beyond the
 * static fields.
 */
public final class ViewIds {
    /**
     * A field initialised with a literal like this one is a compile-time constant, so classes that
     * read it get the number copied in when they are compiled. After a value here changes, every
     * user must be recompiled to see it.
     */
    public static final int _placeholder_view_ = 2131296290;
    public static final int _placeholder_view_position = 2131296291;
    public static final int _refreshable_loading_view = 2131296295;
    /**
     * Unlike the fields around it, this one is a blank final that is assigned only in the static
     * block below. It is therefore not a compile-time constant: readers load it at run time, which
     * triggers class initialisation, and it cannot serve as a switch case label.
     */
    public static final int _refreshable_recycler_view_;
    public static final int _view_stub_ = 2131296304;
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
    public static final int buttonPanel = 2131296478;
    public static final int cancel_action = 2131296495;
    public static final int checkbox = 2131296510;
    public static final int chronometer = 2131296513;
    public static final int contentPanel = 2131296583;
    public static final int custom = 2131296656;
    public static final int customPanel = 2131296657;
    public static final int dataBinding = 2131296662;
    public static final int decor_content_parent = 2131296667;
    public static final int default_activity_button = 2131296668;
    public static final int edit_query = 2131296743;
    public static final int end_padder = 2131296764;
    public static final int expand_activities_button = 2131296779;
    public static final int expanded_menu = 2131296782;
    public static final int forever = 2131296911;
    public static final int home = 2131297035;
    public static final int icon = 2131297047;
    public static final int icon_group = 2131297051;
    public static final int image = 2131297080;
    public static final int info = 2131297097;
    public static final int italic = 2131297118;
    public static final int item_touch_helper_previous_elevation = 2131297120;
    public static final int layout_error = 2131297201;
    public static final int layout_load_more = 2131297205;
    public static final int layout_no_more = 2131297208;
    public static final int line1 = 2131297246;
    public static final int line3 = 2131297247;
    public static final int listMode = 2131297255;
    public static final int list_autoplay = 2131297257;
    public static final int list_autoplay_videoview = 2131297258;
    public static final int list_item = 2131297260;
    public static final int media_actions = 2131297329;
    public static final int message = 2131297340;
    public static final int multiply = 2131297393;
    public static final int none = 2131297451;
    public static final int normal = 2131297452;
    /**
     * The three fields from here take the consecutive values 2131297456, 2131297457 and
     * 2131297458. Each is set on its own, so changing one does not shift the others, and nothing
     * checks that a new value stays unique.
     */
    public static final int notification_background = 2131297456;
    public static final int notification_main_column = 2131297457;
    public static final int notification_main_column_container = 2131297458;
    public static final int onAttachStateChangeListener = 2131297467;
    public static final int onDateChanged = 2131297468;
    public static final int parentPanel = 2131297591;
    public static final int progress_circular = 2131297661;
    public static final int progress_horizontal = 2131297663;
    public static final int radio = 2131297682;
    public static final int right_icon = 2131297740;
    public static final int right_side = 2131297748;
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
    public static final int shortcut = 2131297888;
    public static final int spacer = 2131297911;
    public static final int split_action_bar = 2131297914;
    public static final int src_atop = 2131297918;
    public static final int src_in = 2131297920;
    public static final int src_over = 2131297921;
    public static final int status_bar_latest_event_content = 2131297941;
    public static final int submenuarrow = 2131297954;
    public static final int submit_area = 2131297955;
    public static final int tabMode = 2131297968;
    public static final int text = 2131298007;
    public static final int text2 = 2131298008;
    public static final int textSpacerNoButtons = 2131298010;
    public static final int textSpacerNoTitle = 2131298011;
    public static final int textView = 2131298013;
    public static final int textWatcher = 2131298015;
    public static final int time = 2131298028;
    public static final int title = 2131298035;
    public static final int titleDividerNoCustom = 2131298036;
    public static final int title_template = 2131298061;
    public static final int topPanel = 2131298077;
    public static final int uniform = 2131298234;
    public static final int up = 2131298241;
    /**
     * This is the largest value in the class. A constant added after it with a smaller number
     * would break the ascending order, though no code in this class depends on that order.
     */
    public static final int wrap_content = 2131298338;

    static {
        // A blank static final must be assigned exactly once during class initialisation, so
        // removing or repeating this assignment stops the class compiling. Its value falls between
        // those of the fields declared just before and after it.
        _refreshable_recycler_view_ = 2131296296;
    }
}
