/*
 * Holds a hot anchor parsed by Gson: a name, an avatar URL taken from the "icon" key, and
 * liveType, which defaults to -1 when absent.
 */
package com.tencent.wegame.livestream.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class LiveHotAnchor {
    @SerializedName(value = "name")
    var name: String = ""

    @SerializedName(value = "icon")
    var headPicUrl: String = ""

    @SerializedName(value = "live_type")
    var liveType: Int = -1

    override fun toString(): String {
        return "LiveHotAnchor{name=$name, headPicUrl=$headPicUrl, liveType=$liveType}"
    }
}
