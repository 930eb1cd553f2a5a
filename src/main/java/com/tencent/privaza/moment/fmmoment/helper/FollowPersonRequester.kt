/*
 * Builds and sends one follow or unfollow request over Retrofit, with FollowPersonCallback
 * handling the reply.
 */
package com.tencent.privaza.moment.fmmoment.helper

import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import com.tencent.wegame.moment.util.JsonUtils
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.service.business.EventCallback
import com.tencent.wegame.moment.fmmoment.helper.FollowPersonInfo
import com.tencent.wegame.moment.fmmoment.helper.FollowPersonParam
import com.tencent.wegame.moment.fmmoment.helper.FollowPersonProtocol

class FollowPersonRequester {

    fun send(selfId: String?, userId: String?, isFollow: Boolean, callback: EventCallback) {
        val protocol = CoreContext.getRetrofit(ServiceType.PROFILE2).create(
                FollowPersonProtocol::class.java)

        // Ids that are null or not numeric become 0, e.g. "abc" sends owner 0, and the request
        // still goes out.
        val ownerId = selfId?.toLongOrNull() ?: 0L
        val friendId = userId?.toLongOrNull() ?: 0L
        // The request sends 1 for follow and 2 for unfollow.
        val followType = if (isFollow) 1 else 2
        val param = FollowPersonParam(ownerId, friendId, followType, 0, 1)
        val paramStr = JsonUtils.toJson(param)

        val call = protocol.query(paramStr)
        // NetworkOnly sends every call to the network, and the reply arrives asynchronously
        // through the listener.
        RetrofitCacheHttp.requestWithCallback(call!!, CacheMode.NetworkOnly, FollowPersonCallback(callback, isFollow, selfId, userId), FollowPersonInfo::class.java, RetrofitCacheHttp.cacheKeyFor(call.request(), ""))

    }
}
