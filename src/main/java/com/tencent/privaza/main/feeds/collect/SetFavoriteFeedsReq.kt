/*
 * Gson body for changing favorite state; addCollect2 puts one feed in feedsList.
 */
package com.tencent.privaza.main.feeds.collect

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SetFavoriteFeedsReq {
    /**
     * addCollect2 writes 0 when isCollected is true and 1 otherwise.
     */
    @SerializedName(value = "set_type")
    var setType: Int = 0

    @SerializedName(value = "tgpid")
    var tgpid: Long = 0

    @SerializedName(value = "feeds_list")
    var feedsList: ArrayList<FeedBaseInfo> = ArrayList()

}
