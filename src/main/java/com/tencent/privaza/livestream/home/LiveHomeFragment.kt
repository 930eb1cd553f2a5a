/*
 * A list fragment for live streams that reports which live cards are on screen, reports tab
 * exposure when the page is shown, and switches video autoplay on one second after the page
 * becomes visible and off when it is hidden. onViewInflated shares the player provider, the header
 * count and an empty LiveBean set with the items through context data, then builds the autoplay
 * controller and attaches the exposure scroll listener. Because livePlayerProvider is lateinit,
 * registerProvider has to run before onViewInflated. The onVisible and onInVisible pair posts and
 * cancels the same autoPlayRunnable, so hiding the page within the delay keeps autoplay off.
 */
package com.tencent.privaza.livestream.home

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.gpframework.common.ALog
import com.tencent.wegame.autoplay.AutoPlayRecyclerViewController
import com.tencent.wegame.autoplay.AutoPlayStrategy
import com.tencent.wegame.autoplay.SimpleAutoPlayStrategy
import com.tencent.privaza.datasource.ListFragment
import com.tencent.wegame.framework.moment.section.Refreshable
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.livestream.protocol.LiveBean
import com.tencent.privaza.livestream.reportLiveCardListExpose
import com.tencent.privaza.livestream.reportTabExpose
import com.tencent.wegame.service.business.PlayerProvider
import com.tencent.wegame.service.business.PlayerProviderRegistrar
import com.tencent.wegame.livestream.home.ListExposeReporter
import com.tencent.wegame.livestream.home.ListExposeScrollListener
import lib.common.list.adapter.core.BaseRecyclerAdapter

open class LiveHomeFragment : ListFragment(), Refreshable, ListExposeReporter, PlayerProviderRegistrar {
    protected val logger by lazy {
        ALog.ALogger("live", "${javaClass.simpleName}|${arguments?.getString(Property.tab_id.name)}")
    }
    /** The logger, as the game tabs call it. */
    protected val reporter get() = logger
    /**
     * Default strategy handed to the autoplay controller through getVisibleHeight, which
     * subclasses may override to supply their own.
     */
    private val autoPlayStrategy: AutoPlayStrategy = SimpleAutoPlayStrategy(false)

    private var autoPlayController: AutoPlayRecyclerViewController? = null
    private var scrollListener2: ListExposeScrollListener? = null

    override fun reportExpose() {
        val recyclerView = refreshableRecyclerView?.recyclerView
        val layoutManager = recyclerView?.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val fvp = layoutManager.findFirstVisibleItemPosition()
            val lvp = layoutManager.findLastVisibleItemPosition()
            val tabId = params[Property.tab_id.name] as? String ?: ""
            // Positions outside the adapter, such as -1 when nothing is laid out, are dropped.
            // Each LiveBean is keyed by its position minus the header count plus one, so with 2
            // header items position 2 becomes 1 and position 3 becomes 2.
            val map = IntRange(fvp, lvp).filter { it < adapter.itemCount && it >= 0 }.mapNotNull { position ->
                val data = (adapter.getItem(position) as? BaseRecyclerAdapter<*>)?.bean
                if (data is LiveBean)
                    position - adapter.headerItems.size + 1 to data
                else
                    null
            }.toTypedArray()
            // linkedMapOf keeps the on-screen order; if no LiveBean is visible the map is empty.
            reportLiveCardListExpose(tabId, linkedMapOf(*map))
        }
    }

    protected open fun getVisibleHeight(): AutoPlayStrategy = autoPlayStrategy

    override fun onInVisible() {
        super.onInVisible()
        // Cancels a pending enable so autoplay does not start after the page has already been
        // hidden.
        refreshableRecyclerView?.recyclerView?.removeCallbacks(autoPlayRunnable)
        // Flushes any exposure the listener has not reported yet before the page goes away.
        scrollListener2?.reportExposeIfNeeded()
        autoPlayController?.setAutoPlayEnabled(false)
    }

    override fun onVisible() {
        super.onVisible()

        val tabId = params[Property.tab_id.name] as? String
        val displayIndex = arguments?.getInt("_page_position") ?: 0
        reportTabExpose(tabId ?: "", displayIndex)

        scrollListener2?.resetScrollTime()

        // Autoplay starts only after 1000 ms of visibility; onInVisible removes this same
        // callback.
        refreshableRecyclerView?.recyclerView?.postDelayed(autoPlayRunnable, 1000)
    }

    private val autoPlayRunnable = object : Runnable {
        override fun run() {
            // The runnable can fire after the fragment is destroyed, so it returns without
            // touching the controller.
            if (alreadyDestroyed()) {
                return
            }
            autoPlayController?.setAutoPlayEnabled(true)
        }
    }

    override fun refresh() {
        refreshableRecyclerView?.recyclerView?.scrollToPosition(0)
        // Jumps to the top first so the pull-down refresh event is handled with the list at its
        // start.
        dispatchEvent("_evt_pull_down_to_refresh", null)
    }

    override fun onViewInflated(view: View?) {
        super.onViewInflated(view)

        // 将全局的页面资源缓存共享给所有的item
        putContextData("live_player_provider", livePlayerProvider)
        putContextData("header_count", adapter.headerItems.size)
        putContextData("total_live_beans", LinkedHashSet<LiveBean>())

        autoPlayController = AutoPlayRecyclerViewController(
            refreshableRecyclerView.recyclerView, adapter, getVisibleHeight())
        scrollListener2 = ListExposeScrollListener(this)
        // The same listener is registered for both scroll and child attach events.
        refreshableRecyclerView.recyclerView.addOnScrollListener(scrollListener2!!)
        refreshableRecyclerView.recyclerView.addOnChildAttachStateChangeListener(scrollListener2!!)
    }

    /**
     * Reading this before registerProvider has run throws UninitializedPropertyAccessException,
     * which onViewInflated would do.
     */
    private lateinit var livePlayerProvider: PlayerProvider
    override fun registerProvider(livePlayerProvider: PlayerProvider) {
        this.livePlayerProvider = livePlayerProvider
    }

    companion object
}
