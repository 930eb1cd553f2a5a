/*
 * Pairs a live stream's ChatLiveInfo with watch_time, the watch duration; data class equality
 * covers both.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep

@Keep
data class Watch(
        val live_info: ChatLiveInfo,
        val watch_time: Int // 时长
)
