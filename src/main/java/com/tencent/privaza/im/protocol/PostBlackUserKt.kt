/*
 * Sends a block or unblock request for a target user within an org and room, and reports through
 * an optional callback whether the server accepted it. A null callback makes the request
 * fire-and-forget, with only log output.
 */
package com.tencent.privaza.im.protocol

import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.datasource.DataLoader
import app.cache.CacheResult
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import foundation.runtime.tools.base.log.LogUtil as Logger
import retrofit2.Call

fun postBlackUserReq(
    log: app.log2.Logger,
    theOrgId: String,
    theRoomId: String,
    theTargetUserId: String,
    block: Boolean,
    callback: DataLoader.Callback2<Boolean>?
) {
    val req = IMBlackUserReq().also {
        it.orgId = theOrgId
        it.targetUserId = theTargetUserId
        it.roomId = theRoomId
        // block true sends opCode 1, false sends 0.
        it.opCode = if (block) 1 else 0
    }

    log.debug("[postBlackUserReq] req=${CoreContext.getGson().toJson(req)}")

    val call = CoreContext.getRetrofit(
        type = ServiceType.PROFILE
    ).create(
        IMBlackUserProtocol::class.java
    ).get(req)

    RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly, object : ResultListener<CacheResult> {
        override fun onSuccess(call: Call<CacheResult>, response: CacheResult) {
            log.debug("[postBlackUserReq] [onResponse] response=${CoreContext.getGson().toJson(response)}")
            // The Boolean is true only when result is 0; for example, result 5 gives false along
            // with the server's errmsg.
            callback?.onResult(response.result, response.errmsg, response.result == 0)
        }

        override fun onFailure(call: Call<CacheResult>, code: Int, msg: String, t: Throwable) {
            log.error("[postBlackUserReq] [onFailure] ${code}(${msg})")
            // A request failure passes null rather than false, so callers can tell a transport
            // failure from a server rejection.
            callback?.onResult(code, msg, null)
        }
    }, CacheResult::class.java, RetrofitCacheHttp.cacheKeyFor(call.request(), ""))
}
