package com.tencent.wegame.livestream.protocol

import app.log2.Logger
import com.tencent.privaza.livestream.protocol.GetLiveStreamProtocol
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A live room's stream addresses, asked of the server by live id: one answer, or the request's
 * error. The chat room id and live type only go to the log; the server knows the room by its live id.
 */
object LiveStreamProtocol {
    fun getLiveStream(logPrefix: String, liveId: Long, roomId: Long, liveType: Int): Observable<LiveStreamResult> {
        return Observable.create { emitter ->
            Logger.info("live", "[$logPrefix] getLiveStream liveId=$liveId roomId=$roomId liveType=$liveType")
            val call = CoreContext.getRetrofit(ServiceType.PROFILE).create(GetLiveStreamProtocol::class.java)
                    .getLiveStream(LiveStreamParam(liveId))
            emitter.setCancellable { call.cancel() }
            call.enqueue(object : Callback<LiveStreamResult> {
                override fun onResponse(call: Call<LiveStreamResult>, response: Response<LiveStreamResult>) {
                    val body = response.body()
                    if (body != null) {
                        emitter.onNext(body)
                        emitter.onComplete()
                    } else {
                        emitter.tryOnError(RuntimeException("HTTP ${response.code()}"))
                    }
                }

                override fun onFailure(call: Call<LiveStreamResult>, t: Throwable) {
                    emitter.tryOnError(t)
                }
            })
        }
    }

    fun getLiveUrlsByType(logPrefix: String, liveId: Long, roomId: Long, liveType: Int): Observable<LiveStreamResult> =
            getLiveStream(logPrefix, liveId, roomId, liveType)
}

fun getLiveStreamByTypeId(logPrefix: String, liveId: Long, roomId: Long, liveType: Int): Observable<LiveStreamResult> =
        LiveStreamProtocol.getLiveStream(logPrefix, liveId, roomId, liveType)

/** A live room's stream addresses, as the match pages ask for them. */
fun queryLiveStream(logPrefix: String, liveId: Long, roomId: Long, liveType: Int): Observable<LiveStreamResult> =
        LiveStreamProtocol.getLiveStream(logPrefix, liveId, roomId, liveType)
