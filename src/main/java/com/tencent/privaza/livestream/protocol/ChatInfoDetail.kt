/*
 * Serializable holder for one live room's details, such as ids, owner, game, counters, flags and
 * stream URLs. Every field is nullable, so readers must handle null even though each field starts
 * with a zero, empty string or null default. has_gamezone is seeded from is_free_flow, and
 * toString prints every field for logging.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class ChatInfoDetail  : Serializable {
    var chat_roomid: Long? = 0
    var ext: String? = ""
    var extra_info: String? = ""
    var float_game_jump_url: String? = ""
    var follows_num: Int? = 0
    var game_id: Int? = 0
    var game_jump_url: String? = ""
    var game_name: String? = ""
    var gameid: Int? = 0
    var gid: Int? = 0
    var is_limited: Int? = 0
    var is_opened: Int? = 0
    var is_subcribe: Int? = 0
    var last_livetime: Long? = 0
    var live_id: Long? = 0
    var live_type: Int? = 0
    var owner_name: String? = ""
    var owner_pic: String? = ""
    var result: Int? = 0
    var room_identify: Long? = 0
    var room_name: String? = ""
    var room_pic: String? = ""
    /**
     * Stays null unless set; toString then prints "null", and readers must check it before using
     * the URLs.
     */
    var stream_urls: StreamUrls? = null
    var watch_num: Int? = 0
    /**
     * Declared as val, so no Kotlin code can change it after it is initialized to 0.
     */
    val is_free_flow: Int ?= 0
    var tgpid :Long ?= 0
    /**
     * Copies is_free_flow once, when the object is constructed, which gives 0; it is a separate
     * var and does not follow any later value of is_free_flow.
     */
    var has_gamezone :Int? =  is_free_flow
    /**
     * Nested stream_urls is printed through its own toString, and null fields appear as "null".
     */
    override fun toString(): String {
        return "ChatInfoDetail(chat_roomid=$chat_roomid, ext=$ext, extra_info=$extra_info, float_game_jump_url=$float_game_jump_url," +
                " follows_num=$follows_num, game_id=$game_id, game_jump_url=$game_jump_url, game_name=$game_name, " +
                "gameid=$gameid, gid=$gid, is_limited=$is_limited, is_opened=$is_opened, is_subcribe=$is_subcribe," +
                " last_livetime=$last_livetime, live_id=$live_id, live_type=$live_type, owner_name=$owner_name, " +
                "owner_pic=$owner_pic, result=$result, room_identify=$room_identify, room_name=$room_name, room_pic=$room_pic," +
                " stream_urls=$stream_urls, watch_num=$watch_num, is_free_flow=$is_free_flow, tgpid=$tgpid, has_gamezone=$has_gamezone)"

    }
}
