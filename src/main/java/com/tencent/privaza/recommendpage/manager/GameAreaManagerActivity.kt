/*
 * Dialog-style page with a tab strip of game areas, a grid fragment of those areas and, when
 * logged in, a focus-games fragment inside a collapsing app bar. initDelegate wires everything:
 * the login observer adds, attaches or detaches the focus fragment, the first successful area list
 * fills the tabs, the area flag model pins or frees the focus area, and the offset listener
 * records the app bar state. Tabs and grid stay in step both ways: a tab tap makes the grid merge
 * that area, and the grid reports positions back through onPositionSelected. setExpanded2 and the
 * offset listener share verticalOffset and expandedListener to run a callback once the bar is
 * fully collapsed. Swiping the dialog is allowed only while the bar is expanded.
 */
package com.tencent.privaza.recommendpage.manager

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.gta.free.cheats.mod.R
import com.tencent.privaza.ViewIds
import com.tencent.privaza.core.appbase.SwipeDialogActivity
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.recommendpage.manager.report.RecommendReporter
import com.tencent.privaza.recommendpage.manager.model.AreaFlagModel
import com.tencent.privaza.recommendpage.manager.model.GetAreaListModel
import com.tencent.privaza.recommendpage.manager.protocol.AreaInfo
import com.tencent.privaza.recommendpage.manager.protocol.GetAreaListRsp
import com.tencent.wegamex.service.business.SessionServiceProtocol
import app.log2.Logger
import app.service.ServiceManager
import com.tencent.wegame.recommendpage.manager.AreaLayoutUtil
import com.tencent.wegame.recommendpage.manager.FocusGamesFragment

class GameAreaManagerActivity : SwipeDialogActivity(), PositionListener, ExpandController {
    /**
     * Created by addGridFragment at the end of initDelegate; the tab listener dereferences it with
     * !!.
     */
    private var gridFragment: RecommendAreaFragment? = null
    private var focusGamesFragment: FocusGamesFragment? = null
    /**
     * Last offset reported by the app bar: 0 when fully expanded, down to minus totalScrollRange
     * when fully collapsed.
     */
    private var verticalOffset = 0
    /**
     * Callback waiting for the app bar to reach COLLAPSED; it runs at most once and is then
     * cleared.
     */
    private var expandedListener: LoadCallback? = null
    /**
     * Last value received from AreaFlagModel.
     */
    private var expanded = false
    private val TAG = "GameAreaManagerActivity"
    private var appBarState = AppBarStateChangeListener.AppBarState.EXPANDED

    override fun initDelegate() {
        super.initDelegate()
        setContentView(R.layout.activity_game_manager_dialog)
        initViews()

        findViewById<FrameLayout>(ViewIds.search_layout).setOnClickListener {
            OpenSDK.peekInstance().handle(this@GameAreaManagerActivity, getString(R.string.app_page_scheme) + "://game_zone_entrance_search")
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out)
            RecommendReporter.reportPageShow(this)
        }

        val protocol = ServiceManager.getService(SessionServiceProtocol::class.java)
        protocol.observeLoginState().observe(this, Observer<SessionServiceProtocol.LoginState> {
            handleSession(protocol)
        })

        val getAreaListModel = ViewModelProviders.of(this).get(GetAreaListModel::class.java)
        // An anonymous object rather than a lambda, so it can remove itself. Only the first
        // successful response fills the tabs, and populateAreaTabs therefore adds
        // tabSelectedListener once. Failed responses keep the observer waiting; a null response
        // throws.
        getAreaListModel.observe(this, object : Observer<GetAreaListRsp> {
            override fun onChanged(rsp: GetAreaListRsp?) {
                val areaRsp = rsp ?: throw NullPointerException()
                if (areaRsp.isSuccess()) {
                    populateAreaTabs(areaRsp)
                    getAreaListModel.removeObserver(this)
                }
            }
        })

