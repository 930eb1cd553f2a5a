/*
 * Shows a live-stream card in the feeds list and plays a muted-by-default preview of the stream
 * when the autoplay controller calls onPlay. The flow runs through one RxJava chain. It requests
 * the stream, picks a URL by network type and optionally checks that URL. It then attaches the
 * cached player, and PlayerShowMapper's doFinally tears everything down when the chain ends or
 * onStop disposes it. Two retryWhen stages split failures: errors before the player shows the
 * offline or no-network state, while player errors resubscribe the whole chain immediately. Volume
 * and detailCheckNet live in the companion, so every card shares them.
 */
package com.tencent.wegame.main.feeds.card

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.service.ServiceManager
import lib.common.list.adapter.core.ViewHolder
import app.log2.Logger
import com.tencent.wegame.drawable2.player.NetworkUtils
import com.airbnb.lottie.LottieAnimationView
import com.tencent.wegame.autoplay.AutoPlayBaseController
import com.tencent.wegame.autoplay.AutoPlayItem
import com.tencent.wegame.autoplay.AutoPlayRecyclerViewController
import com.tencent.wegame.core.ContextHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.tencent.privaza.datasource.DataLoader
import com.tencent.wegame.drawable2.player.event.PlayerEvent
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.framework.common.netstate.NetStateUtils as NetworkStateUtils
import com.blankj.utilcode.util.NetworkUtils.NetworkType
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.privaza.framework.common.videoreport.VideoReportUtils
import com.tencent.privaza.items.ItemViewTypeName
import com.tencent.wegame.livestream.Property
import com.tencent.privaza.livestream.protocol.StreamUrl
import com.tencent.privaza.main.feeds.FeedsDrawableIds
import com.tencent.wegame.main.feeds.FeedsLayoutIds
import com.tencent.privaza.main.feeds.FeedsStringIds
import com.tencent.privaza.main.feeds.FeedsViewIds
import com.tencent.wegame.main.feeds.entity.LiveFeedsEntity
import com.tencent.wegame.service.business.LiveStreamServiceProtocol
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.videoplayer.common.player.PlayerCallbackAdapter
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoStreamInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2
import com.tencent.wegame.visibility.ThreadPool
import com.tencent.wegame.ui.state.StateViewController
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * Feed card for live-stream entries, registered for JsonObject items whose layout_type is "6"; it
 * also acts as an AutoPlayItem so an autoplay controller can start and stop its preview.
 */
