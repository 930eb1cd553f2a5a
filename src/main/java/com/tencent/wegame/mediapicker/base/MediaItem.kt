package com.tencent.wegame.mediapicker.base

import java.io.Serializable

/**
 * One entry of the media grid: a photo, a video or the take-photo cell. MediaDataSource sorts
 * photos and videos together by time, newest first.
 */
open class MediaItem : Serializable {
    open val time: Long
        get() = 0
}
