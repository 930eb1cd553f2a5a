/*
 * Chat room states, each flagged with whether input is allowed; only the three joined states allow
 * it.
 */
package com.tencent.wegame.im.chatroom

internal enum class ChatRoomState(val inputAllowed: Boolean) {
    query_state_pending(false),
    query_state_error(false),
    unrecognized_room_type(false),
    not_joined(false),
    room_dismissed(false),
    joined_but_input_invisible_because_all_mute(true),
    joined_but_input_invisible_because_user_mute_count_down(true),
    joined_but_input_visible(true),
    quit_room(false)
}
