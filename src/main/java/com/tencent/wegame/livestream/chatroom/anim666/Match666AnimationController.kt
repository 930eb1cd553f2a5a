package com.tencent.wegame.livestream.chatroom.anim666

import android.content.Context

/**
 * Plays a viewer's cheer for a team of the match (the program's thumb id) and counts the cheers
 * of each team; the page is told as each cheer starts and ends.
 */
class Match666AnimationController(private val context: Context?, private val thumbId: String?) {

    interface OnAnimationListener {
        fun onAnimationStart(viewId: Int, clickCount: Long)

        fun onAnimationEnd(viewId: Int)
    }

    private var listener: OnAnimationListener? = null
    private val clickCounts = HashMap<String, Long>()
    private var released = false

    fun setOnAnimationListener(listener: OnAnimationListener?) {
        this.listener = listener
    }

    /** One cheer for the team in its layout. */
    fun playLight(layout: Match666AnimationLayout?, teamId: Long) {
        if (layout == null || released) return
        val key = teamId.toString()
        val count = (clickCounts[key] ?: 0L) + 1
        clickCounts[key] = count
        listener?.onAnimationStart(layout.id, count)
        layout.addCheer {
            if (!released) listener?.onAnimationEnd(layout.id)
        }
    }

    fun release() {
        released = true
        listener = null
    }
}
