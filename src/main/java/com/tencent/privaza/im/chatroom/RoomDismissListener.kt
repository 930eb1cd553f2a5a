package com.tencent.privaza.im.chatroom

/**
 * 群解散消息的回调
 */
interface RoomDismissListener {
    /**
     * 点击了"删除群聊"
     */
    fun onDelChatroomClick()
}
