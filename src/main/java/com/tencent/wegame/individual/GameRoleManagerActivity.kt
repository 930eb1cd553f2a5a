/*
 * Loads the user's game roles from the profile service and lays out up to three game sections in
 * the order the server returns. initDelegate builds the layout, wires pull-to-refresh and starts
 * the first load. refreshRoles checks the network and then calls loadRoleList, which sends a
 * network-only request. On success it attaches the Lol, Dnf or Cf controller into view_stub1 to
 * view_stub3, one stub per entry of game_id_order. Page state is shared between pageHelper (empty
 * or hidden), the visibility of the refresh layout, and a network error fragment that is attached
 * only while offline.
 */
package com.tencent.wegame.individual

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.cache.RetrofitCacheHttp
import app.cache.ResultListener
import app.cache.mode.CacheMode
import com.tencent.wegame.drawable2.player.NetworkUtils
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.appbase.ActionBarPage
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.wegame.core.view.WGRefreshLayout
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.wegame.individual.controllers.CfRoleListController
import com.tencent.wegame.individual.controllers.DnfRoleListController
import com.tencent.wegame.individual.controllers.LolRoleListController
import com.tencent.privaza.individual.controllers.NetworkErrorController
import com.tencent.wegame.individual.protocol.GamerManagerInfo
import com.tencent.wegame.individual.protocol.GamerManagerParam
import com.tencent.wegame.individual.protocol.GamerManagerProtocol
import retrofit2.Call
import com.tencent.privaza.individual.IndividualColors
import com.tencent.privaza.individual.IndividualViewIds

class GameRoleManagerActivity : ActionBarPage() {

    /**
     * Null until initDelegate runs; every use goes through a safe call, so state changes made
     * before then do nothing.
     */
    private var pageHelper: PageHelper? = null

    /**
     * One instance per game for the activity's whole life; each successful load attaches the same
     * instance again into whatever stub its position in game_id_order selects.
     */
    private var lolController = LolRoleListController()
    private var dnfController = DnfRoleListController()
    private var cfController = CfRoleListController()

    /**
     * Attached into content_viewStub only when refreshRoles finds no network, and destroyed at the
     * start of the next refresh that finds a connection.
     */
    private var stateController = NetworkErrorController()

    override fun initDelegate() {
        super.initDelegate()
        // Must run before the findViewById lookups below and before PageHelper is built, since
        // they all search the inflated content view.
        setContentView(LayoutRes.activity_gamerole_manager)
        pageHelper = PageHelper(contentView.findViewById(IndividualViewIds.page_helper_root_view))
        setActionBarTitle(getString(StringResIds.role_manager))

        // change status bar text color and background color
        StatusBarUtils.setStatusBarColor2(window, resources.getColor(IndividualColors.C3))
        StatusBarUtils.setStatusBarDarkMode(this, true)

        contentView.findViewById<WGRefreshLayout>(IndividualViewIds.refreshLayout)
                .setOnRefreshListener(object : BidiSwipeRefreshLayout.OnRefreshListener {
                    override fun onRefresh() {
                        // Pull-to-refresh passes false, so the page helper is not reset and the
                        // list stays on screen until the response arrives.
                        refreshRoles(false)
                    }

                    override fun onLoadMore() {

                    }
                })

        // First load passes true, which resets the page helper before the request is sent.
        refreshRoles(true)
    }

    /**
     * Returns the field instance rather than a new controller, so onSuccess and any outside caller
     * work on the fragment that is already attached.
     */
    fun getCfController(): CfRoleListController {
        return cfController
    }

    fun getDnfController(): DnfRoleListController {
        return dnfController
    }

    fun getLolController(): LolRoleListController {
        return lolController
    }

    private fun refreshRoles(showLoading: Boolean) {
        // Offline path: shows the retry fragment and sends no request; the refresh spinner is not
        // cleared here.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            setupRetryButton()
            return
        }
        // In spite of its name, this only destroys the network error fragment left by an earlier
        // offline attempt.
        showLoadingState()
        if (showLoading) {
            hidePageHelper()
        }

