/*
 * Wraps a FollowData payload with its own result code, defaulting to -1.
 */
package com.tencent.wegame.moment.fmmoment.helper

import androidx.annotation.Keep

@Keep
class FollowPersonInfo {
    var data:FollowData? = null
    var result:Int = -1
}
