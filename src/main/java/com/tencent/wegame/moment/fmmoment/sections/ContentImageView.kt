/*
 * Binds an image post into a text area, an image grid and a count badge. bindData follows a
 * forwarded post to its inner post and sizes the grid cells from the first image's dimensions. It
 * then passes the grid to the context's grid binder together with imageLoadListener and
 * imageClickListener. A tap opens the image watcher with a like/comment handler, whose callbacks
 * weakly keep the watcher's count listener so that bindDataWithExtra can push fresh counts when
 * like or comment events arrive. mCanGreat and mGreatNum keep a local like state, seeded at bind
 * time and toggled in place.
 */
package com.tencent.wegame.moment.fmmoment.sections

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.moment.model.FeedUpdate
import com.tencent.wegame.framework.moment.like.MomentLikeManager
import com.tencent.wegame.framework.moment.imagelayout.ItemBoundListener
import com.tencent.wegame.framework.moment.textaction.ExpandableText
import com.tencent.wegame.framework.moment.textaction.SpanArgs
import com.tencent.wegame.framework.moment.textaction.TouchListeners
import com.tencent.wegame.framework.moment.value.ViewSize
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.GlobalMoment
import com.tencent.wegame.moment.fmmoment.MomentContext
import com.tencent.wegame.moment.fmmoment.helper.FeedLikeSender
import com.tencent.wegame.moment.fmmoment.helper.loadImage
import com.tencent.wegame.moment.fmmoment.helper.resizeImageUrl
import com.tencent.wegame.moment.fmmoment.helper.setFaceTextDefault
import com.tencent.wegame.moment.fmmoment.helper.setHighlightBackground
import com.tencent.wegame.moment.fmmoment.helper.setSectionEmptyStyle
import com.tencent.wegame.moment.fmmoment.helper.unwrapForward
import com.tencent.wegame.moment.fmmoment.models.FeedImageBean
import com.tencent.wegame.moment.fmmoment.models.ImageForm
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import com.tencent.wegame.photogallery.CommentCounts
import com.tencent.wegame.photogallery.GalleryLikeCommentHandler
import com.tencent.wegame.photogallery.imagewatch.ImageWatcherController
import java.lang.ref.WeakReference
import kotlin.math.min

