package com.tencent.wegame.player.listener

/**
 * What a reporting player asks of the app's player for its play reports: the position (in
 * seconds), whether the video completed, and its duration.
 */
interface ReportingListener {
    fun getPlayPosition(): Long

    fun isCompelte(): Boolean

    fun getDuration(): Long
}
