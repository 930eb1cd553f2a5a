/*
 * Event data carrying the id of the room that was left.
 */
package com.tencent.wegame.service.business

import androidx.annotation.Keep

@Keep
data class GlobalEvent_IMExitRoom(val roomId: String) {
    /**
     * Replaces the data-class format, so roomId "r1" prints GlobalEvent_IMExitRoom{roomId=r1}.
     */
    override fun toString(): String {
        return "GlobalEvent_IMExitRoom{" +
                "roomId=" + roomId +
                '}'
    }
}
