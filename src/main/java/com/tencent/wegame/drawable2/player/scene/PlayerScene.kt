package com.tencent.wegame.drawable2.player.scene

/** Where a player plays, as its config tells it: in a list of feeds. */
enum class PlayerScene {
    COMMON_LIST
}
