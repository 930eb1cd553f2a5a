/*
 * Exposes seven colour resource ids, C4 and colorAccent1 to colorAccent6, as named constants read
 * from the same-named R.color fields.
 */
package com.tencent.wegame.moment;

/** Accent colours of the moment views, by name. */
public final class ColorResIds {
    public static final int C4 = R.color.C4;
    public static final int colorAccent1 = R.color.colorAccent1;
    public static final int colorAccent2 = R.color.colorAccent2;
    public static final int colorAccent3 = R.color.colorAccent3;
    public static final int colorAccent4 = R.color.colorAccent4;
    public static final int colorAccent5 = R.color.colorAccent5;
    public static final int colorAccent6 = R.color.colorAccent6;

    /**
     * Private: the class only holds constants.
     */
    private ColorResIds() {
    }
}
