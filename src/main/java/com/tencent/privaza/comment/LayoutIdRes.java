/*
 * Exposes three comment layout resource ids as constants under their resource names; the private
 * constructor stops instantiation.
 */
package com.tencent.privaza.comment;

/** The comment layouts, by name. */
public final class LayoutIdRes {
    public static final int comment_count_title = R.layout.comment_count_title;
    public static final int item_comment_catogery_popwindow = R.layout.item_comment_catogery_popwindow;
    public static final int item_comments_inputmethod = R.layout.item_comments_inputmethod;

    private LayoutIdRes() {
    }
}
