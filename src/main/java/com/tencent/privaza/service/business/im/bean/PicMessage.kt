package com.tencent.privaza.service.business.im.bean

import android.util.Size

interface PicMessage : ChatMessage {

    fun getUploadedSmallPicUrl(): String

    fun getUploadedSmallPicDimenSize(): Size

    fun getOriginalPicAddress(): String

    fun getOriginalPicAddressIsLocal(): Boolean

    fun getOriginalPicDimenSize(): Size

    /**
     * Adds picture keys named without the get prefix, such as "uploadedSmallPicUrl". An other that
     * is a ChatMessage but not a PicMessage still gives null.
     */
    override fun diff(other: Any?): MutableSet<String>? {
        return if (other is PicMessage) {
            // other already passed the PicMessage check, so it is a ChatMessage and super.diff
            // returns a set, never null.
            val keys = super.diff(other)!!
            if (getUploadedSmallPicUrl() != other.getUploadedSmallPicUrl()) {
                keys.add("uploadedSmallPicUrl")
            }
            if (getUploadedSmallPicDimenSize() != other.getUploadedSmallPicDimenSize()) {
                keys.add("uploadedSmallPicDimenSize")
            }
            if (getOriginalPicAddress() != other.getOriginalPicAddress()) {
                keys.add("originalPicAddress")
            }
            if (getOriginalPicDimenSize() != other.getOriginalPicDimenSize()) {
                keys.add("originalPicDimenSize")
            }
            if (getOriginalPicAddressIsLocal() != other.getOriginalPicAddressIsLocal()) {
                keys.add("originalPicAddressIsLocal")
            }
            keys
        } else {
            null
        }
    }
}
