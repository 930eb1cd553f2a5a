/*
 * Identifies one feed by type and id inside request lists; the helper adds exactly one per
 * request.
 */
package com.tencent.privaza.main.feeds.collect

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class FeedBaseInfo {
    @SerializedName(value = "content_type")
    var contentType: Int = 0

    @SerializedName(value = "content_id")
    var contentId: String = ""

}
