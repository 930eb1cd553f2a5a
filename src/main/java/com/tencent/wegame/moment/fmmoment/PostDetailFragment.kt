/*
 * Shows one post in detail and wires its images to a gallery with like and comment actions.
 * showDetail turns the feed's JSON data into an ImageForm. From it, it fills in the title, votes
 * and text, and passes the image list and the post's counts to PostListFragment. PostListFragment
 * hosts PicRecyclerFragment, whose PicAdapter lays out each image and opens an
 * ImageWatcherController on click. PicAdapter also implements GalleryLikeCommentHandler for the
 * gallery's like and comment buttons. Like updates come back through a MomentLikeManager listener,
 * and comment results come back through an EventBus topic, both forwarded to the same adapter.
 * onContextAttached must run before showDetail, because it inflates the layout, attaches the list
 * child and builds the vote list.
 */
package com.tencent.wegame.moment.fmmoment

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wegame.core.appbase.ClickableListAdapter
import com.tencent.wegame.core.AppRouter
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.wegame.core.view.WGRefreshWidget
import com.tencent.wegame.face.api.FaceServiceProtocol
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.number.NumberParser
import com.tencent.wegame.framework.moment.like.MomentLikeManager
import com.tencent.wegame.framework.moment.like.MomentPraiseListener
import com.tencent.wegame.framework.moment.textaction.TouchListeners
import com.tencent.wegame.framework.resource.EmptyDrawableFactory
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.i.Subscribe
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.detail.DetailTitleView
import com.tencent.wegame.moment.fmmoment.helper.FeedLikeSender
import com.tencent.wegame.moment.fmmoment.helper.setSectionEmptyStyle
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.models.ImageForm
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import com.tencent.wegame.moment.fmmoment.span.FeedSpanBuilder
import com.tencent.wegame.moment.fmmoment.vote.bindVotes
import com.tencent.wegame.moment.fmmoment.vote.setupVoteList
import com.tencent.wegame.moment.util.JsonUtils
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.photogallery.CommentCounts
import com.tencent.wegame.photogallery.GalleryLikeCommentHandler
import com.tencent.wegame.photogallery.imagewatch.ImageWatcherController
import com.tencent.wegamex.service.business.SessionServiceProtocol
import app.list.merge.ChildNode
import app.list.merge.MergedController
import app.service.ServiceManager
import com.tencent.wegame.drawable2.player.NetworkUtils
import java.util.ArrayList

class PostDetailFragment : BasePostFragment() {

    /**
     * Set from the feed in showDetail. bindPics reads it and substitutes "" while it is still
     * null.
     */
    private var gameId:String? = null

    /**
     * Attached into the view_post_pics_stub container by create(), so the layout must already be
     * inflated when create() runs.
     */
    private val listFragment = PostListFragment()

    /**
     * Holds the vote list built by setupVoteList; showDetail hands it to bindVotes, and it stays
     * null until create() runs.
     */
    private var recyclerView: RecyclerView? = null

    override fun onContextAttached() {
        super.onContextAttached()

        // Inflating first is required, since create() looks up a view id inside contentView and
        // setupVoteList receives contentView.
        inflateContent(LayoutRes.item_moment_post_detail)

        create()
    }

    override fun onCreate() {
        super.onCreate()

        // Paired with unregister in onDestroy, which looks the title view up again by the same id.
        contentView.findViewById<DetailTitleView>(MomentViewIds.detail_title_view).register()
    }

    override fun onDestroy() {
        contentView.findViewById<DetailTitleView>(MomentViewIds.detail_title_view).unregister()

        super.onDestroy()
    }

    private fun create() {
        addChildWithContentId(listFragment, MomentViewIds.view_post_pics_stub)

        recyclerView = setupVoteList(context, contentView)
    }

