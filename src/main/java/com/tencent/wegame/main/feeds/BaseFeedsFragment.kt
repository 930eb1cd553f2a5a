/*
 * Drives a paged feeds list. loadData sends the subclass's Retrofit call network-only, then hands
 * the response to handlerResp, which updates the nextBeging cursor and hasAddListItem, pushes
 * items through dataChanged and resets the refresh layout. Successful non-empty first pages are
 * stored in MMKV as JSON under makeListCacheKey, and read back when a refresh comes back empty or
 * fails. The fragment is registered on the EventBus from onCreateView to onDestroyView, so
 * comment-count events can patch a single card in place. prepareContextData hands each card two
 * video players, a shared mute flag, the adapter and fromPage.
 */
package com.tencent.wegame.main.feeds

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.RetrofitCacheHttp
import app.cache.ResultListener
import app.cache.mode.CacheMode
import app.common.Destroyable
import app.service.ServiceManager
import app.log2.Logger
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider
import com.tencent.mmkv.MMKV
import com.tencent.wegame.autoplay.AutoPlayStrategy
import com.tencent.wegame.autoplay.DefaultAutoPlayStrategy
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.drawable2.player.PlayerConfig
import com.tencent.wegame.feeds.FeedsDataProvider
import com.tencent.privaza.feeds.FeedsPageListener
import com.tencent.privaza.feeds.FloatCommFeedsFragment
import com.tencent.privaza.feeds.RefreshCallback
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.dslist.DsListAdapter
import com.tencent.wegame.framework.dslist.WGSmartRefreshRecyclerView
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.i.Subscribe
import com.tencent.wegame.main.commont_api.CommentNumberInfo
import com.tencent.wegame.main.feeds.card.BaseFeedCard
import com.tencent.wegame.player.PlayerType2
import com.tencent.wegame.service.business.WGVideoPlayerServiceProtocol
import com.tencent.wegame.service.business.bean.ParentFeedsEntity
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.ViewHolder
import retrofit2.Call

/**
 * Subclasses supply fromPage, makeListCacheKey and createCallParam; the rest of the loading,
 * caching and paging flow is shared here.
 */
abstract class BaseFeedsFragment : FloatCommFeedsFragment() {

    override val layoutResId: Int
        get() = R.layout.fragment_feeds_smart_refresh_list

    /**
     * Bridges the base class's load requests into this fragment's loadData(isRefresh). refresh()
     * always passes true, so both entry points end in the same request path.
     */
    override fun createDataProvider(): FeedsDataProvider {
        return object : FeedsDataProvider {
            /**
             * The first load (reloadCache false) requests from the start; load-more (true) the next page.
             */
            override fun loadData(reloadCache: Boolean) {
                if (reloadCache) {
                    // Only the load-more path marks the fragment as user-visible before
                    // requesting.
                    setUserVisibleHint(true)
                }
                this@BaseFeedsFragment.loadData(!reloadCache)
            }

            override fun refresh() {
                this@BaseFeedsFragment.loadData(true)
            }
        }
    }

    open fun isRecommendList(): Boolean {
        return false
    }

    /**
     * Set to true only in handlerResp, once a response with at least one item has been handled.
     * onFailure reads it so that the cache is not shown over items the user already sees.
     */
    var hasAddListItem = false
    /**
     * Paging cursor copied from the response's nextIdx. An empty value makes handlerResp report
     * that there is no further page.
     */
    var nextBeging = ""

    override fun feedToTopHeight(): Int {
        // 14dp converted to pixels. It needs an attached context, or the !! throws.
        return ScreenUtils.dpToPx(context!!, 14f)
    }

    override fun createSmoothToTopCallback(): RefreshCallback {
        return NoOpSmoothToTopCallback()
    }

    override fun feedsEndViewLayout(): Int {
        return R.layout.end_feeds_view_layout
    }

    override fun createEmptyItem(): FeedsPageListener {
        return EmptyFeedsItem()
    }

    /**
     * Bottom padding applied to the empty-state item on every bind. It is 0 unless a subclass
     * overrides it.
     */
    open val emptyPaddingBottom: Int
        get() = 0

