package com.tencent.wegame.photogallery

import java.io.Serializable

/**
 * Serializable so a handler can be put in a Bundle; implementations must serialize too.
 */
interface GalleryLikeCommentHandler : Serializable {
    interface CountListener {
        fun onCommentCountChanged(commentCount: Int)

        fun onLikeCountChanged(likeCount: Int, liked: Boolean)
    }

    fun openComments(callback: CountListener)

    fun toggleLike(callback: CountListener)
}
