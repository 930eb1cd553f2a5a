package com.tencent.privaza.im;

/**
 * Dimension ids of the chat pages, one field per name that the chat files read: the ids the build gives those resources.
 */
public final class ImDimenRes {
    public static final int im_1v1_peer_head_size = R.dimen.im_1v1_peer_head_size;
    public static final int im_chatroom_board_publisher_head_size = R.dimen.im_chatroom_board_publisher_head_size;
    public static final int im_chatroom_favor_room_popup_margin_bottom = R.dimen.im_chatroom_favor_room_popup_margin_bottom;
}