    /**
     * Equality and hashCode cover width, height and url. Because url is a var that
     * onBindViewHolder may rewrite, the hash of a bound PicInfo can differ from the one it had
     * before binding.
     */
    class PicInfo(
        var width: Int,
        var height: Int,
        var url: String
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is PicInfo) {
                return (width == other.width) && (height == other.height) && (url == other.url)
            }
            return false
        }

        override fun hashCode(): Int {
            // Example: width 2 and height 3 give (2*31+3)*31 = 2015 before url.hashCode() is
            // added.
            var hash = width
            hash = hash * 31 + height
            hash = hash * 31 + url.hashCode()

            return hash
        }

        override fun toString(): String {
            return "PicInfo(width=$width, height=$height, url=$url)"
        }
    }

    /**
     * Inner class, so bindPics can read the outer gameId.
     */
    inner class PostListFragment : MergedController() {

        private val picsPage = PicRecyclerFragment()

        private val eventListener = PostEventListener()

        override fun onContextAttached() {
            super.onContextAttached()

            // picsPage builds its PicAdapter only when createAdapter is called, so until then
            // picsPage.create() returns null and adapter calls made through ?. are skipped.
            addChildNode(picsPage)

            // Without ?. this resolves to the MergedController's own list, not the outer nullable
            // vote list.
            recyclerView.isNestedScrollingEnabled = false

            // Registration lets onCommentResult receive its topic. It and the like listener are
            // both removed in onDestroy.
            EventBus.getInstance().register(this)

            // Listens only for type "1", the same type toggleLike passes to sendLike.
            MomentLikeManager.getInstance().addListener(eventListener, listOf("1"))

        }

        override fun onDestroy() {
            super.onDestroy()

            EventBus.getInstance().unregister(this)

            MomentLikeManager.getInstance().removeListener(eventListener)
        }

        fun getPicsPage(): PicRecyclerFragment {
            return picsPage
        }

        fun bindPics(
            pics: ArrayList<PicInfo>?, iid: String?, authorUid: String,
            comment_num: Int, hot_comm_num: Int,
            can_great: Int, like_num: Int
        ) {

            val adapter = picsPage.create()
            // If the adapter does not exist yet, the post's id and counts are dropped while the
            // pictures are still kept.
            adapter?.bindPost(iid, authorUid, gameId ?: "", comment_num, hot_comm_num, can_great, like_num)
            picsPage.addPics(pics)

        }

        inner class PostEventListener : MomentPraiseListener {
            override fun onPraiseUpdate(
                like: Boolean, event: String, id: String,
                canGreat: Boolean, likeNum: Int, extra: MutableMap<String, Any>?
            ) {
                // The adapter ignores updates whose id differs from its own post id.
                getPicsPage().create()?.onLikeChanged(id, canGreat, likeNum)

            }

        }


        @Subscribe(topic = "MomentCommentEventEx")
        fun onCommentResult(data: Map<String, Any>) {
            // Both keys must hold Strings; a missing key or another type makes the cast throw.
            val iid = data["iid"] as String
            val op_type = data["optype"] as String
            var optype = -1
            // "1" adds one comment and any other optype subtracts one. For example, a count of 5
            // with optype "2" becomes 4.
            if ("1" == op_type) {
                optype = 1
            }
            picsPage.create()?.updateCommentCount(optype, iid)
        }

    }

    class PicViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Besides the images, the adapter carries the post's ids and counts. createAdapter seeds them
     * with "0" and zero values until bindPost replaces them.
     */
    class PicAdapter(
        private var context: Context,
        var mPics: ArrayList<PicInfo>,
        private var mIid: String,
        private var mUid: String,
        private var mAuthorUid: String,
        private var gameId: String,
        var commentNum: Int,
        private var hotCommentNum: Int,
        var likeNum: Int,
        var canGreat: Boolean

    ) :
        ClickableListAdapter<PicInfo, PicViewHolder>(), GalleryLikeCommentHandler {
        /**
         * Stored by openComments so that later updateCommentCount calls push the new count to the
         * open gallery.
         */
        private var dataChangeListener: GalleryLikeCommentHandler.CountListener? = null

        /**
         * Local like state used only by toggleLike: bindPost sets page_state to 1 when canGreat is
         * true and sets page_count to likeNum.
         */
        private var page_state = 0
        private var page_count = 0

        /**
         * Filled from mPics on the first click only and not rebuilt afterwards.
         */
        private val imageUrls = ArrayList<String>()

        /**
         * The context cast throws here if the adapter is created with a context that is not a
         * FragmentActivity.
         */
        private var imageWatcher: ImageWatcherController? = ImageWatcherController(context as FragmentActivity)

        fun onLikeChanged(iid: String, canGreat: Boolean, likeNum: Int) {
            if (iid == this.mIid) {
                this.likeNum = likeNum
                // Stores the negation of the canGreat it receives.
                this.canGreat = !canGreat
            }
        }

        fun updateCommentCount(i: Int, iid: String) {

            if (iid == this.mIid) {
                // Example: commentNum 5 with i = 1 becomes 6, and any registered gallery listener
                // is told 6.
                this.commentNum = commentNum + i
                dataChangeListener?.onCommentCountChanged(commentNum)
            }
        }

        fun bindPost(
            iid: String?, authorUid: String, gameId: String,
            comment_num: Int, hotCommentNum: Int,
            canGreat: Int, likeNum: Int
        ) {
            // A null iid is stored as "", and like and comment events are then matched against "".
            this.mIid = iid ?: ""
            this.mAuthorUid = authorUid

            this.gameId = gameId

            this.commentNum = comment_num
            this.hotCommentNum = hotCommentNum

            this.canGreat = canGreat == 1
            this.likeNum = likeNum

            // The session user id is kept so toggleLike can send it. An empty id is sent as 0.
            this.mUid = ServiceManager.getService(SessionServiceProtocol::class.java).userId

            this.page_state = if (this.canGreat) 1 else 0
            this.page_count = likeNum

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicViewHolder {

            val view =
                LayoutInflater.from(parent.context).inflate(LayoutRes.item_moment_post_image, parent, false)
            return PicViewHolder(view)
        }

        override fun openComments(dataChange: GalleryLikeCommentHandler.CountListener) {
            // When offline, a toast is shown and nothing else happens: the listener is not stored
            // and no page opens.
            if (!NetworkUtils.isNetworkConnected(context)) {
                ToastUtils.showPersistentToast(
                    context as Activity,
                    AppUtils.getString(
                        MomentResourceIds.moment_detail_article_view_controller
                    )
                )
                return
            }
            // The listener gets the current count at once and is kept for later updates.
            dataChange.onCommentCountChanged(commentNum)
            this.dataChangeListener = dataChange
            // Builds a dialog_comment URI under the app's scheme carrying the game, post, author
            // and counts, and AppRouter opens it.
            val uri = Uri.Builder()
                .scheme(context.getString(MomentResourceIds.app_page_scheme))
                .authority("dialog_comment")
                .appendQueryParameter("gameId", gameId)
                .appendQueryParameter("iid", mIid)
                .appendQueryParameter("uid", mAuthorUid)
                .appendQueryParameter("comment_num", commentNum.toString())
                .appendQueryParameter("hot_comm_num", hotCommentNum.toString())
                .appendQueryParameter("type", "5").build()
            AppRouter.openUri(context, uri.toString())
        }

        override fun toggleLike(dataChange: GalleryLikeCommentHandler.CountListener) {
            // Flips page_state and moves the count: going from 1 to 0 adds one, and going from 0
            // to 1 subtracts one. For example, state 1 with count 10 becomes state 0 with count
            // 11, and the listener receives (11, true).
            page_state = if (page_state == 1) 0 else 1
            page_count = if (page_state == 0) page_count + 1 else page_count - 1

            dataChange.onLikeCountChanged(page_count, page_state == 0)

            val sender = FeedLikeSender()

            val parseUid = if (mUid.isEmpty()) 0L else NumberParser.parseLong(mUid)
            // The like flag comes from the new page_state, while the count sent is the adapter's
            // likeNum rather than page_count.
            MomentLikeManager.getInstance().sendLike(
                "1", mIid, page_state == 0, !canGreat, likeNum, mapOf("userId" to parseUid),
                sender
            )
        }

        override fun getItemCount(): Int {
            return mPics.size
        }

        override fun onBindViewHolder(holder: PicViewHolder, position: Int) {
            val picInfo = mPics[position]

            val imageView: ImageView? = holder.itemView.findViewById(MomentViewIds.iv_pic)

            // Images without a positive width and height keep the layout params from the inflated
            // item.
            if (picInfo.width > 0 && picInfo.height > 0) {

                // An image narrower than 984 keeps its own pixel size; for example, a 500x300
                // image is shown at 500x300.
                if (picInfo.width < getRequestCode()) {
                    val layoutParams =
                        LinearLayout.LayoutParams(picInfo.width, picInfo.height)
                    layoutParams.setMargins(0, ScreenUtils.dpToPx(11), 0, 0)
                    imageView?.layoutParams = layoutParams
                } else {
                    // Wider images fill the screen minus 13 dp on each side, and the height keeps
                    // the ratio. If that width were 1002, a 2000x1000 image would get height
                    // 1000*1002/2000 = 501.
                    val width =
                        ScreenUtils.getScreenWidth(context) - 2 * (ScreenUtils.dpToPx(
                            13
                        ))
                    val height =
                        (picInfo.height * width * 1.0f / picInfo.width).toInt()
                    val layoutParams = LinearLayout.LayoutParams(width, height)
                    layoutParams.setMargins(0, ScreenUtils.dpToPx(11), 0, 0)
                    imageView?.layoutParams = layoutParams

                }
            }

            if (!picInfo.url.startsWith("http")) {
                if (picInfo.url.startsWith("//")) {
                    picInfo.url = "https:${picInfo.url}"
                } else {
                    picInfo.url = "https://${picInfo.url}"
                }
            }

            if (imageView != null) {
                ImageLoader.of(context)
                    .asDrawable(picInfo.url)
                    .placeholder(EmptyDrawableFactory.getLightEmptyDrawable(context))
                    .error(EmptyDrawableFactory.getLightEmptyDrawable(context))
                    .into(imageView)
            }
            imageView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    if (imageUrls.size == 0) {
                        mPics.forEach {
                            imageUrls.add(it.url)
                        }
                    }

                    // Passing this adapter as the handler makes the gallery's like and comment
                    // buttons call toggleLike and openComments.
                    imageWatcher?.setCommentInfo(
                        CommentCounts(likeNum, !canGreat, this@PicAdapter.commentNum),
                        this@PicAdapter
                    )

                    // Only the clicked index maps to its ImageView; every other index holds null.
                    // The array covers as many entries as imageUrls has.
                    val imageViewSize = SparseArray<ImageView>()
                    for (i in 0 until imageUrls.size) {
                        if (i == position) {
                            imageViewSize.put(i, v as ImageView)
                        } else {
                            imageViewSize.put(i, null)
                        }
                    }

                    imageWatcher?.show(position, imageViewSize, imageUrls)
                }

            })
        }
    }

    /**
     * The pics list is handed to the adapter as mPics, so pictures added before or after the
     * adapter exists end up in the same list.
     */
    class PicRecyclerFragment : ChildNode() {

        private var adapter: PicAdapter? = null

        private val pics = ArrayList<PicInfo>()

        override fun createAdapter(): RecyclerView.Adapter<*> {

                // Creates the adapter once and reuses it. The "0" and zero arguments are
                // placeholders that bindPost replaces.
                if (adapter == null) {
                    adapter = PicAdapter(context, pics, "0", "0", "0", "0", 0, 0, 0, false)
                }

                return adapter!!
            }

        fun create(): PicAdapter? {
            return adapter
        }

        fun addPics(params: ArrayList<PicInfo>?) {
            // A null list is ignored, while repeated calls append, so pictures accumulate.
            if (params == null) return

            pics.addAll(params)

            // Notifying is skipped until the adapter exists; the adapter then reads the already
            // filled list.
            adapter?.notifyDataSetChanged()

        }
    }

    companion object {

        // widths below this are shown at their own size, wider images are scaled to the screen
        private var requestCode = 984

        fun getRequestCode(): Int = requestCode
    }

    fun showDetail(feed: FeedBean?) {
        // Nothing is shown when the feed or its data is null.
        if (feed?.data == null) return

        bindVotes(recyclerView, feed, "lego_scene_detail")

        this.gameId = feed.game_id.toString()

        // Any parse exception yields a null form. Display still continues: the text is hidden and
        // no pictures are bound.
        val imageForm: ImageForm? = try {
            JsonUtils.fromJson(feed.data!!, ImageForm::class.java)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        contentView.findViewById<DetailTitleView>(MomentViewIds.detail_title_view).bind(feed)

        // Any show_flag other than 1 hides the picture area, shows a placeholder text, stops the
        // refresh and skips the rest.
        if (feed.show_flag != 1) {
            contentView.findViewById<View>(MomentViewIds.view_post_pics_stub).visibility =
                View.GONE
            val builder = FeedSpanBuilder(context)
            val placeholder = builder.buildPlaceholder(GlobalMoment.feedEmpty, feed.prompt)
            setSectionEmptyStyle(contentView.findViewById(MomentViewIds.tv_content),
                false, placeholder)
            activity.findViewById<LinearLayout>(MomentViewIds.loading_moment_detail_footer)
                ?.findViewById<WGRefreshWidget>(MomentViewIds.refreshWidget)
                ?.stopRefresh()
            return
        }

        val content = imageForm?.content
        // A missing or empty content string hides the text view.
        if (content != null) {
            if (content.isNotEmpty()) {

                // The built text is stored on the form and then rendered with emoji when the face
                // service is available.
                imageForm.contentChar =
                    FeedSpanBuilder.buildContentText(content, imageForm, feed)

                val faceService = ServiceManager.getService(FaceServiceProtocol::class.java)
                faceService?.setEmojiText(
                    context,
                    contentView.findViewById(MomentViewIds.tv_content),
                    imageForm.contentChar ?: ""
                )

                contentView.findViewById<TextView>(MomentViewIds.tv_content).setOnTouchListener(
                    TouchListeners.get()
                )

                MomentDetailActivity.logWarn(imageForm.contentChar.toString())

                MomentDetailActivity.logDebug(
                    AppUtils.getString(
                        MomentResourceIds.dynamic_wg,
                        AppUtils.getAppName()
                    )
                )

            } else {
                contentView.findViewById<TextView>(MomentViewIds.tv_content).visibility =
                    View.GONE
            }
        } else {
            contentView.findViewById<TextView>(MomentViewIds.tv_content).visibility =
                View.GONE
        }

        val images = imageForm?.image_urls
        val img_size = imageForm?.image_sizes

        // Pictures are bound only when there is at least one url and at least as many sizes as
        // urls. For example, 3 urls with 2 sizes bind nothing.
        if (images != null
            && img_size != null
            && images.size <= img_size.size
            && images.size > 0
        ) {

            val pics = ArrayList<PicInfo>()

            // A missing size gives 0x0, which skips explicit sizing in onBindViewHolder, and a
            // null url becomes "".
            for (i in 0 until images.size) {
                pics.add(
                    PicInfo(
                        img_size[i]?.width ?: 0,
                        img_size[i]?.height ?: 0,
                        images[i] ?: ""
                    )
                )
            }

            // Logs the first url normalized the same way onBindViewHolder rewrites it.
            if (pics[0].url.startsWith("http")) {
                MomentDetailActivity.logInfo(pics[0].url)
            } else {
                if (pics[0].url.startsWith("//")) {
                    MomentDetailActivity.logInfo("https:${pics[0].url}")
                } else {
                    MomentDetailActivity.logInfo("https://${pics[0].url}")
                }
            }
            val uid = feed.owner_info?.uid ?: ""

            listFragment.bindPics(
                pics, feed.iid, uid, feed.comm_num, feed.hot_comm_num,
                feed.can_great, feed.great_num
            )
        }

        // Stops the refresh on this path too, matching the early return for show_flag.
        activity.findViewById<LinearLayout>(MomentViewIds.loading_moment_detail_footer)
            ?.findViewById<WGRefreshWidget>(MomentViewIds.refreshWidget)
            ?.stopRefresh()

        ExposeReporter.reportEventDetail(
            "02004004",
            gameId.toString(),
            feed.iid.toString()
        )
    }
}
