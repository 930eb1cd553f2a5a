/*
 * Service contract for opening a channel by id with a caller-given source.
 */
package com.tencent.wegame.motechannel.api

import android.content.Context
import app.service.Service

interface MoteChannelProtocol : Service {
    fun openChannel(context: Context, memoId: Long, source: String)
}
