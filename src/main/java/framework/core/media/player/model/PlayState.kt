package framework.core.media.player.model

/** Where a framework player is: stopped, playing or paused. */
enum class PlayState {
    PLAYSTATE_STOP,
    PLAYSTATE_PLAYING,
    PLAYSTATE_PAUSE
}
