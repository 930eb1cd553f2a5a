/*
 * On a click, asks the fragment to try sending, with the text-sending action as the function that
 * performs the send.
 */
package com.tencent.wegame.im.chatroom

import android.view.View
import com.tencent.wegame.framework.common.view.BaseOnClickListener

class SendClickListener(private val fragment: IMTextRoomMainFragment) :
    BaseOnClickListener() {
    override fun onClicked(v: View?) {
        fragment.tryToSend(action_function = SendTextAction(fragment)::sendText)
    }
}
