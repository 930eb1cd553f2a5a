/*
 * Adds thumbnail and original picture fields to a chat message, and extends the base property
 * comparison with them.
 */
package com.tencent.privaza.service.business.im.bean

import android.util.Size

interface PicMessage : ChatMessage {

    val uploadedSmallPicUrl: String

    val uploadedSmallPicDimenSize: Size

    val originalPicAddress: String

    val originalPicAddressIsLocal: Boolean

    val originalPicDimenSize: Size

    /**
     * Starts from the base ChatMessage key set, which cannot be null here because a PicMessage is
     * also a ChatMessage, then adds the picture keys. Any non-PicMessage, even another
     * ChatMessage, yields null.
     */
    override fun diff(other: Any?): MutableSet<String>? {
        return if (other is PicMessage) {
            val keys = super.diff(other)!!
            if (uploadedSmallPicUrl != other.uploadedSmallPicUrl) {
                keys.add("uploadedSmallPicUrl")
            }
            // Size equality compares width and height, so 100x200 against 200x100 counts as
            // changed.
            if (uploadedSmallPicDimenSize != other.uploadedSmallPicDimenSize) {
                keys.add("uploadedSmallPicDimenSize")
            }
            if (originalPicAddress != other.originalPicAddress) {
                keys.add("originalPicAddress")
            }
            if (originalPicDimenSize != other.originalPicDimenSize) {
                keys.add("originalPicDimenSize")
            }
            if (originalPicAddressIsLocal != other.originalPicAddressIsLocal) {
                keys.add("originalPicAddressIsLocal")
            }
            keys
        } else {
            null
        }
    }
}
