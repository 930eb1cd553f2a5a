/*
 * Wires the live-stream feature into app-wide registries when the app initialises its components,
 * and holds the shared live-stream helpers in its companion. onInit fills the Gson subtype tables
 * for tab and feed beans, adds the match adapter factories, maps bean classes to list items in
 * DsRegistry, registers LiveStreamService as the live-stream service, and adds two OpenSDK jump
 * hooks. These tables are filled only here, so parsing or list building that relies on them needs
 * onInit to have run first. The companion keeps process-wide state (the list config and the volume
 * flag) and builds the players that LiveStreamService hands out.
 */
package com.tencent.wegame.livestream

import android.content.Context
import android.text.TextUtils
import com.tencent.wegame.core.CoreContext
import com.tencent.privaza.datasource.DataSourceConfig as DSListArgs
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.dslist.LoadMoreFooter
import com.tencent.wegame.framework.dslist.WGDSList
import com.tencent.wegame.livestream.attention.item.RecommendAnchorItem
import com.tencent.privaza.livestream.home.MatchGameItem
import com.tencent.privaza.livestream.home.item.AnchorFollowItem
import com.tencent.privaza.livestream.home.item.CandidateSplitItem
import com.tencent.privaza.livestream.home.item.DayMatchCountBean
import com.tencent.privaza.livestream.home.item.DayMatchCountLabelItem
import com.tencent.privaza.livestream.home.item.DefaultSeasonHeaderBean
import com.tencent.privaza.livestream.home.item.HeroAllItem
import com.tencent.privaza.livestream.home.item.LOLSeasonHeaderBean
import com.tencent.wegame.livestream.home.item.LiveEntryItem
import com.tencent.wegame.livestream.home.item.LiveFilterTagItem
import com.tencent.wegame.livestream.home.item.LiveHeroTagItem
import com.tencent.wegame.livestream.home.item.LiveItem
import com.tencent.wegame.livestream.home.item.LiveSectionItem
import com.tencent.privaza.livestream.home.item.MatchGroupBannerItem
import com.tencent.privaza.livestream.home.item.MatchVsItem
import com.tencent.privaza.livestream.home.item.ReplayListItem
import com.tencent.privaza.livestream.home.item.SeasonHeaderItem
import com.tencent.wegame.livestream.home.view.behavior.DisplaySizeHelper
import com.tencent.privaza.livestream.protocol.H5TabBean
import com.tencent.wegame.livestream.protocol.LiveBean
import com.tencent.wegame.livestream.protocol.LiveCandidateSplitBean
import com.tencent.wegame.livestream.protocol.LiveGameTabBean
import com.tencent.wegame.livestream.protocol.LiveRecommendAnchorBean
import com.tencent.wegame.livestream.protocol.LiveRecommendTabBean
import com.tencent.wegame.livestream.protocol.MatchGame
import com.tencent.wegame.livestream.protocol.MatchMomentHeaderBaseBean
import com.tencent.wegame.livestream.protocol.MatchTabBaseBean
import com.tencent.privaza.livestream.protocol.Program
import com.tencent.wegame.player.PlayerType2 as PlayerType
import com.tencent.wegame.player.VideoPlayerFactory
import com.tencent.wegame.player.view.controlview.WGNetChangeHintView
import com.tencent.wegame.player.view.controlview.WGVideoLoadingView
import com.tencent.wegame.player.view.controlview.WGVideoOpenPlayerView
import com.tencent.wegame.player.view.controlview.WGVideoPlayErrorView
import com.tencent.wegame.service.business.LiveStreamServiceProtocol
import com.tencent.wegame.service.business.bean.FeedBaseBean
import com.tencent.wegame.service.business.bean.LiveHeroLabel
import com.tencent.wegame.service.business.bean.LiveLabel
import com.tencent.wegame.service.business.bean.TabBaseBean
import com.tencent.wegame.drawable2.player.PlayerConfig
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import com.tencent.wegamex.service.business.SessionServiceProtocol
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.DsItemFactory
import lib.common.list.adapter.core.DsRegistry
import app.log2.Logger
import app.service.ServiceManager
import com.tencent.mmkv.MMKV
import com.tencent.wegame.core.ContextHolder
import com.tencent.privaza.framework.common.videoreport.NetType
import com.tencent.privaza.framework.common.videoreport.VideoReportUtils
import app.init.ComponentInitializer
import app.common.Destroyable
import com.tencent.privaza.livestream.LiveStreamInfo
import com.tencent.privaza.livestream.LiveTabDetailJumpHook

