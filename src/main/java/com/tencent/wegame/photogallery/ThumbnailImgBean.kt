/*
 * Thumbnail data: the image URL, selected by default and not highlighted by default.
 */
package com.tencent.wegame.photogallery

class ThumbnailImgBean(
    val imgurl: String = "",
    val isSelected: Boolean = true,
    val isHighlighted: Boolean = false
)
