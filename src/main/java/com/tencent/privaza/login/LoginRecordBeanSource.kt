/*
 * Loads the user's login records from the profile service and turns the response into a
 * DataLoader.LoadResult for a list. load picks a cache mode from saveResult, sends the request
 * through RetrofitCacheHttp, and reports success, a server error or a transport failure through
 * the one callback. The whole list comes in a single response, so hasMore is always false.
 */
package com.tencent.privaza.login

import com.gta.free.cheats.mod.R
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import lib.common.list.adapter.core.DsContext
import com.tencent.wegame.core.utils.CollectionUtils
import app.log2.Logger
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import retrofit2.Call

class LoginRecordBeanSource : DataLoader {

    private val tag = "GetLoginRecordBeanSource"

    override fun load(ctx: DsContext, refresh: Boolean, saveResult: Boolean, extra: Any?, callback: DataLoader.Callback2<DataLoader.LoadResult>) {
        val loginRecordsProtocol = CoreContext
                .getRetrofit(ServiceType.PROFILE)
                .create(GetLoginRecordsProtocol::class.java)

        val call = loginRecordsProtocol.loginRecordsInfo
        // saveResult true selects NetworkWithSave; false selects CacheThenNetwork.
        val cacheMode = if (saveResult) CacheMode.NetworkWithSave else CacheMode.CacheThenNetwork
        val listener = object : ResultListener<LoginRecordsRsp> {
            override fun onSuccess(call: Call<LoginRecordsRsp>, response: LoginRecordsRsp) {
                if (response.isSuccess()) {
                    val result = response.result
                    // When the record list is empty, the localized no-data text replaces the
                    // server's errmsg. The items are still set to that list, so the caller gets a
                    // result rather than null.
                    val message = if (CollectionUtils.isEmpty(response.loginRecords)) {
                        AppUtils.getString(R.string.no_data_info)
                    } else {
                        response.errmsg
                    }

                    val loadResult = DataLoader.LoadResult()
                    loadResult.items = response.loginRecords
                    loadResult.hasMore = false

                    // The server's result code is passed through unchanged alongside the chosen
                    // message.
                    callback.onResult(result, message, loadResult)
                } else {
                    // Non-success responses are logged and passed on with the server's result code and errmsg.
                    Logger.error(tag, "onResponse response:$response")
                    callback.onResult(response.result, response.errmsg, null)
                }
            }

            override fun onFailure(call: Call<LoginRecordsRsp>, code: Int, msg: String, t: Throwable) {
                Logger.error(tag, "onFailure code:$code, msg:$msg")
                // A transport failure reports the library's code and message with a null result,
                // so callers can tell it apart from a successful empty list.
                callback.onResult(code, msg, null)
                Logger.error(t)
            }
        }
        val cacheKey = RetrofitCacheHttp.cacheKeyFor(call.request(), "")

        RetrofitCacheHttp.requestWithCallback(call, cacheMode, listener, LoginRecordsRsp::class.java, cacheKey)
    }
}
