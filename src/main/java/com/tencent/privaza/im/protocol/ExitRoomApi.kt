/*
 * Tells the profile service that the current user is leaving a room and reports whether it worked.
 * The reply is read only as the generic CacheResult, so the callback data is a Boolean. It is true
 * when result is 0, false for any other server code, and null when the request itself fails. The
 * callback may be null, in which case the request is still sent and only logged. The call is
 * network-only, so no stored reply is used.
 */
package com.tencent.privaza.im.protocol

import app.cache.CacheResult
import app.cache.RetrofitCacheHttp
import app.cache.ResultListener
import app.cache.mode.CacheMode
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.datasource.DataLoader
import app.log2.Logger
import retrofit2.Call

internal fun postExitRoomReq(logger: Logger, theRoomId: String,
                             callback: DataLoader.Callback2<Boolean?>?) {
    val req = IMExitRoomReq()
    req.roomId = theRoomId
    logger.info("[postExitRoomReq] req=" + CoreContext.getGson().toJson(req))
    val call = CoreContext.getRetrofit(ServiceType.PROFILE)
            .create(IMExitRoomProtocol::class.java)
            .get(req)

    call.request().apply {
        RetrofitCacheHttp.requestWithCallback(
                call,
                CacheMode.NetworkOnly,
                object : ResultListener<CacheResult> {
                    override fun onFailure(call: Call<CacheResult>, code: Int, msg: String, t: Throwable) {
                        logger.error("[postExitRoomReq] [onFailure] " + code + "(" + msg + ")")
                        callback?.onResult(code, msg, null)
                    }

                    override fun onSuccess(call: Call<CacheResult>, response: CacheResult) {
                        logger.info("[postExitRoomReq] [onResponse] response=" + CoreContext.getGson().toJson(response))
                        // For example, result 0 gives true, and result 5 gives false along with
                        // the server's errmsg.
                        callback?.onResult(response.result, response.errmsg, response.result == 0)
                    }
                },
                CacheResult::class.java,
                RetrofitCacheHttp.cacheKeyFor(this, "")
        )
    }
}
