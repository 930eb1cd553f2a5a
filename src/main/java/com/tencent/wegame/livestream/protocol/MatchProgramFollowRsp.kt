/*
 * Response to the follow call, adding the reward count to the result code and message inherited
 * from the cache result base.
 */
package com.tencent.wegame.livestream.protocol

import androidx.annotation.Keep
import app.cache.CacheResult
import com.google.gson.annotations.SerializedName

@Keep
class MatchProgramFollowRsp : CacheResult() {
    @SerializedName("reward_num")
    var rewardNum: Long = 0

    /**
     * Labels the inherited result and errmsg fields as errorCode and errorMsg.
     */
    override fun toString(): String {
        return "MatchProgramFollowRsp{" +
                "errorCode=" + result +
                ", errorMsg=" + errmsg +
                ", rewardNum=" + rewardNum +
                '}'
    }
}
