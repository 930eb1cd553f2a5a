/*
 * Gson body for one page of favorited feeds; CollectFeedsFragment sends an empty start_idx on
 * refresh.
 */
package com.tencent.privaza.main.feeds.collect

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CollectFeedsListReq {
    @SerializedName(value = "tgpid")
    var tgpid: Long = 0

    @SerializedName(value = "start_idx")
    var nextPos: String = ""
}
