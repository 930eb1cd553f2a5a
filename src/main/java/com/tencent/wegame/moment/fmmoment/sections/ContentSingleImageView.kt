/*
 * Renders a feed item that has text and a row of images, and opens a full-screen image viewer when
 * one of the images is tapped. bindData stores the bean and copies its like state into mCanGreat
 * and mGreatNum. It then builds the text and scales the reported image sizes with SizeScaler
 * before LinearImageLayout places them. LinearImageLayout calls back imageBindListener to load
 * each picture and receives imageClickListener. If show_flag is not 1 or there is no image form,
 * placeholder text is shown instead. The viewer reports back through watchListener, which keeps a
 * weak reference to its count listener so that bindDataWithExtra can push fresh like and comment
 * counts after a like or comment event.
 */
package com.tencent.wegame.moment.fmmoment.sections

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.framework.moment.model.FeedUpdate
import com.tencent.wegame.framework.moment.like.MomentLikeManager
import com.tencent.wegame.framework.moment.imagelayout.ItemBoundListener
import com.tencent.wegame.framework.moment.imagelayout.LinearImageLayout
import com.tencent.wegame.framework.moment.imagelayout.SizeScaler
import com.tencent.wegame.framework.moment.textaction.TouchListeners
import com.tencent.wegame.framework.moment.value.ViewSize
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.GlobalMoment
import com.tencent.wegame.moment.fmmoment.helper.FeedLikeSender
import com.tencent.wegame.moment.fmmoment.helper.loadImage
import com.tencent.wegame.moment.fmmoment.helper.setFaceTextDefault
import com.tencent.wegame.moment.fmmoment.helper.setHighlightBackground
import com.tencent.wegame.moment.fmmoment.helper.setSectionEmptyStyle
import com.tencent.wegame.moment.fmmoment.models.FeedImageBean
import com.tencent.wegame.moment.fmmoment.models.ImageForm
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import com.tencent.wegame.photogallery.CommentCounts
import com.tencent.wegame.photogallery.GalleryLikeCommentHandler
import com.tencent.wegame.photogallery.imagewatch.ImageWatcherController
import java.lang.ref.WeakReference
import kotlin.math.min

class ContentSingleImageView(context: Context, attrs: AttributeSet?) : ContentBaseView<FeedImageBean>(context, attrs) {
    lateinit var mFeedBean: FeedImageBean

    var mImageForm: ImageForm? = null

    /**
     * Local like flag that the viewer toggles; 0 pairs with an incremented count and 1 with a
     * decremented one, e.g. mCanGreat 1 with mGreatNum 5 becomes 0 with 6.
     */
    var mCanGreat = 0

    var mGreatNum = 0

    private val contentWidth: Float

    private val imageSpacing: Int

    private var dataChangeRef: WeakReference<GalleryLikeCommentHandler.CountListener>? = null

    private var imageWatcher: ImageWatcherController?

    private var measureHelper: SizeScaler = SizeScaler()
    private var layoutHelper: LinearImageLayout = LinearImageLayout()

    constructor(context: Context) : this(context, null)

    init {

        // Screen width minus 13dp on each side, e.g. a 1080px screen at density 3 gives 1080 - 39
        // * 2 = 1002.
        contentWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 13f) * 2f
        imageSpacing = ScreenUtils.dp2px(context, 11f)

        // The cast requires this view to be created with a FragmentActivity context, otherwise
        // construction throws ClassCastException.
        imageWatcher = ImageWatcherController(context as FragmentActivity)

