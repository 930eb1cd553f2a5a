/*
 * Exposes the comment views' resource ids as int constants under their resource names, so other
 * code can reach them through this one class. Each value is read from this package's R.id class,
 * and the private constructor stops instantiation.
 */
package com.tencent.privaza.comment;

/** The comment views' ids, by name. */
public final class ViewIdRes {
    public static final int comment_count_layout = R.id.comment_count_layout;
    public static final int count = R.id.count;
    public static final int dividerLine = R.id.dividerLine;
    public static final int im_comments_layout = R.id.im_comments_layout;
    public static final int im_comments_total = R.id.im_comments_total;
    public static final int im_edittext = R.id.im_edittext;
    public static final int input_praise_icon = R.id.input_praise_icon;
    public static final int input_praise_layout = R.id.input_praise_layout;
    public static final int input_praise_lottie = R.id.input_praise_lottie;
    public static final int input_praise_total = R.id.input_praise_total;
    public static final int popNear = R.id.popNear;
    public static final int popNewst = R.id.popNewst;
    public static final int popPraist = R.id.popPraist;

    private ViewIdRes() {
    }
}
