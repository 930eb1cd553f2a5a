/*
 * Binds one short-video feed entry in a recycler list: author avatar, nick and badge, like and
 * comment counts, title and body text, plus click handlers that open pages through OpenSDK scheme
 * URLs or send a like. The full bind stores the position, item view and MomentContext, then tags
 * the item view with a ShortVideoBaseItem under list_autoplay. The payload bind refreshes only the
 * like or comment count when a FeedUpdate names that event. setGreatState leaves the like state in
 * the great_num view's tag, which the like click later reads, so a full bind must come before any
 * click.
 */
package com.tencent.wegame.moment.fmmoment.shortvideo.item

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.face.api.FaceServiceProtocol
import com.tencent.privaza.framework.common.device.CountFormatter
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.moment.FeedContext
import com.tencent.wegame.framework.moment.like.MomentLikeManager
import com.tencent.wegame.framework.moment.textaction.TouchListeners
import com.tencent.wegame.framework.moment.model.FeedUpdate
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.MomentContext
import com.tencent.wegame.moment.fmmoment.helper.FeedLikeSender
import com.tencent.wegame.moment.fmmoment.helper.getBadgeIconRes as getVipIconRes
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.models.FeedUgcBean
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import com.tencent.wegame.moment.fmmoment.shortvideo.ShortVideoPlayerProvider
import com.tencent.wegame.player.PlayerType2
import com.tencent.wegame.service.business.FeedCodes
import com.tencent.wegame.videoplayer.common.player.playPostion
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder
import app.service.ServiceManager

