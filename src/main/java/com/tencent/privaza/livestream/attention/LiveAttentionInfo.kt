/*
 * Holds one live stream entry's fields plus its list context (module, position and the has_*
 * flags), which initReportInfo sets. It turns them into two report forms: a Properties map and a
 * '#'-joined string, with every flag written as "1" or "0".
 */
package com.tencent.privaza.livestream.attention

import androidx.annotation.Keep

import java.util.Properties

@Keep
open class LiveAttentionInfo {
    var is_followed: Boolean = false
    var live_id: Long = 0
    var live_type: Int = 0
    var is_opened: Int = 0
    var user_num: Int = 0
    var follow_num: Long = 0
    var game_id: Int = 0
    var owner_pic: String = ""
    var owner_name: String = ""
    var live_desc: String = ""
    var last_start_time: Long = 0L

    var module: String = ""
    var position: Int = 0
    var has_offline: Boolean = false
    var has_online: Boolean = false
    var has_recommend: Boolean = false

    /**
     * Builds a new Properties on every read and never returns null. is_opened counts as online
     * only when it equals 1.
     */
    val reportInfo: Properties?
        get() {
            return Properties().apply {
                put("module", module)
                put("live_id", live_id.toString())
                put("live_type", live_type.toString())
                put("is_online", if (is_opened == 1) "1" else "0")
                put("is_follow", if (is_followed) "1" else "0")
                put("pos", position.toString())
                put("game_id", game_id.toString())
                put("has_recommend", if (has_recommend) "1" else "0")
                put("has_online", if (has_online) "1" else "0")
                put("has_offline", if (has_offline) "1" else "0")
            }

        }

    /**
     * Until this is called, reports carry an empty module, position 0 and all has_* flags as "0".
     */
    fun initReportInfo(mo: String, position: Int, has_recommend: Boolean, has_online: Boolean, has_offline: Boolean) {
        this.module = mo
        this.position = position
        this.has_online = has_online
        this.has_offline = has_offline
        this.has_recommend = has_recommend
    }


    /**
     * Example: position 3, live_id 100, live_type 2, game_id 7, is_opened 1 and not followed gives
     * "3#100#2#7#1#0".
     */
    val reportString: String
        get() = "$position#$live_id#$live_type#$game_id#${if (is_opened==1) "1" else "0"}#${if (is_followed) "1" else "0"}"

}
