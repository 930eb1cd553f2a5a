package com.tencent.wegame.messagebox;

/**
 * The message box's layouts, by the names its rows and pages use.
 */
public final class LayoutIds {
    public static final int layout_conversation_item = R.layout.layout_conversation_item;
    public static final int item_comment_msg = R.layout.item_comment_msg;
    public static final int item_newfans_list = R.layout.item_newfans_list;

    private LayoutIds() {
    }
}
