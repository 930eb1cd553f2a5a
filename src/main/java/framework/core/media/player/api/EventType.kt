package framework.core.media.player.api

/**
 * What a player tells the framework happened.
 */
enum class EventType {
    VideoPlayLoadFinish,
    VideoPlayStart,
    VideoPlayPause,
    VideoPlayStop,
    VideoSeekComplete
}
