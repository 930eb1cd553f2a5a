/*
 * Carries a feed item's app, content, game and source identifiers, read by Gson from snake_case
 * JSON keys. Keys missing from the JSON leave the field initializers' values in place.
 */
package com.tencent.wegame.service.business.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class BaseFeedsInfo {
    @SerializedName("comment_appid")
    var commentAppid: Int = 0
    @SerializedName("content_type")
    var contentType: Int = 0
    @SerializedName("game_id")
    var gameId: Int = 0

    @SerializedName("content_id")
    var contentId: String = ""

    @SerializedName("source_type")
    var sourceType: String = ""

    @SerializedName("source_id")
    var sourceId: String = ""
}
