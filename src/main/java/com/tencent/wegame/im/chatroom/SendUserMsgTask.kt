/*
 * A pending send of a message passed by uri: canRun holds only once the host has its input view,
 * and run sends through tryToSend with fromUri true, so verification applies and the report marks
 * the send as coming from a uri.
 */
package com.tencent.wegame.im.chatroom

import android.net.Uri
import com.tencent.privaza.datasource.ActionRunner.Action as PendingAction
import com.tencent.wegame.im.bean.message.IMUserMessage

class SendUserMsgTask(
    internal val host: IM1V1Fragment,
    internal val uri: Uri,
    internal val userMsg: IMUserMessage<*>
) : PendingAction {
    val actionName: String = "handleUri|action_send_user_msg"

    override fun canRun(): Boolean {
        val result = host.joinedInputViewAdapter != null
        host.logger.i("[$actionName] [checkCondition] result=$result. uri=$uri, userMsg=${userMsg.hashCode()}@$userMsg")
        return result
    }

    override fun run() {
        host.tryToSend(true) {
            SendUserMsgAction(
                this
            ).send()
        }
    }
}
