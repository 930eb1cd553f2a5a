/*
 * Re-exposes layout resource ids from the generated R class as constants, so code in this package
 * refers to LayoutIds instead of R.layout.
 */
package com.tencent.privaza.datasource;

public final class LayoutIds {
    public static final int listitem_placeholder = R.layout.listitem_placeholder;
    public static final int notification_action = R.layout.notification_action;
    public static final int notification_action_tombstone = R.layout.notification_action_tombstone;
    public static final int notification_template_custom_big = R.layout.notification_template_custom_big;
    public static final int notification_template_icon_group = R.layout.notification_template_icon_group;
    public static final int notification_template_part_chronometer = R.layout.notification_template_part_chronometer;
    public static final int notification_template_part_time = R.layout.notification_template_part_time;
    public static final int view_error = R.layout.view_error;
    public static final int view_load_more = R.layout.view_load_more;
    public static final int view_load_more_container = R.layout.view_load_more_container;
    public static final int view_nomore = R.layout.view_nomore;

    /**
     * LazyFragment's stub strategy inflates this layout first and then looks inside it for a
     * ViewStub with id ViewIds._view_stub_, so the layout must contain that stub.
     */
    public static final int layout_view_stub = R.layout.layout_view_stub;
}
