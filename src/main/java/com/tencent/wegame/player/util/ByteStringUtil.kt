package com.tencent.wegame.player.util

import okio.ByteString

/**
 * Text to and from the byte strings of wire messages, as UTF-8; null stays null.
 */
object ByteStringUtil {
    @JvmStatic
    fun toByteString(text: String?): ByteString? = text?.let { ByteString.encodeUtf8(it) }

    @JvmStatic
    fun toUtf8(bytes: ByteString?): String? = bytes?.utf8()
}
