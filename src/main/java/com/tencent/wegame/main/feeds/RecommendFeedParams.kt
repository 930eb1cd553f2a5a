/*
 * Request carrying begin and count values, both 0 unless set.
 */
package com.tencent.wegame.main.feeds

import androidx.annotation.Keep

@Keep
class RecommendFeedParams{
    var begin: Int = 0
    var count: Int = 0
}
