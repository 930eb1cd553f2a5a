/*
 * Chat message carrying text; its diff adds "text" to the base keys and returns null for non-text
 * messages.
 */
package com.tencent.privaza.service.business.im.bean

interface TextMessage : ChatMessage {

    val text: String

    override fun diff(other: Any?): MutableSet<String>? {
        return if (other is TextMessage) {
            val keys = super.diff(other)!!
            if (text != other.text) {
                keys.add("text")
            }
            keys
        } else {
            null
        }
    }
}
