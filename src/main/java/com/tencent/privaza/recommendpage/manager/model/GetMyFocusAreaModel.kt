/*
 * Holds the user's focus areas, loaded from the profile service and then edited locally. onResult
 * fills in the session user id, fetches the list with a cache mode chosen by the refresh flag,
 * publishes the response and snapshots its areas. addFocusArea and removeFocusArea edit the
 * published list in place and republish it. hasChanged compares that list with the last snapshot,
 * so it only means "edited since the last load" if snapshotFocusAreas ran after that load.
 * showError writes failures into the current value.
 */
package com.tencent.privaza.recommendpage.manager.model

import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.log2.Logger
import app.service.ServiceManager
import com.gta.free.cheats.mod.R
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.livedata.CallbackViewModel
import com.tencent.privaza.recommendpage.manager.protocol.AreaItemInfo
import com.tencent.privaza.recommendpage.manager.protocol.GetMyFocusAreaRequestBody
import com.tencent.privaza.recommendpage.manager.protocol.GetMyFocusAreaRsp
import com.tencent.privaza.recommendpage.manager.protocol.GetMyFocusAreasProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol

class GetMyFocusAreaModel : CallbackViewModel<GetMyFocusAreaRequestBody, GetMyFocusAreaRsp>() {
    private val tag = "GetAreaListModel"
    /**
     * A separate list, so adding to or removing from the published areas does not change this
     * snapshot; the items themselves are shared references.
     */
    private val focusAreas = arrayListOf<AreaItemInfo>()

    /**
     * Removes the first item matching on areaId and gameId, resets result to 0 and republishes.
     * The return right after removing also stops iteration over the list that was just modified.
     * With no value, getFocusAreas yields an empty list and nothing happens.
     */
    fun removeFocusArea(areaItemInfo: AreaItemInfo){
        val list = getFocusAreas()
        list.forEach { info ->
            if (info.areaId == areaItemInfo.areaId&&info.gameId == areaItemInfo.gameId) {
                list.remove(info)
                value!!.result = 0
                value = value!!
                return
            }
        }
    }

    /**
     * Returns the live list held by the published response, so callers' edits change that data
     * directly; with no value it returns a new empty list tied to nothing.
     */
    fun getFocusAreas():MutableList<AreaItemInfo> {
        value ?: run  {
            Logger.error(tag, "getFocusAreaItemList data == null")
            return arrayListOf<AreaItemInfo>()
        }
        return value!!.areas
    }

    /**
     * Returns false with no value, and true if the sizes differ or any position holds a different
     * id, so order counts: a snapshot of [A, B] against a current list of [B, A] gives true.
     */
    fun hasChanged():Boolean{
        value ?: return false
        if (focusAreas.size != value!!.areas.size) return true
        value!!.areas.forEachIndexed { index, item ->
            if (item.getId() != focusAreas[index].getId()) return true
        }
        return false
    }

    /**
     * With no value, the snapshot ends up empty.
     */
    fun snapshotFocusAreas(){
        focusAreas.clear()
        value?.run {
            focusAreas.addAll(areas)
        }
    }

    override fun onResult(refresh: Boolean, force: Boolean, param: GetMyFocusAreaRequestBody) {
        // The request always carries the current session user id, overwriting whatever the caller
        // put in tgpid.
        param.tgpid = ServiceManager.getService(SessionServiceProtocol::class.java).userId

        val request = CoreContext.getRetrofit(ServiceType.PROFILE).create(GetMyFocusAreasProtocol::class.java).getMyFocusInfo(param)
        val cacheMode = if (refresh) {
            CacheMode.NetworkWithSave
        } else {
            CacheMode.CacheThenNetwork
        }
        val cb = object : ResultListener<GetMyFocusAreaRsp> {
            override fun onSuccess(
                call: retrofit2.Call<GetMyFocusAreaRsp>,
                response: GetMyFocusAreaRsp
            ) {
                if (response.isSuccess()) {
                    value = response
                    // Snapshotting right after publishing makes hasChanged report false
                    // immediately after a successful load.
                    snapshotFocusAreas()
                } else {
                    Logger.error(tag, "onResponse response:$response")
                    // A null server message becomes an empty string.
                    showError(response.result, response.errmsg ?: "")
                }
            }

            override fun onFailure(
                call: retrofit2.Call<GetMyFocusAreaRsp>,
                code: Int,
                msg: String,
                err: Throwable
            ) {
                Logger.error(tag, "onFailure code:$code, msg:$msg")
                showError(code,msg)
                Logger.printStackTrace(err)
            }
        }

        RetrofitCacheHttp.requestWithCallback(
            request,
            cacheMode,
            cb,
            GetMyFocusAreaRsp::class.java,
            RetrofitCacheHttp.cacheKeyFor(request.request(), "")
        )
    }

    fun showError(code:Int,errMsg:String){
        val rsp = value ?: GetMyFocusAreaRsp()
        rsp.result = code
        rsp.errmsg = errMsg
        value = rsp
    }

    /**
     * Rejects with a toast and returns false once three or more areas are present, so with 3
     * entries nothing is added. Otherwise the item is appended to the published list; with no
     * value yet, a new response is built with result 0 that holds only this item.
     */
    fun addFocusArea(areaItemInfo: AreaItemInfo): Boolean {

        // At most three focus areas are allowed
        if (getFocusAreas().size >= 3) {
            ToastUtils.showToast(AppUtils.getString(R.string.get_my_focus_areas_model))
            return false
        }

        value?.run {
            // Inside run, this is the current value, and getFocusAreas returns that same object's
            // areas list, so the add and the reassignment work on one response.
            getFocusAreas().add(areaItemInfo)
            value = this
        } ?: run {
            GetMyFocusAreaRsp().run {
                result = 0
                areas.add(areaItemInfo)
                value = this
                Logger.error(tag, "data is null")
            }
        }

        return true
    }
}
