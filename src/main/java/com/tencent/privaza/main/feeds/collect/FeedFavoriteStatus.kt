/*
 * One entry of the status reply; QueryCollectCallback treats favorite_status 1 as favorited and
 * any other value as not.
 */
package com.tencent.privaza.main.feeds.collect

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class FeedFavoriteStatus {

    @SerializedName(value = "content_type")
    var contentType: Int = 0

    @SerializedName(value = "favorite_status")
    var favoriteStatus: Int = 0

    @SerializedName(value = "content_id")
    var contentId: String = ""
}
