/*
 * Describes a chat message's author, timing and send status for display, with defaults for the
 * optional author fields. It also compares two messages property by property to report which
 * fields changed, and subtypes add their own fields to that comparison.
 */
package com.tencent.privaza.service.business.im.bean

interface ChatMessage : Diffable {

    val msgId: String

    val timestampInMS: Long

    val authorName: String

    val authorHeadPicUrl: String

    val msgUserId: String

    val sendBySelf: Boolean

    /**
     * The author extras and tag fields default to empty text, colour 0 and state SUC, so
     * implementers only override what they carry.
     */
    val authorExtra1: String
        get() = ""

    val authorExtra2: String
        get() = ""

    val authorTagText: String
        get() = ""

    val authorTagTextColor: Int
        get() = 0

    val authorTagBkgColor: Int
        get() = 0

    val sendState: SendState
        get() = SendState.SUC

    fun retryOnFail(wgContactId: String, type: Int)

    /**
     * Returns the names of the properties whose values differ. For example, the same msgId with
     * timestamps 1000 and 2000 gives {"timestampInMS"}. Equal messages give an empty set, and
     * anything that is not a ChatMessage gives null. Subtypes add their own keys to this set.
     */
    override fun diff(other: Any?): MutableSet<String>? {
        return if (other is ChatMessage) {
            val keys = mutableSetOf<String>()
            if (msgId != other.msgId) {
                keys.add("msgId")
            }
            if (timestampInMS != other.timestampInMS) {
                keys.add("timestampInMS")
            }
            if (sendBySelf != other.sendBySelf) {
                keys.add("sendBySelf")
            }
            if (msgUserId != other.msgUserId) {
                keys.add("msgUserId")
            }
            if (authorHeadPicUrl != other.authorHeadPicUrl) {
                keys.add("authorHeadPicUrl")
            }
            if (authorName != other.authorName) {
                keys.add("authorName")
            }
            if (authorExtra1 != other.authorExtra1) {
                keys.add("authorExtra1")
            }
            if (authorExtra2 != other.authorExtra2) {
                keys.add("authorExtra2")
            }
            if (authorTagText != other.authorTagText) {
                keys.add("authorTagText")
            }
            if (authorTagTextColor != other.authorTagTextColor) {
                keys.add("authorTagTextColor")
            }
            if (authorTagBkgColor != other.authorTagBkgColor) {
                keys.add("authorTagBkgColor")
            }
            if (sendState != other.sendState) {
                keys.add("sendState")
            }
            keys
        } else {
            null
        }
    }
}
