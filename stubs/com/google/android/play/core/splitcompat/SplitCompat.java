package com.google.android.play.core.splitcompat;

import android.content.Context;

/**
 * Stand-in for the app store's split-compat loader (part of the split-install service, which can't be
 * had): no feature split is ever installed here, so there is nothing to load into the app or an
 * activity; both report success.
 */
public class SplitCompat {
    public static boolean install(Context context) {
        return true;
    }

    public static boolean installActivity(Context context) {
        return true;
    }
}
