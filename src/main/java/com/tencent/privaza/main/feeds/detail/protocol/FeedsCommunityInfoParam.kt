/*
 * Request body for FeedsCommunityInfoProtocol.query; each field is written under its snake_case
 * key, and fields left unset are sent as zero.
 */
package com.tencent.privaza.main.feeds.detail.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class FeedsCommunityInfoParam {

    @SerializedName("from")
    var from: Int = 0

    @SerializedName("tgpid")
    var tgpid: Long = 0L

    @SerializedName("game_id")
    var gameId: Int = 0

}
