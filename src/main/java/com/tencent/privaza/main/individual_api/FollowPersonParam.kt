/*
 * Carries the two user ids and the operation, type and source codes for a follow or unfollow
 * request.
 */
package com.tencent.privaza.main.individual_api

import androidx.annotation.Keep

@Keep
data class FollowPersonParam(
        var uid: Long,//拉取者自己的uid
        var watch_id: Long,//被关注者的uid
        var optype: Int,//关注/取消关注
        var watch_type : Int,//关注类型
        var from_src : Int
)
