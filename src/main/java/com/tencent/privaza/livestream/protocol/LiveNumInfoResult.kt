package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep

/**
 * A live room's counts: how many watch it and how many follow its anchor; result 0 is success.
 */
@Keep
class LiveNumInfoResult {
    var result: Int = 0
    var watch_num: Int = 0
    var follows_num: Int = 0
}
