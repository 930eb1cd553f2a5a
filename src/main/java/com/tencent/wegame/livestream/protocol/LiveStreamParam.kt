/*
 * Request body carrying a single live_id, 0 when not set.
 */
package com.tencent.wegame.livestream.protocol

import androidx.annotation.Keep

@Keep
class LiveStreamParam (
    var live_id: Long = 0
)
