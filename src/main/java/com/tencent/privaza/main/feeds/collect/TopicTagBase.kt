/*
 * One tag entry in TopicFeedsListReq.tagList, serialized with its id, type and name.
 */
package com.tencent.privaza.main.feeds.collect

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class TopicTagBase {
    @SerializedName(value = "tag_id")
    var tagId: Int = 0

    @SerializedName(value = "tag_type")
    var tagType: Int = 0

    @SerializedName(value = "tag_name")
    var tagName: String = ""

}
