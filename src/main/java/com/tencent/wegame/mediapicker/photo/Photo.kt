package com.tencent.wegame.mediapicker.photo

import com.tencent.wegame.mediapicker.base.MediaItem

/**
 * A photo of the device's album as AlbumHelper reads it from MediaStore (path and
 * DATE_MODIFIED, in seconds), with its state in the grid: selected, its 0-based place in the
 * selection, and whether it may be picked.
 */
class Photo : MediaItem() {
    @JvmField
    var path: String = ""
    @JvmField
    var dateModified: Long = 0
    var selected = false
    var index = -1
    var selectable = true
    var disabled = false

    override val time: Long
        get() = dateModified
}
