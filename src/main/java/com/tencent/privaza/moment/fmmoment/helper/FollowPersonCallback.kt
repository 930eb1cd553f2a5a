/*
 * Turns the follow request's outcome into one EventCallback call, always echoing the requested
 * isFollow. Transport failures pass their code and message straight through. A response result of
 * 1 reports success with a localized message. Any other result reports that result with a
 * different message.
 */
package com.tencent.privaza.moment.fmmoment.helper

import android.text.TextUtils
import app.cache.ResultListener
import app.service.ServiceManager
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.wegame.service.business.EventCallback
import com.tencent.wegamex.service.business.SessionServiceProtocol
import retrofit2.Call
import com.tencent.wegame.moment.fmmoment.helper.FollowPersonInfo

class FollowPersonCallback(private val callback: EventCallback, private val isFollow: Boolean,
                            private val selfId: String?, private val userId: String?) : ResultListener<FollowPersonInfo> {

    /**
     * 请求失败
     */
    override fun onFailure(call: Call<FollowPersonInfo>, code: Int, msg: String, e: Throwable) {
        callback.onEvent(code, msg, isFollow)
    }

    /**
     * 请求成功
     */
    override fun onSuccess(call: Call<FollowPersonInfo>, response: FollowPersonInfo) {
        if (response.result == 1) {
            callback.onEvent(response.result, AppUtils.getString(MomentResourceIds.user_follow_request), isFollow)

            // 通知关注状态变更消息
            val guestToken = ServiceManager.getService(SessionServiceProtocol::class.java).userId
            // The USER_FOLLOW_SUCCESS broadcast goes out only when the session's user id equals
            // selfId, so a follow made for another owner id is not broadcast; TextUtils.equals
            // treats two nulls as equal.
            if (TextUtils.equals(guestToken, selfId)) {
                val msgIsFollow = isFollow
                val msgUserId = userId ?: ""
                EventBus.getInstance().post("USER_FOLLOW_SUCCESS", mapOf("isFollow" to msgIsFollow, "userId" to msgUserId))
            }
        } else {
            callback.onEvent(response.result, AppUtils.getString(MomentResourceIds.user_follow_request_1), isFollow)
        }
    }
}
