package framework.core.media.player.model

/** Which engine a framework player plays with. */
enum class PlayerBaseType {
    TYPE_YouTuBe
}
