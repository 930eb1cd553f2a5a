/*
 * Data holder for a live stream room that extends the attention info with room, game, picture,
 * order and jump fields; @Keep stops code shrinking from removing it.
 */
package com.tencent.privaza.livestream

import androidx.annotation.Keep

import com.tencent.privaza.livestream.attention.LiveAttentionInfo

@Keep
class LiveStreamInfo : LiveAttentionInfo() {
    var room_identify: Long = 0
    var show_seq: Int = 0
    var weight: Int = 0
    var extra_info: String = ""
    var room_name: String = ""
    var game_name: String = ""
    var room_pic: String = ""
    var match_jump_scheme: String = ""
}
