/*
 * Runs area searches against the profile service over the network only and publishes successful
 * results as the value. lastParam remembers the most recent request, and any callback whose
 * keyword differs from it is ignored, so when searches are typed quickly only the newest one
 * updates the value. Failures for the current keyword go through showError; non-success responses
 * are only logged and leave the value unchanged.
 */
package com.tencent.privaza.recommendpage.manager.model

import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.log2.Logger
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.livedata.CallbackViewModel
import com.tencent.privaza.recommendpage.manager.protocol.GetAreaListRsp
import com.tencent.privaza.recommendpage.manager.protocol.SearchAreaListProtocol
import com.tencent.privaza.recommendpage.manager.protocol.SearchAreaListRequestBody

class SearchAreaModel : CallbackViewModel<SearchAreaListRequestBody, GetAreaListRsp>() {
    private val tag = "GetAreaListModel"

    /**
     * Compared by keyword only; other fields of the request body play no part in discarding old
     * responses.
     */
    private var lastParam:SearchAreaListRequestBody ?= null

    override fun onResult(refresh: Boolean, force: Boolean, param: SearchAreaListRequestBody) {
        val request = CoreContext.getRetrofit(ServiceType.PROFILE).create(SearchAreaListProtocol::class.java).getAreaListInfo(param)
        // Set before the request is sent, so an earlier request still in flight sees the newer
        // keyword: after searching "a" and then "ab", a late response for "a" is dropped.
        lastParam = param
        // Search results are never served from the cache.
        val cacheMode = CacheMode.NetworkOnly
        val cb = object : ResultListener<GetAreaListRsp> {
            override fun onSuccess(call: retrofit2.Call<GetAreaListRsp>, response: GetAreaListRsp) {
                // Drop responses for a keyword that is no longer the latest search
                if (lastParam != null && lastParam!!.keyword != param.keyword){
                    Logger.info(tag, "onResponse not need rsp")
                    return
                }
                if (response.isSuccess()) {
                    value = response
                } else {
                    Logger.error(tag, "onResponse response:$response")
                }
            }

            override fun onFailure(
                call: retrofit2.Call<GetAreaListRsp>,
                code: Int,
                msg: String,
                err: Throwable
            ) {
                Logger.error(tag, "onFailure code:$code, msg:$msg")
                // The same latest-keyword rule applies to failures, so an error from an outdated
                // search does not overwrite the current result.
                if (lastParam == null || lastParam!!.keyword == param.keyword) {
                    showError(code,msg)
                }
                Logger.printStackTrace(err)
            }
        }

        RetrofitCacheHttp.requestWithCallback<GetAreaListRsp>(
            request,
            cacheMode,
            cb,
            GetAreaListRsp::class.java,
            RetrofitCacheHttp.cacheKeyFor(request.request(), ""))
    }

    /**
     * Mutates the existing value in place when there is one, keeping the last results alongside
     * the error code.
     */
    fun showError(code:Int,errMsg:String){
        val rsp = value ?: GetAreaListRsp()
        rsp.result = code
        rsp.errmsg = errMsg
        value = rsp
    }

}
