/*
 * Copies view ids from the generated R.id class into constants, so code in this package reads them
 * through ViewIds. LazyFragment reads _view_stub_ to find the ViewStub it inflates lazily.
 */
package com.tencent.privaza.datasource;

public final class ViewIds {
    public static final int _placeholder_view_ = R.id._placeholder_view_;
    public static final int _refreshable_recycler_view_ = R.id._refreshable_recycler_view_;

    /**
     * Must match the id of the ViewStub inside the layout_view_stub layout; if LazyFragment finds
     * no view with this id, its lazy strategy inflates nothing and the hooks never run.
     */
    public static final int _view_stub_ = R.id._view_stub_;

    /**
     * Each constant from here on mirrors the R.id entry of the same name, with no logic attached.
     */
    public static final int action_container = R.id.action_container;
    public static final int action_divider = R.id.action_divider;
    public static final int action_image = R.id.action_image;
    public static final int action_text = R.id.action_text;
    public static final int actions = R.id.actions;
    public static final int async = R.id.async;
    public static final int blocking = R.id.blocking;
    public static final int chronometer = R.id.chronometer;
    public static final int dataBinding = R.id.dataBinding;
    public static final int forever = R.id.forever;
    public static final int icon = R.id.icon;
    public static final int icon_group = R.id.icon_group;
    public static final int info = R.id.info;
    public static final int italic = R.id.italic;
    public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
    public static final int layout_error = R.id.layout_error;
    public static final int layout_load_more = R.id.layout_load_more;
    public static final int layout_no_more = R.id.layout_no_more;
    public static final int line1 = R.id.line1;
    public static final int line3 = R.id.line3;
    public static final int normal = R.id.normal;
    public static final int notification_background = R.id.notification_background;
    public static final int notification_main_column = R.id.notification_main_column;
    public static final int notification_main_column_container = R.id.notification_main_column_container;
    public static final int onAttachStateChangeListener = R.id.onAttachStateChangeListener;
    public static final int onDateChanged = R.id.onDateChanged;
    public static final int right_icon = R.id.right_icon;
    public static final int right_side = R.id.right_side;
    public static final int text = R.id.text;
    public static final int text2 = R.id.text2;
    public static final int textView = R.id.textView;
    public static final int textWatcher = R.id.textWatcher;
    public static final int time = R.id.time;
    public static final int title = R.id.title;
}