class LiveStreamModule : ComponentInitializer {
    companion object {
        /**
         * Built once, when the companion is first used, from the default list config plus the
         * load-more footer; every getDsListArgs call returns this same instance.
         */
        private val dsListArgs: DSListArgs = DSListArgs.Builder(WGDSList.getDefault()).apply {
            setLoadMoreClazz(LoadMoreFooter::class.java)
        }.build()

        fun getDsListArgs(): DSListArgs = dsListArgs

        /**
         * Process-wide and kept only in memory, so it starts false on each launch; every
         * assignment, even one to the same value, is logged under the "live" tag.
         */
        var volumeOpen: Boolean = false
            set(volumeOpen) {
                field = volumeOpen
                Logger.log("live", "isVolumeOpen set to " + volumeOpen)
            }

        /**
         * The user's id is part of the key so that a cached tab list from one user is never
         * read back under another. For example, user id "abc" gives
         * "live_stream_tab_list_cache_abc".
         */
        fun getTabListCacheKey(): String {
            return "live_stream_tab_list_cache_" + ServiceManager.getService(SessionServiceProtocol::class.java).userId
        }

        /**
         * Whether the user turned video auto-play off for the network the device is on (the
         * per-user Wi-Fi and mobile-data switches, on when unset); with no network nothing plays
         * by itself.
         */
        fun isAutoPlayDisabled(): Boolean {
            // The MMKV keys end with this session value, so ticket "t1" on Wi-Fi reads
            // "AutoPlayInWifi_t1"; a stored false there makes the method return true.
            val userId = ServiceManager.getService(SessionServiceProtocol::class.java).ticketText
            // Any net type other than the three listed falls to else and counts as auto-play
            // allowed.
            return when (VideoReportUtils.getNetType(ContextHolder.getApplicationContext())) {
                NetType.wifi_net -> !MMKV.defaultMMKV().decodeBool("AutoPlayInWifi_$userId", true)
                NetType.data_net -> !MMKV.defaultMMKV().decodeBool("AutoPlayInMobile_$userId", true)
                NetType.no_net -> true
                else -> false
            }
        }

        /**
         * Builds an inline player config: auto-plays once without looping, keeps the screen on,
         * and turns off full screen, controls, seeking, danmaku, title and cloud; the loading,
         * net-change, error and open-player views are given as classes.
         */
        fun createPlayer(context: Context, position: Long): VideoPlayerApi {
            return VideoPlayerFactory.instance.let {
                val config = PlayerConfig.create().apply {
                    enableFullScreen = false
                    autoPlay = true
                    looping = false
                    showControls = false
                    loadingView = WGVideoLoadingView::class.java
                    netChangeHintView = WGNetChangeHintView::class.java
                    playErrorView = WGVideoPlayErrorView::class.java
                    openPlayerView = WGVideoOpenPlayerView::class.java
                    showDanmaku = false
                    showTitle = false
                    enableCloud = false
                    enableSeek = false

                    keepScreenOn = true
                    // Qualified by the class name, so this writes a class-level value rather than
                    // a field of the config being built.
                    PlayerConfig.maxRetries = 3
                    setImageLoadCallback(PlayerConfig.ImageLoadCallback { imageView, url ->
                        // Skip loading once the hosting page has been destroyed
                        val destroyable = context as? Destroyable
                        // A context that is not a Destroyable always passes the first check; a
                        // null view or a null or empty url skips the load, and the drawable is
                        // sized to DisplaySizeHelper's width and height.
                        if ((destroyable == null || !destroyable.alreadyDestroyed()) && imageView != null && !TextUtils.isEmpty(url)) {
                            ImageLoader.of(context).asDrawable(url)
                                    .override(DisplaySizeHelper.getWidth(context), DisplaySizeHelper.getHeight(context))
                                    .into(imageView)
                        }
                    })
                }

                // Asks the factory for an IJK player; the !! throws NullPointerException if the
                // factory returns null.
                it.obtainPlayer(context, config, PlayerType.IJK)!!
            }
        }
    }
    override fun onInit(context: Context) {
        // Each string label picks the class a tab bean is read as when Gson meets that label.
        TabBaseBean.typeFactory().run {
            registerSubtype(LiveRecommendTabBean::class.java, "1")
            registerSubtype(LiveGameTabBean::class.java, "3")
            registerSubtype(H5TabBean::class.java, "2")
        }

        FeedBaseBean.gsonTypeAdapterFactory.run {
            registerSubtype(LiveBean::class.java, "0")
            // 1.toString() gives "1"; this label lives in the feed factory, so it does not clash
            // with the tab factory's "1".
            registerSubtype(LiveCandidateSplitBean::class.java, 1.toString())
        }

        // Adds the match tab and moment header factories to CoreContext's shared Gson setup.
        CoreContext.registerTypeAdapterFactory(MatchTabBaseBean.gsonTypeAdapterFactory)
        CoreContext.registerTypeAdapterFactory(MatchMomentHeaderBaseBean.gsonTypeAdapterFactory)

        // Bean classes are mapped to factories that turn each bean into a list item; item classes
        // registered on their own are added by class.
        DsRegistry.getInstance().run {
            registerFactory(LiveBean::class.java, LiveItemFactory)
            registerFactory(LiveCandidateSplitBean::class.java, LiveCandidateItemFactory)
            registerFactory(LiveRecommendAnchorBean::class.java, AnchorItemFactory)
            registerFactory(LiveStreamInfo::class.java, LiveStreamInfoItemFactory)
            registerItem(LiveSectionItem::class.java)
            registerFactory(LiveLabel::class.java, LiveLabelItemFactory)
            registerFactory(LiveHeroLabel::class.java, LiveHeroLabelItemFactory)
            registerItem(HeroAllItem::class.java)

            registerItem(LiveEntryItem::class.java)
            registerItem(DayMatchCountLabelItem::class.java)
            // The layout id for this item is stored under its DsRegistry key, on top of the item
            // registration.
            putLayoutId(DsRegistry.keyOf(DayMatchCountLabelItem::class.java), DayMatchCountLabelItem.layoutId)
            // DayMatchCountLabelItem is both registered directly and made from DayMatchCountBean
            // by this factory.
            registerFactory(DayMatchCountBean::class.java, DayMatchCountItemFactory)
            registerFactory(LOLSeasonHeaderBean::class.java, LolSeasonHeaderFactory)
            registerFactory(DefaultSeasonHeaderBean::class.java, DefaultSeasonHeaderFactory)
            // Program has two factories: the plain one makes MatchVsItem, and the "scene_replay"
            // key selects ScenePlaybackItemFactory instead.
            registerFactory(Program::class.java, ProgramItemFactory)
            registerFactory(Program::class.java, "scene_replay", ScenePlaybackItemFactory)
            registerFactory(MatchGame::class.java, MatchGameItemFactory)
        }


        // Other modules reach LiveStreamService through ServiceManager by this protocol class.
        ServiceManager.getInstance().registerService(LiveStreamServiceProtocol::class.java, LiveStreamService)
        // A new ChatRoomJumpHook and LiveTabDetailJumpHook are added on the OpenSDK instance that
        // peekInstance returns.
        OpenSDK.peekInstance().addHook(ChatRoomJumpHook())
        OpenSDK.peekInstance().addHook(LiveTabDetailJumpHook())
    }

