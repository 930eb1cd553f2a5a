/*
 * Open response carrying one page of history messages, the next seq and a flag saying whether more
 * remain.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import app.cache.CacheResult
import com.tencent.wg.im.message.entity.SuperMessage

@Keep
open class GetHistoryMsgListRsp : CacheResult() {

    var msg_list = arrayListOf<SuperMessage>()

    // 下一次的seq
    var next_seq = ""

    // 是否还有更多
    var has_more = false
}
