/*
 * Enters a room through the profile service, optionally asking for the board data, and reports the
 * reply through a callback. buildBoardCacheKey gives each ticket, room and board choice its own
 * cache key. postEnterRoomReq passes that key to the cache layer, so a stored reply can be used
 * unless forceNetwork is set. Both the success and failure paths end in callback.onResult, and the
 * failure path passes null data.
 */
package com.tencent.privaza.im.protocol

import app.cache.RetrofitCacheHttp
import app.cache.ResultListener
import app.cache.mode.CacheMode
import app.service.ServiceManager
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.datasource.DataLoader
import com.tencent.wegamex.service.business.SessionServiceProtocol
import app.log2.Logger
import retrofit2.Call

/**
 * The session ticket text is part of the key, so a different ticket gives a different cache entry.
 * For example, room "42" with the board gives "user_<ticket>_enter_room_42_with_board", and
 * without it gives "user_<ticket>_enter_room_42_without_board".
 */
fun buildBoardCacheKey(theRoomId: String, withBoard: Boolean): String {
    var key = "user_"
    key += ServiceManager.getService(SessionServiceProtocol::class.java).ticketText
    key += "_enter_room_"
    key += theRoomId
    key += "_with"
    key += if (withBoard) "" else "out"
    key += "_board"
    return key
}

internal fun postEnterRoomReq(logger: Logger, reason: String,
                              forceNetwork: Boolean, theRoomId: String,
                              withBoard: Boolean, callback: DataLoader.Callback2<IMEnterRoomRsp?>) {
    val req = IMEnterRoomReq()
    req.roomId = theRoomId
    // The server expects a numeric flag: 1 asks for the board and 0 leaves it out.
    req.needBoardFlag = if (withBoard)
        1
    else
        0
    logger.info("[postEnterRoomReq|$reason] req=" + CoreContext.getGson().toJson(req))
    val call = CoreContext.getRetrofit(ServiceType.PROFILE)
            .create(IMEnterRoomProtocol::class.java)
            .get(req)

    val onResponse: (IMEnterRoomRsp) -> Unit = {
        logger.info("[postEnterRoomReq|$reason] [onResponse] response=$it")
        callback.onResult(it.result, it.errmsg, it)
    }

    call.request().apply {
        // forceNetwork picks NetworkWithSave, which goes to the network and stores the reply.
        // Otherwise CacheThenNetwork lets the cache layer consult the entry stored under the key
        // below before going to the network.
        RetrofitCacheHttp.requestWithCallback(
                call,
                if (forceNetwork)
                    CacheMode.NetworkWithSave
                else
                    CacheMode.CacheThenNetwork,
                object : ResultListener<IMEnterRoomRsp> {
                    override fun onSuccess(call: Call<IMEnterRoomRsp>, response: IMEnterRoomRsp) {
                        onResponse.invoke(response)
                    }

                    override fun onFailure(call: Call<IMEnterRoomRsp>, code: Int, msg: String, t: Throwable) {
                        logger.error("[postEnterRoomReq|$reason] [onFailure] " + code + "(" + msg + ")")
                        callback.onResult(code, msg, null)
                    }
                },
                IMEnterRoomRsp::class.java,
                RetrofitCacheHttp.cacheKeyFor(
                        this,
                        buildBoardCacheKey(theRoomId, withBoard)
                ),
                removeRepeat = true
        )
    }
}
