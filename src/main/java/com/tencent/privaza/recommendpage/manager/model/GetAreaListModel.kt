/*
 * Loads the area list from the profile service through a cached Retrofit call and publishes the
 * response as this model's value. onResult builds the request, picks a cache mode from the refresh
 * flag and passes a listener to RetrofitCacheHttp. On success, every item is stamped with the
 * constructor's focusCount and its group's area type before the response is published. A failure
 * or a non-success result goes through showError instead. updateFocusCount later edits the
 * published response in place and republishes the same object.
 */
package com.tencent.privaza.recommendpage.manager.model

import android.text.TextUtils
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.log2.Logger
import com.gta.free.cheats.mod.R
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.livedata.CallbackViewModel
import com.tencent.privaza.recommendpage.manager.protocol.AreaInfo
import com.tencent.privaza.recommendpage.manager.protocol.AreaItemInfo
import com.tencent.privaza.recommendpage.manager.protocol.GetAreaListProtocol
import com.tencent.privaza.recommendpage.manager.protocol.GetAreaListRequestBody
import com.tencent.privaza.recommendpage.manager.protocol.GetAreaListRsp

/**
 * focusCount is copied onto every item by applyGroupInfo, and null is treated as 0.
 */
class GetAreaListModel(private var focusCount: Int? = 0): CallbackViewModel<GetAreaListRequestBody,GetAreaListRsp>() {
    private val tag = "GetAreaListModel"

    override fun onResult(refresh: Boolean, force: Boolean, param: GetAreaListRequestBody) {
        val request = CoreContext.getRetrofit(ServiceType.PROFILE).create(GetAreaListProtocol::class.java).getAreaListInfo(param)
        // A refresh goes to the network and saves the result; otherwise cached data is delivered
        // first and then the network is asked.
        val cacheMode = if (refresh) {
            CacheMode.NetworkWithSave
        } else {
            CacheMode.CacheThenNetwork
        }
        val cb = object : ResultListener<GetAreaListRsp> {
            override fun onSuccess(call: retrofit2.Call<GetAreaListRsp>, response: GetAreaListRsp) {
                if (response.isSuccess()) {
                    if (response.areas.isNotEmpty()) {
                        // Only the first group has its title flag cleared here; the other groups
                        // keep whatever the response set.
                        response.areas[0].needGroupTitle = false
                        applyGroupInfo(response.areas)
                    }
                    value = response
                } else {
                    Logger.error(tag, "onResponse response:$response")
                    // TextUtils.isEmpty is true for both null and "", so either case falls back to
                    // the localized default message.
                    showError(response.result,if(TextUtils.isEmpty(response.errmsg)){AppUtils.getString(R.string.get_area_list_model)}else{response.errmsg})
                }
            }

            override fun onFailure(
                call: retrofit2.Call<GetAreaListRsp>,
                code: Int,
                msg: String,
                err: Throwable
            ) {
                Logger.error(tag, "onFailure code:$code, msg:$msg")
                showError(code,msg)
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
     * An existing value is mutated in place, so areas that were already loaded stay visible next
     * to the error code; with no value yet, a fresh response carries only the code and message.
     */
    fun showError(code:Int,errMsg:String){
        val rsp = value ?: GetAreaListRsp()
        rsp.result = code
        rsp.errmsg = errMsg
        value = rsp
    }

    /**
     * Does nothing until a response has been published. The item that matches on both areaId and
     * gameId has isFocus cleared and the response result reset to 0, yet focusCount is set to
     * count on every item of every group, not only on the match.
     */
    fun updateFocusCount(areaItemInfo: AreaItemInfo,count:Int){
        value ?: return

        value!!.areas.forEach { areaInfo ->
            areaInfo.areaItemInfos.forEachIndexed { index, info ->
                if (info.areaId == areaItemInfo.areaId&&info.gameId == areaItemInfo.gameId) {
                    info.isFocus = false
                    value!!.result = 0
                }
                info.focusCount = count
            }
        }
        // Reassigns the same object so that observers are notified of the in-place edits.
        value = value!!
    }

    /**
     * Copies each group's areaType onto its items, so an item still carries its group type when it
     * is handled apart from its group.
     */
    private fun applyGroupInfo(list:List<AreaInfo>){
        list.forEach { areaInfo ->
            areaInfo.areaItemInfos.forEachIndexed { index, info ->
                info.focusCount = focusCount?:0
                info.groupAreaType = areaInfo.areaType
            }
        }
    }
}
