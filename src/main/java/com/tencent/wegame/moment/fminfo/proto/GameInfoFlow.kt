/*
 * Holds one item of the game info flow: strings start empty, numbers start at zero, and the nested
 * feeds_data starts null.
 */
package com.tencent.wegame.moment.fminfo.proto

import androidx.annotation.Keep

@Keep
class GameInfoFlow {
    var feeds_data: InfoFeeds? = null
    var iid: String = ""
    var s_owner_name: String = ""
    var sid: String = ""
    var ext_info: String = ""
    var type: Int = 0
    var title: String = ""
    var subcontent: String = ""
    var image: String = ""
    var new_owner_name: String = ""
    var gameid: String = ""
    var is_top: Int = 0
    var content: String = ""
    var svr_time: Long = 0
}