        // Inflating with attachToRoot true makes the layout's views part of this view, so the
        // findViewById lookups below can find them.
        LayoutInflater.from(context).inflate(LayoutRes.content_single_image_view, this, true)
        this.findViewById<TextView>(MomentViewIds.content_single_image_text).setOnTouchListener(TouchListeners.getTextTouchListener())
    }

    private val imageClickListener:OnClickListener = object: OnClickListener {
        override fun onClick(view: View) {
            if (mImageForm?.image_urls.isNullOrEmpty()){
                return
            }
            // Index of the tapped view among the container's children; it is -1 if the view is not
            // a direct child.
            var position = findViewById<LinearLayout>(MomentViewIds.content_single_image_container).indexOfChild(view);
            val list = mImageForm?.image_urls
            val array = SparseArray<ImageView>()
            val listSize = list!!.size
            // Only the first min(url count, child count) children go into the array, and each must
            // be an ImageView or the cast throws.
            for (i in 0 until min(listSize, findViewById<LinearLayout>(MomentViewIds.content_single_image_container).childCount)) {
                val childAt = findViewById<LinearLayout>(MomentViewIds.content_single_image_container).getChildAt(i)
                array.put(i, childAt as ImageView)
            }

            // The viewer starts from the bean's counts, not from the locally toggled mGreatNum and
            // mCanGreat.
            imageWatcher?.setCommentInfo(CommentCounts(mFeedBean.great_num, mFeedBean.can_great == 0, mFeedBean.comm_num), watchListener)
            imageWatcher?.show(position, array, list)

            // Sends a detail event carrying the game id, item id and host report scene, each
            // converted to a string.
            ExposeReporter.reportEventDetail("02002030",""+mFeedBean.game_id,""+mFeedBean.iid,""+momentHost.getReportScene())
        }
    }

    //获取列表中对pic的指定的View
    private val imageBindListener:ItemBoundListener = object:ItemBoundListener {
        override fun onItemBound(view: View?, position: Int) {
            //绑定好了
            val url = mImageForm?.image_urls?.getOrNull(position)

            // getOrNull yields a null url for a position beyond the list, and view!! throws if the
            // layout passes no view.
            loadImage(view!! as ImageView, url)
        }
    }

    private val watchListener = object : GalleryLikeCommentHandler {

        override fun openComments(dataChange: GalleryLikeCommentHandler.CountListener) {
            // A weak reference keeps this view from holding the viewer's listener alive;
            // bindDataWithExtra reads it later.
            dataChangeRef = WeakReference<GalleryLikeCommentHandler.CountListener>(dataChange)
            momentHost.getEventBus().post("MomentCommentClickEvent", mapOf(Pair("feedBean", mFeedBean)))
        }

        override fun toggleLike(dataChange: GalleryLikeCommentHandler.CountListener) {
            dataChangeRef = WeakReference<GalleryLikeCommentHandler.CountListener>(dataChange)
            // Flips the flag and then moves the count the opposite way, so the viewer sees the new
            // total at once.
            mCanGreat = if (mCanGreat == 1) 0 else 1
            mGreatNum += if (mCanGreat == 1) -1 else 1
            dataChange.onLikeCountChanged(mGreatNum, mCanGreat == 0)
            // Passes the new liked state together with the bean's original state and count.
            MomentLikeManager.getInstance().sendLike("1", mFeedBean.iid, mCanGreat == 0, mFeedBean.can_great == 0, mFeedBean.great_num, mapOf(Pair("userId", momentHost.getUserId())), FeedLikeSender())
        }
    }

    override fun bindData(bean: FeedImageBean) {
        mFeedBean = bean
        //默认图片不用高亮
        mImageForm = mFeedBean.images
        // Each bind overwrites the local like state with the bean's values, which drops any
        // earlier toggles.
        mCanGreat = bean.can_great
        mGreatNum = bean.great_num
        setHighlightBackground(this, false)
        // Falls back to 0 when either the form or its url list is null.
        var imageCount = if (mImageForm?.image_urls?.size != null) mImageForm?.image_urls?.size else 0
        if (bean.show_flag == 1 && mImageForm != null) {
            showPromptText(true)
            //绑定文字
            var spannableStringBuilder = spanner.buildFeedText(mImageForm?.contentChar, bean, false)
            setFaceTextDefault(context, findViewById<TextView>(MomentViewIds.content_single_image_text), spannableStringBuilder)
            if (imageCount != 0) {
                var imageSizeList = if (mImageForm?.image_sizes != null) mImageForm?.image_sizes?.size else 0
                if (imageSizeList != null && imageSizeList != 0) {

                    findViewById<LinearLayout>(MomentViewIds.content_single_image_container).setVisibility(View.VISIBLE)
                    val sizeList = ArrayList<ViewSize>()
                    mImageForm?.image_sizes?.forEach {
                        // Sizes with a non-positive side are replaced by 100x100, so the scaler
                        // still gets exactly one entry per reported size.
                        if (it.width > 0 && it.height > 0) {
                            sizeList.add(it)
                        } else {
                            //添加默认尺寸
                            sizeList.add(ViewSize(100, 100))
                        }
                    }
                    // Fits the sizes into the content width with imageSpacing between images.
                    var listSizes = measureHelper.scaleSizes(sizeList,contentWidth.toInt(), imageSpacing)
                    layoutHelper.layout(findViewById<LinearLayout>(MomentViewIds.content_single_image_container),listSizes,imageSpacing,imageBindListener,imageClickListener)

                } else {
                    findViewById<LinearLayout>(MomentViewIds.content_single_image_container).setVisibility(View.GONE)
                }


            } else {
                findViewById<LinearLayout>(MomentViewIds.content_single_image_container).setVisibility(View.GONE)
            }


        } else {
            //隐藏图片，显示提示文字
            showPromptText(false,mFeedBean.prompt)
        }


   }

    override fun bindDataWithExtra(bean: FeedImageBean, feedUpdate: FeedUpdate) {
        if (TextUtils.equals(feedUpdate.eventName, "MomentLikeEventEx")) {
            // Nothing to update when no viewer listener was registered or it has been collected.
            if (dataChangeRef?.get() == null) {
                return
            }
            // Both events push the same counts taken from mFeedBean, so the bean must already hold
            // the updated numbers.
            dataChangeRef?.get()?.onLikeCountChanged(mFeedBean.great_num, mFeedBean.can_great == 0)
            dataChangeRef?.get()?.onCommentCountChanged(mFeedBean.comm_num)
        } else if (TextUtils.equals(feedUpdate.eventName, "MomentCommentEventEx")) {
            if (dataChangeRef?.get() == null) {
                return
            }
            dataChangeRef?.get()?.onLikeCountChanged(mFeedBean.great_num, mFeedBean.can_great == 0)
            dataChangeRef?.get()?.onCommentCountChanged(mFeedBean.comm_num)
        }
    }

    private fun showPromptText(isShow: Boolean, text:String? = "") {
        val imageViewVisible = if (isShow) View.VISIBLE else View.GONE
        // The text view is always shown; only the image container follows isShow.
        findViewById<TextView>(MomentViewIds.content_single_image_text).setVisibility(View.VISIBLE)
        findViewById<LinearLayout>(MomentViewIds.content_single_image_container).setVisibility(imageViewVisible)
        val spannableStringBuilder = momentHost.getFeedSpanner().buildPlaceholder(GlobalMoment.feedEmpty, text)
        setSectionEmptyStyle(findViewById<TextView>(MomentViewIds.content_single_image_text), isShow, spannableStringBuilder)
    }
}
