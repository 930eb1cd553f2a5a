package com.tencent.privaza.service.business.im.bean

interface ShareMessage : ChatMessage {

    fun getSharePicUrl(): String

    fun getShareText(): String

    fun getSourceName(): String

    fun getSourceLogoPicUrl(): String

    fun getJumpIntent(): String

    /**
     * A ChatMessage that is not a ShareMessage gives null rather than the base differences.
     */
    override fun diff(other: Any?): MutableSet<String>? {
        return if (other is ShareMessage) {
            // This is non-null because every ShareMessage is also a ChatMessage.
            val keys = super.diff(other)!!
            if (getSharePicUrl() != other.getSharePicUrl()) {
                keys.add("sharePicUrl")
            }
            if (getShareText() != other.getShareText()) {
                keys.add("shareText")
            }
            if (getSourceLogoPicUrl() != other.getSourceLogoPicUrl()) {
                keys.add("sourceLogoPicUrl")
            }
            if (getSourceName() != other.getSourceName()) {
                keys.add("sourceName")
            }
            if (getJumpIntent() != other.getJumpIntent()) {
                keys.add("jumpIntent")
            }
            keys
        } else {
            null
        }
    }
}
