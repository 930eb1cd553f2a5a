/*
 * Gson reply to the favorite-status check, read by CollectFeedsHelper.QueryCollectCallback.
 */
package com.tencent.privaza.main.feeds.collect

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CheckFavoriteStatusRsp {

    /**
     * Stays -1 when the reply has no "result" field.
     */
    @SerializedName(value = "result")
    var errorCode: Int = -1

    @SerializedName(value = "errmsg")
    var errorMsg: String = ""

    @SerializedName(value = "feeds_list")
    var feedsList: ArrayList<FeedFavoriteStatus> = ArrayList()
}
