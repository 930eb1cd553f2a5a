package com.tencent.wegame.autoplay

import android.view.View

/**
 * A list item (or a section of one) that plays a video by itself while it is the item in view. The controller
 * hands itself over before the first play, then starts and stops the item with its view. Items answer under the
 * names they use (setAutoPlayController or attachAutoPlayController; onPlay, play or onBind; onStop or stop).
 */
interface AutoPlayItem {
    fun setAutoPlayController(autoPlayController: AutoPlayBaseController) {}

    fun attachAutoPlayController(autoPlayBaseController: AutoPlayBaseController) {}

    fun onPlay(view: View) {}

    fun play(view: View) {}

    fun onBind(view: View) {}

    fun onStop(view: View) {}

    fun stop(view: View) {}
}
