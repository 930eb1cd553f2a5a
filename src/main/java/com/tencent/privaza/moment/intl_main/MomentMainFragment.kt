/*
 * Hosts the moment screen's two tab pages, a lobby page and a follow feed, inside a pager driven
 * by a TabPagerController, plus a publish button. onViewInflated looks up the views, builds the
 * tabs and then shifts the indicator, so both later steps rely on the lateinit fields being set
 * first. Page switches, visibility changes and publish clicks are reported through the report
 * services.
 */
package com.tencent.privaza.moment.intl_main

import com.tencent.wegame.service.business.SceneCodes
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.tencent.privaza.core.StringRes
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.privaza.datasource.DataSourceConfig
import com.tencent.privaza.datasource.LazyFragment
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.dslist.WGDSList
import com.tencent.wegame.framework.dslist.LoadMoreFooter as LoadMoreItem
import com.tencent.privaza.moment.DimenResIds
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.FollowFeedLoader
import com.tencent.wegame.moment.fmmoment.FollowMomentFragment
import com.tencent.wegame.moment.fmmoment.MomentContext
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import com.tencent.wegame.moment.views.FollowMomentEmptyItem
import com.tencent.wegame.service.business.BuildConfigServiceProtocol
import com.tencent.wegame.service.business.ConfigServiceProtocol
import com.tencent.wegame.service.business.PublishMomentServiceProtol
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.widgets.viewpager.FragmentPageMetaData
import com.tencent.wegame.widgets.viewpager.LockableViewPager
import com.tencent.wegame.widgets.viewpager.TabPageMetaData
import com.tencent.wegame.widgets.viewpager.TabPagerController
import app.service.ServiceManager
import org.jetbrains.anko.bundleOf
import com.tencent.wegame.moment.intl_main.MomentLobbyFragment

class MomentMainFragment : LazyFragment(), View.OnClickListener {

    companion object {

        /**
         * Each path is the key of one tab page; onPageChanged compares the new page's key against
         * these to pick which event to trace.
         */
        private var lobbyPagePath = "/lobby2_page"

        private var followPagePath = "/follow_page"

        fun getFollowPagePath(): String {
            return followPagePath
        }

        fun getLobbyPagePath(): String {
            return lobbyPagePath
        }

    }

    /**
     * Set in setupTabs and only usable after onViewInflated has run.
     */
    private lateinit var tabHelper: TabPagerController

    protected lateinit var main_tab_indicator_view: MomentTabIndicatorView
    protected lateinit var rootViewPager: LockableViewPager

    private fun setupTabs() {
        tabHelper = TabPagerController()

        tabHelper.setupWithPageAdapter(main_tab_indicator_view, rootViewPager, childFragmentManager)

        // Passed as the params of the follow feed's data source.
        val bundle = bundleOf(
                "scene" to SceneCodes.SCENE_7
        )

        // Follow tab data source: FollowFeedLoader supplies the items, a load-more footer loads
        // further items automatically, and FollowMomentEmptyItem shows when there is nothing to
        // list. The built config is flattened into a Bundle that becomes the fragment's arguments.
        val followTabDataSourceConfig = DataSourceConfig.Builder(WGDSList.getDefault()).apply {
            setLoadMoreClazz(LoadMoreItem::class.java)
            setAutoLoadMore(true)
            setBeanSourceClazz(FollowFeedLoader::class.java)
            setParams(bundle)

            setEmptyItemClazz(FollowMomentEmptyItem::class.java)

        }.build().toBundle()

        val appId = ServiceManager.getService<BuildConfigServiceProtocol>(BuildConfigServiceProtocol::class.java).getAppId()

        // Order here is tab order: the lobby page comes first with the app id as gameId, and the
        // follow page comes second.
        val tabs = listOf(
                FragmentPageMetaData(lobbyPagePath, AppUtils.getString(MomentResourceIds.square_txt), MomentLobbyFragment::class.java
                        , bundleOf("gameId" to appId)),
                FragmentPageMetaData(followPagePath, AppUtils.getString(MomentResourceIds.follows_txt), FollowMomentFragment::class.java
                        , followTabDataSourceConfig)
                )

        tabHelper.setPagesAndSelect(tabs, 1, 0)

        tabHelper.setPageChangeListener(object : TabPagerController.SimplePageChangeListener() {
            // Null metadata or an unknown key reports nothing; context!! throws if the fragment is
            // detached when the page changes.
            override fun onPageChanged(oldPosition: Int, oldMetaData: TabPageMetaData?, newPosition: Int, newMetaData: TabPageMetaData?) {
                val key = newMetaData?.key
                if (key == getLobbyPagePath()) {
                    ServiceManager.getService<ReportServiceProtocol>(ReportServiceProtocol::class.java).traceEvent(context!!, "52002001")
                } else if (key == getFollowPagePath()) {
                    ServiceManager.getService<ReportServiceProtocol>(ReportServiceProtocol::class.java).traceEvent(context!!, "52002002")
                }
            }
        })
    }

    protected fun adjustTabIndicatorLayout() {
        main_tab_indicator_view.layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        // Lifts the indicator by half of the toolbar top margin. A 25px margin gives a
        // translationY of -12.5f, because dividing by 2.0f keeps the half pixel.
        main_tab_indicator_view.translationY = 0f - context!!.resources.getDimensionPixelSize(DimenResIds.moment_title_toolbar_margin_top) / 2.0f
    }

    override fun onViewInflated(view: View?) {
        super.onViewInflated(view)

        // These must be assigned before setupTabs and adjustTabIndicatorLayout, which both read
        // them.
        main_tab_indicator_view = view!!.findViewById(MomentViewIds.moment_tab_indicator_view)
        rootViewPager = view.findViewById(MomentViewIds.viewpager)

        view.findViewById<View>(MomentViewIds.moment_publish).setOnClickListener(this)

        setupTabs()
        adjustTabIndicatorLayout()
    }

    override fun getLayoutResId(): Int {
        return LayoutRes.fragment_moment_main_intl
    }

    /**
     * Registered only on the publish button.
     */
    override fun onClick(view: View?) {
        var protol: PublishMomentServiceProtol = ServiceManager.getService(PublishMomentServiceProtol::class.java)
        var config =  ServiceManager.getService(ConfigServiceProtocol::class.java).getAppConfig()
        // When moment checking is on and the user is not whitelisted, the publisher service opens
        // instead and the scheme-based route below is skipped.
        if(config.isCheckMoment && !config.isMomentWhite){
            protol.openPublisher(context as Context)
            return
        }
        var appId = ServiceManager.getService<BuildConfigServiceProtocol>(BuildConfigServiceProtocol::class.java).getAppId()
        appId?.let{
            var uri = context!!.getString(StringRes.app_page_scheme) + "://publish_moment?game_id=" + appId + "&confirm_login=1"
            OpenSDK.peekInstance().handle(context as Activity, uri)
            ExposeReporter.reportEventDetail("14001001" , appId.toString())
        }
    }

    override fun onInVisible() {
        super.onInVisible()
        ServiceManager.getService<ReportServiceProtocol>(ReportServiceProtocol::class.java).traceEventEnd(context!!, "02001001")
    }

    /**
     * Starts the same trace that onInVisible ends, so each visible period is timed as one span.
     */
    override fun onVisible() {
        super.onVisible()
        StatusBarUtils.setStatusBarDarkMode(activity, true)
        ExposeReporter.reportEvent("52001002", null)
        ServiceManager.getService<ReportServiceProtocol>(ReportServiceProtocol::class.java).traceEventStart(context!!, "02001001")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
