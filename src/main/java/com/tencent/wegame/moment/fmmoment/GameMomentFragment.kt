/*
 * Shows a game's moment feed as a lazily built list fragment and keeps the rest of the page in
 * step with it. Scroll events go to a ScrollPositionListener. Past the touch slop, a change of
 * scroll direction is also posted on the global EventBus. The publish button turns the context's
 * game and tag data into a publish_moment scheme and opens it through OpenSDK. Changing the sort
 * order rewrites shared context data and request params, reloads from the top and reports an
 * exposure. A pin event moves the moment into the leading pinned slots, unpinning the second
 * pinned moment when both slots are taken.
 */
package com.tencent.wegame.moment.fmmoment

import android.os.Bundle
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.i.Subscribe
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.common.view.SafeClickListener as BaseClickListener
import com.tencent.wegame.framework.dslist.WGRefreshableRecyclerView
import com.tencent.privaza.moment.PrefetchMarker
import com.tencent.wegame.moment.R
import com.tencent.privaza.moment.background.ScrollPositionListener
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import com.tencent.wegame.service.business.FeedPageSize
import lib.common.list.adapter.core.DsAdapterBase
import org.jetbrains.anko.backgroundColorResource
import java.net.URLEncoder
import java.util.Properties
import kotlin.math.abs
import com.tencent.privaza.moment.fmmoment.BaseFeedFragment

/**
 * 游戏动态，发现页面
 */
class GameMomentFragment : BaseFeedFragment(), FeedEventListener, PrefetchMarker {

    /**
     * Created in onViewInflated, so it stays null until then and scroll events are not forwarded
     * to it; onVisible resets it against the list.
     */
    private var backgroundHelper: ScrollPositionListener? = null

