/*
 * Reply wrapping a list of feed items with next and result; result stays -1 until it is set.
 */
package com.tencent.wegame.main.feeds

import androidx.annotation.Keep

@Keep
class FeedsDataWrap {
    var data: List<FeedsItemInfo>? = null
    var next: Int = 0
    var result: Int = -1
}
