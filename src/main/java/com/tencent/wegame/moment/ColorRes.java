/*
 * Copies colour resource IDs from the R class into static fields, giving moment views one place to
 * read them from.
 */
package com.tencent.wegame.moment;

/** Colours of the moment views, by name. */
public final class ColorRes {
    public static final int C3 = R.color.C3;
    public static final int C6 = R.color.C6;
    public static final int C7 = R.color.C7;
    public static final int C8 = R.color.C8;
    public static final int drak_empty_bg = R.color.drak_empty_bg;
    public static final int light_empty_bg = R.color.light_empty_bg;

    /**
     * Private, so the class is never instantiated.
     */
    private ColorRes() {
    }
}