abstract class ShortVideoItem(context: Context, item: FeedBean) :
    BaseRecyclerAdapter<FeedBean>(context, item), View.OnClickListener {

    /**
     * Set on every full bind and read in onClick, so a click before the first full bind fails on
     * the uninitialised property.
     */
    protected lateinit var momentContext: MomentContext

    private var position = -1
    private lateinit var itemView: ViewGroup

    private val vid: String
        get() {
            val feed = bean
            if (feed !is FeedUgcBean) {
                return ""
            }
            // A missing ugc, video or vid gives an empty string, as does a feed that is not a
            // FeedUgcBean.
            return feed.ugc?.video?.vid?.toString() ?: ""
        }

    /**
     * Returns an empty string for feeds that are not FeedUgcBean.
     */
    private val videoUrl: String
        get() {
            val feed = bean
            if (feed !is FeedUgcBean) {
                return ""
            }
            return feed.ugc?.video?.video_url.toString()
        }

    override fun getLayoutId(): Int {
        return R.layout.short_video_item_view
    }

    private lateinit var playerContainerView: ViewGroup

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        itemView = holder.itemView as ViewGroup
        this.position = position
        // Hard cast: binding throws if the adapter's context data has nothing, or another type,
        // under FeedContext.KEY.
        momentContext = getContextData(FeedContext.KEY) as MomentContext

        playerContainerView = holder.findViewById(R.id.player_container_view)
        val autoPlayItem = ShortVideoBaseItem(
            position,
            itemView,
            holder,
            bean,
            playerContainerView,
            context,
            this
        )

        // Stores the autoplay helper on the item view so code holding only the view can reach it
        // through the list_autoplay tag.
        itemView.setTag(R.id.list_autoplay, autoPlayItem)


        holder.findViewById<ImageView>(R.id.play_icon)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    // Prefers the vid with the YOUTUBE player type; only when vid is empty does it
                    // fall back to the video URL with TXCLOUD.
                    var videoPlayUrl = vid
                    var playerType2 = PlayerType2.YOUTUBE
                    if (TextUtils.isEmpty(videoPlayUrl)) {
                        videoPlayUrl = videoUrl
                        playerType2 = PlayerType2.TXCLOUD
                    }

                    // Releases any player the provider returns for this source, then resets the
                    // autoplay state so the item can start again.
                    val player = getShortPlayerProvider().createPlayer(playerType2, videoPlayUrl)
                    if (player != null) {
                        player.release2()
                    }
                    autoPlayItem.resetAutoPlay()
                }
            })
        val vTV = holder.findViewById<TextView>(R.id.tv_title)
        // Shows the videoId from the autoplay helper, or the "unknown" string when it has no video
        // info.
        vTV.text = autoPlayItem.getOrCreateVideoInfo()?.videoId
            ?: AppUtils.getString(R.string.unknown_txt)

        bindOwnerInfo(holder, bean)

        // Set after bindOwnerInfo, so this listener replaces the one bindOwnerInfo puts on
        // feed_content.
        holder.findViewById<TextView>(R.id.feed_content)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val instance =
                        OpenSDK.peekInstance()
                    // Adds the playback position of the provider's current player, or 0 when there
                    // is none; for example, iid "a1" at position 1500 gives
                    // "<scheme>://moment_detail?iid=a1&jumptolist=0&position=1500".
                    val url = context.getResources()
                        .getString(R.string.app_page_scheme) +
                            "://moment_detail?iid=" + bean.iid +
                            "&jumptolist=0&position=" + (getShortPlayerProvider().createPlayer(
                        null,
                        ""
                    )?.playPostion ?: 0L)

                    instance.handle((context as Activity), url)
                }
            })
    }

    /**
     * Partial bind: a null or empty payload list, or a first payload that is not a FeedUpdate,
     * falls back to the full bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, resumeData: List<Any>?) {
        if (resumeData == null || resumeData.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val updateData = resumeData.get(0) as? FeedUpdate ?: run {
                onBindViewHolder(holder, position)
                return
            }

            // Like and comment events touch only their own counters. Any other action rebinds the
            // whole item.
            if (TextUtils.equals(updateData.action, "MomentLikeEventEx")) {
                setGreatState(holder, bean.can_great, bean.great_num)
            } else if (TextUtils.equals(updateData.action, "MomentCommentEventEx")) {
                setCommentNum(
                    holder, bean.comm_num
                )
            } else {
                onBindViewHolder(holder, position)
            }
        }
    }

    private fun setCommentNum(holder: ViewHolder, comm_num: Int) {
        val commentView = holder.findViewById<TextView>(R.id.reply_num)
        commentView.text = CountFormatter.formatCountWithDefault(
            comm_num,
            AppUtils.getString(R.string.comment_txt)
        )
    }

    /**
     * A can_great of 1 shows feed_great_icon and any other value shows feed_greated_icon, in the
     * left drawable slot. The raw can_great is kept in the view's tag for onClick.
     */
    private fun setGreatState(holder: ViewHolder, can_great: Int, great_num: Int) {
        val greatView = holder.findViewById<TextView>(R.id.great_num)
        greatView.text = CountFormatter.formatCountWithDefault(
            great_num,
            AppUtils.getString(R.string.share_base_view_controller)
        )
        val right = if (can_great == 1) {
            R.drawable.feed_great_icon
        } else {
            R.drawable.feed_greated_icon
        }
        greatView.setCompoundDrawablesWithIntrinsicBounds(
            right,
            0, 0, 0
        )
        greatView.tag = can_great
    }


    private fun bindOwnerInfo(holder: ViewHolder, feedBean: FeedBean) {
        // A null picurl or a failed load shows default_head_icon, cropped to a circle.
        ImageLoader.getLoader(context).load(bean.owner_info?.picurl)
            .error(R.drawable.default_head_icon).circleCrop()
            .into(holder.findViewById<ImageView>(R.id.feed_title_icon))

        // The badge icon for the owner's type goes to the right of the nick, padded by
        // ScreenUtils.toPx of 3.
        val iconRes = getVipIconRes(bean.owner_info?.type)
        val titleName = holder.findViewById<TextView>(R.id.feed_title_name)
        titleName.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0, iconRes, 0
        )
        titleName.compoundDrawablePadding =
            ScreenUtils.toPx(titleName.context, 3f)
        titleName.text = bean.owner_info?.nick
        setGreatState(holder, bean.can_great, bean.great_num)
        setCommentNum(holder, bean.comm_num)
        holder.findViewById<TextView>(R.id.great_num).setOnClickListener(this)
        holder.findViewById<TextView>(R.id.reply_num)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val instance =
                        OpenSDK.peekInstance()
                    // Uri.Builder encodes each query value. A missing owner uid is sent as "0",
                    // and type is always "2".
                    val url = Uri.Builder()
                        .scheme((context.getString(R.string.app_page_scheme)))
                        .authority("dialog_comment")
                        .appendQueryParameter("gameId", bean.game_id.toString())
                        .appendQueryParameter("iid", bean.iid)
                        .appendQueryParameter("uid", bean.owner_info?.uid ?: "0")
                        .appendQueryParameter("comment_num", bean.comm_num.toString())
                        .appendQueryParameter("hot_comm_num", bean.hot_comm_num.toString())
                        .appendQueryParameter("type", "2")
                        .build().toString()
                    instance.handle((context as Activity), url)
                }
            })

        holder.findViewById<TextView>(R.id.feed_content)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val instance =
                        OpenSDK.peekInstance()
                    instance.handle(
                        (context as Activity),
                        context.getResources().getString(
                            R.string.app_page_scheme
                        ) + "://moment_detail?iid=" + feedBean.iid
                    )
                }
            })
    }


    /**
     * Hard cast: throws if the "short_player_provider" context key holds nothing or another type.
     */
    fun getShortPlayerProvider(): ShortVideoPlayerProvider {
        return getContextData("short_player_provider") as ShortVideoPlayerProvider
    }

    /**
     * Only great_num is wired to this listener in the bind methods shown; reply_num gets its own
     * anonymous listener.
     */
    override fun onClick(v: View?) {
        // Feeds without owner info do not react to like/comment clicks
        val uid: Any = bean?.owner_info?.uid ?: 0
        if (uid == 0) {
            return
        }

        if (v?.id == R.id.reply_num) {
            momentContext.host.onEvent(
                "MomentCommentClickEvent", mapOf(
                    "feedBean" to bean
                )
            )

            ExposeReporter.reportEventDetail(
                "02002027",
                bean.game_id.toString(), bean.iid.toString(), FeedCodes.code12.toString()
            )

        } else if (v != null && v.id == R.id.great_num) {
            // findViewById on a view whose own id matches returns that view, so s is the clicked
            // great_num view itself.
            val s = v.findViewById<TextView>(R.id.great_num)
            // The tag holds can_great from setGreatState. A tag of 1 makes isAddGreat false, so
            // sendLike gets true as its third argument; any other value passes false.
            val isAddGreat = s.tag as Int != 1
            MomentLikeManager.getInstance().sendLike(
                "1",
                bean.iid,
                !isAddGreat,
                bean.can_great == 0,
                bean.great_num,
                mapOf("userId" to momentContext.getUserId()),
                FeedLikeSender()
            )

            ExposeReporter.reportEventDetail(
                "02002026",
                bean.game_id.toString(),
                bean.iid.toString(),
                FeedCodes.code12.toString()
            )
        }
    }

    /**
     * Null or empty text hides feed_content. Otherwise the face service, when registered, sets the
     * text on the view, and the view becomes visible with the shared touch listener.
     */
    fun setFeedContent(holder: ViewHolder, sequence: CharSequence?) {
        if (!TextUtils.isEmpty(sequence)) {
            val textView = holder.findViewById<TextView>(R.id.feed_content)
            val protocol = ServiceManager.getService(FaceServiceProtocol::class.java)
            if (protocol != null) {
                protocol.setFaceText(context, textView, sequence!!)
            }
            textView.setOnTouchListener(TouchListeners.getInstance())
            holder.setVisibility(R.id.feed_content, View.VISIBLE)
        } else {
            holder.setVisibility(R.id.feed_content, View.GONE)
        }
    }

    /** setFeedContent, by the name the cover items call it. */
    fun bindContent(holder: ViewHolder, sequence: CharSequence?) = setFeedContent(holder, sequence)

    companion object
}
