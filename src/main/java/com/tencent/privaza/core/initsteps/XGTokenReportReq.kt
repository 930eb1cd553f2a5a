/*
 * Gson-serialized request body used by both token report protocols. client_type and m_appid are
 * fixed from ResourceConfig when the object is built; account, token and uuid start empty and are
 * set by the caller.
 */
package com.tencent.privaza.core.initsteps

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.privaza.framework.resource.ResourceConfig

@Keep
class XGTokenReportReq {
    @SerializedName(value = "client_type")
    val clientType: Int = ResourceConfig.maxSize

    @SerializedName(value = "account")
    var account: String = ""

    @SerializedName(value = "token")
    var token: String = ""

    @SerializedName(value = "uuid")
    var uuid: String = ""

    @SerializedName(value = "m_appid")
    val appId: Int = ResourceConfig.minSize
}
