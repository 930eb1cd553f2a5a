/*
 * Sends the message carried by a SendUserMsgTask to the host's session and returns its type for
 * reporting.
 */
package com.tencent.wegame.im.chatroom

internal class SendUserMsgAction(private val task: SendUserMsgTask) {
    fun send(): Int {
        task.host.logger.i("[${task.actionName}] [run] about to sendMessage(userMsg=${task.userMsg.hashCode()}@${task.userMsg}). uri=${task.uri}")
        val message = task.userMsg
        message.send(task.host.sessionId, task.host.sessionType)
        return message.type
    }

}
