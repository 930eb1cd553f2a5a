/*
 * Adds shared-content fields to a chat message: picture, text, source name and logo, and a jump
 * target string. It also extends the message comparison with them.
 */
package com.tencent.privaza.service.business.im.bean

interface ShareMessage : ChatMessage {

    val sharePicUrl: String

    val shareText: String

    val sourceName: String

    val sourceLogoPicUrl: String

    val jumpIntent: String

    /**
     * Builds on the base key set, which is non-null because other is also a ChatMessage, and adds
     * the share keys. Anything that is not a ShareMessage gives null.
     */
    override fun diff(other: Any?): MutableSet<String>? {
        return if (other is ShareMessage) {
            val keys = super.diff(other)!!
            if (sharePicUrl != other.sharePicUrl) {
                keys.add("sharePicUrl")
            }
            if (shareText != other.shareText) {
                keys.add("shareText")
            }
            if (sourceLogoPicUrl != other.sourceLogoPicUrl) {
                keys.add("sourceLogoPicUrl")
            }
            if (sourceName != other.sourceName) {
                keys.add("sourceName")
            }
            if (jumpIntent != other.jumpIntent) {
                keys.add("jumpIntent")
            }
            keys
        } else {
            null
        }
    }
}
