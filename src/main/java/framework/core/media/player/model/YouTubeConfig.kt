package framework.core.media.player.model

import com.tencent.wegame.drawable2.player.PlayerConfig

/** A web-view player's settings: the player's own, and the url (the video id) it plays. */
open class YouTubeConfig : PlayerConfig() {
    @JvmField
    var url: String? = ""
}
