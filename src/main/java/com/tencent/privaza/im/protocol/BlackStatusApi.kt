/*
 * Asks the profile service for the black status between the current user and a target user in one
 * org, and reports the reply through the callback. The request is built, logged as JSON, turned
 * into a Retrofit call on the PROFILE service, and run through the cache layer in network-only
 * mode, so no stored reply is used. On success the callback gets the server's result code, message
 * and the full response. On failure it gets the transport code and message with null data.
 */
package com.tencent.privaza.im.protocol

import app.cache.RetrofitCacheHttp
import app.cache.ResultListener
import app.cache.mode.CacheMode
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.datasource.DataLoader
import app.log2.Logger
import retrofit2.Call

internal fun postGetBlackStatusReq(
        logger: Logger,
        theOrgId: String,
        theTargetUserId: String,
        callback: DataLoader.Callback2<IMGetBlackStatusRsp>) {
    val req = IMGetBlackStatusReq()
    req.orgId = theOrgId
    req.targetUserId = theTargetUserId
    logger.info("[postGetBlackStatusReq] req=" + CoreContext.getGson().toJson(req))
    val call = CoreContext.getRetrofit(ServiceType.PROFILE)
            .create(IMGetBlackStatusProtocol::class.java)
            .get(req)

    // Inside apply, this is the call's request, so cacheKeyFor builds the key from the request
    // plus an empty suffix.
    call.request().apply {
        RetrofitCacheHttp.requestWithCallback(
                call,
                CacheMode.NetworkOnly,
                object : ResultListener<IMGetBlackStatusRsp> {
                    override fun onFailure(call: Call<IMGetBlackStatusRsp>, code: Int, msg: String, t: Throwable) {
                        logger.error("[postGetBlackStatusReq] [onFailure] " + code + "(" + msg + ")")
                        callback.onResult(code, msg, null)
                    }

                    override fun onSuccess(call: Call<IMGetBlackStatusRsp>, response: IMGetBlackStatusRsp) {
                        logger.info("[postGetBlackStatusReq] [onResponse] response=" + CoreContext.getGson().toJson(response))
                        // A delivered response can still carry a non-zero result, so callers must
                        // check the code rather than the presence of data.
                        callback.onResult(response.result, response.errmsg, response)
                    }
                },
                IMGetBlackStatusRsp::class.java,
                RetrofitCacheHttp.cacheKeyFor(this, "")
        )
    }
}
