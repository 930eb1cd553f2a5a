package framework.core.media.player.api

/**
 * A media player of the player framework (the web-view player and its app wrapper). While
 * attached to the EventDispatcher it hears the events the framework's players dispatch.
 */
interface VideoPlayer {
    /** Told each event the framework dispatches while this player is attached. */
    fun sendEvent(event: EventType?, info: PlayerEventData?) {}
}
