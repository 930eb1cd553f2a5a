/*
 * Wraps a single suspend call that shows the favor-room popup for the fragment's room, passing its
 * context, room id and logger; it throws if the fragment has no context.
 */
package com.tencent.wegame.im.chatroom

internal class FavorRoomTipsCoroutine(
    private val fragment: IMTextRoomMainFragment
) {

    suspend fun invokeSuspend(): Any? {
        return showFavorRoomPopup(
            fragment.context!!,
            fragment.roomId,
            fragment.logger,
            "buildAndStartPopupFavorRoomTipsJob",
            true
        )
    }
}
