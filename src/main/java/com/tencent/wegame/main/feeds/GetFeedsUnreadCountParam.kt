/*
 * Holds the uid, last-read value and request source for an unread-count request.
 */
package com.tencent.wegame.main.feeds

import androidx.annotation.Keep

@Keep
data class GetFeedsUnreadCountParam (
        var uid: Long,
        var last_readed: Long,
        var reqfrom: Int
    )