    /**
     * Empty and error placeholder. It forwards page states to its own adapter and, on load and
     * refresh, redraws the outer list adapter.
     */
    internal inner class EmptyFeedsItem : FeedsPageListener {
        /**
         * Built with context!! when the item is created, so createEmptyItem must run while the
         * fragment is attached.
         */
        private val emptyAdapter: EmptyFeedsItemAdapter = EmptyFeedsItemAdapter(context!!)

        override fun onPageLoaded(state: Int, errorMsg: String) {
            emptyAdapter.onPageLoaded(state, errorMsg)

            adapter?.notifyDataSetChanged()
        }

        override fun onRefresh() {
            emptyAdapter.refresh()

            adapter?.notifyDataSetChanged()
        }

        /**
         * Unlike onPageLoaded and onRefresh, this does not notify the outer adapter.
         */
        override fun onLoadMore() {
            emptyAdapter.loadMore()
        }

        override val dataSource: DsItem get() {
            return emptyAdapter
        }

        internal inner class EmptyFeedsItemAdapter(context: Context) : DsListAdapter(context) {

            override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
                // Padding is set before the superclass binds, on every bind, so a recycled view
                // always gets the current value.
                viewHolder.itemView.setPadding(0, 0, 0, emptyPaddingBottom)
                super.onBindViewHolder(viewHolder, position)
            }
        }
    }

    /**
     * The checks run in order: null response, then a non-zero errorCode, then a null list, then
     * success. Each failure branch ends with resetRefreshlayout(true, false), so the second
     * argument is true only on the success path.
     */
    open fun handlerResp(fromCache: Boolean, isRefresh: Boolean, rsp: FeedsListRsp?) {
        if (rsp == null) {
            // Errors from a null response carry code 0 and the generic no-data tip.
            queryFailure(isRefresh, false, 0, getNoDataTip())
            resetRefreshlayout(true, false)
            return
        }
        if (rsp.errorCode != 0) {
            logger.error("query recommend feeds list error, code=" + rsp.errorCode)
            // The toast uses the string resource when errorMsg is empty, but queryFailure still
            // receives the raw errorMsg.
            ToastUtils.showToast(
                activity,
                if (TextUtils.isEmpty(rsp.errorMsg)) AppUtils.getString(R.string.base_feeds_fragment) else rsp.errorMsg
            )
            queryFailure(isRefresh, false, rsp.errorCode, rsp.errorMsg)
            resetRefreshlayout(true, false)
            return
        }
        if (rsp.list == null) {
            // On load-more, a null list reports no failure; only the loading state is reset.
            if (isRefresh) {
                queryFailure(isRefresh, false, rsp.errorCode, getNoDataTip())
            }
            resetRefreshlayout(true, false)
            return
        }
        // The cursor is updated even when the list is empty. An empty list leaves hasAddListItem
        // unchanged.
        setNextBeging(isRefresh, rsp)
        if (rsp.list.size > 0) {
            hasAddListItem = true
        }
        dataChanged(isRecommendList(), isRefresh, fromCache, rsp.list)

        // More pages are signalled only when the cursor is non-empty and finished is 0. For
        // example, nextIdx "p2" with finished 0 gives true; nextIdx "" or finished 1 gives false.
        resetRefreshlayout(
            true,
            if (!TextUtils.isEmpty(nextBeging) && rsp.finished == 0) true else false
        )
    }

    /**
     * Overridable so subclasses can derive the cursor differently. The base version ignores
     * isRefresh and always overwrites the cursor.
     */
    open fun setNextBeging(
        isRefresh: Boolean,
        response: FeedsListRsp
    ) {
        nextBeging = response.nextIdx
        logger.info("nextBeging=$nextBeging")
    }

    override fun initListView() {
        super.initListView()
        val adapter = adapter
        val eventRegistry = adapter?.eventRegistry
        // List items can fire this event to trigger a full refresh through the same loadData path.
        eventRegistry?.addListener("_evt_pull_down_to_refresh") { source, event, args ->
            loadData(true)
        }

        // The custom scroll checks and auto load-more apply only when the list view is a
        // WGSmartRefreshRecyclerView.
        if (refreshableRecyclerView is WGSmartRefreshRecyclerView) {
            (refreshableRecyclerView as WGSmartRefreshRecyclerView).setScrollChecker(object : ScrollBoundaryDecider {
                override fun canRefresh(recyclerView: View): Boolean {
                    // Pull-to-refresh is allowed only when the list is scrolled exactly to the top
                    // (offset 0).
                    return if (refreshableRecyclerView!!.recyclerView == null) {
                        false
                    } else refreshableRecyclerView!!.recyclerView!!.computeVerticalScrollOffset() == 0
                }

                override fun canLoadMore(recyclerView: View): Boolean {
                    if (refreshableRecyclerView == null) {
                        return false
                    }
                    // This assumes a LinearLayoutManager; any other layout manager makes the cast
                    // throw.
                    val lm =
                        refreshableRecyclerView!!.recyclerView!!.layoutManager as LinearLayoutManager

                    // Load-more fires when the last visible position is within two of the end. For
                    // example, with itemCount 20 and last visible position 18, 18 + 2 >= 20 gives
                    // true. Scrolling is stopped before the load starts.
                    return if (lm.findLastVisibleItemPosition() + 2 >= refreshableRecyclerView!!.recyclerView!!.adapter!!.itemCount) {
                        refreshableRecyclerView!!.recyclerView!!.stopScroll()
                        true
                    } else {
                        false
                    }
                }
            })
            (refreshableRecyclerView as WGSmartRefreshRecyclerView).setAutoLoadMoreEnabled(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val contentView = super.onCreateView(inflater, container, savedInstanceState)

        // Registration spans the view's lifetime and is undone in onDestroyView, so comment-count
        // events are handled only while the view exists.
        EventBus.getInstance().register(this)

        return contentView
    }

    override fun onDestroyView() {
        super.onDestroyView()

        EventBus.getInstance().unregister(this)
    }

    /**
     * Cards read these keys from the returned map. Each call builds two new players, and either
     * one is left out if the player service returns null.
     */
    override fun prepareContextData(): Map<String, Any> {
        val contextData = HashMap<String, Any>()

        val tvkVideoPlayer = createTVKVideoPlayer(context!!)
        val qtVideoPlayer = createQTVideoPlayer(context!!)

        if (tvkVideoPlayer != null) {
            contextData["TVKVideoPlayer"] = tvkVideoPlayer
        }

        if (qtVideoPlayer != null) {
            contextData["QTVideoPlayer"] = qtVideoPlayer
        }

        // A one-element array acts as a mutable mute flag: any holder can flip element 0 and every
        // other holder sees the change.
        contextData["isMute"] = booleanArrayOf(true)
        // The cast throws if the adapter is still null, so this must run after the list is
        // initialised.
        contextData["adapter"] = adapter as Any
        contextData["fromPage"] = fromPage() as Any

        return contextData
    }

    /**
     * Both builders share videoBuilder and differ only in player type (IJK here, TVK below). Each
     * returns null when no player service is registered.
     */
    private fun createQTVideoPlayer(context: Context): VideoPlayerApi? {
        val playerBuilder = videoBuilder
        val playerService = ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)
        val player = playerService?.createPlayer(context, playerBuilder, PlayerType2.IJK)

        player?.setAutoPlay2(true)
        return player
    }

    private fun createTVKVideoPlayer(context: Context): VideoPlayerApi? {
        val playerBuilder = videoBuilder
        val playerService = ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)
        val player = playerService?.createPlayer(context, playerBuilder, PlayerType2.TVK)

        player?.setAutoPlay2(true)

        return player
    }

    /**
     * Each access builds a fresh config through PlayerConfig.obtain() and looks up the player
     * service once per view-class field.
     */
    private val videoBuilder: PlayerConfig
        get() {
            val playerBuilder = PlayerConfig.obtain()
            playerBuilder.isTitleVisible = false
            playerBuilder.isAutoPlay = true
            playerBuilder.isFloatEnabled = false
            playerBuilder.isSeekable = false
            playerBuilder.ijkViewClass =
                ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)?.getVodViewClass()
            playerBuilder.vodViewClass =
                ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)?.getVodViewClass()
            playerBuilder.youtubeViewClass =
                ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)?.getYoutubeViewClass()
            playerBuilder.miniViewClass =
                ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)?.getMiniViewClass()
            playerBuilder.showDanmaku = false
            playerBuilder.isLoop = false
            playerBuilder.muted = false
            playerBuilder.highQuality = true
            // static setting, shared by every player built afterwards
            PlayerConfig.defaultScaleMode = 3

            playerBuilder.setCoverLoader(object : PlayerConfig.CoverLoader {
                override fun loadCover(imageView: ImageView?, url: String?) {
                    // The fragment's current context is read when the cover loads, so covers for a
                    // destroyed Destroyable context are skipped.
                    if ((context as? Destroyable)?.alreadyDestroyed() == true) {
                        return
                    }

                    if (imageView == null) {
                        return
                    }
                    if (TextUtils.isEmpty(url)) {
                        return
                    }

                    // url is non-empty after the check above. context!! throws if the fragment has
                    // detached by the time the cover loads.
                    ImageLoader.getLoader(context!!).asDrawable(url!!)
                        .placeholder(R.drawable.default_image)
                        .error(R.drawable.default_image)
                        .dontAnimate()
                        .into(imageView)
                }
            })
            return playerBuilder
        }

    override fun createAutoPlayStrategy(): AutoPlayStrategy {
        return DefaultAutoPlayStrategy(false, true)
    }

    abstract fun fromPage(): String?

    open fun loadData(isRefresh: Boolean) {
        // If the subclass returns no call, nothing is requested and neither the failure path nor
        // the layout reset runs.
        val call = createCallParam(isRefresh) ?: return

        val callback = object : ResultListener<FeedsListRsp> {
            override fun onSuccess(call: Call<FeedsListRsp>, response: FeedsListRsp) {
                // Responses that arrive after the fragment is destroyed are dropped before any UI
                // work.
                if (alreadyDestroyed()) {
                    return
                }
                logger.debug(
                    "realLoadData onResponse isRefresh=" + isRefresh +
                            ", nextBeging=" + nextBeging + ' ' +
                            "response.list szie=" + response.list?.size +
                            " errorCode=" + response.errorCode
                )

                if (isRefresh) {
                    // an empty first page with nothing shown falls back to the cached list
                    if (response.list?.isNotEmpty() == true || (feedsItems.size != 0 || topFeedsItems.size != 0)) {
                        handlerResp(false, isRefresh, response)
                        // Only fresh first pages are written; saveListCache itself rejects error
                        // or empty responses.
                        saveListCache(response)
                    } else {
                        // If nothing is cached, listCache is null and handlerResp takes its null
                        // branch, showing the no-data tip.
                        handlerResp(true, isRefresh, listCache)
                    }
                } else {
                    // Load-more pages never read or write the list cache.
                    handlerResp(false, isRefresh, response)
                }
            }

            override fun onFailure(call: Call<FeedsListRsp>, code: Int, msg: String, t: Throwable) {
                logger.error("query recommend feeds list error code = $code msg = $msg $t")
                if (alreadyDestroyed()) {
                    return
                }

                // The failure is reported first. The cached list is then shown only on a refresh,
                // when no items have been added yet and the cache holds at least one item.
                ToastUtils.showToast(activity, msg)
                queryFailure(isRefresh, false, code, msg)
                resetRefreshlayout(true, false)
                val listRsp = listCache
                if (isRefresh && !hasAddListItem && (listRsp?.list?.size ?: 0) > 0) {
                    handlerResp(true, isRefresh, listRsp)
                }
            }
        }

        val request = call.request()
        // NetworkOnly keeps RetrofitCacheHttp from serving its own cache, so the only fallback is
        // the MMKV list cache.
        RetrofitCacheHttp.requestWithCallback(
            call,
            CacheMode.NetworkOnly,
            callback,
            FeedsListRsp::class.java,
            RetrofitCacheHttp.cacheKeyFor(request, "")
        )
    }

    class NoOpSmoothToTopCallback : RefreshCallback {
        override fun onRefresh() {

        }
    }

    fun saveListCache(rsp: FeedsListRsp?) {
        // A null key disables caching for this subclass.
        if (makeListCacheKey() == null) {
            return
        }
        // Only successful, non-empty pages are stored, so a later empty or failed page leaves the
        // last good cache in place.
        if (rsp == null || rsp.errorCode != 0 || rsp.list?.isNotEmpty() != true) {
            return
        }

        // Serialisation and storage errors are swallowed; caching is best-effort.
        try {
            val content = CoreContext.getGson().toJson(rsp)
            val editor = MMKV.defaultMMKV()
            editor.encode(makeListCacheKey(), content)

        } catch (e: Exception) {
        }
    }

    /**
     * The cache is re-read and parsed on every access. It is null when the key is null, nothing is
     * stored, or parsing throws.
     */
    val listCache: FeedsListRsp?
        get() {
            if (makeListCacheKey() == null) {
                return null
            }
            var content: String? = null
            try {
                val editor = MMKV.defaultMMKV()
                content = editor.decodeString(makeListCacheKey())
                return CoreContext.getGson().fromJson(
                    content,
                    FeedsListRsp::class.java
                )
            } catch (e: Exception) {
                return null
            }
        }

    override fun getNoDataTip(): String {
            return AppUtils.getString(R.string.nodata)
        }

    /**
     * Returning null turns off both saving and reading the list cache.
     */
    abstract fun makeListCacheKey(): String?

    abstract fun createCallParam(isRefresh: Boolean): Call<FeedsListRsp>?

    @Subscribe(topic = "comment_number_update")
    fun onCommentNumberUpdateEvent(param: CommentNumberInfo) {
        // A linear scan updates only the first card whose contentId matches. getEntity()!! throws
        // if a matching card type has no entity.
        val dataSource = adapter?.items ?: return

        var index = -1
        for (i in dataSource.indices) {
            val dsItem = dataSource[i]
            if (dsItem is BaseFeedCard<*>) {
                val cardEntity = dsItem.getEntity()!!
                val iid = cardEntity.baseFeedsInfo.contentId

                if (iid == param.iid) {
                    cardEntity.updateCommentCount(param.commentCount)
                    index = i
                    break
                }
            }
        }
        if (index >= 0) {
            // Only the matched row is rebound, not the whole list.
            adapter?.notifyItemChanged(index)
        }
    }

    val recyclerView: RecyclerView?
        get() {
            val refreshableRecyclerView = refreshableRecyclerView
            return refreshableRecyclerView?.recyclerView
        }

    companion object {

        private var TAG = "BaseFeedsFragment"

        private val logger = Logger("MainFeeds", TAG)
    }
}
