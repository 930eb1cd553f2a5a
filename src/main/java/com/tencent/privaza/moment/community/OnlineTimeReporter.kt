/*
 * Sends two profile requests for an organisation and announces the online-time outcome on the
 * EventBus. reportInterval asks for interval data. When the server result is 0 and the caller
 * passed type 1, it chains into reportOnlineTime with the returned total_duration.
 * reportOnlineTime posts an OnlineTimeData event with code 1 on a zero result, and code 2 on any
 * other result or on failure. Both requests use NetworkOnly cache mode.
 */
package com.tencent.privaza.moment.community

import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.service.ServiceManager
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.service.business.BuildConfigServiceProtocol
import com.tencent.privaza.i.EventBus
import retrofit2.Call
import com.tencent.wegame.moment.community.OnlineTimeData
import com.tencent.wegame.moment.community.OnlineTimeInfo

object OnlineTimeReporter {

    fun reportOnlineTime(org_id: String, duration: Long) {

        val service = CoreContext.getRetrofit(ServiceType.PROFILE)
            .create(GetOnlineTimeProtocol::class.java)
        // When the build-config service or its app id is missing, 10001 is sent instead.
        val appId = ServiceManager.getService(BuildConfigServiceProtocol::class.java)?.getAppId()?.toInt() ?: 10001
        val call = service.postReq(GetOnlineTimeParam(org_id, appId))


        call.run { RetrofitCacheHttp.requestWithCallback(this, CacheMode.NetworkOnly, OnlineTimeCallback(org_id), OnlineTimeInfo::class.java, RetrofitCacheHttp.cacheKeyFor(request(), "")) }
    }

    fun reportInterval(org_id: String, type: Int) {
        val service = CoreContext.getRetrofit(ServiceType.PROFILE)
            .create(GetIntervalProtocol::class.java)
        val appId = ServiceManager.getService(BuildConfigServiceProtocol::class.java)?.getAppId()?.toInt() ?: 10001
        val call = service.postReq(GetIntervalParam(601, org_id, appId))

        call.run { RetrofitCacheHttp.requestWithCallback(this, CacheMode.NetworkOnly, IntervalCallback(type, org_id), IntervalInfo::class.java, RetrofitCacheHttp.cacheKeyFor(request(), "")) }
    }

    private class IntervalCallback constructor(private val type: Int, private val org_id: String) :
        ResultListener<IntervalInfo> {
        override fun onSuccess(call: Call<IntervalInfo>, response: IntervalInfo) {
            if (response.result == 0 && type == 1)
                reportOnlineTime(org_id, response.total_duration)
        }

        /**
         * Interval failures are dropped silently, so no online-time event follows them.
         */
        override fun onFailure(call: Call<IntervalInfo>, code: Int, msg: String, t: Throwable) {

        }

    }

    private class OnlineTimeCallback constructor(private val org_id: String) :
        ResultListener<OnlineTimeInfo> {
        override fun onSuccess(call: Call<OnlineTimeInfo>, response: OnlineTimeInfo) {
            if (response.result == 0) {
                // Only successful responses carry the org id on the posted event.
                response.org_id = org_id
                EventBus.getDefault().post(OnlineTimeData(1, response))
            } else {
                EventBus.getDefault().post(OnlineTimeData(2, response))
            }
        }

        override fun onFailure(call: Call<OnlineTimeInfo>, code: Int, msg: String, t: Throwable) {
            // A failure posts code 2 with a new, empty OnlineTimeInfo, whereas a non-zero result
            // forwards the server's own response.
            EventBus.getDefault().post(OnlineTimeData(2, OnlineTimeInfo()))
        }

    }
}
