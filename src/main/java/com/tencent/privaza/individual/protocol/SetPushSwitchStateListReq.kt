/*
 * Request body listing the switches to change, which Gson writes under switch_list;
 * setPushSwitchState always sends a list of exactly one.
 */
package com.tencent.privaza.individual.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SetPushSwitchStateListReq {
    @SerializedName("switch_list")
    var stateList: List<PushSwitchState> = ArrayList()
}
