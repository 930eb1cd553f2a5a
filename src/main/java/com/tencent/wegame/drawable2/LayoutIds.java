package com.tencent.wegame.drawable2;

/**
 * The player's layouts, by the names its views use.
 */
public final class LayoutIds {
    public static final int empty_control_video = R.layout.empty_control_video;

    private LayoutIds() {
    }
}
