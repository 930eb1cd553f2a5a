/*
 * Used as the error view's retry callback: it shows loading, marks the query as pending and enters
 * the room again with an error-retry trigger.
 */
package com.tencent.wegame.im.chatroom

class RetryEnterRoomAction(private val fragment: IMTextRoomMainFragment) {

    fun retryEnterRoom() {
        fragment.roomListAdapter.showLoading()
        fragment.roomState = ChatRoomState.query_state_pending
        fragment.enterRoom(IMTextRoomMainFragment.LoadTrigger.onErrorRetry)
    }
}
