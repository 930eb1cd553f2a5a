package com.tencent.wegame.core;

/**
 * View and tag ids that the core pages look up, with the values the other id tables give them.
 */
public final class IdRes {
    public static final int action_bar = 0x7f090039;
    public static final int commentContentLayout = 0x7f090119;
    public static final int content_view_stub = 0x7f090179;
    public static final int root = 0x7f0905f5;
    public static final int tag_position = 0x7f0906c5;
}
