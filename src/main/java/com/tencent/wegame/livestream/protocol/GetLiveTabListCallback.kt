/*
 * Feeds live tab list results from the cache layer into an RxJava emitter. Each success that
 * arrives while the emitter is live is remembered and passed on with onNext. A failure turns into
 * onError only if no response went out before, so a cached copy followed by a failed network call
 * leaves subscribers with the cached data.
 */
package com.tencent.wegame.livestream.protocol

import app.log2.Logger
import app.cache.ResultListener
import io.reactivex.ObservableEmitter
import retrofit2.Call
import com.tencent.privaza.livestream.protocol.GetLiveTabListRsp

internal class GetLiveTabListCallback(
        private val logger: Logger,
        private val emitter: ObservableEmitter<GetLiveTabListRsp>) : ResultListener<GetLiveTabListRsp> {

    /** Last response passed on to the emitter; a failure is only reported as an error while nothing was emitted. */
    private var lastResponse : GetLiveTabListRsp? = null

    override fun onFailure(call: Call<GetLiveTabListRsp>, errorCode: Int, errorMsg: String, originData: Throwable) {
        logger.error("[getMyLiveTabs] [onFailure] $errorCode($errorMsg)")

        emitter.takeIf { !it.isDisposed }?.let { e ->
            when(lastResponse) {
                null -> e.onError(IllegalStateException())
            }
        }
    }

    override fun onSuccess(call: Call<GetLiveTabListRsp>, response: GetLiveTabListRsp) {
        logger.info("[getMyLiveTabs] [onResponse] #tabs=${response.tabs.size}, #otherTabs=${response.otherTabs.size}, isFromCache=${response.isFromCache}")

        emitter.takeIf { !it.isDisposed }?.let { e ->
            lastResponse = response
            e.onNext(response)
        }
    }
}
