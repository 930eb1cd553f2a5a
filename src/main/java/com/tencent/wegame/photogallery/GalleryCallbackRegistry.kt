package com.tencent.wegame.photogallery

import java.io.Serializable

/**
 * Serializable so a registry can be put in a Bundle; implementations must serialize too.
 */
interface GalleryCallbackRegistry : Serializable {
    interface CountListener {
        fun onCommentCountChanged(commentCount: Int)

        fun onLikeCountChanged(likeCount: Int, liked: Boolean)
    }

    fun openComments(callback: CountListener)

    fun toggleLike(callback: CountListener)
}
