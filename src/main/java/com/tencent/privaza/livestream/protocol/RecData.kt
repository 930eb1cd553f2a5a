/*
 * Immutable holder of a result code, error message, finished value and ChatLiveInfo list.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep

@Keep
data class RecData(
    val errmsg: String,
    val finished: Int,
    val lists: List<ChatLiveInfo>,
    val result: Int
)
