package framework.core.media.player.api

/**
 * What comes with an event: the player it happened to.
 */
class PlayerEventData(val player: VideoPlayer) {
    override fun toString(): String = "PlayerEventData(player=${player.javaClass.simpleName})"
}
