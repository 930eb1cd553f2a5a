package com.tencent.privaza.resource;

import com.gta.free.cheats.mod.R;

/**
 * Mirrors the layout resource ids that the feature-module pages inflate, from R.layout under the same names.
 */
public final class LayoutIds {
    public static final int fragment_aab_stub = R.layout.fragment_aab_stub;
}
