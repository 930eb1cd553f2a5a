/*
 * Adapts a ResultListener for the match tab list request. A failure is logged with the load reason
 * and passed to the DataLoader callback with code, message and a null response. A success goes
 * only to onResponse, and callback is not invoked from this class on success.
 */
package com.tencent.wegame.livestream.home

import app.cache.ResultListener
import com.tencent.privaza.datasource.DataLoader
import com.tencent.wegame.livestream.home.MatchGameFragment.LoadReason
import com.tencent.privaza.livestream.protocol.GetMatchTabListRsp
import retrofit2.Call

internal class MatchTabListCallback(
    private val onResponse: (GetMatchTabListRsp) -> Unit,
    private val fragment: MatchGameFragment,
    private val reason: LoadReason,
    private val callback: DataLoader.Callback2<GetMatchTabListRsp>
) : ResultListener<GetMatchTabListRsp> {
    override fun onFailure(
        call: Call<GetMatchTabListRsp>,
        code: Int,
        msg: String,
        t: Throwable
    ) {
        fragment.reportLogger.error("[reqMatchTabList|$reason] [onFailure] $code($msg)")

        callback.onResult(code, msg, null)
    }

    override fun onSuccess(call: Call<GetMatchTabListRsp>, response: GetMatchTabListRsp) {
        onResponse(response)
    }
}
