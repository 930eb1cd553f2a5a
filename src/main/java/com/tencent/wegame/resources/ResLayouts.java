package com.tencent.wegame.resources;

import com.gta.free.cheats.mod.R;

/** Mirrors the layouts the share dialog inflates, from R.layout under the same names. */
public final class ResLayouts {
    public static final int dialog_share = R.layout.dialog_share;
    public static final int layout_share_item = R.layout.layout_share_item;
}
