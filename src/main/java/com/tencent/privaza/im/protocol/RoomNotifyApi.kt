/*
 * Fetches the notify data for one room from the profile service and hands the reply to the
 * callback. It builds an IMGetRoomNotifyReq from the room id and runs it network-only through the
 * cache layer. On success it calls the onResponse lambda, which logs the reply and passes the
 * result, errmsg and reply to the callback. On failure it passes the transport code and message
 * with null data.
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

internal fun postGetRoomNotifyReq(logger: Logger, theRoomId: String,
                                  callback: DataLoader.Callback2<IMGetRoomNotifyRsp?>) {
    val req = IMGetRoomNotifyReq()
    req.roomId = theRoomId
    logger.info("[postGetRoomNotifyReq] req=" + CoreContext.getGson().toJson(req))
    val call = CoreContext.getRetrofit(ServiceType.PROFILE)
            .create(IMGetRoomNotifyProtocol::class.java)
            .get(req)

    // The reply is logged through a string template, which calls its toString, rather than through
    // the Gson JSON used for the request.
    val onResponse: (IMGetRoomNotifyRsp) -> Unit = {
        logger.info("[postGetRoomNotifyReq] [onResponse] response=$it")
        callback.onResult(it.result, it.errmsg, it)
    }

    // Inside apply, this is the call's request, which cacheKeyFor keys on together with an empty
    // suffix.
    call.request().apply {
        RetrofitCacheHttp.requestWithCallback(
                call,
                CacheMode.NetworkOnly,
                object : ResultListener<IMGetRoomNotifyRsp> {
                    override fun onSuccess(call: Call<IMGetRoomNotifyRsp>, response: IMGetRoomNotifyRsp) {
                        onResponse.invoke(response)
                    }

                    override fun onFailure(call: Call<IMGetRoomNotifyRsp>, code: Int, msg: String, t: Throwable) {
                        logger.error("[postGetRoomNotifyReq] [onFailure] " + code + "(" + msg + ")")
                        callback.onResult(code, msg, null)
                    }
                },
                IMGetRoomNotifyRsp::class.java,
                RetrofitCacheHttp.cacheKeyFor(this, "")
        )
    }
}
