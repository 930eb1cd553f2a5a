package com.tencent.wegame.mediapicker.base

import java.security.MessageDigest

object MediaPathUtils {
    /**
     * A name-safe key for a media path: the MD5 of the path in hex, the same for the same path.
     */
    @JvmStatic
    fun fileKey(path: String): String =
        MessageDigest.getInstance("MD5").digest(path.toByteArray()).joinToString("") { "%02x".format(it) }
}
