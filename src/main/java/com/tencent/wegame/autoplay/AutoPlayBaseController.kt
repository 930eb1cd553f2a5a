package com.tencent.wegame.autoplay

import android.view.View

/**
 * Plays one [AutoPlayItem] at a time: [play] starts an item (stopping the one playing), [reset] stops it. While
 * inactive (the page hidden, or auto-play switched off) nothing starts by itself. The pages switch it under
 * several names (setActive, setAutoPlay, setAutoPlayEnabled, autoPlay, _onTimeHandler).
 */
abstract class AutoPlayBaseController(strategy: AutoPlayStrategy) {

    protected var enabled: Boolean = strategy.autoPlayEnabled
    protected var playing: AutoPlayItem? = null
    private var playingView: View? = null

    fun play(item: AutoPlayItem, view: View) = playItem(item, view)

    /** Starts the item; with force, one that is playing already starts over. */
    fun playItem(item: AutoPlayItem, view: View, force: Boolean = false) {
        if (!force && playing === item && playingView === view) {
            return
        }
        reset()
        item.setAutoPlayController(this)
        item.attachAutoPlayController(this)
        playing = item
        playingView = view
        item.onPlay(view)
        item.play(view)
        item.onBind(view)
    }

    fun reset() {
        val item = playing ?: return
        val view = playingView
        playing = null
        playingView = null
        if (view != null) {
            item.onStop(view)
            item.stop(view)
        }
    }

    fun setActive(active: Boolean) {
        enabled = active
        if (active) autoPlay() else reset()
    }

    fun setAutoPlay(active: Boolean) = setActive(active)

    fun setAutoPlayEnabled(active: Boolean) = setActive(active)

    fun autoPlay(active: Boolean) = setActive(active)

    fun _onTimeHandler(active: Boolean) = setActive(active)

    /** Starts the item that should play now, if the controller is active. */
    protected abstract fun autoPlay()
}
