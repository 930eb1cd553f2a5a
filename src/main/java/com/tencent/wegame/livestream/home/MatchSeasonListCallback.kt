/*
 * Adapts a ResultListener for the season list request. A failure is logged with the load reason
 * and forwarded to the DataLoader callback with the code, the message and a null response. A
 * success is handed only to the onResponse lambda, and callback is not invoked here on success.
 */
package com.tencent.wegame.livestream.home

import app.cache.ResultListener
import com.tencent.privaza.datasource.DataLoader
import com.tencent.wegame.livestream.home.MatchGameFragment.LoadReason
import com.tencent.privaza.livestream.protocol.GetMatchSeasonListRsp
import retrofit2.Call

internal class MatchSeasonListCallback(
    private val onResponse: (GetMatchSeasonListRsp) -> Unit,
    private val fragment: MatchGameFragment,
    private val reason: LoadReason,
    private val callback: DataLoader.Callback2<*>,
    checkLiveId: Long
) : ResultListener<GetMatchSeasonListRsp> {
    override fun onFailure(
        call: Call<GetMatchSeasonListRsp>,
        code: Int,
        msg: String,
        t: Throwable
    ) {
        fragment.reportLogger.error("[reqProgramList|$reason] [onFailure] $code($msg)")

        callback.onResult(code, msg, null)
    }

    override fun onSuccess(call: Call<GetMatchSeasonListRsp>, response: GetMatchSeasonListRsp) {
        onResponse(response)
    }
}
