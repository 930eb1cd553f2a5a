package com.tencent.wegame.gamestore

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.github.redpointtree.RedPointView
import com.tencent.gpframework.tabbar.TabBarView
import com.tencent.wegame.service.business.ActionCallback
import com.tencent.wegame.service.business.GameStoreProtocol
import com.tencent.wegame.service.business.GameStoreServiceProtocol
import com.tencent.wegame.service.business.GameSubscribeProtocol
import kotlin.reflect.KClass

/**
 * The game store's service: the Game tab (list flow), a game's shop (tab flow, the "gameId"
 * argument) and the banner flow all show GameStoreFragment; the tab's red point hides once the tab
 * is opened. A community page's game package row (download progress, open button) comes from here too:
 * no game package is offered for download on this device, so that row stays hidden each time it loads.
 */
class GameStoreService : GameStoreProtocol, GameStoreServiceProtocol {
    private val subscribeProtocol = object : GameSubscribeProtocol {}

    private val storeInfo = object : TabBarRedPointListener {
        private var redPointView: RedPointView? = null

        override fun bindRedPoint(it: RedPointView) {
            redPointView = it
        }

        override fun onTabSelected(item: TabBarView.TabItem?) {
            redPointView?.visibility = View.GONE
        }

        override fun onTabBarShow(context: Context, index: Int, tabBarView: TabBarView) {
        }
    }

    override fun getStoreInfo(): TabBarRedPointListener = storeInfo

    override fun getTabFlow(): KClass<out Fragment> = GameStoreFragment::class

    override fun getBannerFlow(): KClass<out Fragment> = GameStoreFragment::class

    override fun getListFlow(): KClass<out Fragment> = GameStoreFragment::class

    override fun getSubscribeProtocol(): GameSubscribeProtocol = subscribeProtocol

    override fun createGameListFragment(parent: ViewGroup, type: Int, position: Int, id: Long): ActionCallback =
        object : ActionCallback {
            override fun onAction() {
                parent.visibility = View.GONE
            }
        }
}