        loadRoleList()
    }


    private fun loadRoleList() {
        // A new protocol proxy is created from the profile service's Retrofit instance on every
        // load.
        val profileServiceInterface = CoreContext.getRetrofit(ServiceType.PROFILE)
        val gamerManagerProtocol: GamerManagerProtocol = profileServiceInterface.create(GamerManagerProtocol::class.java)
        val param = GamerManagerParam()
        // The request always sends these fixed values; nothing in this class changes them.
        param.game_id = 0
        param.size = 15
        param.stage = 2
        val call = gamerManagerProtocol.query(param)
        // NetworkOnly mode, so every refresh hits the server; the callbacks below also end the
        // refresh spinner.
        RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly, object : ResultListener<GamerManagerInfo> {
            override fun onSuccess(call: Call<GamerManagerInfo>, response: GamerManagerInfo) {
                // The spinner is cleared and the list area and top text are made visible before
                // result is checked, so a non-zero result still leaves the top text shown.
                hideLoadingState()
                contentView.findViewById<WGRefreshLayout>(IndividualViewIds.refreshLayout).isRefreshing = false
                contentView.findViewById<FrameLayout>(IndividualViewIds.refreshLayout).visibility = View.VISIBLE
                contentView.findViewById<LinearLayout>(IndividualViewIds.top_txt_layout).visibility = View.VISIBLE
                // A non-zero result shows the empty state with retry and skips all binding.
                if (0 != response.result) {
                    showNoDataState()
                    return
                }

                // start from the empty state; showRoleContent() replaces it once roles are bound
                showNoDataState()
                // A null order leaves the empty state from the line above in place.
                if (response.game_id_order == null) {
                    return
                }

                // Position n of game_id_order fills view_stub(n+1). Id 26 picks the Lol
                // controller, 1 picks Dnf and 2 picks Cf; any other id leaves that stub empty. For
                // example, [1, 26] puts Dnf in view_stub1 and Lol in view_stub2 and leaves
                // view_stub3 untouched.
                if (response.game_id_order!!.isNotEmpty()) {
                    when (response.game_id_order!![0]) {
                        26 -> {
                            val controller = getLolController()
                            attachFragmentToContainer(controller, IndividualViewIds.view_stub1)
                            // Elvis binds tighter than the comparison, so this reads (size ?: 0) >
                            // 0; a null list or a null roles array counts as zero, and the
                            // controller's content is hidden.
                            if (response.lol_role_list != null && response.lol_role_list?.lol_roles?.size ?: 0 > 0) {
                                // Hides the empty state set before the switch; if this is reached
                                // by any slot, the page shows content.
                                showRoleContent()
                                controller.setContentVisible(true)
                                controller.bindRoleInfo(response.lol_role_list, true)
                            } else {
                                controller.setContentVisible(false)
                            }
                        }
                        1 -> {
                            val controller = getDnfController()
                            attachFragmentToContainer(controller, IndividualViewIds.view_stub1)
                            if (response.dnf_role_list != null && response.dnf_role_list?.dnf_roles?.size ?: 0 > 0) {
                                showRoleContent()
                                controller.setGameLayoutVisible(true)
                                controller.bindRoleInfo(response.dnf_role_list ,true)
                            } else {
                                controller.setGameLayoutVisible(false)
                            }
                        }
                        2 -> {
                            val controller = getCfController()
                            attachFragmentToContainer(controller, IndividualViewIds.view_stub1)
                            if (response.cf_role_list != null && response.cf_role_list?.cf_roles?.size ?: 0 > 0) {
                                showRoleContent()
                                controller.showGameHeader(true)
                                controller.bindData(response.cf_role_list, true)
                            } else {
                                controller.showGameHeader(false)
                            }
                        }
                    }
                }

                // The size guards keep the index reads in range; entries past the third are
                // ignored.
                if (response.game_id_order!!.size > 1) {
                    when (response.game_id_order!![1]) {
                        26 -> {
                            val controller = getLolController()
                            attachFragmentToContainer(controller, IndividualViewIds.view_stub2)
                            if (response.lol_role_list != null && response.lol_role_list?.lol_roles?.size ?: 0 > 0) {
                                showRoleContent()
                                controller.setContentVisible(true)
                                controller.bindRoleInfo(response.lol_role_list, true)
                            } else {
                                controller.setContentVisible(false)
                            }
                        }
                        1 -> {
                            val controller = getDnfController()
                            attachFragmentToContainer(controller, IndividualViewIds.view_stub2)
                            if (response.dnf_role_list != null && response.dnf_role_list?.dnf_roles?.size ?: 0 > 0) {
                                showRoleContent()
                                controller.setGameLayoutVisible(true)
                                controller.bindRoleInfo(response.dnf_role_list ,true)
                            } else {
                                controller.setGameLayoutVisible(false)
                            }
                        }
                        2 -> {
                            val controller = getCfController()
                            attachFragmentToContainer(controller, IndividualViewIds.view_stub2)
                            if (response.cf_role_list != null && response.cf_role_list?.cf_roles?.size ?: 0 > 0) {
                                showRoleContent()
                                controller.showGameHeader(true)
                                controller.bindData(response.cf_role_list, true)
                            } else {
                                controller.showGameHeader(false)
                            }
                        }
                    }
                }
                if (response.game_id_order!!.size > 2) {
                    when (response.game_id_order!![2]) {
                        26 -> {
                            val controller = getLolController()
                            attachFragmentToContainer(controller, IndividualViewIds.view_stub3)
                            if (response.lol_role_list != null && response.lol_role_list?.lol_roles?.size ?: 0 > 0) {
                                showRoleContent()
                                controller.setContentVisible(true)
                                controller.bindRoleInfo(response.lol_role_list, true)
                            } else {
                                controller.setContentVisible(false)
                            }
                        }
                        1 -> {
                            val controller = getDnfController()
                            attachFragmentToContainer(controller, IndividualViewIds.view_stub3)
                            if (response.dnf_role_list != null && response.dnf_role_list?.dnf_roles?.size ?: 0 > 0) {
                                showRoleContent()
                                controller.setGameLayoutVisible(true)
                                controller.bindRoleInfo(response.dnf_role_list ,true)
                            } else {
                                controller.setGameLayoutVisible(false)
                            }
                        }
                        2 -> {
                            val controller = getCfController()
                            attachFragmentToContainer(controller, IndividualViewIds.view_stub3)
                            if (response.cf_role_list != null && response.cf_role_list?.cf_roles?.size ?: 0 > 0) {
                                showRoleContent()
                                controller.showGameHeader(true)
                                controller.bindData(response.cf_role_list, true)
                            } else {
                                controller.showGameHeader(false)
                            }
                        }
                    }
                }

                // A null list makes its size != 0 test true, so this returns unless all three
                // lists and role arrays are present and all three are empty. Example:
                // lol_role_list null and dnf_roles empty still returns. Either way the state set
                // earlier at the showNoDataState call or by showRoleContent stays in place.
                if ((response.lol_role_list != null || response.dnf_role_list != null || response.cf_role_list != null)
                        && (response.lol_role_list?.lol_roles != null
                                || response.dnf_role_list?.dnf_roles != null
                                || response.cf_role_list?.cf_roles != null)
                        && (response.lol_role_list?.lol_roles?.size != 0
                                || response.dnf_role_list?.dnf_roles?.size != 0
                                || response.cf_role_list?.cf_roles?.size != 0)) {
                        return
                }
                showNoDataState()
            }

            // On failure the spinner is cleared and the empty state with retry is shown; the top
            // text layout is left as it was.
            override fun onFailure(call: Call<GamerManagerInfo>, errno: Int, message: String, throwable: Throwable) {
                hideLoadingState()
                contentView.findViewById<WGRefreshLayout>(IndividualViewIds.refreshLayout).isRefreshing = false
                showNoDataState()
            }
        }, GamerManagerInfo::class.java, RetrofitCacheHttp.buildCacheKey(call.request(), ""))
    }

    /**
     * Undoes showNoDataState: hides the page helper and shows the list area again.
     */
    private fun showRoleContent() {
        pageHelper?.hide()
        contentView.findViewById<FrameLayout>(IndividualViewIds.refreshLayout).visibility = View.VISIBLE
    }

    private fun showLoadingState() {
        destroyFragment(stateController)
    }

    /**
     * Called on both success and failure before any state is chosen, so the page helper starts
     * hidden until showNoDataState shows it again.
     */
    private fun hideLoadingState() {
        pageHelper?.hide()
    }

    private fun showNoDataState() {
        // The retry reference is passed as the empty view's action, so tapping it runs a full
        // refresh with the page helper reset.
        pageHelper?.showEmpty(0, AppUtils.getString(StringResIds.no_data_info), ::retry)
        // The list area is hidden behind the empty view; showRoleContent is the only other method
        // here that makes it visible again.
        contentView.findViewById<FrameLayout>(IndividualViewIds.refreshLayout).visibility = View.GONE
    }

    /**
     * Passes true, which resets the page helper in the same way as the first load.
     */
    private fun retry() {
        refreshRoles(true)
    }

    private fun setupRetryButton() {
        // Attaches the error fragment and hides the list; the click listener is set again on every
        // offline attempt and replaces the previous one.
        attachFragmentToContainer(stateController, IndividualViewIds.content_viewStub)
        contentView.findViewById<FrameLayout>(IndividualViewIds.refreshLayout).visibility = View.GONE
        contentView.findViewById<TextView>(IndividualViewIds.icon_refresh).setOnClickListener {
            refreshRoles(true)
        }
    }

    private fun hidePageHelper() {
        // Unlike hideLoadingState, which calls hide, this calls reset on the page helper.
        pageHelper?.reset()
    }
}
