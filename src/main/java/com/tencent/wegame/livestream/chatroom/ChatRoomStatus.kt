package com.tencent.wegame.livestream.chatroom

/**
 * Whether a live room is being entered (from the start of its connect until the room answers or
 * the manager is released); the match page holds its reloads meanwhile, as the room's connected
 * event reloads it.
 */
object ChatRoomStatus {
    @Volatile
    internal var entering: Boolean = false

    fun isBusy(): Boolean = entering
}
