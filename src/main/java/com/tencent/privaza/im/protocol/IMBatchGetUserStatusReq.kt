/*
 * Request body asking for the online status of several users at once.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import app.service.ServiceManager
import com.google.gson.annotations.SerializedName
import com.tencent.privaza.framework.resource.ResourceConfig
import com.tencent.wegamex.service.business.SessionServiceProtocol

@Keep
class IMBatchGetUserStatusReq {

    /**
     * Read from the session service when the object is constructed, so later session changes do
     * not update an existing instance.
     */
    @SerializedName("tgp_id")
    var opUserId = ServiceManager.getService(SessionServiceProtocol::class.java).userIdLong

    @SerializedName("app_id")
    var appId = ResourceConfig.minSize

    @SerializedName("uid_list")
    var userIdList: List<Long> = emptyList()

    /**
     * Prints the list size followed directly by the list, for example userIdList=2[5, 7].
     */
    override fun toString(): String {
        return "IMBatchGetUserStatusReq{" +
                "opUserId=" + opUserId +
                ", appId=" + appId +
                ", userIdList=" + userIdList.size + userIdList +
                '}'.toString()
    }
}
