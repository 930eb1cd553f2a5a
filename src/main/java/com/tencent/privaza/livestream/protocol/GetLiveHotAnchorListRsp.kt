/*
 * Response for the hot anchor list, extending BaseResponse with the anchor list and a jump string,
 * which default to an empty list and an empty string.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.cache.BaseResponse
import com.tencent.wegame.livestream.protocol.LiveHotAnchor

@Keep
class GetLiveHotAnchorListRsp : BaseResponse() {
    // 主播列表
    @SerializedName("anchor_list")
    var anchorList: List<LiveHotAnchor> = emptyList()

    // 跳转intent
    @SerializedName("jump_url")
    var intent: String = ""

    /**
     * Logs only the number of anchors, not the entries, so the string stays short for long lists.
     */
    override fun toString(): String {
        return "GetLiveHotAnchorListRsp{" +
                "#anchorList=" + anchorList.size +
                ", intent=$intent" +
                '}'
    }
}
