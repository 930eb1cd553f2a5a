/*
 * Requests a circle's member list. It builds a Retrofit call on OrgMembersListService from the
 * profile service and hands it to RetrofitCacheHttp, which reports the parsed
 * OrgMembersListResponse to the caller's listener.
 */
package com.tencent.wegame.moment.community.protocol

import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode

import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.moment.community.protocol.OrgMembersListParams
import com.tencent.privaza.moment.community.protocol.OrgMembersListResponse
import com.tencent.privaza.moment.community.protocol.OrgMembersListService

/*
 * Function:获取圈子成员列表的请求方法类
 */
class OrgMembersListApi {

    fun requestOrgMembers(
        params: OrgMembersListParams,
        callback: ResultListener<OrgMembersListResponse>
    ) {
        val call = CoreContext.getRetrofit(ServiceType.PROFILE)
            .create(OrgMembersListService::class.java)
            .postReq(params)
        // Passes NetworkOnly as the cache mode, with a cache key built from the call's own
        // request.
        RetrofitCacheHttp.requestWithCallback(
            call,
            CacheMode.NetworkOnly,
            callback,
            OrgMembersListResponse::class.java,
            RetrofitCacheHttp.cacheKeyFor(call.request(),"")
        )
    }
}
