/*
 * Single-session response; session_info is null until it is filled, and only this class can assign
 * it.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import app.cache.CacheResult
import com.tencent.wg.im.conversation.entity.SuperConversation

@Keep
class GetConversationRsp : CacheResult() {

    // 最新会话信息
    var session_info: SuperConversation? = null
        private set
}
