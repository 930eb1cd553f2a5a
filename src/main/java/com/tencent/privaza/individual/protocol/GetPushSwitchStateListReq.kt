/*
 * Request body for reading push switches, carrying only the user id, which Gson writes under the
 * key tgp_id.
 */
package com.tencent.privaza.individual.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class GetPushSwitchStateListReq {
    @SerializedName("tgp_id")
    var userId: Long = 0
}
