package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep

/**
 * Asks for a live room's counts.
 */
@Keep
data class LiveNumInfoParam(val live_id: Long)
