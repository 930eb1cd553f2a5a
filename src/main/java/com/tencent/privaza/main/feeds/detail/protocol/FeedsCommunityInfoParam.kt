package com.tencent.privaza.main.feeds.detail.protocol

import androidx.annotation.Keep
import f.g.d.y.c_2

/**
 * Unset fields stay zero, including tgpid, which is a Long.
 */
@Keep
class FeedsCommunityInfoParam {

    @c_2("from")
    var from: Int = 0

    @c_2("tgpid")
    var tgpid: Long = 0L

    @c_2("game_id")
    var gameId: Int = 0

}
