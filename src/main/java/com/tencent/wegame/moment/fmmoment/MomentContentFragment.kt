/*
 * Renders a forwarded moment post, with its author-prefixed text and an image grid, and serves
 * like and comment actions for the full-screen image gallery. onContextAttached inflates the
 * layout and subscribes to comment and praise events; onDestroy unsubscribes. The host calls
 * bindData to seed ids and counts, then bindFeed to parse the image JSON and lay out the grid.
 * Event callbacks keep likeNum, liked and commentNum current. A grid click passes those values to
 * the image watcher, and a comment dialog opened from there gets live comment counts through the
 * stored CountListener.
 */
package com.tencent.wegame.moment.fmmoment

import android.app.Activity
import android.graphics.Color
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.SparseArray
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.service.ServiceManager
import app.viewcontroller.ViewController
import com.tencent.wegame.core.AppRouter
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.wegame.face.api.FaceServiceProtocol
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.number.NumberParser
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.moment.display.DisplayUtil
import com.tencent.wegame.framework.moment.like.MomentLikeManager
import com.tencent.wegame.framework.moment.like.MomentPraiseListener
import com.tencent.wegame.framework.moment.imagelayout.GridImageLayout
import com.tencent.wegame.framework.moment.imagelayout.GridSizeCalculator
import com.tencent.wegame.framework.moment.imagelayout.ItemBoundListener
import com.tencent.wegame.framework.moment.textaction.TouchListeners
import com.tencent.wegame.framework.moment.value.ViewSize
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.i.Subscribe
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.helper.FeedLikeSender
import com.tencent.wegame.moment.fmmoment.helper.loadImage
import com.tencent.wegame.moment.fmmoment.helper.resizeImageUrl
import com.tencent.wegame.moment.fmmoment.models.ImageForm
import com.tencent.privaza.moment.models.FeedData
import com.tencent.wegame.moment.fmmoment.sections.ContentImageView
import com.tencent.wegame.moment.fmmoment.span.FeedSpanBuilder
import com.tencent.wegame.moment.util.JsonUtils
import com.tencent.wegame.photogallery.CommentCounts
import com.tencent.wegame.photogallery.GalleryLikeCommentHandler
import com.tencent.wegame.photogallery.imagewatch.ImageWatcherController
import kotlin.math.min
import com.tencent.wegame.drawable2.player.NetworkUtils

