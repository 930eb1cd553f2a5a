/*
 * Exposes nine moment colour resource ids as named constants read from R.color; C4 equals
 * ColorResIds.C4, as both read R.color.C4.
 */
package com.tencent.wegame.moment;

/** The moment colours, by name. */
public final class MomentColorIds {
    public static final int C3 = R.color.C3;
    public static final int C4 = R.color.C4;
    public static final int C5 = R.color.C5;
    public static final int C7 = R.color.C7;
    public static final int C8 = R.color.C8;
    public static final int forward_bg = R.color.forward_bg;
    public static final int forward_name_color = R.color.forward_name_color;
    public static final int label_bg = R.color.label_bg;
    public static final int transparent = R.color.transparent;

    /**
     * Private: only constants live here.
     */
    private MomentColorIds() {
    }
}
