/*
 * The four player backends that callers choose from when obtaining or creating a player.
 */
package com.tencent.wegame.player

/**
 * 全部的播放器类型
 */
enum class PlayerType2 {
    IJK, TVK, TXCLOUD, YOUTUBE
}