@ItemViewTypeName(viewDataEntityClazz = JsonObject::class, viewDataEntityParamName = "layout_type", viewDataEntityParamValue = "6")
class LiveFeedsItem constructor(context: Context, dataEntity: LiveFeedsEntity) :
    BaseFeedCard<LiveFeedsEntity>(context, dataEntity),
    AutoPlayItem {
    companion object {
        private val log = Logger("Feeds", "LiveFeedsViewItem")

        val offlineText = AppUtils.getString(FeedsStringIds.anchor_offline) ?: ""

        val noNetworkText = AppUtils.getString(FeedsStringIds.no_net_work_2) ?: ""

        /**
         * Shared by all cards: it starts true and flips to false the first time any preview starts
         * on a non-Wi-Fi network, and it is then passed as detail_checknet in the chat-room scheme
         * built by onItemClick.
         */
        var detailCheckNet = true

        /**
         * Companion-level, so muting or unmuting one card carries over to every card that starts
         * playing afterwards.
         */
        private var volumeOn = false
    }

    override fun getLayoutId(): Int {
        return FeedsLayoutIds.livefeed_view_layout
    }

    /**
     * Sends the viewing event with the base card's report properties; it runs only through
     * viewingReporter, five seconds after the first video start, unless the player is torn down
     * before then.
     */
    private fun reportViewing() {
        val properties = getReportProperties()
        val protocol = ServiceManager.getService(ReportServiceProtocol::class.java)
        val applicationContext = ContextHolder.getApplicationContext()
        protocol.traceEvent(applicationContext, "01003014", properties)
        log.debug("reportViewing")
    }

    override fun onItemClick() {
        super.onItemClick()

        // When openIntentString() returns false, the card opens the live room itself; with no
        // feedLiveInfo it returns early, so reportClick is skipped in that case.
        if (!openIntentString()) {
            dataEntity?.feedLiveInfo ?: return

            // The entity's jumpScheme wins when non-empty; otherwise a chat_room scheme is built
            // from the app's scheme string, liveId and the shared detailCheckNet flag. The context
            // must be an Activity for the cast.
            OpenSDK.peekInstance().handle(context as Activity, dataEntity.feedLiveInfo!!.jumpScheme.takeIf { it.isNotEmpty() }
                ?: "${context.resources.getString(FeedsStringIds.app_page_scheme)}://chat_room?videoId=${dataEntity.feedLiveInfo!!.liveId}&detail_checknet=${detailCheckNet}&from=feed_list&confirm_login=1")
        }

        reportClick()
    }

    //当前是否开启声音
    fun isVolumeOn(): Boolean {
        // Reads the companion flag, so the answer is the same for every LiveFeedsItem.
        return volumeOn
    }

    //设置当前要不要开启声音
    fun setVolumeOn(enabled: Boolean) {
        // Writes the companion flag that PlayerInitAction reads for the mute state of the next
        // player it starts.
        volumeOn = enabled
    }

    /**
     * Used only by the play button click in bindViewHolder.
     */
    private var autoPlayController: AutoPlayRecyclerViewController? = null
    /**
     * Only an AutoPlayRecyclerViewController is kept; any other controller type is ignored and the
     * previous value stays.
     */
    override fun setAutoPlayController(autoPlayBaseController: AutoPlayBaseController) {
        if (autoPlayBaseController is AutoPlayRecyclerViewController) {
            autoPlayController = autoPlayBaseController
        }
    }

    /**
     * Starts the preview chain; bindViewHolder must have run first so that liveIcon, livingFrame
     * and onlineNumView point at this item's views.
     */
    override fun onPlay(itemView: View) {
        log.debug("================ onPlay ================")
        val f = dataEntity?.feedLiveInfo
        if (null != f) {
            livingFrame?.visibility = View.VISIBLE
            onlineNumView?.visibility = View.VISIBLE
        } else {
            return
        }

        // The empty container hosts the loading, error and empty states through PageHelper; its
        // black background sits behind the player.
        val containerView = itemView.findViewById<View>(FeedsViewIds.empty_container_view)
        containerView.isClickable = false
        containerView.setBackgroundColor(Color.BLACK)
        val pageHelper = PageHelper(containerView)

        // If the live stream service is missing or returns null, nothing is played and
        // loadDisposable keeps its old value.
        val ls = ServiceManager.getService(LiveStreamServiceProtocol::class.java)?.requestLiveStream(
            "LiveFeedsViewItem",
            dataEntity.feedLiveInfo!!.liveId,
            dataEntity.feedLiveInfo!!.chatRoomId,
            dataEntity.feedLiveInfo!!.liveType
        ) ?: return
        // The order matters. Errors up to the URL check reach ErrorRetryTransformer, because it
        // runs after observeOn and so touches views on the main thread. Player errors from
        // concatMap reach only RetryOnErrorTransformer. Anything that is still unhandled ends in
        // the logging error callback. The disposable is kept so onStop can cancel the chain.
        loadDisposable = ls.subscribeOn(Schedulers.io()).doOnSubscribe(LoadingAction(pageHelper)).map {
            val wifiNetwork = NetworkUtils.isWifi(ContextHolder.getApplicationContext())
            selectStreamUrl(wifiNetwork, it.urls).url ?: ""
        }.compose(UrlCheckTransformer(this)).observeOn(AndroidSchedulers.mainThread()).retryWhen(ErrorRetryTransformer(itemView, pageHelper, this)).doOnComplete(ResetContentAction(pageHelper)).concatMap(PlayerShowMapper(itemView, pageHelper, this)).retryWhen(RetryOnErrorTransformer(this)).subscribe({}, { log.error(it.toString()) })
    }

    /**
     * Groups stream URLs by rate_level and picks one level by network. Within that level it
     * prefers an flv URL and falls back to the last URL of the level.
     */
    private fun selectStreamUrl(wifiNetwork: Boolean, list: List<StreamUrl>): StreamUrl {
        // A LinkedHashMap keeps each level's URLs in their original list order, which decides
        // which URL counts as the last one.
        val resolutionMap = LinkedHashMap<Int?, MutableList<StreamUrl>>()
        for (i in list) {
            resolutionMap.getOrPut(i.rate_level) {
                mutableListOf()
            }.add(i)
        }

        // risky: first() throws when there is no stream url
        val resolutions = resolutionMap.keys.asSequence().sortedWith(ResolutionComparator())
        // ResolutionComparator sorts ascending with null first, so this is the lowest level.
        val minResolution = resolutions.first()
        // This is the second-lowest level, not the highest. It is null when only one level exists.
        val maxResolution = resolutions.elementAtOrNull(1)

        // Example: levels 3, 1 and 2 sort to 1, 2, 3; on Wi-Fi level 2 is chosen, otherwise level
        // 1, and with a single level both cases use it.
        val resolution = if (wifiNetwork) (maxResolution
                ?: minResolution) else (minResolution)
        val urlList = resolutionMap[resolution]!!
        // Example: URLs with ext m3u8, flv and flv at the chosen level give the first flv; with
        // only m3u8 URLs the last one is returned.
        val firstOrNull = urlList.firstOrNull {
            it.ext == "flv"
        }
        return firstOrNull ?: urlList.last()
    }

    /**
     * Binds cover, counts, title, author and icons. It also caches the view references that onPlay
     * and the error handlers change later.
     */
    override fun bindViewHolder(holder: ViewHolder, position: Int) {
        val data = dataEntity
        val imageView = data.feedLiveInfo?.contentCover
        loadImage(imageView, holder.itemView.findViewById(FeedsViewIds.coverImage))

        // Cached in fields because the player listener, the error mappers and onStop start or
        // cancel this animation without a holder.
        liveIcon = holder.itemView.findViewById(FeedsViewIds.live_icon)
        livingFrame = holder.itemView.findViewById(FeedsViewIds.living_frame)
        onlineNumView = holder.itemView.findViewById(FeedsViewIds.onlineNum)
        // The speaker icon stays hidden until PlayerInitAction attaches a player, and
        // PlayerShowMapper hides it again on teardown.
        holder.itemView.findViewById<View>(FeedsViewIds.volumeIcon).visibility = View.INVISIBLE
        holder.itemView.findViewById<TextView>(FeedsViewIds.onlineNum)?.run {
            text = "${data.feedLiveInfo?.onlineNum}${ContextHolder.getApplicationContext().getString(FeedsStringIds.feeds_live_online)}"
        }

        holder.itemView.findViewById<TextView>(FeedsViewIds.title)?.run {
            text = data.feedLiveInfo?.title
        }

        val authorImageView = holder.itemView.findViewById<RoundedImageView>(FeedsViewIds.icon)
        ImageLoader.getLoader(context)
            .asDrawable(data.feedLiveInfo?.authorIcon)
            .placeholder(FeedsDrawableIds.default_head_icon)
            .error(FeedsDrawableIds.default_head_icon)
            .circleCrop()
            .into(authorImageView);


        holder.itemView.findViewById<TextView>(FeedsViewIds.info).text = data.feedLiveInfo?.author
        // A manual play goes through the autoplay controller, so it calls onPlay in the same way
        // as automatic playback.
        holder.itemView.findViewById<View>(FeedsViewIds.playButtonId).setOnClickListener {
            autoPlayController?.play(this, holder.itemView)
        }

        val icon = holder.itemView.findViewById<ImageView>(FeedsViewIds.src_icon)
        // parseLiveStatus maps the liveType to a drawable resource; the icon is left unchanged
        // when the service is absent or returns null.
        val uiType = ServiceManager.getService(LiveStreamServiceProtocol::class.java)?.parseLiveStatus(data.feedLiveInfo?.liveType)
        if (uiType != null) {
            icon.setImageResource(uiType)
        }

        holder.itemView.findViewById<TextView>(FeedsViewIds.game_name).run {
            text = data.feedLiveInfo?.gameName ?: null
        }

        // Stores this item on the view under the list_autoplay key, so code holding only the view
        // can get the item back.
        holder.itemView.setTag(FeedsViewIds.list_autoplay, this)
    }

    /**
     * Disposing the chain runs PlayerShowMapper's doFinally, which stops the player and clears the
     * container. Resetting isPlaying makes the next onPlay skip the URL check again.
     */
    override fun onStop(itemView: View) {
        log.debug("================ onStop ================${Thread.currentThread()}")
        val loading = liveIcon
        loading?.cancelAnimation()
        val disposable = loadDisposable
        disposable?.dispose()
        isPlaying = false
    }

    private var liveIcon: LottieAnimationView? = null
    private var livingFrame: View? = null
    private var onlineNumView: View? = null

    /**
     * Replaced on each onPlay that reaches the subscribe call; onStop disposes whichever chain is
     * current.
     */
    private var loadDisposable: Disposable? = null

    /**
     * Raised when the live stream controller reports a URL as invalid; ErrorRetryTransformer
     * handles it like any other pre-player error.
     */
    private data class InvalidLiveUrlException(val url: String) : Exception()

    /**
     * The only error that RetryOnErrorTransformer answers with an immediate retry; onPlayError
     * raises it.
     */
    private data class PlayerRetryException(val url: String) : Exception()

    /**
     * compareValues orders null before any number, so a stream group without rate_level sorts as
     * the lowest.
     */
    private class ResolutionComparator : Comparator<Int?> {
        override fun compare(p0: Int?, p1: Int?): Int {
            return compareValues(p0, p1)
        }
    }

    /**
     * A single instance per item is needed so that removeCallbacks in doFinally can match the
     * Runnable that was posted.
     */
    private class ViewingReporter(private val item: LiveFeedsItem) : Runnable {
        override fun run() {
            item.reportViewing()
        }
    }

    /**
     * Runs the URL check only on attempts where isPlaying is true, which is set by a player-error
     * retry; a fresh onPlay passes the URL through unchecked.
     */
    private class UrlCheckTransformer(private val item: LiveFeedsItem) : ObservableTransformer<String, String> {
        override fun apply(upstream: Observable<String>): ObservableSource<String> {
            return upstream.flatMap(UrlCheckMapper(item))
        }

        class UrlCheckMapper(private val item: LiveFeedsItem) : Function<String, Observable<String>> {
            override fun apply(url: String): Observable<String> {
                return if (item.isPlaying) {
                    Observable.create(UrlCheckEmitter(url))
                } else {
                    Observable.just(url)
                }
            }

            /**
             * When the stream controller is unavailable, this emitter never emits or completes.
             */
            private class UrlCheckEmitter(private val url: String) : ObservableOnSubscribe<String> {
                override fun subscribe(e: ObservableEmitter<String>) {
                    log.debug("checking url=$url")
                    val s = ServiceManager.getService(LiveStreamServiceProtocol::class.java)?.getLiveStreamController()
                    if (s != null) {
                        // The callback can arrive after disposal, so the isDisposed guard below
                        // drops late results; a true result passes the URL on, and false fails
                        // with InvalidLiveUrlException.
                        s.requestBoolean(url, object : DataLoader.Callback2<Boolean> {
                            override fun onResult(status: Int, message: String?, result: Boolean) {
                                // error, still disposed, what ever, cannot do anything
                                e.takeIf { !it.isDisposed }?.run {
                                    if (result) {
                                        onNext(url)
                                    } else {
                                        onError(InvalidLiveUrlException(url))
                                    }
                                }
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * Handles errors from the stream request, the URL selection and the URL check. With a network
     * it ends the chain and shows the offline state; without one it waits for the user to press
     * retry.
     */
    private class ErrorRetryTransformer(private val itemView: View, private val pageHelper: PageHelper, private val item: LiveFeedsItem) : Function<Observable<Throwable>, ObservableSource<Boolean>> {
        override fun apply(upstream: Observable<Throwable>): ObservableSource<Boolean> {
            return upstream.flatMap(ErrorHandler(itemView, pageHelper, item))
        }

        private class ErrorHandler(private val itemView: View, private val pageHelper: PageHelper, private val item: LiveFeedsItem) : Function<Throwable, ObservableSource<Boolean>> {
            override fun apply(error: Throwable): ObservableSource<Boolean> {
                log.error(error.toString())
                error.printStackTrace()
                item.liveIcon?.cancelAnimation()
                // With a network, the stream is taken to be offline. The empty state has no retry
                // button, and the error goes on to RetryOnErrorTransformer, which lets it end the
                // chain.
                return if (NetworkUtils.isNetworkAvailable(itemView.context)) {
                    log.debug("show empty with no retry-btn, error=$error, errorMsg=${offlineText}")
                    StateViewController.showEmpty(pageHelper, -2, offlineText)
                    item.livingFrame?.visibility = View.INVISIBLE
                    item.onlineNumView?.visibility = View.INVISIBLE
                    Observable.error(error)
                } else {
                    // Without a network, nothing is emitted until the retry button is clicked. The
                    // emitted true then makes retryWhen resubscribe the whole upstream, which
                    // shows loading again.
                    Observable.create(EmptyRetryEmitter(pageHelper, error))
                }
            }

            private class EmptyRetryEmitter(private val pageHelper: PageHelper, private val error: Throwable) : ObservableOnSubscribe<Boolean> {
                override fun subscribe(e: ObservableEmitter<Boolean>) {
                    log.debug("show empty with retry-btn, error=$error, errorMsg=${noNetworkText}")
                    // The lambda is the retry-button click handler; completing right after onNext
                    // lets the flatMap inner source finish after a single retry.
                    pageHelper.showError(-5, noNetworkText) {
                        log.debug("retry on click retry-btn")
                        // enable retry
                        e.onNext(true)
                        e.onComplete()
                    }
                }
            }
        }
    }


    /**
     * Handles errors that reach the end of the chain: a PlayerRetryException resubscribes from the
     * stream request onward, and any other error goes to the subscriber's logging handler.
     */
    private class RetryOnErrorTransformer(private val item: LiveFeedsItem) : Function<Observable<Throwable>, ObservableSource<Boolean>> {
        override fun apply(upstream: Observable<Throwable>): ObservableSource<Boolean> {
            return upstream.flatMap(RetryOnErrorMapper(item))
        }

        private class RetryOnErrorMapper(private val item: LiveFeedsItem) : Function<Throwable, ObservableSource<Boolean>> {
            override fun apply(error: Throwable): ObservableSource<Boolean> {
                log.error(error.toString())
                error.printStackTrace()
                item.liveIcon?.cancelAnimation()
                // Setting isPlaying before the retry turns on the URL check, so the retried
                // attempt checks the URL before playing it again. Every PlayerRetryException
                // triggers another resubscription.
                return if (error is PlayerRetryException) {
                    log.debug("retry immediately on error=$error")
                    item.isPlaying = true
                    Observable.just(true)
                } else {
                    Observable.error(error)
                }
            }
        }
    }

    /**
     * Runs on every subscription, including each retry, so the container shows loading again
     * before a new stream request.
     */
    private class LoadingAction(private val pageHelper: PageHelper) : Consumer<Disposable> {
        override fun accept(t: Disposable?) {
            log.debug("show loading")
            pageHelper.showLoading()
        }
    }

    /**
     * Runs when the stream observable completes, which hides the loading or error state even if no
     * URL reached the player.
     */
    private class ResetContentAction(private val pageHelper: PageHelper) : Action {
        override fun run() {
            log.debug("reset to show content")
            pageHelper.showContent()
        }
    }

    /**
     * Turns each selected URL into a player session. It attaches and starts the cached player,
     * then emits VIDEO_START on the first frame, and it undoes all of this in doFinally.
     */
    private class PlayerShowMapper(private val itemView: View, private val pageHelper: PageHelper, private val item: LiveFeedsItem) : Function<String, ObservableSource<VideoPlayerApi.PlayState>> {
        override fun apply(url: String): ObservableSource<VideoPlayerApi.PlayState> {
            log.debug("show content with url=$url")
            pageHelper.showContent()
            // Uses the player that the base card caches under this key; the cast fails if no
            // VideoPlayerApi is stored there.
            val player = item.getCachedValue("QTVideoPlayer") as VideoPlayerApi
            // doOnSubscribe fires before the create block runs, so PlayerInitAction starts
            // playback before PlayerPrepareEmitter installs the listener and options. doFinally
            // runs on completion, error or disposal.
            return Observable.create(PlayerPrepareEmitter(itemView, player, url, item)).doOnSubscribe(PlayerInitAction(item, url, itemView, player)).doFinally {
                log.debug("doFinally reset to pause video" + Thread.currentThread())

                // Removing the listener first keeps callbacks from the stopped player away from an
                // emitter that has already ended.
                player.setVideoPlayerListener(null)
                player.getView()
                log.debug("reset to detach ViewPlayer and invisible speakerView")
                player.stop()

                // Cancels a viewing report that has not fired yet, so a session shorter than five
                // seconds reports nothing.
                ThreadPool.getMainHandler().removeCallbacks(item.viewingReporter)
                val container: ViewGroup? = itemView.findViewById(FeedsViewIds.player_container_view)
                container?.removeAllViews()
                val speakerView = itemView.findViewById<View>(FeedsViewIds.volumeIcon)
                if (speakerView != null) {
                    speakerView.visibility = View.INVISIBLE
                    speakerView.setOnClickListener(null)
                }
            }
        }

        /**
         * Connects player callbacks to this subscription's emitter and applies the report options
         * for the current stream.
         */
        class PlayerPrepareEmitter(private val itemView: View, private val player: VideoPlayerApi, private val url: String, private val item: LiveFeedsItem) : ObservableOnSubscribe<VideoPlayerApi.PlayState> {
            override fun subscribe(e: ObservableEmitter<VideoPlayerApi.PlayState>) {
                player.setVideoPlayerListener(
                    PlayerEventListener(
                        e, url, itemView, item
                    )
                )
                val gameName = item.dataEntity.feedLiveInfo?.gameName ?: ""

                val properties = item.getVideoReportProperties(url, gameName)

                properties.setProperty(Property.live_id.name, item.dataEntity.feedLiveInfo?.liveId?.toString())
                properties.setProperty(Property.id.name, item.dataEntity.feedLiveInfo?.liveId?.toString())
                properties.setProperty(Property.live_type.name, item.dataEntity.feedLiveInfo?.liveType?.toString())
                properties.setProperty("chatRoomId", item.dataEntity.feedLiveInfo?.chatRoomId?.toString())

                properties.setProperty(Property.net_type.name, VideoReportUtils.getNetType(ContextHolder.getApplicationContext()).name)

                player.setOptions(properties)
                // Arms the one-shot handling of the first onVideoStart for this session; later
                // starts of the looping stream are ignored.
                item.firstPlayPending = true
                player.setLooping(true)
                log.debug("about to playVideo ${Thread.currentThread()}")
            }

            /**
             * Turns player callbacks into emitter events; the isDisposed guards drop callbacks
             * that arrive after the session was cancelled.
             */
            class PlayerEventListener(private val e: ObservableEmitter<VideoPlayerApi.PlayState>, private val url: String, private val itemView: View, private val item: LiveFeedsItem) : PlayerCallbackAdapter() {
                /**
                 * A playback error is turned into PlayerRetryException, which
                 * RetryOnErrorTransformer answers with a full resubscription.
                 */
                override fun onPlayError() {
                    super.onPlayError()
                    e.takeIf { !it.isDisposed }?.onError(
                        PlayerRetryException(
                            url
                        )
                    )
                }

                override fun onVideoStart(mediaPlayer: PlayerEvent) {
                    super.onVideoStart(mediaPlayer)
                    // Runs only once per session: it schedules the viewing report, updates the
                    // shared detailCheckNet flag, emits VIDEO_START and starts the live animation.
                    if (item.firstPlayPending) {
                        item.firstPlayPending = false
                        ThreadPool.getMainHandler().postDelayed(
                            item.viewingReporter, 5 * 1000L
                        )
                        // Any network type other than Wi-Fi, including none, clears the shared
                        // flag; nothing in this code sets it back to true.
                        if (NetworkStateUtils.getNetworkType(itemView.context) != NetworkType.NETWORK_WIFI) {
                            detailCheckNet = false
                        }

                        e.takeIf { !it.isDisposed }?.let {
                            it.onNext(VideoPlayerApi.PlayState.VIDEO_START)
                        }
                        item.liveIcon?.let{
                            if(!it.isAnimating){
                                item.liveIcon?.playAnimation()
                            }
                        }

                    }
                }
            }
        }

        /**
         * Prepares the player on subscription: it resets the player's earlier state, attaches it
         * to this item's container, starts the live URL and wires the speaker toggle.
         */
        class PlayerInitAction(private val item: LiveFeedsItem, private val url: String?, private val itemView: View, private val player: VideoPlayerApi) : Consumer<Disposable> {
            override fun accept(t: Disposable?) {
                log.debug("doOnSubscribe attach VideoPlayer and visible speakerView")

                // Releasing, stopping and then pausing clears any session the shared cached player
                // still holds; pause's return value carries the config whose freeFlow is set.
                player.release2()
                player.stop()
                val playerConfig = player.pause()
                if (playerConfig != null) {
                    val f = item.dataEntity
                    // freeFlow is true only when feedLiveInfo exists and its freeFlow equals 1; a
                    // missing entity or info gives false.
                    val isFreeFlow: Boolean = f != null && f.feedLiveInfo != null && f.feedLiveInfo!!.freeFlow == 1
                    playerConfig.freeFlow = isFreeFlow
                }

                val activity = itemView.context as? Activity
                // The container must exist and be a ViewGroup, or the cast throws.
                player.attachView(activity,itemView.findViewById<View>(FeedsViewIds.player_container_view) as ViewGroup)
                val act = itemView.context as? Activity

                val videoStreamInfoList = ArrayList<VideoStreamInfo>()
                val videoStreamInfo = VideoStreamInfo()
                // An empty or null URL is replaced by the literal "no", so the stream info never
                // carries an empty URL.
                videoStreamInfo.url = if (TextUtils.isEmpty(url)) "no" else url!!
                videoStreamInfo.definition = "1"
                videoStreamInfo.definitionName = (ServiceManager.getService(LiveStreamServiceProtocol::class.java)?.getChatRoomPresenter()?.resolveString(
                    1
                ) ?: "")

                videoStreamInfoList.add(videoStreamInfo)
                var videoPlayerInfo = VideoPlayerInfo(videoStreamInfoList)
                videoPlayerInfo.setVideoCover(item.dataEntity.feedLiveInfo?.contentCover ?: "")



                player.startPlay(act, "", videoPlayerInfo, VideoType2.VIDEO_TYPE_URL_LIVE, HashMap<String, Any>())
                // Muted unless the shared volume flag is on, so a new card starts with the last
                // mute state the user chose.
                player.setMuted(!item.isVolumeOn())


                log.debug("initController ${Thread.currentThread()}")

                val speakerView = itemView.findViewById<View>(FeedsViewIds.volumeIcon)
                if (speakerView != null) {
                    speakerView.visibility = View.VISIBLE
                    speakerView.isSelected = item.isVolumeOn()
                    // Selected means sound on; the listener keeps the icon state, the shared flag
                    // and the player's mute in step.
                    speakerView.setOnClickListener(VolumeClickListener(speakerView, player, item))
                }
                player.setVideoUrl(item.dataEntity.feedLiveInfo!!.contentCover)
            }

            /**
             * Each click flips the icon and writes the result both to the shared volume flag and
             * to the player's mute state.
             */
            class VolumeClickListener(private val speakerView: View, private val player: VideoPlayerApi, private val item: LiveFeedsItem) : View.OnClickListener {
                override fun onClick(v: View?) {
                    speakerView.isSelected = !speakerView.isSelected
                    item.setVolumeOn(speakerView.isSelected)
                    player.setMuted(!speakerView.isSelected)
                }
            }
        }
    }

    /**
     * Set to true in PlayerPrepareEmitter and cleared by the first onVideoStart, so each session
     * reports and animates once.
     */
    private var firstPlayPending = false

    /**
     * Controls whether UrlCheckTransformer checks the URL: only RetryOnErrorMapper sets it to
     * true, and onStop resets it.
     */
    private var isPlaying = false

    /**
     * Created once per item, so the Runnable passed to postDelayed and removeCallbacks is always
     * the same instance.
     */
    private val viewingReporter = ViewingReporter(this)

}