    /**
     * Lazy because a context is only available once the fragment is attached; it is first read on
     * the first scroll event.
     */
    private val touchSlop by lazy {
        ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Last direction posted, true for dy > 0 (scrolling toward later items). It starts false, so
     * the first downward scroll beyond the slop posts true.
     */
    private var scrollingDown = false
    private val scrollListener4 = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            backgroundHelper?.onScrolled(recyclerView, dx, dy)
            // Deltas at or under the slop are ignored, and a post happens only when the direction
            // flips. Example with slop 16: dy = 30 after an upward run posts true once, and later
            // downward deltas post nothing.
            if (abs(dy) > touchSlop) {
                val direction = dy > 0
                if (scrollingDown != direction) {
                    scrollingDown = direction
                    EventBus.getDefault().post("MomentScrollDirection", scrollingDown)
                }
            }
        }
    }

    override fun onLazyViewReady() {
        super.onLazyViewReady()
        refreshableRecyclerView.recyclerView.addOnScrollListener(scrollListener4)
        // The publish button is only looked up when the view is a WGRefreshableRecyclerView; with
        // any other type it is left unwired.
        val x = (refreshableRecyclerView as? WGRefreshableRecyclerView)
        x?.run {
            val publishView: ImageView? = findViewById(R.id.moment_publish)
            publishView?.let {
                // Listens on the adapter's own event bus, not the global one, and hides the button
                // when the header reports that the game has no area.
                this@GameMomentFragment.adapter.eventBus.addListener("GameHeaderAdapter_GAME_NO_AREA") { _, _, _ ->
                    it.visibility = View.GONE
                }
                it.setOnClickListener(
                        object : BaseClickListener() {
                            override fun onClicked(v: View) {
                                // gameId must be stored as a Long; a missing value or any other
                                // type makes the click do nothing. tagid and tagname only add
                                // optional query parts.
                                val gameId = getContextData<Any>("gameId") as? Long
                                val tagId = getContextData<String>("tagid")
                                val tagName = getContextData<String>("tagname")
                                gameId?.run {
                                    val fullScheme = StringBuilder().append(context?.resources?.getString(R.string.app_page_scheme))
                                            .append("://publish_moment?game_id=$this&confirm_login=1")
                                            .run {
                                                if (tagId != null) {
                                                    append("&game_category_id=$tagId")
                                                }
                                                return@run this
                                            }
                                            .run {
                                                if (tagName != null) {
                                                    append("&category_name=${URLEncoder.encode(tagName, "UTF-8")}")
                                                }
                                                return@run this
                                            }
                                            .toString()
                                    OpenSDK.peekInstance().handle(this@GameMomentFragment.activity, fullScheme)
                                }
                            }
                        })
            }
        }
    }

    override fun createAdapter(): DsAdapterBase {
        // Requires an attached fragment; getContext()!! throws otherwise.
        return TimingAdapter(getContext()!!)
    }

    /**
     * Switches the sort order and reloads from the top. It does nothing after destruction, without
     * an adapter, or when order equals the current feedOrder, so picking the same order again
     * causes no reload.
     */
    fun changeFeedOrder(order: Int) {
        if (!alreadyDestroyed() && adapter != null) {
            if (getContextData<Int>("feedOrder") == order) {
                return
            }

            // The new order goes into the shared context data, where loaders read feedOrder, and
            // into params for the request.
            dispatchEvent("_evt_set_context_data", mapOf("feedOrder" to order))
            dispatchEvent("_evt_center_loading_to_refresh", null)

            params["feedOrder"] = order
            refreshableRecyclerView?.recyclerView?.run {
                scrollToPosition(0)
            }
            // Reads back the value just stored, so the exposure report matches the new order.
            reportFeedShow(getContextData("feedOrder"), getContextData<Any>("gameId").toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets onRefreshGameTabEvent receive PublishMomentSuccess posts; onDestroy unregisters
        // before calling super.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(topic = "PublishMomentSuccess")
    fun onRefreshGameTabEvent() {
        if (refreshableRecyclerView?.recyclerView != null) {
            refreshableRecyclerView.refreshComplete()
        }
    }

    /**
     * Each time the fragment becomes visible, the background helper is realigned to the list and
     * an exposure is reported for the current order and game.
     */
    override fun onVisible() {
        super.onVisible()
        backgroundHelper?.run {
            reset(refreshableRecyclerView.recyclerView)
        }
        reportFeedShow(getContextData("feedOrder"), getContextData<Any>("gameId").toString())
    }

    override fun onEvent(event: String, msgObj: Any?) {
        super.onEvent(event, msgObj)
        when (event) {
            "MomentPinedEvent" -> (msgObj as? FeedBean)?.run {

                // The moment is removed from its current place first, so it is not counted among
                // the two leading items checked next.
                adapter.removeItem(this)

                // runCatching turns a missing index into null, so a list shorter than two items
                // counts as having no pin at those positions.
                val feedBean1 = runCatching { adapter.getBodyItem(0) }.getOrNull() as? FeedBean // 1. 如果之前有置顶moment，则被挤下去
                val feedBean2 = runCatching { adapter.getBodyItem(1) }.getOrNull() as? FeedBean // 2. 不能顶掉固定的moment
                if (feedBean1?.isTopFeed == true || feedBean2?.isTopFeed == true) {  // 再置顶一条Moment将非置顶的挤下去
                    // First two items pinned/unpinned: the new pin goes second, below the existing
                    // pin. Pinned/pinned: the second loses its flag and is removed, and the new
                    // pin takes its place. Unpinned/pinned (the else below) or no pins: the new
                    // pin goes first.
                    if (feedBean1?.isTopFeed == true && feedBean2?.isTopFeed != true) {
                        this.top_flag = 1
                        adapter.addItem(1, this, "MomentTopBeanScene")
                    } else if (feedBean1?.isTopFeed == true && feedBean2?.isTopFeed == true) {
                        feedBean2.top_flag = 0
                        adapter.removeItem(feedBean2)

                        this.top_flag = 1
                        adapter.addItem(1, this, "MomentTopBeanScene")
                    } else {
                        this.top_flag = 1
                        adapter.addItem(0, this, "MomentTopBeanScene")
                    }
                } else {// 如果之前没有moment置顶，直接置顶
                    this.top_flag = 1
                    adapter.addItem(0, this, "MomentTopBeanScene")
                }
                // A full refresh covers both the removal and the insert.
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onViewInflated(view: View) {
        super.onViewInflated(view)
        if (adapter != null) {
            // Page size follows the current feedOrder before any load; ELITE gets its own size.
            adapter.putContextData("pageSize", getDefaultPageSize(getContextData("feedOrder")))
        }
        backgroundHelper = ScrollPositionListener()
        // Blocking descendant focus keeps item views from taking focus and scrolling the list to
        // themselves.
        refreshableRecyclerView.recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
        refreshableRecyclerView.recyclerView.backgroundColorResource = R.color.C3
        this.adapter.notifyDataSetChanged()
    }

    companion object {

        /**
         * TopicFeedLoader calls this with true before each request and with false once a result or
         * failure is delivered.
         */
        fun setTopFlag(showTopFlag: Boolean) {
            ignoreFlag(showTopFlag)
        }

        fun ignoreFlag(showTopFlag: Boolean) {
        }

        /**
         * Only ELITE maps to the elite page size; GENERAL, TIME, NEW_HOT and unknown codes all use
         * the normal size.
         */
        fun getDefaultPageSize(feedOrder: Int): Int {
            return when {
                feedOrder == MomentFeedType.GENERAL.code -> FeedPageSize.normalPageSize()
                feedOrder == MomentFeedType.TIME.code -> FeedPageSize.normalPageSize()
                feedOrder == MomentFeedType.NEW_HOT.code -> FeedPageSize.normalPageSize()
                feedOrder == MomentFeedType.ELITE.code -> FeedPageSize.elitePageSize()
                else -> FeedPageSize.normalPageSize()
            }
        }

        /**
         * GENERAL, TIME and NEW_HOT report one event with the order as a property. ELITE reports a
         * different event without properties, and any other order reports nothing.
         */
        fun reportFeedShow(order: Int, gameId: String) {
            Properties().apply {
                setProperty("order", order.toString())
                when {
                    order == MomentFeedType.GENERAL.code ->
                        ExposeReporter.reportEventDetail("02002024", gameId, properties = this)
                    order == MomentFeedType.TIME.code ->
                        ExposeReporter.reportEventDetail("02002024", gameId, properties = this)
                    order == MomentFeedType.NEW_HOT.code ->
                        ExposeReporter.reportEventDetail("02002024", gameId, properties = this)
                    order == MomentFeedType.ELITE.code ->
                        ExposeReporter.reportEventDetail("02002023", gameId)
                }
            }
        }
    }

}
