package com.tencent.wegame.drawable2.player

/**
 * A player's settings, handed to the player and to its views.
 */
open class PlayerConfig {

    /**
     * The danmaku settings a danmaku view is started and updated with.
     */
    open class Options
}
