/*
 * Reward reply of a match action report, on top of the inherited cache result fields.
 */
package com.tencent.wegame.livestream.protocol

import androidx.annotation.Keep
import app.cache.CacheResult
import com.google.gson.annotations.SerializedName

@Keep
class MatchActionReportRsp : CacheResult() {
    @SerializedName(value = "reward_num")
    var rewardNum: Long = 0

    @SerializedName(value = "reward_intent")
    var rewardIntent: String = ""

    /**
     * Prints the inherited result and errmsg under the labels errorCode and errorMsg, followed by
     * the reward number and intent.
     */
    override fun toString(): String {
        return "MatchActionReportRsp{" +
                "errorCode=" + result +
                ", errorMsg=" + errmsg +
                ", rewardNum=" + rewardNum +
                ", rewardIntent=" + rewardIntent +
                '}'
    }
}
