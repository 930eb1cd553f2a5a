/*
 * Carries the uid, watch_id, optype, watch_type and from_src values of one request.
 */
package com.tencent.wegame.moment.fmmoment.helper

import androidx.annotation.Keep

@Keep
data class FollowPersonParam(
        var uid:Long ,
        var watch_id:Long ,
        var optype:Int,
        var watch_type:Int,
        var from_src:Int
)
