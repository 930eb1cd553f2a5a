/*
 * One push switch as sent and received in JSON: a type and a 0/1 state, with title and subtitle
 * looked up in the titles table, both empty for unknown types.
 */
package com.tencent.privaza.individual.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class PushSwitchState {
    @SerializedName("switch_type")
    var type = -1

    @SerializedName("switch_state")
    var state = 1

    val pushAllowed: Boolean
        get() = state == 1

    val subtitle: String
        get() = titles.get(type, "" to "").second

    val title: String
        get() = titles.get(type, "" to "").first

    fun toggle() {
        // Flips 1 to 0 and 0 to 1; any other value, such as 2, becomes -1.
        state = 1 - state
    }
}
