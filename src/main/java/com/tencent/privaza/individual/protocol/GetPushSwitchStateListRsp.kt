/*
 * Response to the switch-list read; it extends CacheResult, so result and errmsg arrive alongside
 * the list, and the loader uses only supportedStateList.
 */
package com.tencent.privaza.individual.protocol

import androidx.annotation.Keep
import app.cache.CacheResult
import com.google.gson.annotations.SerializedName

@Keep
class GetPushSwitchStateListRsp : CacheResult() {
    @SerializedName("switch_list")
    var stateList: List<PushSwitchState> = ArrayList()

    // only switches with a known title are shown
    val supportedStateList: List<PushSwitchState>
        get() {
            // Recomputed on each access; a switch type missing from the titles table gets an empty
            // title and is dropped, so a type of 4 yields no row.
            val supportedStateList = stateList
                .filter { it.title.isNotEmpty() }
            return supportedStateList
        }
}
