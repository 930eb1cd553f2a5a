/*
 * Returned by AdsServiceProtocol; it wraps a player view that may be null, with show, hide and
 * release.
 */
package com.tencent.wegame.service.business

import android.view.View

interface PlayerViewController {
    fun getView(): View?
    fun setCallback(callback: PlayerEventListener?)

    fun isPlaying(): Boolean

    fun show()

    fun hide()

    fun release()
}
