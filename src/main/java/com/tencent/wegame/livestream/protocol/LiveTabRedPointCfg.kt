/*
 * Red point settings for the live tab, read by Gson from the title, intent, version and duration
 * keys.
 */
package com.tencent.wegame.livestream.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class LiveTabRedPointCfg {
    @SerializedName("title")
    var title: String = ""

    @SerializedName("intent")
    var intent: String = ""

    @SerializedName("version")
    var version = 0  // 版本号

    @SerializedName("duration")
    var durationInSec = 0  // 显示时长

    /**
     * Multiplies by a Long so the product is computed as Long, e.g. 5 seconds gives 5000 ms.
     */
    fun getDurationInMS(): Long {
        return durationInSec * 1000L
    }

    override fun toString(): String {
        return "LiveTabRedPointCfg{" +
                "title=" + title +
                ", intent=" + intent +
                ", version=" + version +
                ", durationInSec=" + durationInSec +
                '}'
    }
}
