/*
 * Contract mapping an integer resource id to a string, which may be null.
 */
package com.tencent.privaza.livestream.chatroom

interface StringResolver {
    fun resolveString(resId: Int): String?
}