        // Null flag values are skipped, so expanded only changes on a real Boolean.
        ViewModelProviders.of(this).get(AreaFlagModel::class.java).observe(this, Observer<Boolean> {
            it ?: return@Observer
            onExpandedChanged(it)
        })
        findViewById<AppBarLayout>(ViewIds.appbar_view).addOnOffsetChangedListener(
            object : AppBarStateChangeListener() {
                // At offset 0 with the flag off, the scroll flag is restored; this completes the
                // restore that onExpandedChanged postpones while the bar is not expanded. On
                // COLLAPSED the pending callback runs and is cleared, so it cannot fire twice.
                override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarState, i: Int) {
                    Logger.log(TAG,"addOnOffsetChangedListener smoothMoveToPosition verticalOffset:$i, state:$state" +
                            ",setExpandedListener:$expandedListener")
                    appBarState = state
                    verticalOffset = i
                    if (i == 0 && !expanded) {
                        setFocusGamesScrollFlags(true)
                    }
                    if (state == AppBarState.COLLAPSED) {
                        expandedListener?.onAction()
                        expandedListener = null
                    }
                }
            }
        )

        addGridFragment()
    }

    companion object {
        /**
         * Always 0, so computeTopPadding adds no top padding.
         */
        fun getDefaultHeight(context: Context): Int {
            return 0
        }
    }

    private fun initViews() {
        bindCloseButton()
    }

    private fun bindCloseButton() {
        findViewById<FrameLayout>(ViewIds.close).setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View?) {
                activity?.finish()
            }
        })
    }

    /**
     * The grid fragment always goes into gamearea_gridfragment and is never removed here.
     */
    private fun addGridFragment() {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        gridFragment = RecommendAreaFragment()
        transaction.add(R.id.gamearea_gridfragment, gridFragment!!)
        transaction.commit()
    }

    private fun handleSession(sessionControl: SessionServiceProtocol) {
        // On logout the fragment is detached and its reference is kept, so the next login reuses it
        // through attach instead of adding a new one.
        if (!sessionControl.isLoggedIn) {
            if (focusGamesFragment != null) {
                val fragmentManager = supportFragmentManager
                val transaction = fragmentManager.beginTransaction()
                transaction.detach(focusGamesFragment!!)
                transaction.commit()
            }

            setFocusGamesBottomMargin(false)

            return
        }

        // Logged in: the first login adds a new fragment, and later logins reattach the one kept
        // by the logout branch.
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val localfragment = focusGamesFragment
        if (localfragment == null) {
            focusGamesFragment = FocusGamesFragment()
            transaction.add(R.id.focus_games_framelayout, focusGamesFragment!!)
        } else {
            transaction.attach(localfragment)
        }
        setFocusGamesBottomMargin(true)

        transaction.commit()
    }


    /**
     * Changes the existing layout params in place: the dimension margin when bottom is true, 0
     * otherwise.
     */
    private fun setFocusGamesBottomMargin(bottom : Boolean)
    {
        val params = findViewById<FrameLayout>(ViewIds.focus_games_framelayout).layoutParams
                as ViewGroup.MarginLayoutParams
        params.bottomMargin = if(bottom) resources.getDimensionPixelSize(R.dimen.focus_games_framelayout_margin_bottom) else 0
    }

    /**
     * Acts only on transitions. false to true clears the scroll flag so the focus area stays put.
     * true to false restores it only if the bar is already expanded; otherwise the offset listener
     * restores it when the offset returns to 0. Repeating the same value changes nothing.
     */
    private fun onExpandedChanged(expanded : Boolean) {
        if (!this.expanded && expanded) {
            setFocusGamesScrollFlags(false)
        } else if (this.expanded && !expanded && appBarState == AppBarStateChangeListener.AppBarState.EXPANDED){
            setFocusGamesScrollFlags(true)
        }
        this.expanded = expanded
    }

    /**
     * true sets SCROLL_FLAG_SCROLL so the focus area scrolls away with the content; false sets 0
     * and pins it. If the params are not AppBarLayout params, the as? cast gives null and nothing
     * changes. requestLayout is what makes the new flag take effect.
     */
    private fun setFocusGamesScrollFlags(flags : Boolean) {
        val layoutParams : AppBarLayout.LayoutParams? = findViewById<FrameLayout>(ViewIds.focus_games_framelayout)
            ?.layoutParams as? AppBarLayout.LayoutParams

        layoutParams?.scrollFlags = if (flags) AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL else 0

        findViewById<FrameLayout>(ViewIds.focus_games_framelayout)?.requestLayout()
    }

    /**
     * Expanding never calls the listener. When collapsing, if the bar has already scrolled its
     * full range, say offset -300 with totalScrollRange 300, the listener runs at once. Otherwise
     * it is stored, replacing any earlier one, and the offset listener runs it on COLLAPSED.
     */
    override fun setExpanded2(expanded: Boolean, listener : LoadCallback, logStr : String) {
        findViewById<AppBarLayout>(ViewIds.appbar_view).setExpanded(expanded)
        Logger.log(TAG, "setExpanded $expanded,smoothMoveToPosition $logStr")
        if (!expanded) {
            if (Math.abs(verticalOffset) >= findViewById<AppBarLayout>(ViewIds.appbar_view).totalScrollRange) {
                Logger.log(TAG, "setExpanded smoothMoveToPosition COLLAPSED")
                listener.onAction()
            } else {
                // Deferred until the app bar reports COLLAPSED
                Logger.log(TAG, "setExpanded smoothMoveToPosition listener COLLAPSED")
                expandedListener = listener
            }
        }
    }

    /**
     * When logged in, the focus fragment must also report actionState 0; if that fragment is null,
     * the comparison is false and swiping is refused.
     */
    override fun allowsSwipe(): Boolean {
        val loggedIn = ServiceManager.getService(SessionServiceProtocol::class.java).isLoggedIn
        if (loggedIn) {
            return appBarState == AppBarStateChangeListener.AppBarState.EXPANDED && focusGamesFragment?.actionState == 0
        }

        return appBarState == AppBarStateChangeListener.AppBarState.EXPANDED
    }


    /**
     * Runs only for tab selections made while it is registered. Reselecting does nothing.
     * isTouchScrolling is reset before mergeAreaInfo so the grid handles the merge as a tab-driven
     * move.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            Logger.log(TAG,"onTabUnselected smoothMoveToPosition tab:${tab?.tag}")
            updateTabStyle(tab, false)
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            Logger.log(TAG,"onTabSelected smoothMoveToPosition tab:${tab?.tag}, isTouchScrolling:${gridFragment!!.isTouchScrolling}")
            updateTabStyle(tab, true)
            gridFragment!!.isTouchScrolling = false
            gridFragment?.mergeAreaInfo(tab?.tag  as AreaInfo)
        }
    }

    /**
     * Rebuilds the tabs from scratch. The listener is added only after every tab exists, so the
     * automatic selection of the first added tab does not reach mergeAreaInfo.
     */
    private fun populateAreaTabs(rsp: GetAreaListRsp) {
        val tablayout = findViewById<TabLayout>(ViewIds.tablayout)
        tablayout.removeAllTabs()
        val size = rsp.areas.size
        rsp.areas.forEachIndexed({
            index, areaInfo ->
            val tab = findViewById<TabLayout>(ViewIds.tablayout).newTab()

            val customView = LayoutInflater.from(context).inflate(R.layout.area_tab_item, findViewById<TabLayout>(ViewIds.tablayout), false)
            val textView = customView.findViewById<View>(R.id.tv_tab) as TextView
            tab.customView = customView
            tab.tag = areaInfo

            // Long type names are shortened to their first three characters
            if (areaInfo.areaTypeName.length > 4) {
                val typeName = String.format("%s...", areaInfo.areaTypeName.substring(0, 3))
                textView.text = typeName
            } else {
                textView.text = areaInfo.areaTypeName
            }

            if (areaInfo.newFlag) {
                customView.findViewById<View>(R.id.new_icon).visibility = View.VISIBLE
            } else {
                customView.findViewById<View>(R.id.new_icon).visibility = View.GONE
            }

            // The first tab gets the cell stride on its left and the last tab gets it on its
            // right; every other left edge gets the divider. With a single tab, only the first-tab
            // branch runs, so there is no right stride.
            if (index == 0) {
                customView.setPadding(AreaLayoutUtil.getCellStride(context), customView.paddingTop,
                    0, customView.paddingBottom)
            } else if (index == size - 1){
                customView.setPadding(context.resources.getDimensionPixelSize(R.dimen.area_manager_tab_divider), customView.paddingTop,
                    AreaLayoutUtil.getCellStride(context), customView.paddingBottom)
            } else {
                customView.setPadding(context.resources.getDimensionPixelSize(R.dimen.area_manager_tab_divider), customView.paddingTop,
                    0, customView.paddingBottom)
            }

            val indicatorView = customView.findViewById<View>(R.id.view_indicator)
            // The first tab is styled as selected to match the tab TabLayout selects automatically
            // when it is added first.
            updateTabStyle(textView, indicatorView, index == 0)

            findViewById<TabLayout>(ViewIds.tablayout).addTab(tab)
        })

        findViewById<TabLayout>(ViewIds.tablayout).addOnTabSelectedListener(tabSelectedListener)
    }

    /**
     * If the tab or its custom view is null, both views are null and every call below becomes a
     * no-op.
     */
    private fun updateTabStyle(tab: TabLayout.Tab?, selected : Boolean) {
        val textView = if (tab?.customView != null) {
            tab?.customView?.findViewById<TextView>(R.id.tv_tab)
        } else {
            null
        }

        val indicatorView = tab?.customView?.findViewById<View>(R.id.view_indicator)

        updateTabStyle(textView, indicatorView, selected)
    }


    /**
     * INVISIBLE rather than GONE keeps the indicator's space, so the tab does not resize between
     * states. Sizes are given in pixels because getDimension returns pixels.
     */
    private fun updateTabStyle(textView: TextView?, indicatorView: View?, selected : Boolean) {
        textView?.paint?.isFakeBoldText = selected
        if (selected) {
            textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(R.dimen.aream_tab_item_selected_size))
            indicatorView?.visibility = View.VISIBLE
        } else {
            textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.aream_tab_item_size))
            indicatorView?.visibility = View.INVISIBLE
        }
    }

    override fun computeTopPadding(context: Context): Int {
        return GameAreaManagerActivity.getDefaultHeight(context)
    }

    /**
     * Called with a grid position. Returning on the current tab skips needless restyling.
     */
    override fun onPositionSelected(position: Int) {
        if (findViewById<TabLayout>(ViewIds.tablayout).selectedTabPosition == position) {
            return
        }

        Logger.log(TAG,"onChangePosition smoothMoveToPosition position:$position, prePosition:${findViewById<TabLayout>(ViewIds.tablayout).selectedTabPosition}")
        // The tab is selected without notifying tabSelectedListener
        findViewById<TabLayout>(ViewIds.tablayout).removeOnTabSelectedListener(tabSelectedListener)

        // The old tab has to be restyled before select(), because selectedTabPosition changes
        // afterwards. If position has no tab, getTabAt returns null, so nothing is selected, but
        // the old tab has already been unstyled.
        updateTabStyle(findViewById<TabLayout>(ViewIds.tablayout).getTabAt(findViewById<TabLayout>(ViewIds.tablayout).selectedTabPosition), false)
        val tab = findViewById<TabLayout>(ViewIds.tablayout).getTabAt(position)
        tab?.select()
        updateTabStyle(tab, true)

        findViewById<TabLayout>(ViewIds.tablayout).addOnTabSelectedListener(tabSelectedListener)
    }

    fun getGridFragment(): RecommendAreaFragment? { return gridFragment}
    fun getExpandedListener() = expandedListener
    /**
     * Replaces the callback that setExpanded2 would otherwise hold or run.
     */
    fun setExpandedListener(listener : LoadCallback?) {
        expandedListener = listener
    }

    fun getTag() = TAG
    /**
     * Overrides the offset that setExpanded2 compares with totalScrollRange until the app bar next
     * reports.
     */
    fun setVerticalOffset(offset : Int) {
        verticalOffset = offset
    }
}
