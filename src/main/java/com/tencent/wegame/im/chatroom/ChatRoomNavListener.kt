/*
 * Callbacks that ChatRoomNavBar invokes from its back, board and more buttons.
 */
package com.tencent.wegame.im.chatroom

interface ChatRoomNavListener {
    fun onBoardClick()
    fun onBackClick()
    fun onMoreClick()
}
