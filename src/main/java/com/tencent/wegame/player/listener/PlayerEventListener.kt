package com.tencent.wegame.player.listener

import android.view.View

/**
 * What the web-view player reports: its page's events (id and data), its view once the page is
 * ready, and that the video is prepared.
 */
interface PlayerEventListener : PlayerListener {
    fun onEvent(eventId: String, eventData: String)

    fun onViewReady(webView: View)

    fun onPrepared()
}
