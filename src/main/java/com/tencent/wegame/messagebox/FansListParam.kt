/*
 * A kept parameter holder with a numeric uid and an offset that starts at -1.
 */
package com.tencent.wegame.messagebox

import androidx.annotation.Keep

@Keep
class FansListParam {
    var uid: Long = 0

    var offset: Int = -1
}
