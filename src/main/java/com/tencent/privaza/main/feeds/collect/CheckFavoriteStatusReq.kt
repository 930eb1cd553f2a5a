/*
 * Gson body sent to check_favorite_status, carrying the user's numeric id and the feeds whose
 * favorite state is asked for.
 */
package com.tencent.privaza.main.feeds.collect

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CheckFavoriteStatusReq {

    @SerializedName(value = "tgpid")
    var tgpid: Long = 0

    @SerializedName(value = "feeds_list")
    var feedsList: ArrayList<FeedBaseInfo> = ArrayList()

}
