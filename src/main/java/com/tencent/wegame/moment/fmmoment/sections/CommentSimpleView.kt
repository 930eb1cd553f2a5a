/*
 * Renders a feed item's comment preview in one of three modes. Mode one shows the first hot
 * comment with a like button and an optional image. Mode two shows the newest comments as stacked
 * text. Mode three hides the section when neither list has entries. bindData picks the mode from
 * the bean's lists, calls setCommentLayoutMode to switch child visibility and background, then
 * fills text, like count and image grid. The chosen mode stays in state and later decides which
 * report event a click sends. Clicks on the like view go to MomentLikeManager; other clicks post a
 * comment click event on the event bus.
 */
package com.tencent.wegame.moment.fmmoment.sections

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.service.ServiceManager
import com.airbnb.lottie.LottieAnimationView
import com.tencent.privaza.framework.common.device.CountFormatter
import com.tencent.wegame.framework.moment.model.FeedUpdate
import com.tencent.wegame.framework.moment.like.MomentLikeManager
import com.tencent.wegame.framework.moment.imagelayout.ItemBoundListener
import com.tencent.wegame.framework.moment.section.SectionView
import com.tencent.wegame.framework.moment.textaction.TouchListeners
import com.tencent.wegame.framework.moment.value.ViewSize
import com.tencent.wegame.main.commont_api.CommentServiceProtocol
import com.tencent.wegame.moment.LayoutRes
import com.tencent.wegame.moment.MomentColorIds
import com.tencent.privaza.moment.MomentDrawableIds
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.GlobalMoment
import com.tencent.wegame.moment.fmmoment.MomentContext
import com.tencent.wegame.moment.fmmoment.helper.GreatAnimationController
import com.tencent.wegame.moment.fmmoment.helper.findFeedSection
import com.tencent.wegame.moment.fmmoment.helper.loadImage
import com.tencent.wegame.moment.fmmoment.helper.resizeImageUrl
import com.tencent.wegame.moment.fmmoment.helper.setFaceTextDefault
import com.tencent.wegame.moment.fmmoment.models.CommentForm
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.models.PicForm
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import com.tencent.wegame.photogallery.imagewatch.ImageWatcherController

/**
 * 简码评论section
 */
class CommentSimpleView : SectionView<MomentContext, FeedBean>, View.OnClickListener {
    /**
     * Layout modes: NONE hides the section, NORMAL shows one hot comment with like and image,
     * SINGLE shows the newest comments as text only.
     */
    companion object {
        const val LAYOUT_STATE_NONE = 0
        const val LAYOUT_STATE_NORMAL = 1
        const val LAYOUT_STATE_SINGLE = 2
    }

    /**
     * Last mode passed to setCommentLayoutMode; onClick reads it to choose the report event.
     */
    private var state = LAYOUT_STATE_NONE
    private var feedBean: FeedBean? = null
    /**
     * First hot comment, assigned only by a NORMAL bind; updateGreatView and the like click both
     * read it.
     */
    private var commentForm: CommentForm? = null
    /**
     * First picture of commentForm, paired with viewSize; both are assigned only when that comment
     * has pictures and are read by the two image listeners.
     */
    private var picForm: PicForm? = null
    /**
     * Created lazily by findCachedView and keyed by view id.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var viewSize: ViewSize? = null
    private var imageWatcher: ImageWatcherController? = null

    /**
     * Inflates into this view and routes both whole-section clicks and like-view clicks to
     * onClick; the cast means the context must be a FragmentActivity or construction throws
     * ClassCastException.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(LayoutRes.section_comment_simple_view, this, true)
        setOnClickListener(this)
        this.findCachedView<View>(MomentViewIds.feed_comment_great).setOnClickListener(this)
        imageWatcher = ImageWatcherController(context as FragmentActivity)
    }

    /**
     * Called by the grid binder for each bound cell; loads picForm's url, passed through
     * resizeImageUrl with 512, into the cell at the size computed in bindData.
     */
    private val imageLoadListener = object : ItemBoundListener {
        override fun onItemBound(view: View?, index: Int) {
            if (viewSize == null && picForm == null) {
                return
            }
            val imageView = view!! as ImageView
            val url = (picForm?.url ?: "").resizeImageUrl(512)
            imageView.loadImage(
                url,
                viewSize!!.width,
                viewSize!!.height
            )
        }
    }

    /**
     * On a tap in the image grid, opens the image watcher at the tapped child's index, with
     * picForm's url as the only image; does nothing when that url is null or empty.
     */
    private val clickListener = View.OnClickListener {
        if (TextUtils.isEmpty(picForm?.url)) {
            return@OnClickListener
        }

        val clickIndex = findCachedView<GridLayout>(MomentViewIds.feed_comment_images).indexOfChild(it)

        val array = SparseArray<ImageView>()
        // The range 0..0 runs once, so only child 0 is collected, matching the single cell
        // bindData binds.
        for (i in 0..0) {
            val view = findCachedView<GridLayout>(MomentViewIds.feed_comment_images).getChildAt(i)
            array.put(i, view as ImageView)
        }
        imageWatcher?.show(
            clickIndex, array, listOfNotNull(picForm?.url)
        )
    }

