/*
 * Request body for GetLiveWatchHistoryProtocol.getList; offset defaults to 0.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep

@Keep
class GetLiveWatchHistoryParam(var offset: Long = 0)
