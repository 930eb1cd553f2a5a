/*
 * Callback that AddFriendTipsBar calls when its add-friend button is tapped.
 */
package com.tencent.wegame.im.chatroom

interface AddFriendListener {
    fun onAddFriendClick()
}
