/*
 * Logs a task's prepared user message together with its hash and URI, sends it to the fragment's
 * room and session type, and returns the message's type.
 */
package com.tencent.wegame.im.chatroom

class SendMessageBlock(private val task: SendMessageTask) {
    fun sendUserMessage(): Int {
        task.fragment.logger.info(
            "[${task.action}] [run] about to sendMessage" +
                    "(userMsg=${task.message.hashCode()}@${task.message}). " +
                    "uri=${task.uri}"
        )
        task.message.send(task.fragment.roomId2, task.fragment.sessionType)
        return task.message.type
    }
}
