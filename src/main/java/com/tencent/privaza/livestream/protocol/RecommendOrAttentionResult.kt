/*
 * Mutable payload of the recommend-or-attention query, carrying status and error text, paging
 * offset and count, a living count, the followed_lists and reco_lists stream lists, and a separate
 * followed total.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

import com.tencent.privaza.livestream.LiveStreamInfo

@Keep
class RecommendOrAttentionResult {
    var result: Int = 0
    var errmsg = ""
    /**
     * Both lists stay null when the JSON lacks them, so callers must null-check before iterating.
     */
    var followed_lists: MutableList<LiveStreamInfo>? = null
    var reco_lists: MutableList<LiveStreamInfo>? = null
    var offset: Int = 0
    var count: Int = 0
    var living_count: Int = 0

    /**
     * Read from followed_lists_total_count, so it is a server-supplied number and is not computed
     * from followed_lists.
     */
    @SerializedName("followed_lists_total_count")
    var total: Int = 0

    /**
     * Prints list sizes, not contents; a null list prints as null through the safe call.
     */
    override fun toString(): String = StringBuilder("RecommendOrAttentionResult{")
        .append("result=").append(result)
        .append(", errmsg=").append(errmsg)
        .append(", offset=").append(offset)
        .append(", count=").append(count)
        .append(", living_count=").append(living_count)
        .append(", total=").append(total)
        .append(", #followed_lists=").append(followed_lists?.size)
        .append(", #reco_lists=").append(reco_lists?.size)
        .append("}").toString()

}
