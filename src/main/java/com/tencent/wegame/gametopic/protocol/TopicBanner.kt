/*
 * Banner parsed from JSON, with cover mapped to the picture URL and scheme to the intent string.
 */
package com.tencent.wegame.gametopic.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class TopicBanner : BaseBanner() {
    @SerializedName("cover")
    var picUrl: String = ""

    @SerializedName("scheme")
    var intent: String = ""
}
