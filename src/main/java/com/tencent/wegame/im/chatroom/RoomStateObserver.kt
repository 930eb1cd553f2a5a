/*
 * A property delegate for the fragment's room state that reacts when a change crosses the
 * inputAllowed boundary. A change from input not allowed to allowed restarts the room refresh for
 * the organization; the reverse change cancels the refresh timer. The fragment's
 * isPendingPhotoSend flag records which side was last acted on, so a repeated change of the same
 * kind does nothing.
 */
package com.tencent.wegame.im.chatroom

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class RoomStateObserver(
    initialValue: ChatRoomState, private val fragment: IMTextRoomMainFragment
) : ObservableProperty<ChatRoomState>(
    initialValue
) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: ChatRoomState,
        newValue: ChatRoomState
    ) {
        fragment.logger.debug("[onRoomStateChanged]: $oldValue -> $newValue")

        // For example, a change into a state that allows input while the flag is false sets the
        // flag and restarts refresh with 2. A second such change does nothing until input is lost
        // again.
        if (!fragment.isPendingPhotoSend && !oldValue.inputAllowed && newValue.inputAllowed) {
            fragment.isPendingPhotoSend = true
            fragment.logger.info(
                "[onRoomStateChanged] report duration begin for org=" + fragment.roomInfo.orgId
            )
            fragment.restartRoomRefresh(
                fragment.context!!,
                fragment.roomInfo.orgId,
                2
            )
        } else if (fragment.isPendingPhotoSend && oldValue.inputAllowed && !newValue.inputAllowed) {
            fragment.isPendingPhotoSend = false
            fragment.logger.info(
                "[onRoomStateChanged] report duration end for org=" + fragment.roomInfo.orgId
            )
            fragment.cancelRefreshTimer()
        }
    }
}
