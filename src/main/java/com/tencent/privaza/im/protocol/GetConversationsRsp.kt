/*
 * One page of the session list, with a cursor string for the next page and a flag saying whether
 * more pages remain.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import app.cache.CacheResult
import com.tencent.wg.im.conversation.entity.SuperConversation

@Keep
class GetConversationsRsp : CacheResult() {

    // 最新会话信息
    val session_list = arrayListOf<SuperConversation>()

    // 获取下一次的seq
    val next_seq = ""

    // 是否还有更多
    var has_more: Boolean = false
}
