/*
 * Response for the label list: the server's list is stored in originLabelList, and labelList
 * derives a filtered copy from it each time it is read.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.service.business.bean.LiveLabel
import app.cache.BaseResponse

@Keep
class GetLiveLabelListRsp : BaseResponse() {
    @SerializedName("label_list")
    var originLabelList: List<LiveLabel> = emptyList()

    /**
     * Builds a new list on every read, so changes to originLabelList show up at once, and each
     * caller gets its own list.
     */
    val labelList: List<LiveLabel>
        get() {
            val labelList = mutableListOf<LiveLabel>()
            originLabelList.forEach {
                // Drops only labels that have the hero flag set but an empty heroLabelList; for
                // example, flag true with [] is dropped, while true with [a] and false with [] are
                // kept.
                val isHeroOrLive = (it.hasHeroFlag && !it.heroLabelList.isEmpty()) || (!it.hasHeroFlag)
                if (isHeroOrLive) {
                    labelList.add(it)
                }
            }
            return labelList
        }

    /**
     * Reading labelList here runs the filter again, so both counts reflect the current
     * originLabelList.
     */
    override fun toString(): String {
        return "GetLiveLabelListRsp{" +
                "result=" + getResult() +
                ", errmsg=" + getErrmsg() +
                ", #labelList=" + labelList.size +
                ", #originLabelList=" + originLabelList.size +
                '}'
    }
}
