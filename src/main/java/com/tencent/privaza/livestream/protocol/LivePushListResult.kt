package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep

/**
 * The followed live rooms with their push switches; result 0 is success.
 */
@Keep
class LivePushListResult {
    var result: Int = 0
    var live_info_list: List<PushLiveInfo> = emptyList()
}
