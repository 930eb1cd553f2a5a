package framework.core.media.player.api

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The framework's event bus: players attach to hear events and detach when done; a player's
 * events are dispatched to every attached player.
 */
object EventDispatcher {
    private val players = CopyOnWriteArrayList<VideoPlayer>()

    @JvmStatic
    fun attach(player: VideoPlayer) {
        if (!players.contains(player)) {
            players.add(player)
        }
    }

    @JvmStatic
    fun detach(player: VideoPlayer) {
        players.remove(player)
    }

    @JvmStatic
    fun dispatchEvent(event: EventType, data: PlayerEventData) {
        for (player in players) {
            player.sendEvent(event, data)
        }
    }
}
