/*
 * Re-exports layout ids of this module's generated R class under identical names, so chat code can
 * refer to ImLayoutRes instead of R.layout. Each field holds the same value as its R.layout
 * namesake, so inflating either one gives the same layout. The class carries nothing but these
 * constants, and its private constructor keeps it from being instantiated.
 */
package com.tencent.privaza.im;

/**
 * Layout ids of the chat pages, one field per layout name: the ids the build gives those layouts.
 */
public final class ImLayoutRes {
    /**
     * To reach another layout this way, add a field whose name matches the R.layout name
     * unchanged. If a listed layout is removed, its line here stops the module from compiling.
     */
    public static final int activity_new_friend_list = R.layout.activity_new_friend_list;

    public static final int activity_room_setting = R.layout.activity_room_setting;

    public static final int activity_search_friend_list = R.layout.activity_search_friend_list;

    public static final int activity_search_user_list = R.layout.activity_search_user_list;

    public static final int dialog_join_union_succ = R.layout.dialog_join_union_succ;

    public static final int fragment_contact = R.layout.fragment_contact;

    public static final int fragment_im_chatroom_member_list = R.layout.fragment_im_chatroom_member_list;

    public static final int im_chatroom_image_msg = R.layout.im_chatroom_image_msg;

    public static final int im_chatroom_share_msg = R.layout.im_chatroom_share_msg;

    public static final int im_contact_item = R.layout.im_contact_item;

    public static final int im_view_dialog_share = R.layout.im_view_dialog_share;

    public static final int layout_im_1v1_add_friend_tips_bar = R.layout.layout_im_1v1_add_friend_tips_bar;

    public static final int layout_im_1v1_navbar = R.layout.layout_im_1v1_navbar;

    public static final int layout_im_chatroom_board_expanded = R.layout.layout_im_chatroom_board_expanded;

    public static final int layout_im_chatroom_bottom_input = R.layout.layout_im_chatroom_bottom_input;

    public static final int layout_im_chatroom_bottom_state_not_join = R.layout.layout_im_chatroom_bottom_state_not_join;

    public static final int layout_im_chatroom_favor_room_popup = R.layout.layout_im_chatroom_favor_room_popup;

    public static final int layout_im_chatroom_navbar = R.layout.layout_im_chatroom_navbar;

    public static final int layout_share_item = R.layout.layout_share_item;

    public static final int listitem_memberlist_header = R.layout.listitem_memberlist_header;

    public static final int listitem_menberlist_item = R.layout.listitem_menberlist_item;

    private ImLayoutRes() {
    }
}