class MomentContentFragment : ViewController(),
    GalleryLikeCommentHandler,
    MomentPraiseListener {
    /**
     * Updated from praise events and passed to the gallery on each image click.
     */
    private var likeNum: Int = 0
    private var commentNum: Int = 0
    private var hotCommentNum: Int = 0
    private var liked: Boolean = false
    private var dataChangeListener: GalleryLikeCommentHandler.CountListener? = null
    private var imageWatcher: ImageWatcherController? = null
    /**
     * 1 means liked, 0 means not liked; seeded from liked in bindData.
     */
    private var likeState: Int = 0
    private var likeCount: Int = 0
    private var imageForm: ImageForm? = null
    /**
     * Cell size computed by bindImages. It is null until then, and onItemBound skips loading while
     * it is null.
     */
    private var contentSize: ViewSize? = null
    private var tiid: String? = null
    private var iid: String? = null
    private var uid: String? = null
    private var gameId: String? = null
    private var forwardAuthorId: String? = null
    private val imageLayoutHelper = GridSizeCalculator()
    private val imageGridHelper = GridImageLayout()
    private val imageBinder: ItemBoundListener = object :
        ItemBoundListener {
        // Called by the grid helper for each cell. The position indexes image_urls, and the type
        // is taken only when position is inside image_types, otherwise null.
        override fun onItemBound(view: View?, position: Int) {
            val url =
                (currentImageForm()?.image_urls?.get(position))
            val type =
                (currentImageForm()?.image_types?.let {
                    if (position < it.size) it[position] else null
                })

            if (currentContentSize() == null) {
                return
            }
            // Each image is requested resized with the value 512 and drawn at the shared cell
            // size, so all cells load at the same dimensions.
            loadImage(
                view!! as ImageView,
                resizeImageUrl(
                    url,
                    512,
                    type
                ),
                currentContentSize()!!.width,
                currentContentSize()!!.height
            )
        }
    }
    /**
     * Opens the gallery at the clicked cell. Without a parsed form, or with no URLs, a click does
     * nothing.
     */
    private val imageClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            val urls =
                currentImageForm()?.image_urls ?: return
            if (urls.isEmpty()) {
                return
            }

            val grid =
                contentView.findViewById<GridLayout>(MomentViewIds.content_image_container)

            // The clicked view's index among the grid's children is the start position in the
            // gallery.
            val position = grid.indexOfChild(v)
            val imageMap = SparseArray<ImageView>()
            // Only the first min(urls, children) cells are mapped. For example, 9 URLs with 6
            // visible cells map indices 0 to 5.
            for (i in 0 until min(
                urls.size,
                grid.childCount
            )) {
                val child = grid.getChildAt(i)
                imageMap.put(
                    i,
                    child as ImageView
                )
            }

            // The watcher is given the current like and comment counts before it is shown.
            if (imageWatcher != null) {
                imageWatcher!!.setCommentInfo(
                    CommentCounts(
                        likeNum,
                        !liked,
                        commentNum
                    ), this@MomentContentFragment
                )
            }

            imageWatcher?.show(
                position,
                imageMap,
                currentImageForm()?.image_urls!!
            )
        }
    }

    override fun onContextAttached() {
        super.onContextAttached()
        inflateContent(LayoutRes.item_moment_forward_post)
        imageWatcher =
            ImageWatcherController(context as FragmentActivity)
        bindDetailClick()
        EventBus.getInstance().register(this)
        // Subscribes to like events of feed type "1", the same type sendLike uses in
        // toggleLike.
        MomentLikeManager.getInstance().addListener(this, listOf("1"))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Failures while unregistering are ignored so destruction still completes.
        try {
            EventBus.getInstance().unregister(this)
            MomentLikeManager.getInstance().removeListener(this)
        } catch (ignore: Exception) {
        }
    }

    fun currentImageForm(): ImageForm? {
        return imageForm
    }

    fun currentContentSize(): ViewSize? {
        return contentSize
    }

    private fun bindDetailClick() {
        // The whole content view opens the detail page for tiid, the id bound first in bindData.
        // With no tiid the click is ignored.
        if (contentView != null) {
            contentView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (tiid == null || tiid!!.isEmpty()) {
                        return
                    }
                    OpenSDK.peekInstance()
                        .handle(
                            context as Activity, (context!!.resources.getString(MomentResourceIds.app_page_scheme) + "://"
                                    + "moment_detail"
                                    + "?iid=" + tiid)
                        )
                }
            })
        }
    }

    @Subscribe(topic = "MomentCommentEventEx")
    fun onCommentResult(data: Map<String, Any>) {
        val iid = data["iid"] as String
        val optype = data["optype"] as String
        // An optype of "1" adds a comment; any other optype removes one.
        val sign = if ("1" == optype)
            1
        else
            -1
        // Events for other feeds are ignored. The new count is pushed to the gallery listener that
        // openComments kept.
        if (iid == this.iid) {
            commentNum += sign
            dataChangeListener?.onCommentCountChanged(commentNum)
        }
    }

    override fun onPraiseUpdate(
        success: Boolean,
        event: String,
        id: String,
        cancelled: Boolean,
        count: Int,
        map: MutableMap<String, Any>?
    ) {
        // Only this feed's events apply. The event's count replaces likeNum, and a cancelled like
        // clears liked.
        if (id == iid) {
            likeNum = count
            liked = !cancelled
        }
    }

    override fun toggleLike(dataChange: GalleryLikeCommentHandler.CountListener) {
        likeState = if (likeState == 1)
            0
        else
            1
        likeCount = if (likeState != 0)
            likeCount - 1
        else
            likeCount + 1
        dataChange.onLikeCountChanged(
            likeCount,
            likeState == 0
        )
        // userId is uid parsed as a number, or 0 when uid is null or empty.
        MomentLikeManager.getInstance().sendLike(
            "1",
            iid!!,
            likeState == 0, !liked, likeNum,
            mapOf<String, Any>(
                "userId" to (if (!TextUtils.isEmpty(uid))
                    NumberParser.parseLong(uid!!)
                else
                    0L)
            ),
            FeedLikeSender()
        )
    }

    override fun openComments(dataChange: GalleryLikeCommentHandler.CountListener) {
        // Without a network a toast is shown and the listener is not stored, so later comment
        // events update no gallery counts.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showPersistentToast(
                context as Activity,
                AppUtils.getString(MomentResourceIds.moment_detail_article_view_controller)
            )
            return
        }
        dataChangeListener = dataChange
        // Opens the comment dialog through the app scheme. Null ids are sent as "0", and type is
        // fixed at "7".
        AppRouter.openUri(context!!,
            Uri.Builder().scheme(context!!.getString(MomentResourceIds.app_page_scheme))
                .authority("dialog_comment")
                .appendQueryParameter("gameId", (if (gameId != null) gameId else "0")!!)
                .appendQueryParameter("iid", (if (iid != null) iid else "0")!!)
                .appendQueryParameter("uid", (if (forwardAuthorId != null) forwardAuthorId else "0")!!)
                .appendQueryParameter("comment_num", commentNum.toString())
                .appendQueryParameter("hot_comm_num", hotCommentNum.toString())
                .appendQueryParameter("type", "7")
                .build().toString())
    }

    /**
     * Must run before any click or gallery callback, since those read these fields. likeState and
     * likeCount are seeded here and then change only through toggleLike.
     */
    fun bindData(
        tiid: String,
        iid: String,
        uid: String,
        gameId: String,
        forwardAuthorId: String,
        likeNum: Int,
        commentNum: Int, hotCommentNum: Int, liked: Boolean
    ) {
        this.tiid = tiid
        this.iid = iid
        this.uid = uid
        this.gameId = gameId
        this.forwardAuthorId = forwardAuthorId
        this.likeNum = likeNum
        this.commentNum = commentNum
        this.hotCommentNum = hotCommentNum
        this.liked = liked
        // likeState mirrors liked, and likeCount starts from likeNum.
        likeState = if (liked)
            1
        else
            0
        likeCount = likeNum
    }

    fun bindFeed(feed: FeedData?) {
        // A missing feed, data or data string parses from an empty string. Any parse exception
        // leaves imageForm null, so bindImages then hides the image views.
        try {
            val imageData : String = feed?.data?.data?:""
            imageForm = JsonUtils.fromJson(imageData, ImageForm::class.java)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            imageForm = null
        } catch (e: Exception) {
            e.printStackTrace()
            imageForm = null
        }
        // Content falls back to an empty string when the form, its content or the built text is
        // null.
        val content = FeedSpanBuilder.buildContentText(imageForm?.content?:"", imageForm, null) ?: ""
        val userName = feed?.owner_info?.nick
        // The text view is filled only when the owner has a non-empty nick. Otherwise its text is
        // not set here.
        if (userName != null && userName.isNotEmpty()) {
            val fullString = "${feed?.owner_info?.nick}: $content"
            val spanableInfo = SpannableString(fullString)

           // The spans cover "nick:" and then the content after ": ". For nick "Ann" and content
           // "hi", the text "Ann: hi" is colored 0..4 and 5..7; the space at 4 gets no color.
           spanableInfo.setSpan(
                (ForegroundColorSpan(
                    Color.parseColor("#409ccc")
                )),
                0,
                feed?.owner_info?.nick!!.length+1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spanableInfo.setSpan(
                (ForegroundColorSpan(
                    Color.parseColor("#666666")
                )),
                feed?.owner_info?.nick!!.length+2,
                feed?.owner_info?.nick!!.length+content.length+2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The text is set through the face service, and nothing is set when that service is
            // not found.
            val service = ServiceManager.getService(
                FaceServiceProtocol::class.java
            )
            service?.setEmojiText(context!!, contentView.findViewById(MomentViewIds.content_image_text), spanableInfo)
            contentView.findViewById<TextView>(MomentViewIds.content_image_text)
                .setOnTouchListener(TouchListeners.getDefault())
        }

        // Images are bound even when no text was set.
        bindImages()
    }

    private fun bindImages() {
        val imgs =
            imageForm?.image_sizes
        val size = imgs?.size ?: 0
        // When there are no sizes, or the first size is null, both the count label and the grid
        // are hidden, and contentSize keeps its earlier value.
        if (imgs == null || size == 0 || imgs[0] == null) {
            contentView.findViewById<TextView>(MomentViewIds.content_image_num).visibility = View.GONE
            contentView.findViewById<GridLayout>(MomentViewIds.content_image_container).visibility = View.GONE
            return
        }

        // The count label appears only when there are more images than
        // ContentImageView.maxVisibleImages, and it shows the full count.
        if (size <= ContentImageView.maxVisibleImages) {
            contentView.findViewById<TextView>(MomentViewIds.content_image_num).visibility = View.GONE
        } else {
            contentView.findViewById<TextView>(MomentViewIds.content_image_num).visibility = View.VISIBLE
            contentView.findViewById<TextView>(MomentViewIds.content_image_num).text =
                AppUtils.formatString(MomentResourceIds.images_num, size)
        }

        // Only the first image's width and height, together with the count, set the cell size. The
        // available width is the screen width minus padding on both sides.
        contentSize = imageLayoutHelper.calculate(
            size,
            imgs[0].width,
            imgs[0].height,
            (DisplayUtil.getScreenWidth() - GlobalMoment.config.padding() * 2).toInt(),
            GlobalMoment.config.spacing()
        )
        // contentSize must be set before this bind, because the binder's onItemBound reads it for
        // each cell.
        imageGridHelper.bind(
            contentView.findViewById<GridLayout>(MomentViewIds.content_image_container),
            size,
            contentSize!!.width,
            contentSize!!.height,
            GlobalMoment.config.spacing(),
            imageBinder,
            imageClickListener
        )
    }
}
