/*
 * Gson-mapped plugin entry implementing PluginInfo, binding name, icon and scheme keys to its
 * overridden properties, each defaulting to empty.
 */
package com.tencent.privaza.im.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.im.item.PluginInfo

@Keep
class IMRoomPlugin: PluginInfo {

    @SerializedName("name")
    override var name: String = ""

    @SerializedName("icon")
    override var iconUrl: String = ""

    @SerializedName("scheme")
    override var jumpIntent: String = ""

}