    /**
     * Every click first refreshes the enclosing feed section, then handles either the like view or
     * the rest of the section.
     */
    override fun onClick(view: View?) {
        this.findFeedSection()?.refresh()

        if (view?.id == MomentViewIds.feed_comment_great) {
            if (view == null) {
                return
            }
            // A like needs both the feed's iid and a bound comment; otherwise the click ends here.
            if (feedBean?.iid == null) {
                return
            }
            val comment = commentForm ?: return
            // user_remark == 1 means already liked. If true, sendLike gets false then true and no
            // animation controller; if false, it gets true then false and a controller over the
            // Lottie and like views.
            val userRemarked = comment.user_remark == 1
            // topicOwner is 1 only when the comment's tgpid equals the current user id as a
            // string, else 0; gameId falls back to 0 when game_id is null.
            val params = mapOf(
                "commentId" to comment!!.id,
                "topicOwner" to (if (comment.tgpid == MomentUtils.currentUserId().toString()) 1 else 0),
                "gameId" to (feedBean?.game_id?.toInt() ?: 0)
            )
            val momentFeed =
                ServiceManager.getService(CommentServiceProtocol::class.java).getMomentFeed(103)
            MomentLikeManager.getInstance().sendLike(
                "2",
                feedBean?.iid,
                !userRemarked,
                userRemarked,
                comment.totalup ?: 0,
                params,
                momentFeed,
                if (userRemarked) {
                    null
                } else {
                    GreatAnimationController(
                        findCachedView(MomentViewIds.feed_comment_lottie),
                        findCachedView(MomentViewIds.feed_comment_great)
                    )
                }
            )
            ExposeReporter.reportEventDetail(
                "02002035",
                feedBean?.game_id.toString(), feedBean?.iid, MomentUtils.currentUserId().toString()
            )
            // Returning here keeps a like tap from also posting the comment click event.
            return
        }

        // Non-like clicks post the feed bean on the event bus; in NONE mode no report event
        // follows.
        MomentUtils.eventBus().post(
            "MomentCommentClickEvent",
            mapOf("feedBean" to feedBean)
        )

        if (state == LAYOUT_STATE_NORMAL) {
            ExposeReporter.reportEventDetail(
                "02002034",
                feedBean?.game_id.toString(), feedBean?.iid, MomentUtils.currentUserId().toString()
            )
        } else if (state == LAYOUT_STATE_SINGLE) {
            ExposeReporter.reportEventDetail(
                "02002040",
                feedBean?.game_id.toString(), feedBean?.iid, MomentUtils.currentUserId().toString()
            )
        }
    }

    /**
     * Shows the like count, with an empty string as the default, then sets the liked or unliked
     * icon; commentForm must already be set, since both reads use !!.
     */
    private fun updateGreatView(){
        findCachedView<TextView>(MomentViewIds.feed_comment_great).text =
            CountFormatter.formatCountWithDefault(commentForm!!.totalup,"")
        val lottie = findCachedView<LottieAnimationView>(MomentViewIds.feed_comment_lottie)
        // While the like animation plays, the icon is left alone so the static drawable does not
        // replace the running animation.
        if (lottie.isAnimating) {
            return
        }
        findCachedView<TextView>(MomentViewIds.feed_comment_great)
            .setCompoundDrawablesWithIntrinsicBounds(
                if (commentForm!!.user_remark == 1) MomentDrawableIds.feed_greated_icon
                else MomentDrawableIds.feed_great_icon, 0, 0, 0
            )
    }
    /**
     * Applies a mode to the child views. NORMAL and SINGLE are mirror images: hot badge, like,
     * Lottie and image grid are shown in NORMAL and hidden in SINGLE, while the left content view
     * does the reverse. NORMAL uses the C4 background and no text touch listener; SINGLE is
     * transparent and adds one from TouchListeners. NONE only hides the whole section.
     */
    private fun setCommentLayoutMode(layoutMode: Int) {
        when (layoutMode) {
            LAYOUT_STATE_NORMAL -> {
                visibility = View.VISIBLE

                findCachedView<ImageView>(MomentViewIds.feed_comment_hot).visibility = View.VISIBLE
                findCachedView<TextView>(MomentViewIds.feed_comment_great).visibility =
                    View.VISIBLE
                findCachedView<LottieAnimationView>(MomentViewIds.feed_comment_lottie).visibility =
                    View.VISIBLE
                findCachedView<GridLayout>(MomentViewIds.feed_comment_images).visibility =
                    View.VISIBLE

                findCachedView<View>(MomentViewIds.feed_comment_content_left)!!.visibility =
                    View.GONE
                setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        MomentColorIds.C4
                    )
                )
                findCachedView<TextView>(MomentViewIds.feed_comment_content).setOnTouchListener(null)
            }

