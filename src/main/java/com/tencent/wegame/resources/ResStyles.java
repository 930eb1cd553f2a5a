package com.tencent.wegame.resources;

import com.gta.free.cheats.mod.R;

/** Mirrors the dialog styles the share dialog uses, from R.style under the same names. */
public final class ResStyles {
    public static final int privaza_dialog = R.style.privaza_dialog;
}
