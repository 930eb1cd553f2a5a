/*
 * Response model for the game-config request; each scalar field keeps its default when its key is
 * absent.
 */
package com.tencent.privaza.main.feeds.detail.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class FeedsCommunityInfoRsp {

    /**
     * Stays -1 when the reply carries no result key.
     */
    @SerializedName("result")
    var errorCode: Int = -1

    @SerializedName("errmsg")
    var errorMsg: String = ""

    @SerializedName("game_desc")
    var gameDesc: String = ""

    @SerializedName("game_icon")
    var gameIcon: String = ""

    @SerializedName("game_background")
    var gameBackground: String = ""

    @SerializedName("game_name")
    var gameName: String = ""

    /**
     * Defaults to -1 rather than 0, so an absent key stays apart from a sent zero.
     */
    @SerializedName("game_class")
    var gameClass: Int = -1

    @SerializedName("scheme")
    var scheme: String = ""

    @SerializedName("feed_game_pic")
    var feedGamePic: String = ""

    @SerializedName("discussion_num")
    var discussionNum: Int = -1

    /**
     * The only nullable field: it is null when user_info is missing or JSON null, so check it
     * before iterating.
     */
    @SerializedName("user_info")
    var userInfo: List<DisccUserInfo>? = null

}
