package com.tencent.wegame.x;

import com.gta.free.cheats.mod.R;

/**
 * The theme attributes the view-pager widgets read.
 */
public final class AttrIds {
    public static final int vpiTabPageIndicatorStyle = R.attr.vpiTabPageIndicatorStyle;

    private AttrIds() {
    }
}
