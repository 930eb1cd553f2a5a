package com.tencent.wegame.drawable2.player.style

/** How a player's views are styled (the short-video list takes the common one). */
enum class PlayerStyles {
    COMMON_STYLE
}
