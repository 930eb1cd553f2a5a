/*
 * Sends one room hello and suspends until the reply or a failure arrives, then returns how long to
 * wait before the next hello. The request goes through WGAccess's task queue as a
 * RoomHelloProtocol. The callback resumes the coroutine with the server's delay when the reply has
 * errorCode 0 and a positive delay, and with defaultNextHelloDelayInMS in every other case.
 * Because failures resume with a value instead of an exception, the caller always gets a delay
 * back from a completed send.
 */
package com.tencent.privaza.im.protocol

import app.service.ServiceManager
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wglogin.wgaccess.WGError
import com.tencent.wglogin.wgaccess.WGAccess
import app.log2.Logger
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The default userId is the session ticket text. It is read from SessionServiceProtocol on each
 * call that omits the argument.
 */
suspend fun sendRoomHello(
        logger: Logger,
        userId: String = ServiceManager.getService(SessionServiceProtocol::class.java).ticketText,
        orgId: String, roomId: String,
        defaultNextHelloDelayInMS: Long
): Long {
    return suspendCancellableCoroutine { continuation ->
        val req = RoomHelloProtocol(userId, orgId, roomId)
        logger.debug("[sendRoomHello] req=$req")
        WGAccess.taskQueue().send(req, object : WGAccess.Callback<RoomHelloProtocol> {

            // the continuation is resumed only by the first callback
            private var handled: Boolean = false

            override fun onFailure(error: WGError?) {
                if (!handled) {
                    handled = true
                    // The logged minutes use integer division, so 180000 / 60 / 1000 = 3 and 90000
                    // gives 1.
                    logger.error("[sendRoomHello] [onACError] use defaultNextHelloDelayInMS=" +
                            defaultNextHelloDelayInMS +
                            "(" + defaultNextHelloDelayInMS / 60 / 1000L + "min)." +
                            " error=" + error
                    )
                    continuation.resume(defaultNextHelloDelayInMS)
                }
            }

            override fun onSuccess(rsp: RoomHelloProtocol?) {
                if (!handled) {
                    handled = true
                    // For a null rsp, rsp?.errorCode == 0 is false, so a null reply also takes the
                    // default. errorCode 0 with a delay of 60000 resumes with 60000. errorCode 0
                    // with a delay of 0, or any non-zero errorCode, resumes with the default.
                    if (rsp?.errorCode == 0 && rsp.nextHelloDelayInMS > 0) {
                        logger.debug("[sendRoomHello] [onACResponse] use nextHelloDelayInMS=" +
                                rsp.nextHelloDelayInMS +
                                "(" + rsp.nextHelloDelayInMS / 60 / 1000L + "min)." +
                                " rsp=" + rsp
                        )
                        continuation.resume(rsp.nextHelloDelayInMS)
                    } else {
                        logger.error("[sendRoomHello] [onACResponse] use defaultNextHelloDelayInMS=" +
                                defaultNextHelloDelayInMS +
                                "(" + defaultNextHelloDelayInMS / 60 / 1000L + "min)." +
                                " rsp=" + rsp
                        )
                        continuation.resume(defaultNextHelloDelayInMS)
                    }
                }
            }

        })
    }
}
