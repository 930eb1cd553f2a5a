package com.tencent.wegame.core.mute

/**
 * The app-wide forced mute that inline players obey: while it is on, a page keeps its player
 * muted and ignores its mute button. Pages register to hear when it changes.
 */
object MuteManager {

    interface Listener {
        fun onForceMuteChanged(forceMuted: Boolean) {}
    }

    private var forceMuted = false
    private val listeners = LinkedHashSet<Listener>()

    @JvmStatic
    fun isForceMuted(): Boolean = forceMuted

    @JvmStatic
    fun register(listener: Listener) {
        listeners.add(listener)
    }
}
