package com.tencent.privaza.im;

/**
 * Style ids of the chat pages, one field per name that the chat files read: the ids the build gives those resources.
 */
public final class ImStyleRes {
    public static final int WGDlgTheme = R.style.WGDlgTheme;
    public static final int privaza_dialog = R.style.privaza_dialog;
}
