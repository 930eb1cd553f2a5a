/*
 * Binds a live room's list row from its LiveBean and, as an AutoPlayItem, starts and stops an
 * inline stream on that row. play asks LiveStreamProtocol for the room's stream addresses. On the
 * main thread it then takes a player from the PlayerProvider in the list's context data, attaches
 * it to the row's video container and starts a looping live stream. stop undoes this: it drops the
 * pending request, stops the player and empties the container. The two methods share the player
 * and streamRequest fields, so stop only reaches what the latest play started.
 */
package com.tencent.wegame.livestream.home.item

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.autoplay.AutoPlayItem
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.livestream.R
import com.tencent.wegame.livestream.chatroom.LiveChatRoomUtils
import com.tencent.wegame.livestream.protocol.LiveBean
import com.tencent.wegame.livestream.protocol.LiveStreamProtocol
import com.tencent.wegame.service.business.PlayerProvider
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder

/**
 * A live room's row in the live lists: its picture, name, anchor and viewers; a tap opens the room. In an auto-play
 * list, while it is the row in view, the room's stream plays over its picture on the list's player
 * (live_player_provider).
 */
class LiveItem(context: Context, bean: LiveBean) : BaseRecyclerAdapter<LiveBean>(context, bean), AutoPlayItem {
    /**
     * Set only once a stream answer with addresses arrives; null before that and after stop.
     */
    private var player: VideoPlayerApi? = null
    /**
     * The latest play's request; stop disposes it, so a late answer cannot start a player on a row
     * that has stopped.
     */
    private var streamRequest: Disposable? = null

    override fun getLayoutId(): Int = R.layout.listitem_live

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        val pic = viewHolder.findViewById<ImageView>(R.id.live_room_pic)
        // With an empty roomPic no load is started and the ImageView is left as it is.
        if (bean.roomPic.isNotEmpty()) {
            ImageLoader.of(context).load(bean.roomPic).into(pic)
        }
        viewHolder.findViewById<TextView>(R.id.live_room_name).text = bean.roomName
        viewHolder.findViewById<TextView>(R.id.live_owner_name).text = bean.ownerName
        viewHolder.findViewById<TextView>(R.id.live_watch_num).text = bean.readableUserNum
        viewHolder.itemView.setOnClickListener {
            // Opens the chat room page through the app's own page scheme, keyed by liveId.
            OpenSDK.peekInstance().handle(context,
                    context.resources.getString(R.string.app_page_scheme) + "://chat_room?videoId=" + bean.liveId)
        }
    }

    override fun play(view: View) {
        // Without a PlayerProvider under live_player_provider in the list's context data, the row
        // does not play at all.
        val provider = getContextData<Any>("live_player_provider") as? PlayerProvider ?: return
        streamRequest = LiveStreamProtocol.getLiveStream("LiveItem", bean.liveId, bean.chatRoomId, bean.liveType)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ stream ->
                if (stream.urls.isEmpty()) return@subscribe
                // Reached only for an answer with urls; an empty url list returns before any
                // player is taken.
                player = provider.providePlayer(bean.liveId).apply {
                    attachView(context as? Activity, view.findViewById<ViewGroup>(R.id.live_video_container))
                    // LiveChatRoomUtils turns the stream's urls into the player's url list, which
                    // is played as a live url stream.
                    startPlay(context as? Activity, "", VideoPlayerInfo(LiveChatRoomUtils.buildVideoUrlList(stream.urls)),
                        VideoType2.VIDEO_TYPE_URL_LIVE, HashMap())
                    setLooping(true)
                }
            }, { it.printStackTrace() })
    }

    override fun stop(view: View) {
        // Disposed first so an answer still in flight can no longer set player after it has been
        // cleared.
        streamRequest?.dispose()
        player?.stop()
        player = null
        // Removes the views the player attached, leaving the row's picture and texts as bound.
        view.findViewById<ViewGroup>(R.id.live_video_container).removeAllViews()
    }
}
