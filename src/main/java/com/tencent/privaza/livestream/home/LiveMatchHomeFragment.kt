/*
 * Hosts a tab pager whose default pages are a match page and a live page, inside a lazily built
 * fragment, and lets each child fragment bind to the header and picture views it exposes.
 * onViewInflated finds the views and calls setupTabs, which fills the pager and then, in a
 * Runnable posted to the indicator view, creates the PicAndBkgPageController and sets
 * readyToSwitch. Work that needs the views or the pager is registered as named actions, and each
 * action's canRun holds it back. Child binding waits for the views, and URI tab switches wait for
 * readyToSwitch. Indicator queries are forwarded to the child fragment at the requested index.
 */
package com.tencent.privaza.livestream.home

import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.tencent.gpframework.common.ALog
import com.tencent.gpframework.tabbar.TabBarView
import com.tencent.privaza.datasource.LazyFragment
import com.tencent.privaza.datasource.ActionRunner.Action
import com.tencent.wegame.framework.moment.section.Refreshable
import com.tencent.privaza.framework.common.device.UiUtils
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.framework.common.tabs.UriCallback
import com.tencent.privaza.livestream.R
import com.tencent.privaza.livestream.reportToolbarClickHistory
import com.tencent.wegame.livestream.home.view.LiveMainTabIndicatorView
import com.tencent.privaza.pagereport.PageInfo
import com.tencent.privaza.pagereport.ReportMode
import com.tencent.wegame.widgets.viewpager.FragmentPageMetaData
import com.tencent.wegame.widgets.viewpager.LockableViewPager
import com.tencent.wegame.widgets.viewpager.TabPageMetaData
import com.tencent.wegame.widgets.viewpager.TabPagerController
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.matchParent
import java.lang.ref.WeakReference
import com.tencent.wegame.livestream.home.LiveHomeFragment2
import com.tencent.wegame.livestream.home.MatchGameFragment

