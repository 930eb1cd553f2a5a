/*
 * Request body carrying one tgpid, 0 unless set.
 */
package com.tencent.wegame.main.feeds

import androidx.annotation.Keep

@Keep
class HomeAreaParam {
    var tgpid: Long = 0
}
