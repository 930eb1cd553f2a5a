/*
 * Body for SetPushItemCloseProtocol.closePush, naming the live stream and a type code.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep

@Keep
class SetPushItemCloseParam {

    var live_id: Long = 0 // 直播ID
    var type: Int = 0
}
