package com.tencent.wegame.messagebox.bean

/** The message box's new-friend entry: its title and the friend requests still waiting. */
class MsgConversation {
    var name: String = ""
    var unReadNum: Int = 0
}
