/*
 * Request body listing live ids; an empty list is the default.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep

@Keep
data class ReportWatchLiveParam(
    val liveids: List<String> = emptyList()
)
