package com.tencent.wegame.im

import androidx.annotation.Keep

/** The chat room's report events; an event is reported under its name. */
@Keep
enum class StatEvent {
    room_black_user, room_board_expand, room_click_album, room_click_camera, room_click_face, room_click_join_org,
    room_click_more, room_click_user_head_in_navbar, room_duration, room_expand_member_list, room_mute_user,
    room_plugin_become_visible, room_plugin_click, room_pull_down_to_see_history_msg, room_report_user, room_send_msg;

    val value: String
        get() = name
}