class ContentImageView : ContentBaseView<FeedImageBean>, SectionItem {
    lateinit var mFeedBean: FeedImageBean
    var mFeedReal: FeedImageBean? = null
    var mImageForm: ImageForm? = null
    var mViewSize: ViewSize? = null
    /**
     * Built during construction, so the view's context must be a FragmentActivity or the cast
     * throws.
     */
    private val imageWatcher: ImageWatcherController =
            ImageWatcherController(context as FragmentActivity)
    var mIsForward: Boolean = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Inflates with attachToRoot set to true, so the layout's views become children of this
        // view and findViewById can reach them.
        LayoutInflater.from(getContext()).inflate(LayoutRes.content_image_view, this, true)
        findViewById<TextView>(MomentViewIds.content_image_text)
                .setOnTouchListener(TouchListeners.getTouchListener())
        SpanClickListener()
        SpanLongClickListener()
    }

    override fun bindData(bean: FeedImageBean) {
        mFeedBean = bean
        mIsForward = mFeedBean!!.isForward
        // For a forwarded post, mFeedReal is the inner post whose images and text are shown, while
        // mFeedBean keeps the outer post's counts and ids.
        mFeedReal = mFeedBean!!.unwrapForward() as FeedImageBean?
        mImageForm = mFeedReal?.images
        // Seeds the local like state from the outer bean. can_great == 0 is treated as already
        // liked throughout this class.
        mCanGreat = mFeedBean!!.can_great
        mGreatNum = mFeedBean!!.great_num
        setHighlightBackground(this, mIsForward)
        // Falls back to 0 when either the image form or its url list is null.
        val imageNum = mImageForm?.image_urls?.size?:0
        // Content is shown only when show_flag is 1 and an image form exists; otherwise the post's
        // prompt is shown instead.
        if (mFeedReal?.show_flag==1 && mImageForm!=null) {
            showPromptOrContent(true)
            val span = spanner.buildFeedText(mImageForm?.contentChar,mFeedReal!!,mIsForward)
            setFaceTextDefault(context, findViewById<TextView>(MomentViewIds.content_image_text), span)
            // A text-only post hides the grid and the badge and returns before any size
            // calculation, leaving mViewSize from an earlier bind unchanged.
            if(imageNum==0){
                findViewById<TextView>(MomentViewIds.content_image_num).visibility=GONE
                findViewById<GridLayout>(MomentViewIds.content_image_container).visibility=GONE
                return
            }else{
                val gridLayout = findViewById<GridLayout>(MomentViewIds.content_image_container)
                gridLayout.visibility = View.VISIBLE
                // With maxVisibleImages at 3, three images hide the badge, while five images show
                // it with the images_num string formatted with 5.
                if (imageNum <= maxVisibleImages) {
                    findViewById<TextView>(MomentViewIds.content_image_num).visibility = GONE
                } else {
                    findViewById<TextView>(MomentViewIds.content_image_num).visibility = View.VISIBLE
                    findViewById<TextView>(MomentViewIds.content_image_num).text =
                            AppUtils.getString(MomentResourceIds.images_num, imageNum)
                }

                var image_width = 0
                var image_height = 0
                //获取图片宽高
                val imgsize = mImageForm?.image_sizes?.getOrNull(0)
                // Only the first image's size is used. If it is missing or has a non-positive
                // side, 0 x 0 is passed and the calculator works without a source ratio.
                if (imgsize != null && imgsize.width>0 && imgsize.height>0) {
                    image_width = imgsize.width
                    image_height = imgsize.height
                }
                //重新布局图片尺寸
                val view_size = (momentContext as MomentContext).layoutHolder.sizeCalculator.calculate(imageNum,image_width,image_height,
                        (momentContext as MomentContext).contentWidth, GlobalMoment.contentImagePadding)
                // Kept so imageLoadListener can size every load. That listener does nothing while
                // this is null.
                mViewSize = view_size
                //图片显示信息处理
                (momentContext as MomentContext).layoutHolder.gridBinder.bind(
                        gridLayout,
                        imageNum!!,
                        mViewSize!!.width,
                        mViewSize!!.height,
                        GlobalMoment.contentImagePadding,
                        imageLoadListener,
                        imageClickListener)
            }
        }else{
            showPromptOrContent(false,mFeedReal?.prompt)
        }
    }

    override fun bindDataWithExtra(bean: FeedImageBean, payload: FeedUpdate) {
        // Like events are dropped unless the watcher has registered a count listener through the
        // handler below.
        val isLike = TextUtils.equals(payload.eventName,"MomentLikeEventEx")
        if(isLike && dataChangeRef?.get()==null) return
        if(isLike){
            // Pushes the bean's counts rather than the local mGreatNum, so the watcher shows
            // whatever the refreshed bean holds.
            dataChangeRef?.get()?.onLikeCountChanged(mFeedBean!!.great_num,mFeedBean!!.can_great==0)
            dataChangeRef?.get()?.onCommentCountChanged(mFeedBean!!.comm_num)
        }else if(TextUtils.equals(payload.eventName,"MomentCommentEventEx")){
            if(dataChangeRef?.get()==null) return
            dataChangeRef?.get()?.onLikeCountChanged(mFeedBean!!.great_num,mFeedBean!!.can_great==0)
            dataChangeRef?.get()?.onCommentCountChanged(mFeedBean!!.comm_num)
        }
    }

    /**
     * The text view stays visible in both modes, while the grid and the badge follow flag. Top
     * feeds skip the empty-section styling.
     */
    private fun showPromptOrContent(flag:Boolean,prompt:String? = ""){
        val visibleInt = if(flag) View.VISIBLE else View.GONE
        findViewById<TextView>(MomentViewIds.content_image_text).visibility = View.VISIBLE
        findViewById<GridLayout>(MomentViewIds.content_image_container).visibility=visibleInt
        findViewById<TextView>(MomentViewIds.content_image_num).visibility=visibleInt
        if(!mFeedBean.isTopFeed){
            setSectionEmptyStyle(
                findViewById<TextView>(MomentViewIds.content_image_text),
                flag,
                momentContext.spanBuilder.buildPlaceholder(GlobalMoment.feedEmpty,prompt))
        }
    }

    //查看大图
    private val imageClickListener = View.OnClickListener { v ->
        val imageForm = mImageForm
        // Returns when there is no image form or url list.
        val urls = imageForm?.image_urls
                ?: return@OnClickListener
        if (urls.isEmpty()) {
            return@OnClickListener
        }
        val gridLayout = findViewById<GridLayout>(MomentViewIds.content_image_container)
        // The position of the tapped cell in the grid becomes the index where the watcher opens.
        val index = gridLayout.indexOfChild(v)
        val imageViews = SparseArray<ImageView>()
        // Only cells that exist as grid children and have a url are mapped. Each child is cast to
        // ImageView.
        val len = min(urls.size, gridLayout.childCount)
        for (i in 0 until len) {
            val imageView = gridLayout.getChildAt(i) as ImageView
            imageViews.put(i, imageView)
        }

        // The watcher receives the bean's current like state and comment count, plus the handler
        // that routes its like and comment actions back here.
        imageWatcher.setCommentInfo(CommentCounts(mFeedBean.great_num, mFeedBean.can_great==0, mFeedBean.comm_num), dataChangeListener)
        imageWatcher.show(index, imageViews, urls)

        // Sends an event report with the game id, the item id and the context's report scene.
        ExposeReporter.reportEventDetail("02002030",mFeedBean.game_id.toString(),mFeedBean.iid.toString(),
                momentContext.getReportScene().toString())
    }

    var mCanGreat = 0
    var mGreatNum = 0
    /**
     * Held weakly so that this view does not keep the watcher's listener reachable after the
     * watcher is gone.
     */
    private var dataChangeRef : WeakReference<GalleryLikeCommentHandler.CountListener>? = null
    private val dataChangeListener =
            object : GalleryLikeCommentHandler {
                override fun openComments(dataChange: GalleryLikeCommentHandler.CountListener) {
                    // Keeps the listener so that a later comment event can refresh its counts,
                    // then asks the host to open comments for the outer bean.
                    dataChangeRef = WeakReference(dataChange)
                    momentContext.host.onEvent("MomentCommentClickEvent", mapOf("feedBean" to mFeedBean))
                }

                override fun toggleLike(dataChange: GalleryLikeCommentHandler.CountListener) {
                    dataChangeRef = WeakReference(dataChange)
                    // Flips the local state and adjusts the count. For example, mCanGreat 1 with
                    // 10 likes becomes 0 with 11, and toggling again gives 1 with 10.
                    mCanGreat = if(mCanGreat==1) 0 else 1
                    mGreatNum += if(mCanGreat==0) 1 else -1

                    dataChange.onLikeCountChanged(mGreatNum,mCanGreat==0)
                    // Sends the new liked state together with the bean's original state and count.
                    // The bean itself is not changed here.
                    MomentLikeManager.getInstance().sendLike(
                        "1",
                        mFeedBean!!.iid,
                        mCanGreat==0,
                        mFeedBean!!.can_great==0,
                        mFeedBean!!.great_num,
                        mapOf("userId" to momentContext.uid),
                        FeedLikeSender())
                }
            }

    //加载图片
    private val imageLoadListener = ItemBoundListener { itemView, position ->
        //获取图片地址
        val cur_image_url = mImageForm?.image_urls?.get(position)
        //获取type
        val type = if (mImageForm?.image_types != null && position < mImageForm!!.image_types!!.size)
            mImageForm!!.image_types!![position] else null

        val viewSize = mViewSize ?: return@ItemBoundListener
        // The url is rewritten with 512 and the type's string form before it is loaded at the
        // calculated cell size.
        val image_url = cur_image_url.resizeImageUrl(
                512, type?.toString())
        (itemView!! as ImageView).loadImage(image_url,viewSize.width, viewSize.height)
    }

    //点击事件
    internal class SpanClickListener : ExpandableText.ViewClickListener {
        /**
         * Only writes a log line.
         */
        override fun onViewClick(view: View, linkRect: Rect, args: SpanArgs?) {
            Log.e("datata", "mSpanClickListener")
        }
    }

    //长按事件
    internal class SpanLongClickListener : ExpandableText.TextClickListener {
        /**
         * Only writes a log line.
         */
        override fun onTextViewClick(view: TextView, linkRect: Rect, args: SpanArgs?) {
            Log.e("datata", "mSpanLongClickListener")
        }
    }

    companion object {
        /**
         * A mutable companion value shared by every instance, so changing it moves the badge
         * threshold for all image views.
         */
        var maxVisibleImages = 3
    }
}
