/*
 * Fetches online-status records for a set of users in one PROFILE request and passes the outcome
 * to a DataLoader.Callback2. On success the callback gets the server's result code, errmsg and
 * status map. On a request failure it gets the failure code, message and a null map.
 */
package com.tencent.privaza.im.protocol

import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.datasource.DataLoader
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import foundation.runtime.tools.base.log.LogUtil as Logger
import retrofit2.Call

fun postBatchGetUserStatus(log: Logger.Logger, userIdSet: Set<Long>, callback: DataLoader.Callback2<Map<Long, UserStatusRecord>>) {
    val req = IMBatchGetUserStatusReq().also {
        // Each id is sent once, in the set's iteration order.
        it.userIdList = userIdSet.toList()
    }

    log.debug("[postBatchGetUserStatus] req=${req}")

    val call = CoreContext.getRetrofit(
        type = ServiceType.PROFILE
    ).create(
        IMBatchGetUserStatusProtocol::class.java
    ).get(req)

    // Forwards the server result as is; a non-zero result code still comes with whatever statusMap
    // the response holds.
    val onResponse = { response: IMBatchGetUserStatusRsp ->
        log.debug("[postBatchGetUserStatus] [onResponse] response=${response}")
        callback.onResult(response.result, response.errmsg, response.statusMap)
    }

    RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly, object : ResultListener<IMBatchGetUserStatusRsp> {
        override fun onSuccess(call: Call<IMBatchGetUserStatusRsp>, response: IMBatchGetUserStatusRsp) {
            onResponse(response)
        }

        override fun onFailure(call: Call<IMBatchGetUserStatusRsp>, code: Int, msg: String, t: Throwable) {
            log.error("[postBatchGetUserStatus] [onFailure] ${code}(${msg})")
            // A null map marks a request failure, as opposed to a server reply.
            callback.onResult(code, msg, null)
        }
    }, IMBatchGetUserStatusRsp::class.java, RetrofitCacheHttp.cacheKeyFor(call.request(), ""))
}
