/*
 * Gson-mapped reply for a feeds page. Feed and top-feed entries are kept as raw JsonObject values,
 * and next_idx with is_finish describe paging.
 */
package com.tencent.wegame.main.feeds

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

@Keep
class FeedsListRsp {
    @SerializedName("result")
    var errorCode: Int = -1

    @SerializedName("errmsg")
    var errorMsg: String = ""

    @SerializedName("strategy")
    var strategy: Int = -1

    @SerializedName("next_idx")
    var nextIdx: String = ""

    @SerializedName("is_finish")
    var finished: Int = 0

    @SerializedName("feeds_info")
    var list: List<JsonObject> = ArrayList()

    @SerializedName("top_feeds")
    var topFeeds: List<JsonObject> = ArrayList()
}
