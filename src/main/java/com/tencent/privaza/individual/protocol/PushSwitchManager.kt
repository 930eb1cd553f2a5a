/*
 * Maps push switch types to display strings and sends a single switch change to the server. titles
 * is built once from string resources and read by PushSwitchState.title and subtitle, which in
 * turn decide which switches GetPushSwitchStateListRsp keeps. setPushSwitchState wraps one
 * PushSwitchState in a SetPushSwitchStateListReq, posts it through SetPushSwitchStateListProtocol,
 * and reports the outcome to the caller's callback.
 */
package com.tencent.privaza.individual.protocol

import android.util.SparseArray
import app.cache.CacheResult
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.log2.Logger
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.individual.IndividualResourceIds
import retrofit2.Call

// switch type -> (title, subtitle)
val titles: SparseArray<Pair<String, String>> = run {
    // As a top-level val, the strings are resolved once, on first access to this file's top-level
    // members, and are not read again afterwards.
    val map = SparseArray<Pair<String, String>>()
    map.put(1, AppUtils.getString(IndividualResourceIds.listitem_push_switch_management) to AppUtils.getString(IndividualResourceIds.listitem_push_switch_management_1))
    map.put(2, AppUtils.getString(IndividualResourceIds.push_settings_protocol) to AppUtils.getString(IndividualResourceIds.push_settings_protocol_3))
    map.put(3, AppUtils.getString(IndividualResourceIds.push_settings_protocol_1) to AppUtils.getString(IndividualResourceIds.push_settings_protocol_2))
    map
}

/**
 * The callback receives (code, msg, true or false) when onSuccess runs and (code, msg, null) when
 * onFailure runs; reason only names the logger.
 */
fun setPushSwitchState(reason: String, type: Int, allowed: Boolean, callback: DataLoader.Callback2<Boolean?>) {
    val logger = Logger("pushsettings", reason)

    val state = PushSwitchState().apply {
        this.type = type
        // allowed=true sends state 1, which is what PushSwitchState.pushAllowed treats as on;
        // false sends 0.
        this.state = if (allowed) 1 else 0
    }
    val req = SetPushSwitchStateListReq().apply {
        // Only the one changed switch goes into the request; no other switch states are included.
        stateList = listOf(state)
    }

    logger.info("[reqSetPushSwitchState] req=${CoreContext.getGson().toJson(req)}")

    val call = CoreContext.getRetrofit(ServiceType.PROFILE)
            .create(SetPushSwitchStateListProtocol::class.java)
            .set(req)

    val listener: ResultListener<CacheResult> = object : ResultListener<CacheResult> {
        override fun onFailure(call: Call<CacheResult>, code: Int, msg: String, t: Throwable) {
            logger.error("[reqSetPushSwitchState] [onFailure] $code($msg)")
            // A null third argument, rather than false, tells the caller that onFailure fired.
            callback.onResult(code, msg, null)
        }

        override fun onSuccess(call: Call<CacheResult>, response: CacheResult) {
            logger.info("[reqSetPushSwitchState] [onResponse] ${response.result}(${response.errmsg})")
            // A result of 0 maps to true; a result of 5 gives (5, errmsg, false), so a non-null
            // false means the server replied with a nonzero code.
            callback.onResult(response.result, response.errmsg, response.result == 0)
        }
    }
    // Sent with CacheMode.NetworkOnly, unlike the CacheThenNetwork mode PushSwitchStateLoader uses
    // for reading.
    RetrofitCacheHttp.sendRequest(call, CacheMode.NetworkOnly, listener, CacheResult::class.java, RetrofitCacheHttp.buildCacheKey(call.request(), ""))
}
