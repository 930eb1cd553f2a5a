/*
 * Holds the counts and metadata of one feed, all kept as strings except time, a Long that starts
 * at zero.
 */
package com.tencent.wegame.moment.fminfo.proto

import androidx.annotation.Keep

@Keep
class InfoFeeds {
    var time: Long = 0
    // 点赞总数
    var great_num: String = ""
    // 评论总数
    var in_comm_num: String = ""
    var in_repl_num: String = ""
    var owner: String = ""
    var owner_fans_count: String = ""
    var owner_game_id: String = ""
    var stat: String = ""
    var type: String = ""
    var data: String = ""
    var send_date: String = ""
    // 曝光总数
    var expose_num: String = ""
    // 分享总数
    var trend_num: String = ""
    var iid: String = ""
    /**
     * can_trend and can_great are strings rather than booleans, so readers must parse them.
     */
    var can_trend: String = ""
    var can_great: String = ""
    var hot_comm_num: String = ""
    var tiid: String = ""
}
