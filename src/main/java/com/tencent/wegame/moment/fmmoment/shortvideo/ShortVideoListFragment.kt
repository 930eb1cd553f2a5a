/*
 * Shows the short video feed as a list and owns the player its items use. Feed beans become video
 * or UGC cover items through FeedItemFactory, registered in onViewInflated, and the fragment
 * offers itself to items as a ShortVideoPlayerProvider under a context key. createPlayer builds
 * one PlayerConfig on first use, then asks the player service for a player on each call and keeps
 * the latest one in player. Visibility changes pause or resume that player, and the hosting
 * activity forwards key events through handleBackKey.
 */
package com.tencent.wegame.moment.fmmoment.shortvideo

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import com.tencent.wegame.autoplay.AutoPlayConfig
import com.tencent.wegame.autoplay.AutoPlayRecyclerViewController
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.datasource.ListFragment
import com.tencent.wegame.drawable2.player.NetworkUtils
import com.tencent.wegame.drawable2.player.PlayerConfig
import com.tencent.wegame.drawable2.player.style.PlayerStyles
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.framework.moment.FeedContext
import com.tencent.wegame.moment.LayoutRes
import com.tencent.wegame.moment.fmmoment.FeedEventListener
import com.tencent.wegame.moment.fmmoment.MomentContext
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.models.FeedUgcBean
import com.tencent.wegame.moment.fmmoment.models.FeedVideoBean
import com.tencent.wegame.moment.fmmoment.shortvideo.item.ShortVideoItem
import com.tencent.wegame.moment.fmmoment.shortvideo.item.UgcCoverItem
import com.tencent.wegame.moment.fmmoment.shortvideo.item.VideoCoverItem
import com.tencent.wegame.moment.fmmoment.shortvideo.view.WGShortVideoCompleteView
import com.tencent.wegame.moment.fmmoment.shortvideo.view.WGShortVideoTitleView
import com.tencent.wegame.player.PlayerType2
import com.tencent.wegame.service.business.WGVideoPlayerServiceProtocol
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import app.service.ServiceManager
import lib.common.list.adapter.core.DsItemFactory
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.ViewHolder
import lib.common.list.adapter.core.DsRegistry

