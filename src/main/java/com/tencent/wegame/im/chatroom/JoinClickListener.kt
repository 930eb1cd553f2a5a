/*
 * Callback that NotJoinedBottomBar fires when its join button is clicked.
 */
package com.tencent.wegame.im.chatroom

internal interface JoinClickListener {

    fun onJoinClick();

}
