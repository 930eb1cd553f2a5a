/*
 * Runs as a background job that builds the user-list request for the signed-in user and sends it
 * through the cached HTTP layer. The session's user id is parsed into the request's tgpid, and the
 * call goes through the PROFILE Retrofit instance. The result arrives at a FetchUserListCallback
 * tied back to this task's moreItem.
 */
package com.tencent.wegame.moment.fmmoment.followitem

import app.service.ServiceManager
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.framework.common.number.NumberParser
import com.tencent.wegamex.service.business.SessionServiceProtocol

class FetchUserListTask(val moreItem: FollowMoreItem) : Runnable {
    override fun run() {
        val param = GetUserList1Param()
        val sessionService = ServiceManager.getService(
            SessionServiceProtocol::class.java)
        val userId = sessionService.userId
        param.tgpid = NumberParser.parseLong(userId)

        val call = CoreContext.getRetrofit(ServiceType.PROFILE).create(GetUserList1Service::class.java).postReq(param)
        val request = call.request()
        val cacheKey = RetrofitCacheHttp.cacheKeyFor(request, "")
        RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly,
            FetchUserListCallback(this), GetUserList1Response::class.java, cacheKey)
    }
}