class ShortVideoListFragment : ListFragment(), FeedEventListener,
        ShortVideoPlayerProvider {

    companion object {
        /**
         * Turns a FeedBean into a list item. A FeedVideoBean gives a VideoCoverItem, a FeedUgcBean
         * gives a UgcCoverItem, and any other bean gives null.
         */
        object FeedItemFactory : DsItemFactory<FeedBean> {
            override fun create(context: Context, bean: FeedBean): DsItem? {
                val item: ShortVideoItem?

                if (bean is FeedVideoBean) {
                    item = VideoCoverItem(context, bean)
                } else if (bean is FeedUgcBean) {
                    item = UgcCoverItem(context, bean)
                } else {
                    item = null
                }

                return item
            }
        }
    }

    private lateinit var momentContext: MomentContext
    /**
     * Built once by the first createPlayer call with a non-null type, then reused for every later
     * player.
     */
    private var playerOptions: PlayerConfig? = null
    /**
     * The player most recently returned by createPlayer. The visibility callbacks and
     * handleBackKey act on this one only.
     */
    private var player: VideoPlayerApi? = null
    private var recyclerController: AutoPlayRecyclerViewController? = null

    /**
     * Cover images are loaded only while the fragment has a context and the path is non-empty;
     * otherwise the call does nothing.
     */
    private val feedListener = object : PlayerConfig.IImageListener {
        override fun loadImage(imageView: ImageView?, path: String?) {
            if (imageView != null && context != null
                    && !TextUtils.isEmpty(path)) {
                ImageLoader.getLoader(context!!)
                        .asDrawable(path!!)
                        .into(imageView)
            }
        }
    }

    override fun onLazyViewReady() {
        super.onLazyViewReady()
        // Items look up this key to reach createPlayer and scrollToNextItem through
        // ShortVideoPlayerProvider.
        putContextData("short_player_provider", this)
        val recyclerView = refreshableRecyclerView!!.getRecyclerView()
        val autoPlayConfig = AutoPlayConfig(false, false)
        recyclerController =
                AutoPlayRecyclerViewController(recyclerView!!, adapter!!, autoPlayConfig)
    }

    override fun onViewInflated(contentView: View) {
        super.onViewInflated(contentView)
        val recyclerView = refreshableRecyclerView!!.getRecyclerView()
        momentContext = MomentContext(recyclerView, adapter, this)
        val position = params!!["position"] as Long
        // Adapter items reach the list, adapter and event listener through this MomentContext.
        adapter!!.putContextData(FeedContext.KEY, momentContext)
        // Registers the factory for FeedBean under the "ShortVideo" key. Beans the factory maps to
        // null get no item from it.
        DsRegistry.getInstance().register(
                FeedBean::class.java, "ShortVideo",
                ShortVideoListFragment.Companion.FeedItemFactory
        )
    }

    override fun onDataLoaded(
            isResumed: Boolean,
            isLoaded: Boolean,
            errorCode: Int,
            errorMessage: String,
            loadResult: DataLoader.LoadResult?
    ) {
        super.onDataLoaded(isResumed, isLoaded, errorCode, errorMessage, loadResult)
        // Pull-to-refresh is enabled only for a resumed load that returned no items. For example,
        // 0 items enables it and 5 items disables it; a load that is not resumed always disables
        // it. The hit-bottom item is deactivated either way.
        if (isResumed) {
            val list: MutableList<*>? = loadResult?.items
            if (list?.size ?: 0 == 0) {
                refreshableRecyclerView!!.setRefreshEnabled3(true)
            } else {
                refreshableRecyclerView!!.setRefreshEnabled3(false)
            }
        } else {
            refreshableRecyclerView!!.setRefreshEnabled3(false)
        }
        hitBottomItem!!.setActive(false)
    }

    override fun getLayoutResId(): Int {
        return LayoutRes.fragment_short_video_list
    }

    override fun onDestroy() {
        super.onDestroy()
        // momentContext is lateinit and is set in onViewInflated, which has to run before this.
        momentContext.release()
        // Clears the image listener on the shared options, since feedListener captures this
        // fragment.
        playerOptions?.setImageListener(null)
    }

    override fun onInVisible() {
        super.onInVisible()
        // While the activity is valid, only the player is touched. Otherwise the recycler
        // controller's auto-play is switched off here and switched back on in onVisible.
        if (!NetworkUtils.isActivityValid(activity as Activity?)) {
            recyclerController?.setAutoPlay(false)
        } else {
            // pauses without the user's mark, so onVisible plays on (the player's pause() hands back its config)
            player?.release2()
        }
        hitBottomItem!!.setActive(false)
    }

    override fun onVisible() {
        super.onVisible()
        if (!NetworkUtils.isActivityValid(activity as Activity?)) {
            recyclerController?.setAutoPlay(true)
        } else {
            player?.onResume()
        }
        hitBottomItem!!.setActive(false)
    }

    override fun onEvent(key: String, value: Any?) {
        // Only this key is handled; it ends the pull-to-refresh animation.
        if (key == "MomentRefreshMomentEx") {
            refreshableRecyclerView!!.refreshComplete()
        }
    }

    override fun createPlayer(playerType: PlayerType2?, videoId: String): VideoPlayerApi? {
        // Returns null when the fragment has no context, and returns the current player unchanged
        // when no type is given.
        val ctx = context ?: return null
        if (playerType == null) {
            return player
        }
        if (playerOptions == null) {
            val options = PlayerConfig.create()
            options.autoPlay = true
            options.showTitle = true
            options.showProgress = false
            options.showControls = false
            val service = ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)
            options.controlViewClass =
                service?.getControllerViewClass()
            options.vodViewClass =
                service?.getVodViewClass()
            options.audioViewClass =
                service?.getAudioViewClass()
            options.floatViewClass =
                service?.getFloatViewClass()
            options.titleViewClass = WGShortVideoTitleView::class.java

            options.completeViewClass =
                WGShortVideoCompleteView::class.java
            options.miniViewClass =
                service?.getMiniViewClass()
            options.showBottomBar = false
            options.showComment = false
            options.showShare = false
            options.loopPlay = true
            // maxCount is set on PlayerConfig itself, not on these options, so it applies wherever
            // PlayerConfig is used.
            PlayerConfig.maxCount = 3
            options.style = PlayerStyles.COMMON_STYLE
            options.setImageListener(feedListener)
            playerOptions = options
        }
        val service = ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)
        // Each call asks the service for a player and overwrites the field. The returned player is
        // unmuted and attached to the service before it is handed to the caller.
        player = service?.getPlayer(ctx, playerOptions, playerType, videoId)
        player?.setMuted(false)
        val playerService = ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)
        playerService?.attachPlayer(player, true)
        return player
    }

    fun handleBackKey(keyCode: Int, event: KeyEvent?): Boolean {
        // Back finishes the hosting activity. The key is still passed to the player afterwards,
        // and true is returned only if the player consumes it.
        if (keyCode == KeyEvent.KEYCODE_BACK && context is Activity) {
            (context as Activity).finish()
        }
        val player = player
        if (player != null && event != null && player.onKeyDown(keyCode, event)) {
            return true
        }
        return false
    }

    override fun scrollToNextItem(holder: ViewHolder) {
        val adapterPosition = holder.adapterPosition
        // The last item has nothing after it, so no scroll happens.
        if (adapterPosition == adapter!!.items.size - 1) return

        val view = holder.itemView
        // top + height is the item's bottom edge inside the list, so scrolling by it moves the
        // next item to the top. For example, top -20 and height 1000 give a scroll of 980.
        val offset = view.top + view.height
        refreshableRecyclerView!!.recyclerView!!.smoothScrollBy(0, offset)
    }
}
