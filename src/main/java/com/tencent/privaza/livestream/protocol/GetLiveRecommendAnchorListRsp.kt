/*
 * Recommendation response in which errorCode defaults to -1 and keeps that value unless the JSON
 * supplies result, while reco_list fills a mutable list.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.livestream.protocol.LiveRecommendAnchorBean

@Keep
class GetLiveRecommendAnchorListRsp {
    @SerializedName("result")
    var errorCode: Int = -1

    @SerializedName("errmsg")
    var errorMsg: String = ""

    @SerializedName("reco_list")
    var list: MutableList<LiveRecommendAnchorBean> = ArrayList<LiveRecommendAnchorBean>()
}
