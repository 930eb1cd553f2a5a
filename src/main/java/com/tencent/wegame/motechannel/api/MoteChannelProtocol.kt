package com.tencent.wegame.motechannel.api

import android.content.Context
import app.service.Service2

/**
 * Service for opening a channel by memoId from a given source.
 */
interface MoteChannelProtocol : Service2 {
    fun openChannel(context: Context, memoId: Long, source: String)
}