            LAYOUT_STATE_SINGLE -> {
                visibility = View.VISIBLE

                findCachedView<ImageView>(MomentViewIds.feed_comment_hot).visibility = View.GONE
                findCachedView<TextView>(MomentViewIds.feed_comment_great).visibility =
                    View.GONE
                findCachedView<LottieAnimationView>(MomentViewIds.feed_comment_lottie).visibility =
                    View.GONE
                findCachedView<GridLayout>(MomentViewIds.feed_comment_images).visibility =
                    View.GONE

                findCachedView<View>(MomentViewIds.feed_comment_content_left)!!.visibility =
                    View.VISIBLE
                setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        MomentColorIds.transparent
                    )
                )
                findCachedView<TextView>(MomentViewIds.feed_comment_content).setOnTouchListener(
                    TouchListeners.create()
                )
            }

            LAYOUT_STATE_NONE -> {
                visibility = View.GONE
            }
        }
        // Recorded even for a value no branch matches, in which case no views change.
        state = layoutMode
    }

    /**
     * The hot comment list takes priority: the newest list is used only when the hot list is null
     * or empty.
     */
    override fun bindData(item: FeedBean) {
        this.feedBean = item

        val normalList = item.hot_comment_list
        if (!normalList.isNullOrEmpty()) {
            setCommentLayoutMode(LAYOUT_STATE_NORMAL)

            commentForm = normalList[0]

            // Builds the text from the prebuilt "commentText" extra and the comment's nick, with
            // an empty nick when it is null.
            val commentString = MomentUtils.spanBuilder()
                .buildNickText(item.getExtra("commentText") as CharSequence?, commentForm!!.nick ?: "")
            setFaceTextDefault(
                context,
                findCachedView<TextView>(MomentViewIds.feed_comment_content),
                commentString
            )
            updateGreatView()
            // Without pictures the grid is hidden and binding stops; picForm and viewSize keep
            // whatever an earlier bind set.
            if ((commentForm!!.pic_form?.size ?: 0) == 0) {
                findCachedView<GridLayout>(MomentViewIds.feed_comment_images).visibility =
                    View.GONE
                return
            }

            findCachedView<GridLayout>(MomentViewIds.feed_comment_images).visibility =
                View.VISIBLE
            picForm = commentForm!!.pic_form!![0]
            // Size for one image, computed from the picture's width and height (0 when missing),
            // the screen width and the content padding.
            viewSize = theme.layoutHolder.sizeCalculator.calculate(
                1,
                picForm?.width ?: 0, picForm?.height ?: 0, MomentUtils.screenWidth(),
                GlobalMoment.contentImagePadding
            )
            theme.layoutHolder.gridBinder.bind(
                findCachedView(MomentViewIds.feed_comment_images),
                1,
                viewSize!!.width,
                viewSize!!.height,
                GlobalMoment.contentImagePadding,
                imageLoadListener, clickListener
            )
            return
        }

        val commentList = item.newest_comment_list
        if (!commentList.isNullOrEmpty()) {
            setCommentLayoutMode(LAYOUT_STATE_SINGLE)

            // Pairs index i of the "commentTexts" extra with index i of newest_comment_list and
            // skips a pair if either side is null. flag adds a newline only between appended
            // entries; texts [a, null, c] over three comments give "a\nc".
            val textList: List<CharSequence?>? = item.getExtra("commentTexts") as List<CharSequence?>?
            val commentString = SpannableStringBuilder()
            var flag = false
            if (textList != null) {
                textList.forEachIndexed { index, charSequence ->
                    val commentForm = item.newest_comment_list?.getOrNull(index)
                    if (charSequence != null && commentForm != null) {
                        if (flag) {
                            commentString.append("\n")
                        }

                        commentString.append(
                            MomentUtils.spanBuilder()
                                .buildNickText(
                                    charSequence, commentForm.nick ?: "",
                                    commentForm.pic_form?.getOrNull(0)?.url
                                )
                        )
                        flag = true
                    }
                }
            }
            // When nothing was appended, the content view keeps the text it already had.
            if (commentString.isNotEmpty()) {
                setFaceTextDefault(
                    context,
                    findCachedView<TextView>(MomentViewIds.feed_comment_content),
                    commentString
                )
            }

            return
        }

        setCommentLayoutMode(LAYOUT_STATE_NONE)
    }

    /**
     * Reacts only to MomentCommentLikeEventEx, redrawing the like count and icon from the current
     * commentForm.
     */
    override fun bindDataWithExtra(item: FeedBean, payload: FeedUpdate) {
       if(TextUtils.equals(payload.eventName,"MomentCommentLikeEventEx")){
          updateGreatView()
       }
    }


    /**
     * Looks a view up once and reuses it from viewCache. A null result is stored as null and
     * searched again on the next call. The cast to T is unchecked, so a wrong T fails with
     * ClassCastException where the result is used.
     */
    fun <T: View> findCachedView(id: Int): T {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }

        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<T>(id)
            viewCache!![id] = view
        }
        return view as T
    }
}
