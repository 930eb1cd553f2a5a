package com.tencent.wegame.drawable2.player.scene

/** Where a player plays, as its config tells it: in a list of feeds, or a moment's own video. */
enum class PlayerScene {
    COMMON_LIST,
    COMMON_UGC
}
