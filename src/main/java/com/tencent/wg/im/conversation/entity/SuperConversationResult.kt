package com.tencent.wg.im.conversation.entity

/**
 * 会话列表查询结果
 */
class SuperConversationResult(
        val errorCode: Int,
        errorMsg: String,
        flag: Boolean,
        val conversations: List<SuperConversation>)
