/*
 * PlayerController that also takes a nullable ReportingListener, reports progress and completion
 * per video id with position and total time, and can show loading.
 */
package com.tencent.wegame.player

import com.tencent.wegame.player.listener.ReportingListener as PlayerCallback

interface ReportingPlayer : PlayerController {
    fun setPlayerListener(listener: PlayerCallback?)

    fun reportProgress(vid: String, curpos: Long, totalTime: Long)

    fun reportCompletion(vid: String, curpos: Long, totalTime: Long)

    fun showLoading()
}
