/*
 * Batch status response whose records can also be read as a map keyed by user id.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import app.cache.CacheResult
import com.google.gson.annotations.SerializedName

@Keep
class IMBatchGetUserStatusRsp : CacheResult() {

    @SerializedName("user_info")
    var statusList: List<UserStatusRecord> = emptyList()


    // 按userId转成map，同一userId只取第一条
    // key-userId，value-该用户的状态
    val statusMap: Map<Long, UserStatusRecord>
        get() {
            // The map is rebuilt on every read, so cache it when looping. For example, records
            // (1,A), (2,B), (1,C) give {1=A, 2=B}, and an empty list gives an empty map.
            val mapList = statusList.groupBy { it.userId }
            val resultMap = mutableMapOf<Long, UserStatusRecord>()
            mapList.forEach { entry ->
                resultMap[entry.key] = entry.value.first()
            }
            return resultMap
        }

    override fun toString(): String {
        return "IMBatchGetUserStatusRsp{" +
                "errorCode=" + result +
                ", errorMsg=" + errmsg +
                ", statusList=" + statusList.size + statusList +
                '}'.toString()
    }
}