open class LiveMatchHomeFragment : LazyFragment(),
    TabBarView.OnTabSelectedListener,
    UriCallback,
    HomeViewRefs,
    IndicatorCallback,
    PageInfo {
    /**
     * Each HomeViewRefs getter returns a view assigned in onViewInflated, so calling one earlier
     * throws UninitializedPropertyAccessException.
     */
    override fun getViewPager(): LockableViewPager
        = rootViewPager
    override fun getFirstImageView(): ImageView
        = tempLeftPicView
    override fun getHeaderView(): View
        = left666LightView
    override fun getFooterView(): View
        = right666LightView
    override fun getSecondImageView(): ImageView
        = idlePicView
    override fun getThirdImageView(): ImageView
        = tempRightPicView

    protected lateinit var mainTabIndicatorView: LiveMainTabIndicatorView

    private lateinit var tabHelper: TabPagerController
    /**
     * Stays null until the Runnable posted in setupTabs runs, so resetState does nothing before
     * then.
     */
    private var tabController: PicAndBkgPageController? = null

    private lateinit var rootView: View
    lateinit var rootViewPager: LockableViewPager
    lateinit var tempLeftPicView: ImageView
    lateinit var tempRightPicView: ImageView
    lateinit var idlePicView: ImageView
    lateinit var left666LightView: View
    lateinit var right666LightView: View

    /**
     * Set only in the Runnable posted by setupTabs. It gates the switchTab action from
     * createUriSwitchTask, so a URI that arrives earlier is run by the tryToRunAction call made
     * there.
     */
    private var readyToSwitch = false

    override val reportMode: ReportMode
        get() = ReportMode.NONE
    override val pageTag: String
        get() = ""
    override val pageName: String
        get() = reportPageName

    override fun onLazyViewReady() {
        super.onLazyViewReady()
        // Requests the child-binding actions from onAttachFragment, whose tags all start with this
        // string, now that the views are ready.
        tryToRunAction("action_on_attach_child_fragment", true)
    }

    /**
     * Created on the first log call and tagged with the runtime class name, so subclasses log
     * under their own name.
     */
    private val logger by lazy { ALog.ALogger("live", javaClass.simpleName) }

    /**
     * Feeds pageName and both child report URLs in createTabPages, so overriding it changes all
     * three.
     */
    open val reportPageName = "wg_homepage"

    /**
     * Subclasses can override this to supply other pages. Each key must equal a URI path for
     * createUriSwitchTask to select that page; with this list, a URI whose path is /live_page
     * selects index 1.
     */
    open fun createTabPages(): List<TabPageMetaData> {
        val title1 = AppUtils.getString(R.string.game_live_and_match_fragment)
        val report_bundle1 = bundleOf(
            "_pi_report_name" to MatchGameFragment.buildMatchPageUrl(reportPageName)
        )
        // Only the match page bundle gets the lazy-load flag; the live page bundle does not.
        putLazyLoadFlag(report_bundle1, true)
        val item1 = FragmentPageMetaData(
            "/match_page", title1, MatchGameFragment::class.java, report_bundle1
        )

        val title2 = AppUtils.getString(R.string.live_txt)
        val report_bundle2 = bundleOf(
            "_pi_report_name" to LiveHomeFragment2.buildLivePageUrl(reportPageName)
        )
        val item2 = FragmentPageMetaData(
            "/live_page", title2, LiveHomeFragment2::class.java, report_bundle2
        )
        return listOf(item1, item2)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_live_and_match
    }

    /**
     * This is an index into createTabPages, and with the default list 1 picks the /live_page
     * entry. It is also handed to PicAndBkgPageController.
     */
    open val defaultTabIndex = 1

    override fun onVisible() {
        super.onVisible()
        UiUtils.setStatusBarDarkMode(false, activity?.window)
    }

    /**
     * Registers one binding action per child, tagged with the child's toString so that children
     * get separate tags. The WeakReference lets the action skip a child that has since been
     * collected. canRun holds the action back until right666LightView, the last view assigned in
     * onViewInflated, is set. Children that are not a ViewBinder are ignored.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        val ref: WeakReference<Fragment> = WeakReference(childFragment)
        val tag = "action_on_attach_child_fragment_$childFragment"
        registerAction(tag, object : Action {
            override fun canRun(): Boolean {
                return ::right666LightView.isInitialized
            }

            override fun run() {
                ref.get()?.let {
                    val bindable = it as? ViewBinder
                    bindable?.bind(this@LiveMatchHomeFragment)
                }
            }
        })

        tryToRunAction(tag)
    }

    override fun resetState() {
        // Uses tabHelper.currentItem, and does nothing while tabController is still null.
        tabController?.updateIndicatorState(true, tabHelper.currentItem)
    }

    override fun onViewInflated(view: View?) {
        super.onViewInflated(view)

        // The view argument must be non-null; the !! throws otherwise.
        mainTabIndicatorView = view!!.findViewById(R.id.main_tab_indicator_view)

        rootViewPager = view.findViewById(R.id.viewpager)

        tempLeftPicView = view.findViewById(R.id.temp_left_pic_view)
        tempRightPicView = view.findViewById(R.id.temp_right_pic_view)

        idlePicView = view.findViewById(R.id.idle_pic_view)

        left666LightView = view.findViewById(R.id.left_666_light_view)
        right666LightView = view.findViewById(R.id.right_666_light_view)

        // The search and history icons may be missing from the layout, and the ?. calls skip them
        // in that case. initHeader hides them.
        view.findViewById<ImageView>(R.id.search_icon_view)
            ?.setOnClickListener(SearchClickListener(view, this))
        view.findViewById<ImageView>(R.id.history_icon_view)
            ?.setOnClickListener(HistoryClickListener(view, this))

        // Assigned before setupTabs because the Runnable posted there passes rootView to the
        // controller.
        rootView = view

        setupTabs()
    }

    private fun setupTabs() {
        tabHelper = TabPagerController()
        tabHelper.setupWithPageAdapter(
            mainTabIndicatorView,
            rootViewPager,
            childFragmentManager
        )

        val pages = createTabPages()
        tabHelper.setPagesAndSelect(pages, 1, defaultTabIndex)

        // The controller is built in a Runnable posted to the indicator view, after the pager has
        // its pages. The alreadyDestroyed check drops that work if the fragment was destroyed in
        // between.
        mainTabIndicatorView.post {
            if (alreadyDestroyed()) {
                return@post
            }
            tabController =
                PicAndBkgPageController(
                    mainTabIndicatorView,
                    rootView,
                    tabHelper, this, this, defaultTabIndex
                )

            // The flag is set first, so that a switchTab action registered by onUri before setup
            // finished can now pass canRun.
            readyToSwitch = true
            tryToRunAction("switchTab")
        }
    }

    override fun onItemSelected(position: Int, item: TabBarView.TabItem) {

    }

    override fun onItemReselected(position: Int, item: TabBarView.TabItem) {
        // Reselection can arrive before setupTabs, and this guard avoids reading an uninitialized
        // tabHelper. Only a current page that implements Refreshable is refreshed.
        if (::tabHelper.isInitialized) {
            val fragment = tabHelper.getFragmentAt(tabHelper.currentItem)
            (fragment as? Refreshable)?.refresh()
        }
    }

    override fun onItemUnselected(position: Int, item: TabBarView.TabItem) {
    }

    /**
     * Forwards the call to the child at index and passes -1 as that child's own index. A child
     * that is not an IndicatorCallback counts as not selected.
     */
    override fun isIndicatorSelected(index: Int): Boolean {
        return (tabHelper.getFragmentAt(index) as? IndicatorCallback)
            ?.isIndicatorSelected(-1)
            ?: false
    }

    /**
     * Forwards to the child at index with -1 as its own index. A child that is not an
     * IndicatorCallback leaves picView untouched.
     */
    override fun setIndicatorImage(picView: ImageView, index: Int) {
        (tabHelper.getFragmentAt(index) as? IndicatorCallback)
            ?.setIndicatorImage(picView, -1)
    }

    /**
     * Forwards to the child at index with -1 as its own index. If the child is not an
     * IndicatorCallback, the constant 0x00FFFFFF is returned.
     */
    override fun getIndicatorResId(index: Int): Int {
        return (tabHelper.getFragmentAt(index) as? IndicatorCallback)
            ?.getIndicatorResId(-1)
            ?: 0x00FFFFFF
    }

    /**
     * A null URI is ignored. Otherwise the switch is registered under the single switchTab tag and
     * tried at once. If readyToSwitch is still false, setupTabs tries it again later.
     */
    override fun onUri(uri: Uri?) {
        uri ?: return
        registerAction("switchTab", createUriSwitchTask(uri))
        tryToRunAction("switchTab")
    }

    /**
     * 1. uri-path与某个tab的key一致 => 选中该tab
     * 2. 把uri交给选中的tab页面处理
     *
     * 未能交给任何tab页面处理时忽略
     */
    private fun createUriSwitchTask(data: Uri): Action {
        return object : Action {
            private val tag = "handleUri|switchTab"

            override fun canRun(): Boolean {
                val result = readyToSwitch
                logger.info(
                    "[$tag]" +
                            " [checkCondition]" +
                            " result=$result"
                )
                return result
            }

            override fun run() {
                // Matches the URI path exactly against the page keys; with the default pages,
                // /match_page gives 0. No match gives -1, and then no tab is selected.
                val targetIndex = tabHelper.pages.indexOfFirst { it.key == data.path }
                var delegated = false
                if (targetIndex >= 0) {
                    logger.info(
                        "[$tag]" +
                                " [run] about to set curTabIdx to $targetIndex"
                    )

                    // The tab is selected even if its page then turns out not to handle URIs; in
                    // that case only the warning below follows.
                    tabHelper.selectPage(targetIndex)

                    // If the page is not a UriCallback, or is not available here, delegated stays
                    // false.
                    val targetFragment = tabHelper.getFragmentAt(targetIndex)
                    (targetFragment as? UriCallback)?.let {
                        logger.info(
                            "[$tag]" +
                                    " [run]" +
                                    " about to delegate to $it"
                        )
                        it.onUri(data)
                        delegated = true
                    }
                }
                if (!delegated) {
                    logger.warn(
                        "[$tag]" +
                                " [run]" +
                                " unrecognized uri-path=${data.path}, ignore"
                    )
                }
            }
        }
    }

    /**
     * Builds a link from the scheme string resource plus the search path and hands it to OpenSDK.
     * The fragment must be attached, because activity!! throws otherwise.
     */
    private class SearchClickListener(val anchorView: View, val fragment: LiveMatchHomeFragment) :
        View.OnClickListener {
        override fun onClick(v: View) {
            OpenSDK.peekInstance().handle(
                fragment.activity!!,
                anchorView.context!!.resources.getString(R.string.app_page_scheme) + "://search_main?from=live&confirm_login=1"
            )
        }
    }

    private class HistoryClickListener(val anchorView: View, val fragment: LiveMatchHomeFragment) :
        View.OnClickListener {
        override fun onClick(v: View) {
            // Reports the click, then opens the watch-history page through the same scheme-string
            // route.
            reportToolbarClickHistory()
            OpenSDK.peekInstance().handle(
                fragment.activity!!,
                anchorView.context!!.resources.getString(R.string.app_page_scheme) + "://chat_live_watch_history"
            )
        }
    }

    /**
     * Hides the search and history icons and shows a back view that finishes the activity. With a
     * null rootView, only the indicator changes below run. Call it only after onViewInflated,
     * since mainTabIndicatorView is lateinit, and only while a context is attached.
     */
    protected fun initHeader(rootView: View?) {
        if (rootView != null) {
            val searchIconView = rootView.findViewById<ImageView>(R.id.search_icon_view)
            searchIconView?.visibility = View.GONE
            val histIconView = rootView.findViewById<ImageView>(R.id.history_icon_view)
            histIconView?.visibility = View.GONE
            val backView = rootView.findViewById<View>(R.id.nav_back_view)
            backView?.let {
                it.visibility = View.VISIBLE
                it.setOnClickListener {
                    activity?.finish()
                }
            }
        }

        // Applied only when layout params already exist; the indicator then spans the full width.
        mainTabIndicatorView.layoutParams?.let {
            it.width = matchParent
        }

        val defaultStartMarginY = 0f
        // Moves the indicator up by half the toolbar top margin. For example, a 48 px dimension
        // gives translationY = 0 - 48/2 = -24 px.
        mainTabIndicatorView.translationY = defaultStartMarginY - context!!.resources.getDimensionPixelSize(R.dimen.home_title_toolbar_margin_top)/2f
    }

    /**
     * Returns the view stored in onViewInflated; before that it throws, because rootView is
     * lateinit.
     */
    override fun getRootView(): View {
        return rootView
    }
}
