package com.tencent.wegame.drawable2.player.view

import com.tencent.wegame.drawable2.player.PlayerConfig
import com.tencent.wegame.drawable2.player.action.ClickAction

/**
 * What a player shows when playing fails, with a retry.
 */
interface PlayErrorView {
    /**
     * Told of the error view's retry and back clicks and of its other clicks. The pages name the
     * two clicks in several ways (retry: onRefreshClick, onRetry, onReload, onReloadRequested;
     * back: onBackClick, onCancel, onClose, onBack); each name hands on to the next, so a page
     * overrides the one it uses.
     */
    interface Listener {
        fun onRefreshClick() = onRetry()
        fun onRetry() = onReload()
        fun onReload() = onReloadRequested()
        fun onReloadRequested() {}

        fun onBackClick() = onCancel()
        fun onCancel() = onClose()
        fun onClose() = onBack()
        fun onBack() {}

        fun UIClickResponse(action: ClickAction?)
    }

    interface ErrorListener : Listener

    interface IVideoPlayerrorListener : Listener

    fun setErrString(errString: String?)

    fun setIVideoPlayerrorListener(controller: Listener?)

    fun setVideoBuilder(builder: PlayerConfig?)
}
