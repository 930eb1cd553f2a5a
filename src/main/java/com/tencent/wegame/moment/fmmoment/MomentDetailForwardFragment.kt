/*
 * Shows the detail page of a forwarded moment: the forwarding post's own text and votes, plus the
 * post it forwards. bindForwardFeed is the entry point. It fills in the text and vote list on the
 * UI thread and stores feedBean and forwardId. If a session user id and a tiid are both present,
 * it calls loadFeedDetail to fetch the forwarded feed. On a successful response, show_flag 1 hands
 * the feed to bindFeedContent, which picks a child controller by moment type and places it in
 * view_forward_content. Any other show_flag value shows a placeholder text instead.
 */
package com.tencent.wegame.moment.fmmoment

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.log2.Logger
import app.service.ServiceManager
import app.viewcontroller.ViewController
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.view.WGRefreshWidget
import com.tencent.wegame.face.api.FaceServiceProtocol
import com.tencent.wegame.framework.moment.textaction.TouchListeners
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.models.ArticleForm
import com.tencent.wegame.moment.fmmoment.models.BaseForm
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.privaza.moment.models.FeedData
import com.tencent.wegame.moment.fmmoment.proto.FeedDetailProtocol
import com.tencent.wegame.moment.fmmoment.proto.FeedInfoParam
import com.tencent.wegame.moment.fmmoment.span.FeedSpanBuilder
import com.tencent.wegame.moment.fmmoment.vote.bindVotes
import com.tencent.wegame.moment.fmmoment.vote.setupVoteList
import com.tencent.privaza.moment.models.MomentType
import com.tencent.wegame.moment.util.JsonUtils
import com.tencent.wegamex.service.business.SessionServiceProtocol
import kotlinx.android.synthetic.main.item_moment_forward_detail.view.*
import org.jetbrains.anko.runOnUiThread
import retrofit2.Call

/**
 * Assumes onContextAttached has run before bindForwardFeed, because binding reads contentView and
 * the vote RecyclerView that it creates.
 */
class MomentDetailForwardFragment : BasePostFragment() {

    companion object {
        val logger = Logger("MomentDetailActivity","MomentDetailForwardViewController")
    }

    /**
     * The vote list created from the inflated layout; it is hidden when the forwarded feed is not
     * shown.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * The child controller currently placed in view_forward_content; its concrete type depends on
     * the forwarded feed's moment type.
     */
    private var forwardController: ViewController? = null
    /**
     * Passed to ForwardVideoFragment as its play position.
     */
    private var forwardId: Long = 0L
    /**
     * Stored before loadFeedDetail runs, because the text, gallery and post branch of
     * bindFeedContent reads its ids and counts.
     */
    private var feedBean: FeedBean? = null

    override fun onContextAttached() {
        super.onContextAttached()
        // The layout must be inflated first, since setupVoteList needs contentView to build the
        // vote list.
        inflateContent(R.layout.item_moment_forward_detail )
        recyclerView = setupVoteList(context,contentView)
    }

    override fun onCreate() {
        super.onCreate()
        // Registration here is paired with the unregister call in onDestroy.
        contentView.detail_title_view.register()

    }

    override fun onDestroy() {
        contentView.detail_title_view.unregister()
        super.onDestroy()
    }

    /**
     * Set from feedBean.owner_info in bindForwardFeed.
     */
    private var ownerUid: String? = null

