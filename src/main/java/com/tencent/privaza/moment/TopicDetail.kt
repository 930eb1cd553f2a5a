package com.tencent.privaza.moment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from renaming these fields, which Gson reads by reflection; counts default
 * to zero when absent.
 */
@Keep
class TopicDetail {
    @SerializedName("read_num")
    var readCount: Long = 0

    @SerializedName("feeds_num")
    var feedsCount: Long = 0

    @SerializedName("topic_name")
    var title: String = ""

    // Never empty: an empty title falls back to a single blank
    val safeTitle: String
        get() = if (title.isNotEmpty()) title else " "
}
