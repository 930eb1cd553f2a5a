/*
 * Request body for FeedsDetailProtocol.query, naming one piece of content by id and type for a
 * tgpid.
 */
package com.tencent.privaza.main.feeds.detail.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class NewsInfoParam {

    @SerializedName("content_id")
    var contentId : String = ""

    @SerializedName("content_type")
    var contentType : Int = 0

    @SerializedName("tgpid")
    var tgpid : Long = 0L

}
