package com.tencent.wegame.drawable2.util.widget

/**
 * A seek bar that animates while the person drags it: the player's controls call startSeek when a
 * drag begins and stopSeek when it ends.
 */
interface SeekAnimatable {
    fun startSeek()

    fun stopSeek()
}
