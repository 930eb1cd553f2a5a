package com.tencent.wegame.moment;

/** More moment layouts (empty item, topic tab), by name. */
public final class MomentLayoutIds {
    public static final int layout_moment_empty_item = R.layout.layout_moment_empty_item;
    public static final int layout_topic_moment_tab = R.layout.layout_topic_moment_tab;

    private MomentLayoutIds() {
    }
}
