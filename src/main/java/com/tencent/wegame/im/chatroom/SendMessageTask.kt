/*
 * A condition task that holds a user message, received with a URI, until the room can take input.
 * canRun reports whether the input field exists and input is allowed, and logs each check. run
 * hands the send to the fragment through SendMessageBlock.
 */
package com.tencent.wegame.im.chatroom

import android.net.Uri
import com.tencent.wegame.dslist.condition.ConditionTask
import com.tencent.wegame.im.bean.message.IMUserMessage

class SendMessageTask(
    val fragment: IMTextRoomMainFragment,
    val uri: Uri,
    val message: IMUserMessage<*>
) : ConditionTask {

    val action: String = "handleUri|action_send_user_msg"

    override fun canRun(): Boolean {
        val result = fragment.inputEditText != null &&
                fragment.inputAllowed
        fragment.logger.info(
            "[$action] [checkCondition] result=$result" +
                    ". uri=$uri, userMsg=${message.hashCode()}@$message"
        )

        return result
    }

    override fun run() {
        fragment.tryToSend(true, SendMessageBlock(this)::sendUserMessage)
    }
}
