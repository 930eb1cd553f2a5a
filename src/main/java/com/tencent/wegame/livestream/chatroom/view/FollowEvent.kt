/*
 * Holds a live id and the follow state that the anchor view posts on EventBus.
 */
package com.tencent.wegame.livestream.chatroom.view

import androidx.annotation.Keep

@Keep
class FollowEvent(var liveId:Long?, var isFollow: Boolean) {
    override fun toString(): String {
        return "FollowEvent(liveId=$liveId, isFollow=$isFollow)"
    }
}
