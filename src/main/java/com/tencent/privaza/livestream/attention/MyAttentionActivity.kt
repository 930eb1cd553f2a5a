/*
 * A screen with two swipeable tabs. The first tab is a MyAttentionFragment with an empty bundle,
 * and the second is a ListFragment whose data comes from LiveAnchorListFetcher. initDelegate sets
 * the layout and status bar and adds a header text action that reports a click and opens a scheme
 * URL through OpenSDK. It then calls initTabs, which links the indicator and pager from that
 * layout and installs the pages. The starting tab can be chosen by the launching link.
 */
package com.tencent.privaza.livestream.attention

import androidx.viewpager.widget.ViewPager

import com.tencent.wegame.core.appbase.ActionBarPage
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.privaza.datasource.DataSourceConfig
import com.tencent.privaza.datasource.ListFragment
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.livestream.IdRes
import com.tencent.privaza.livestream.LayoutIds
import com.tencent.wegame.livestream.LiveStreamModule
import com.tencent.privaza.livestream.LivestreamStringIds
import com.tencent.wegame.livestream.Property
import com.tencent.privaza.livestream.protocol.LiveAnchorListFetcher
import com.tencent.privaza.livestream.reportLiveOpenNotificationEntryClick
import com.tencent.wegame.widgets.viewpager.FragmentPageMetaData
import com.tencent.wegame.widgets.viewpager.TabPagerController

import org.jetbrains.anko.bundleOf
import com.tencent.wegame.livestream.attention.MyAttentionFragment

class MyAttentionActivity : ActionBarPage() {

    companion object

    /**
     * One controller per activity. initTabs binds the indicator and pager to it and then hands it
     * the page list.
     */
    private val pagerAdapter = TabPagerController()

    override fun getPageName(): String {
        return "live_my_follow"
    }

    /**
     * setContentView must come before initTabs, because initTabs looks up the indicator and pager
     * views in this layout.
     */
    override fun initDelegate() {
        super.initDelegate()
        setContentView(LayoutIds.activity_layout_my_attention)

        StatusBarUtils.setTransparentStatusBar(this)
        StatusBarUtils.setStatusBarDarkMode(this, true)
        setDividerVisible2(true)

        setTitle(AppUtils.getString(LivestreamStringIds.subscribe_txt))
        addTextAction(AppUtils.getString(LivestreamStringIds.my_attention_activity_1)) {
            reportLiveOpenNotificationEntryClick()
            // The URL is the app scheme string resource followed by
            // "://set_live_push_list_activity". activity!! throws if no host activity is attached.
            val url = "${context.resources.getString(LivestreamStringIds.app_page_scheme)}://set_live_push_list_activity"
            OpenSDK.peekInstance().handle(activity!!, url)
        }

        initTabs()
    }

    private fun initTabs() {
        run {
            val tabIndicatorView = findViewById<MyAttentionIndicatorView>(IdRes.tab_indicator_view)
            val pagerView = findViewById<ViewPager>(IdRes.viewpager)
            pagerAdapter.setupWithPageAdapter(tabIndicatorView, pagerView, supportFragmentManager)
        }

        val pages = listOf(
                FragmentPageMetaData(
                        AppUtils.getString(LivestreamStringIds.main_activity_1),
                    MyAttentionFragment::class.java, bundleOf()
                ),
                FragmentPageMetaData(
                        AppUtils.getString(LivestreamStringIds.recommend_txt),
                    ListFragment::class.java,
                    DataSourceConfig.Builder(LiveStreamModule.getDsListArgs()).apply {
                        // The second tab's bundle starts from the module's list args, then adds a
                        // tab_fragment_name param and LiveAnchorListFetcher as the bean source,
                        // all packed by fillBundle.
                        setParams(bundleOf(Property.tab_fragment_name.name to "RecommendAttentionFragment"))
                        setBeanSourceClazz(LiveAnchorListFetcher::class.java)
                    }.build().fillBundle(bundleOf())
                )
        )

        // 是否在链接中指定了初始显示在第几个 Tab
        val tabIndex = this.intent?.data?.getQueryParameter("tab_index")?.toIntOrNull() ?: 0
        // A missing link, a missing parameter or a non-numeric value all yield 0, the first tab.
        // tab_index=1 selects the ListFragment tab.
        pagerAdapter.setPagesAndSelect(pages, 1, tabIndex)
    }

}
