/*
 * Connects a moment's image gallery to like and comment actions. A web page calls openImage
 * through the JavaScript bridge to show the viewer at the tapped image. The viewer then calls back
 * through GalleryLikeCommentHandler to toggle likes or open comments. Like state and like count
 * are kept locally and flipped on each toggle, while count, disabled and commentCount hold the
 * values handed to the viewer; openComments stores the listener that addCommentCount later
 * notifies.
 */
package com.tencent.wegame.moment.fmmoment.sections

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.SparseArray
import android.webkit.JavascriptInterface
import com.tencent.wegame.core.AppRouter
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.wegame.core.html5.JsBridgeMarker
import com.tencent.wegame.framework.common.number.NumberParser
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.framework.common.netstate.NetStateUtils
import com.tencent.wegame.framework.moment.like.MomentLikeManager
import com.tencent.wegame.framework.resource.EmptyDrawableFactory
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.wegame.moment.fmmoment.helper.FeedLikeSender
import com.tencent.wegame.photogallery.CommentCounts
import com.tencent.wegame.photogallery.GalleryLikeCommentHandler
import com.tencent.wegame.photogallery.imagewatch.ImageWatcherController
import com.tencent.wegame.widgets.imagewatcher.model.ImageInfo
import com.tencent.wegamex.service.business.SessionServiceProtocol
import app.service.ServiceManager
import org.jetbrains.anko.runOnUiThread

class PhotoGalleryBridge(private val context: Context,
                         private val imageUrls: List<String>,
                         private var count: Int,
                         private var commentCount: Int,
                         private var hotCommentCount: Int,
                         private var disabled: Boolean,
                         private val gameId: String,
                         private val iid: String,
                         private val authorUid: String,
                         private val imageWatcher: ImageWatcherController?): GalleryLikeCommentHandler, JsBridgeMarker {

    /**
     * Here 0 means liked, since toggleLike reports likeState == 0 as the liked flag, so a disabled
     * bridge starts unliked at 1.
     */
    private var likeState = if (disabled) 1 else 0

    /**
     * Running count after toggles; count itself stays unchanged and is what sendLike and the
     * viewer receive.
     */
    private var likeCount = count

    private val sessionUserId: String = ServiceManager.getService(SessionServiceProtocol::class.java)
            .userId

    /**
     * Flips the state and moves the count the matching way. With count 5 and disabled true, state
     * 1 becomes 0, the count becomes 6 and the listener gets (6, true); a second toggle returns to
     * 1 and 5. The listener is updated before the like request is sent.
     */
    override fun toggleLike(dataChange: GalleryLikeCommentHandler.CountListener) {
        likeState = if (likeState == 1) 0 else 1
        likeCount = if (likeState == 0) likeCount + 1 else likeCount - 1
        dataChange.onLikeCountChanged(likeCount, likeState == 0)
        // An empty session user id is sent as 0 rather than parsed.
        val userId = if (sessionUserId.isNotEmpty()) NumberParser.parseLong(sessionUserId) else 0L
        val param = mapOf("userId" to userId)
        // 相册发送点赞
        MomentLikeManager.getInstance().sendLike("1", iid, likeState == 0, !disabled, count, param, FeedLikeSender())
    }

    /**
     * Called from page script; WebView runs such methods off the main thread, which is why showing
     * the viewer is posted to the UI thread.
     */
    @JavascriptInterface
    fun openImage(img: String, x: Int, y: Int, width: Int, height: Int) {
        // An image not in the list gives -1 and nothing is shown; with duplicate URLs the first
        // match is used.
        val index = indexOfImage(img, imageUrls)
        if (index >= 0 && index < imageUrls.size) {

            // 构造图片tag
            val imageInfoList = SparseArray<ImageInfo?>()
            val info = ImageInfo()
            info.setX(x)
            info.setY(y)
            info.setWidth(width)
            info.setHeight(height)
            info.setPlaceholderDrawable(EmptyDrawableFactory.getDarkEmptyDrawable(context))

            for ((idx, url) in imageUrls.withIndex()) {
                if (url == img) {
                    imageInfoList.put(idx, info)
                    break
                }
                imageInfoList.put(idx, null)
            }
            context.runOnUiThread {

                // commentCount 保存最新评论数
                imageWatcher?.setCommentInfo(CommentCounts(count, !disabled, commentCount), this@PhotoGalleryBridge)
                imageWatcher?.show(index, imageUrls)

            }
        }
    }
    /**
     * Adds a delta only for this bridge's iid, so 3 comments plus 2 gives 5; the listener is
     * notified only once openComments has stored one.
     */
    fun addCommentCount(commentCount: Int, iid: String) {
        if(iid == this.iid) {
            this.commentCount += commentCount
            callback?.onCommentCountChanged(this.commentCount)
        }
    }
    fun getImageWatcher(): ImageWatcherController? = imageWatcher
    fun isDisabled(): Boolean {
        return disabled
    }
    /**
     * Updates the values sent to the viewer and to sendLike; likeState and likeCount keep their
     * current values.
     */
    fun setEnabled(enabled: Boolean,count: Int) {
        this.disabled = enabled.not()
        this.count = count
    }
    fun getCommentCount() = commentCount
    private fun indexOfImage(img: String, list: List<String>):Int {

        list.forEachIndexed {idx, it ->
            if (it == img) {
                return idx
            }
        }
        return -1
    }

    fun getCount(): Int {
        return count
    }

    /**
     * Set by openComments and read by addCommentCount; null until comments are first opened while
     * online.
     */
    private var callback: GalleryLikeCommentHandler.CountListener? = null
    override fun openComments(dataChange: GalleryLikeCommentHandler.CountListener) {
        // When offline, a toast is shown and the stored listener is left as it was; context must
        // then be an Activity or the cast throws.
        if(!NetStateUtils.isNetworkAvailable(this.context)){
            val activity = context as Activity
            ToastUtils.showPersistentToast(activity, AppUtils.getString(MomentResourceIds.moment_detail_article_view_controller))
            return
        }

        callback = dataChange
        // Pushes the current count to the listener before routing, so it shows the stored value
        // even if no later change arrives.
        dataChange.onCommentCountChanged(commentCount)
        val pageScheme = context.getString(MomentResourceIds.app_page_scheme)
        // Builds a dialog_comment URI on the app scheme carrying the game, item, author, both
        // comment counts and type 11, then hands it to the router.
        val url = Uri.Builder().scheme(pageScheme)
            .authority("dialog_comment")
            .appendQueryParameter("gameId", gameId)
            .appendQueryParameter("iid", iid)
            .appendQueryParameter("uid", authorUid)
            .appendQueryParameter("comment_num", commentCount.toString())
            .appendQueryParameter("hot_comm_num", hotCommentCount.toString())
            .appendQueryParameter("type", "11")
            .build()
            .toString()

        AppRouter.openUri(context, url)
    }
}