    /**
     * Default Program factory; each factory below is a stateless object that wraps its bean in one
     * item.
     */
    object ProgramItemFactory : DsItemFactory<Program> {
        override fun create(context: Context, bean: Program): DsItem {
            return MatchVsItem(context, bean)
        }

    }

    /**
     * Used only when a Program is looked up with the "scene_replay" key.
     */
    object ScenePlaybackItemFactory : DsItemFactory<Program> {
        override fun create(context: Context, bean: Program): DsItem {
            return ReplayListItem(context, bean)
        }

    }

    object MatchGameItemFactory : DsItemFactory<MatchGame> {
        override fun create(context: Context, bean: MatchGame): DsItem {
            return MatchGameItem(context, bean)
        }

    }

    object LiveItemFactory : DsItemFactory<LiveBean> {

        override fun create(context: Context, bean: LiveBean): DsItem {
            return LiveItem(context, bean)
        }

    }

    object LiveCandidateItemFactory : DsItemFactory<LiveCandidateSplitBean> {

        override fun create(context: Context, bean: LiveCandidateSplitBean): DsItem {
            return CandidateSplitItem(context, bean)
        }

    }

    object AnchorItemFactory : DsItemFactory<LiveRecommendAnchorBean> {

        override fun create(context: Context, bean: LiveRecommendAnchorBean): DsItem {
            return RecommendAnchorItem(context, bean)
        }
    }

    /**
     * A LiveStreamInfo bean is shown as an anchor follow row.
     */
    object LiveStreamInfoItemFactory : DsItemFactory<LiveStreamInfo> {

        override fun create(context: Context, bean: LiveStreamInfo): DsItem {
            return AnchorFollowItem(context, bean)
        }
    }

    object LiveLabelItemFactory : DsItemFactory<LiveLabel> {

        override fun create(context: Context, bean: LiveLabel): DsItem {
            return LiveFilterTagItem(context, bean)
        }

    }

    object LiveHeroLabelItemFactory : DsItemFactory<LiveHeroLabel> {

        override fun create(context: Context, bean: LiveHeroLabel): DsItem {
            return LiveHeroTagItem(context, bean)
        }

    }

    object DayMatchCountItemFactory : DsItemFactory<DayMatchCountBean> {

        override fun create(context: Context, bean: DayMatchCountBean): DsItem {
            return DayMatchCountLabelItem(context, bean)
        }

    }

    /**
     * League season headers get the full season header item.
     */
    object LolSeasonHeaderFactory : DsItemFactory<LOLSeasonHeaderBean> {

        override fun create(context: Context, bean: LOLSeasonHeaderBean): DsItem {
            return SeasonHeaderItem(context, bean)
        }

    }

    /**
     * Any other season header is shown as a match group banner.
     */
    object DefaultSeasonHeaderFactory : DsItemFactory<DefaultSeasonHeaderBean> {

        override fun create(context: Context, bean: DefaultSeasonHeaderBean): DsItem {
            return MatchGroupBannerItem(context, bean)
        }

    }

}
