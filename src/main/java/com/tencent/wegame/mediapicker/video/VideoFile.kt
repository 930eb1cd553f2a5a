package com.tencent.wegame.mediapicker.video

import com.tencent.wegame.mediapicker.base.MediaItem

/**
 * A video of the device as MediaStore lists it: duration in milliseconds, size in bytes,
 * DATE_MODIFIED in seconds; coverPath is its thumbnail once one is made.
 */
class VideoFile(
    override var filePath: String,
    override val duration: Long,
    override val size: Long,
    val dateModified: Long
) : MediaItem(), VideoInfo {
    override var coverPath: String = ""
    var selected = false
    var locked = false

    override val time: Long
        get() = dateModified
}
