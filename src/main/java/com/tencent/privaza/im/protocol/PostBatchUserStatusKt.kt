package com.tencent.privaza.im.protocol

import com.tencent.privaza.core.CoreContext
import com.tencent.privaza.core.ServiceConfig.ServiceType
import com.tencent.privaza.datasource.DataLoader
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import lib.http.cache.mode.CacheMode
import lib.platform.log.core.Logger
import q.b_2

/**
 * Set input means each user id is sent only once.
 */
fun postBatchGetUserStatus(log: Logger.Logger, userIdSet: Set<Long>, callback: DataLoader.Callback2<Map<Long, UserStatusRecord>>) {
    val req = IMBatchGetUserStatusReq().also {
        it.userIdList = userIdSet.toList()
    }

    log.debug("[postBatchGetUserStatus] req=${req}")

    val call = CoreContext.getRetrofit(
        type = ServiceType.PROFILE
    ).create(
        IMBatchGetUserStatusProtocol::class.java
    ).get(req)

    // On success the callback gets the server's result code, errmsg and statusMap as they are,
    // even when the result code is non-zero.
    val onResponse = { response: IMBatchGetUserStatusRsp ->
        log.debug("[postBatchGetUserStatus] [onResponse] response=${response}")
        callback.onResult(response.getResult(), response.errmsg, response.statusMap)
    }

    RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly, object : ResultListener<IMBatchGetUserStatusRsp> {
        override fun onSuccess(call: b_2<IMBatchGetUserStatusRsp>, response: IMBatchGetUserStatusRsp) {
            onResponse(response)
        }

        override fun onFailure(call: b_2<IMBatchGetUserStatusRsp>, code: Int, msg: String, t: Throwable) {
            log.error("[postBatchGetUserStatus] [onFailure] ${code}(${msg})")
            // On transport failure the callback gets the failure code and a null map.
            callback.onResult(code, msg, null)
        }
    }, IMBatchGetUserStatusRsp::class.java, RetrofitCacheHttp.cacheKeyFor(call.request(), ""))
}
