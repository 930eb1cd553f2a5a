package com.tencent.wegame.drawable2.player.ui.listener

/**
 * Called on the player's progress tick while a video plays.
 */
interface ScheduleUpdateProgressListener {
    fun onUpdate()
}
