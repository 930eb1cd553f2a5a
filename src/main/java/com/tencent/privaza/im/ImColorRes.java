package com.tencent.privaza.im;

/**
 * Colour ids of the chat pages, one field per name that the chat files read: the ids the build gives those resources.
 */
public final class ImColorRes {
    public static final int C2 = R.color.C2;
}
