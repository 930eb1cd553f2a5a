package com.tencent.wegame.drawable2.player.event

/**
 * What a player event carries to its listeners.
 */
open class PlayerEvent
