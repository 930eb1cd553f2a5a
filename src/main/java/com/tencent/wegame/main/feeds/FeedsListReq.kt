/*
 * Request body for one feeds page; Gson sends each field under its serialized name, with nextPos
 * going out as pos_content_id.
 */
package com.tencent.wegame.main.feeds

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class FeedsListReq {
    @SerializedName("get_type")
    var getType: Int = 0

    @SerializedName("tgpid")
    var tgpid: Long = 0

    @SerializedName("page_type")
    var pageType: Int = -1

    @SerializedName("pos_content_id")
    var nextPos: String = ""
}