    /**
     * Requests the forwarded feed for tiid and routes the result to the views. Both callbacks
     * return early once the fragment is destroyed, so no view is touched after teardown.
     */
    private fun loadFeedDetail(tiid: String, feedId: String) {
        val param = FeedInfoParam(
                tiid,
                feedId
        )
        val call = CoreContext.getRetrofit(ServiceType.PROFILE).create(FeedDetailProtocol::class.java).query(param)
        val listener = object : ResultListener<FeedData> {
            override fun onSuccess(call: Call<FeedData>, response: FeedData) {
                if (alreadyDestroyed()) {
                    return
                }
                if (response.data != null) {
                    // Only flag 1 renders the forwarded post. Any other value, including null,
                    // hides the content and vote list and shows a placeholder built from
                    // GlobalMoment.feedEmpty and the server's prompt.
                    when (response.data?.show_flag) {
                        1 -> {
                            bindFeedContent(response,tiid)
                        }
                        else -> {
                            contentView.view_forward_content.visibility = View.GONE
                            recyclerView?.visibility = View.GONE
                            contentView.tv_forward_empty.visibility = View.VISIBLE
                            val content = FeedSpanBuilder(context).buildPlaceholder(GlobalMoment.feedEmpty, response.data?.prompt)
                            contentView.tv_forward_empty.text = content
                        }
                    }

                    // Reached only when response.data is non-null. Here the refresh widget is
                    // looked up directly on the activity.
                    activity.findViewById<WGRefreshWidget>(R.id.refreshWidget)?.refreshComplete()
                }

            }

            override fun onFailure(call: Call<FeedData>, code: Int, msg: String, t: Throwable) {
                if (alreadyDestroyed()) {
                    return
                }
                // Failure only logs and ends the refresh; the forwarded area stays as it was.
                logger.log("basic moment info onFailure  >> failure ")
                activity.findViewById<WGRefreshWidget>(R.id.refreshWidget)?.refreshComplete()
            }
        }

        val cacheKeyFor = RetrofitCacheHttp.cacheKeyFor(call.request(),"")

        RetrofitCacheHttp.requestWithCallback(call,CacheMode.NetworkOnly,listener, FeedData::class.java, cacheKeyFor)

    }
    /**
     * The text and vote binding is wrapped in runOnUiThread. The field assignments and the request
     * below run on the calling thread.
     */
    fun bindForwardFeed(feedBean: FeedBean, forwardId: Long) {

        context?.apply {
            runOnUiThread {
                bindVotes(recyclerView, feedBean, "lego_scene_detail")
                ownerUid = feedBean.owner_info?.uid
                // feedBean.data holds JSON that is parsed into a BaseForm to read the forwarding
                // text.
                val baseForm = JsonUtils.fromJson(feedBean.data, BaseForm::class.java)
                contentView.detail_title_view.bind(feedBean)

                //解析文字
                val content = baseForm.content
                if ( content?.isNotEmpty() == true) {
                    // contentChar is assigned here, which is why the non-null assertion on the
                    // next call holds.
                    baseForm.contentChar = FeedSpanBuilder.buildContentText(baseForm.content, baseForm, feedBean)
                    val service = ServiceManager.getService(FaceServiceProtocol::class.java)
                    service?.setEmojiText(context, contentView.tv_forward_desc, baseForm.contentChar!!)

                    contentView.tv_forward_desc.visibility = View.VISIBLE
                    contentView.tv_forward_desc.setOnTouchListener(TouchListeners.get())
                } else {
                    //没有文字内容
                    contentView.tv_forward_desc.visibility = View.GONE
                }
            }
        }
        this@MomentDetailForwardFragment.forwardId = forwardId
        this@MomentDetailForwardFragment.feedBean = feedBean
        val sessionServiceProtocol = ServiceManager.getService(SessionServiceProtocol::class.java)
        // The current session user id is what gets passed as loadFeedDetail's feedId argument.
        val feedId = sessionServiceProtocol?.userId
        // The request is skipped when there is no logged-in user id or when the stored feed has a
        // null or empty tiid.
        if (feedId?.isNotEmpty() == true && !this@MomentDetailForwardFragment.feedBean?.tiid.isNullOrEmpty()) {
            loadFeedDetail(this@MomentDetailForwardFragment.feedBean?.tiid ?: "0", feedId)
        }
    }


    /**
     * Each branch replaces forwardController with a new child and attaches it to
     * view_forward_content before binding data to it.
     */
    private fun bindFeedContent(feed: FeedData, tiid: String) {
        when (feed.data?.type) {
            MomentType.ARTICLEH5.code -> {
                forwardController = ForwardArticleItem()
                addChildWithContentId(forwardController, R.id.view_forward_content)

                // A null data string falls back to empty before being parsed into an ArticleForm.
                val json = feed.data?.data ?: ""
                val form = JsonUtils.fromJson(json, ArticleForm::class.java)
                (forwardController as ForwardArticleItem).bind(tiid,feed.owner_info?.nick,form.title,form.cover)

                // Here the refresh widget is searched inside the loading_moment_detail_footer
                // layout rather than on the whole activity.
                activity.findViewById<LinearLayout>(R.id.loading_moment_detail_footer)
                        ?.findViewById<WGRefreshWidget>(R.id.refreshWidget)?.refreshComplete()
            }
            MomentType.TEXT.code, MomentType.GALLERY.code,MomentType.POST.code -> {
                val sessionServiceProtocol = ServiceManager.getService(SessionServiceProtocol::class.java)
                val faceId = sessionServiceProtocol.userId
                forwardController = MomentContentFragment()
                addChildWithContentId(forwardController, R.id.view_forward_content)
                (forwardController as MomentContentFragment).bindData(tiid, feedBean?.iid ?: "0", faceId, (feedBean?.game_id ?: 0L).toString(),
                        feedBean?.owner_info?.uid ?: "0", feedBean?.great_num ?: 0, feedBean?.comm_num ?: 0, feedBean?.hot_comm_num ?: 0, feedBean?.can_great == 1)
                (forwardController as MomentContentFragment).bindFeed(feed)
                activity.findViewById<LinearLayout>(R.id.loading_moment_detail_footer)
                        ?.findViewById<WGRefreshWidget>(R.id.refreshWidget)?.refreshComplete()
            }
            MomentType.VIDEO_TVK.code, MomentType.VIDEO_UGC.code -> {
                forwardController = ForwardVideoFragment()
                (forwardController as ForwardVideoFragment).setPlayPosition(forwardId)
                addChildWithContentId(forwardController, R.id.view_forward_content)
                (forwardController as ForwardVideoFragment).bindFeed(feed)
            }
            MomentType.EVALUATION.code -> {
                forwardController = ForwardEvaluationItem()
                addChildWithContentId(forwardController, R.id.view_forward_content)
                (forwardController as ForwardEvaluationItem).bind(feed)
                activity.findViewById<LinearLayout>(R.id.loading_moment_detail_footer)
                        ?.findViewById<WGRefreshWidget>(R.id.refreshWidget)?.refreshComplete()
            }
            else -> {
                //不支持的帖子类型
            }
        }
    }
}
