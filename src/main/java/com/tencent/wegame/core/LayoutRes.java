package com.tencent.wegame.core;

import com.gta.free.cheats.mod.R;

/**
 * Layouts of the core pages: the action bar page and the swipe-down dialog page.
 */
public final class LayoutRes {
    public static final int activity_actionbar_base = R.layout.activity_actionbar_base;
    public static final int activity_common_dialog = R.layout.activity_common_dialog;
}
