/*
 * Callback that ChatRoomBoardView calls when its edit button is tapped.
 */
package com.tencent.wegame.im.chatroom

interface BoardEditListener {
    fun onEditClick()
}
