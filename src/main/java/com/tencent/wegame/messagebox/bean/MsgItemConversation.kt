package com.tencent.wegame.messagebox.bean

/** The message box's system-notification entry: its title and the latest notification. */
class MsgItemConversation {
    var name: String = ""
    var lastMsg: MsgItem? = null
}
