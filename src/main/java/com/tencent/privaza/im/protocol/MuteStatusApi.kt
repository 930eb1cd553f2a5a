/*
 * Asks the profile service whether a target user is muted in a given room and passes the full
 * reply to the callback. The request is built from the room and target ids, logged as JSON, and
 * sent network-only through the cache layer, so every call reaches the server. On success the
 * callback gets the server's result, errmsg and the response. On failure it gets the transport
 * code and message with null data.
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

internal fun postGetMuteStatusReq(
        logger: Logger,
        theRoomId: String,
        theTargetUserId: String,
        callback: DataLoader.Callback2<IMGetMuteStatusRsp>) {
    val req = IMGetMuteStatusReq()
    req.roomId = theRoomId
    req.targetUserId = theTargetUserId
    logger.info("[postGetMuteStatusReq] req=" + CoreContext.getGson().toJson(req))
    val call = CoreContext.getRetrofit(ServiceType.PROFILE)
            .create(IMGetMuteStatusProtocol::class.java)
            .get(req)

    call.request().apply {
        RetrofitCacheHttp.requestWithCallback(
                call,
                CacheMode.NetworkOnly,
                object : ResultListener<IMGetMuteStatusRsp> {
                    // Transport failures bypass the server result entirely, so the code here comes
                    // from the cache layer rather than the response.
                    override fun onFailure(call: Call<IMGetMuteStatusRsp>, code: Int, msg: String, t: Throwable) {
                        logger.error("[postGetMuteStatusReq] [onFailure] " + code + "(" + msg + ")")
                        callback.onResult(code, msg, null)
                    }

                    override fun onSuccess(call: Call<IMGetMuteStatusRsp>, response: IMGetMuteStatusRsp) {
                        logger.info("[postGetMuteStatusReq] [onResponse] response=" + CoreContext.getGson().toJson(response))
                        // A non-zero result still comes with the response object, so callers
                        // should check the code before reading the mute fields.
                        callback.onResult(response.result, response.errmsg, response)
                    }
                },
                IMGetMuteStatusRsp::class.java,
                RetrofitCacheHttp.cacheKeyFor(this, "")
        )
    }
}
