/*
 * Inner packheader object whose userId is sent as tgpid and defaults to 0.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class GetLiveRecommendAnchorListReqInner {

    @SerializedName("tgpid")
    var userId: Long = 0
}
