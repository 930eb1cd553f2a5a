/*
 * Gson-kept payload with a result code and an unread feeds count.
 */
package com.tencent.wegame.main.feeds

import androidx.annotation.Keep

@Keep
class GetFeedsUnreadCountData {
    var result: Int = 0
    var count: Int = 0
}
