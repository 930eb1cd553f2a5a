/*
 * Mutes or unmutes a target user in a room through the profile service and reports success as a
 * Boolean. The request carries the room, the target, an opCode for the direction and a duration.
 * It is sent network-only through the cache layer. The callback may be null. When it is given, it
 * receives true only for result 0, false for other server codes, and null data on transport
 * failure.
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

internal fun postMuteUserReq(logger: Logger, theRoomId: String,
                             theTargetUserId: String, mute: Boolean, durationInSec: Int,
                             callback: DataLoader.Callback2<Boolean>?) {
    val req = IMMuteUserReq()
    req.roomId = theRoomId
    req.targetUserId = theTargetUserId
    // opCode 1 means mute and 0 means unmute. durationInSec is sent unchanged in both cases, so
    // muting for 600 sends opCode 1 with durationInSec 600.
    req.opCode = if (mute) 1 else 0
    req.durationInSec = durationInSec
    logger.info("[postMuteUserReq] req=" + CoreContext.getGson().toJson(req))
    val call = CoreContext.getRetrofit(ServiceType.PROFILE)
            .create(IMMuteUserProtocol::class.java)
            .get(req)

    call.request().apply {
        RetrofitCacheHttp.requestWithCallback(
                call,
                CacheMode.NetworkOnly,
                object : ResultListener<CacheResult> {
                    override fun onFailure(call: Call<CacheResult>, code: Int, msg: String, t: Throwable) {
                        logger.error("[postMuteUserReq] [onFailure] " + code + "(" + msg + ")")
                        callback?.onResult(code, msg, null)
                    }

                    override fun onSuccess(call: Call<CacheResult>, response: CacheResult) {
                        logger.info("[postMuteUserReq] [onResponse] response=" + CoreContext.getGson().toJson(response))
                        // Only result 0 counts as success, and any other code yields false
                        // together with the server's message.
                        callback?.onResult(response.result, response.errmsg, response.result == 0)
                    }
                },
                CacheResult::class.java,
                RetrofitCacheHttp.cacheKeyFor(this, "")
        )
    }
}
