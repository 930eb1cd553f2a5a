package com.tencent.privaza.main.feeds.detail.protocol

import androidx.annotation.Keep
import f.g.d.y.c_2

@Keep
class FeedsCommunityInfoRsp {

    /**
     * errorCode stays -1 unless a result is assigned, so -1 means unfilled.
     */
    @c_2("result")
    var errorCode: Int = -1

    @c_2("errmsg")
    var errorMsg: String = ""

    @c_2("game_desc")
    var gameDesc: String = ""

    @c_2("game_icon")
    var gameIcon: String = ""

    @c_2("game_background")
    var gameBackground: String = ""

    @c_2("game_name")
    var gameName: String = ""

    /**
     * gameClass and discussionNum also default to -1, not zero; userInfo may be null.
     */
    @c_2("game_class")
    var gameClass: Int = -1

    @c_2("scheme")
    var scheme: String = ""

    @c_2("feed_game_pic")
    var feedGamePic: String = ""

    @c_2("discussion_num")
    var discussionNum: Int = -1

    @c_2("user_info")
    var userInfo: List<DisccUserInfo>? = null

}
