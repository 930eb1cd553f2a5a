package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep

/**
 * A followed live room in the push settings list; close_xinge 1 means its start pushes are off.
 */
@Keep
class PushLiveInfo {
    var live_id: Long? = 0
    var owner_name: String? = ""
    var owner_pic: String? = ""
    var follow_num: Long? = 0
    var last_start_time: Long? = 0
    var close_xinge: Int? = 0
}
