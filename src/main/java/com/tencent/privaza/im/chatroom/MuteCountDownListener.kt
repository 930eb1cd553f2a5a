/*
 * Callback invoked when a mute countdown runs down to zero.
 */
package com.tencent.privaza.im.chatroom

interface MuteCountDownListener {
    fun onCountDownFinished()
}
