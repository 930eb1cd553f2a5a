package com.tencent.wegame.player.danmaku.general

/**
 * A danmaku's look as the danmaku items read it from the item being drawn: its alpha, 0 to 255
 * (opaque by default).
 */
class GeneralUIConfig(private val alpha: Int = 0xFF) {
    fun getAlpha(): Int = alpha
}
