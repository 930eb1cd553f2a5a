/*
 * Holds an error message and a result code, which defaults to -1.
 */
package com.tencent.wegame.moment.fmmoment.helper

import androidx.annotation.Keep

@Keep
class FollowData {
    var errmsg:String? = null
    var result:Int = -1
}
