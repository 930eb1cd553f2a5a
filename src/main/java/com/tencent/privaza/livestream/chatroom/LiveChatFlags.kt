/*
 * Single process-wide mutable switch held in a companion object, initially false.
 */
package com.tencent.privaza.livestream.chatroom

class LiveChatFlags {
    companion object {
        var enabled: Boolean = false
    }
}
