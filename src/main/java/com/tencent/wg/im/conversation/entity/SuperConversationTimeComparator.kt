/*
 * Sorts conversations by lastMsgTime, newest first.
 */
package com.tencent.wg.im.conversation.entity

import java.util.Comparator

/**
 * 会话列表的排序方式，按照时间排序。
 */
class SuperConversationTimeComparator : Comparator<SuperConversation> {

    /**
     * With times 200 and 100 this returns -1, so the conversation at 200 comes first. Equal times
     * return 0.
     */
    override fun compare(o1: SuperConversation, o2: SuperConversation): Int {
        return if (o1.lastMsgTime < o2.lastMsgTime)
            1
        else if (o1.lastMsgTime > o2.lastMsgTime)
            -1
        else
            0
    }
}
