/*
 * Request body that nests the user id under the packheader JSON key, with a fresh inner object by
 * default.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class GetLiveRecommendAnchorListReq {

    @SerializedName("packheader")
    var inner = GetLiveRecommendAnchorListReqInner()
}
