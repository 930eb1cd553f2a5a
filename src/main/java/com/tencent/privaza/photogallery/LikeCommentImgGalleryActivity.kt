/*
 * Shows a news image set with a like/comment footer. onBeforeShowData reads fromPageKey and a
 * CommentCounts from the intent. addFooterView inflates the footer only when counts exist, and
 * wires like and comment clicks to the GalleryLikeCommentHandler stored in LISTENERS under
 * fromPageKey. The handler reports new counts through LikeCountListener, which updates the two
 * text views. onDestroy drops that key's handler from the shared map.
 */
package com.tencent.privaza.photogallery

import com.tencent.wegame.photogallery.CommentCounts
import com.tencent.wegame.photogallery.GalleryLayouts
import com.tencent.wegame.photogallery.GalleryIds
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.privaza.framework.common.device.CountFormatter
import com.tencent.wegame.photogallery.GalleryLikeCommentHandler
import com.tencent.wegame.photogallery.ImageGalleryActivity

/**
 * 用于查看资讯图集
 * 有点赞，有评论
 */
class LikeCommentImgGalleryActivity : ImageGalleryActivity() {
    private var fromPageKey = ""
    private var likeCommentInfo: CommentCounts? = null

    override fun onBeforeShowData() {
        try {
            // If the extra is missing, the non-null assertion throws and the catch swallows it, so
            // fromPageKey stays empty and likeCommentInfo is never read and stays null.
            fromPageKey = intent.getStringExtra("fromPageKey")!!
            likeCommentInfo = intent.getSerializableExtra("likeCommentInfo") as CommentCounts?
        } catch (e: Throwable) {
            //nop.
        }
    }

    override fun addFooterView(footer: ViewGroup) {
        // Without counts the footer gets no views at all.
        if (likeCommentInfo == null) {
            return
        }

        LayoutInflater.from(this).inflate(GalleryLayouts.img_gallery_like_comment, footer, true)

        val commentTextView = footer.findViewById<TextView>(GalleryIds.comment)
        val likeTextView = footer.findViewById<TextView>(GalleryIds.like)
        likeTextView.text = CountFormatter.formatCount(likeCommentInfo!!.likeCount)
        likeTextView.isSelected = likeCommentInfo!!.isLiked

        // One listener is shared by both click handlers, so like and comment updates reach the
        // same pair of text views.
        val likeCountListener = LikeCountListener(likeTextView, commentTextView)
        val likeCommentHandler = LISTENERS[fromPageKey]
        // Without a handler for fromPageKey, only the like count and state show. The comment
        // count and both click handlers stay unset.
        if (likeCommentHandler != null) {
            footer.findViewById<View>(GalleryIds.like_layout).setOnClickListener(LikeClickListener(likeCommentHandler, likeCountListener))
            commentTextView.text = CountFormatter.formatCount(likeCommentInfo!!.commentCount)
            footer.findViewById<View>(GalleryIds.comment_layout).setOnClickListener(CommentClickListener(likeCommentHandler, likeCountListener))
        }
    }

    private class LikeClickListener internal constructor(private val handler: GalleryLikeCommentHandler,
                                                         private val listener: LikeCountListener) : View.OnClickListener {

        override fun onClick(view: View) {
            handler.toggleLike(listener)
        }
    }

    private class CommentClickListener internal constructor(private val handler: GalleryLikeCommentHandler,
                                                            private val listener: LikeCountListener) : View.OnClickListener {

        override fun onClick(view: View) {
            handler.openComments(listener)
        }
    }

    class LikeCountListener internal constructor(private val likeTextView: TextView,
                                                 private val commentTextView: TextView) : GalleryLikeCommentHandler.CountListener {

        override fun onLikeCountChanged(like: Int, isLiked: Boolean) {
            likeTextView.text = CountFormatter.formatCount(like)
            likeTextView.isSelected = isLiked
        }

        override fun onCommentCountChanged(comment: Int) {
            commentTextView.text = CountFormatter.formatCount(comment)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // An empty key was never looked up with a handler, so there is nothing to remove.
        if (!TextUtils.isEmpty(fromPageKey)) {
            LISTENERS.remove(fromPageKey)
        }
    }

    companion object {
        /**
         * This map is shared by every instance. Destroying any gallery removes the handler for its
         * key, even if another open gallery uses the same key.
         */
        private val LISTENERS = HashMap<String, GalleryLikeCommentHandler>()
    }
}
