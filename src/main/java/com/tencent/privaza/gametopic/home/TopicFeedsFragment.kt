/*
 * Shows one topic tab: a header list carrying a live-label filter, above a child feed fragment for
 * the selected tag. Arguments supply the tab bean, game id, topic id and title. onViewInflated
 * builds the header RecyclerView and routes three adapter events back to the fragment, then calls
 * refresh, which picks a tag and swaps in a feed fragment from FeedsServiceProtocol. extraParams
 * is shared state: set-context-data events fill it, and get() reads it for refresh and for the
 * switchLabel action. registerProvider must run before any child attaches, because
 * onAttachFragment reads the lateinit livePlayerProvider.
 */
package com.tencent.privaza.gametopic.home

import android.net.Uri
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import lib.common.list.adapter.core.DsContext
import com.tencent.wegame.feeds.FeedsAdapter as FeedAdapter
import lib.common.list.adapter.core.DsEventListener
import com.tencent.gpframework.common.ALog
import app.service.ServiceManager
import com.tencent.wegame.core.CoreContext
import com.tencent.privaza.datasource.ActionRunner
import com.tencent.privaza.datasource.LazyFragment
import com.tencent.privaza.framework.common.tabs.UriCallback
import com.tencent.wegame.gametopic.Property.*
import com.tencent.privaza.gametopic.R
import com.tencent.wegame.gametopic.protocol.TopicFeedsTabBean
import com.tencent.wegame.gametopic.protocol.TopicTag
import com.tencent.wegame.service.business.FeedsServiceProtocol
import com.tencent.wegame.service.business.LiveLabelFilter
import com.tencent.wegame.service.business.LiveStreamServiceProtocol
import com.tencent.wegame.service.business.PlayerProvider
import com.tencent.wegame.service.business.PlayerProviderRegistrar
import com.tencent.wegame.service.business.bean.LiveLabel

open class TopicFeedsFragment : LazyFragment(), DsContext, UriCallback, PlayerProviderRegistrar {

    /**
     * The tag is built on first use, so arguments must already be set when the logger is first
     * called.
     */
    private val loggerLazy by lazy { ALog.ALogger("gametopic", "${javaClass.simpleName}|$gameIdLazy|$topicIdLazy|${arguments?.getString(tab_id.name)}") }

    protected val logger: ALog.ALogger get() = loggerLazy

    private val tabBeanLazy by lazy { arguments?.getParcelable<TopicFeedsTabBean>(tab_bean.name) ?: TopicFeedsTabBean() }

    /**
     * Accepts a Long or a numeric String, as arrives from URI query parameters: "123" gives 123L,
     * while "abc" or a missing key gives 0L.
     */
    private val gameIdLazy by lazy { arguments?.get(game_id.name)?.let { it as? Long ?: (it as? String)?.toLongOrNull() } ?: 0L }

    private val topicIdLazy by lazy { arguments?.getString(topic_id.name) ?: "" }

    private val topicTitleLazy by lazy { arguments?.getString(topic_title.name) ?: "" }

    private val extraParams: MutableMap<String, Any?> = mutableMapOf()

    /**
     * Assigned in initViews only when the live stream service supplies a report helper.
     */
    private lateinit var labelHeader: LiveLabelFilter

    private var tagHeaderContainerView: AppBarLayout? = null

    private lateinit var livePlayerProvider: PlayerProvider

    protected fun addParams(map: Map<String, Any?>) {
        extraParams += map
    }

    /**
     * A null name or an absent key gives null; the cast is unchecked, so the caller's T is not
     * verified here.
     */
    override fun <T> get(name: String?): T? = name?.let { extraParams[it] as? T }

    private fun expandTagHeader() {
        tagHeaderContainerView?.setExpanded(true)
    }

    fun refresh() {
        // 刷新的时候，总是将tagHeader展开
        expandTagHeader()

        val tags = tabBeanLazy.tags
        // The match compares the tag id's string form with the stored value: for ids 1, 2, 3, a
        // stored "2" picks tag 2, but an Int 2 or no value picks none.
        val tagId = get<Any>(tag_id.name)
        val newTag = tags.firstOrNull { it.id.toString() == tagId }
        // With no match the last tag is used; an empty tag list makes last() throw.
        replaceFeedsFragment(buildContentFragment(newTag ?: tags.last()))
    }

    override fun getLayoutResId(): Int = R.layout.fragment_gametopic_topic_feeds

    private fun initViews(view: View?) {
        tagHeaderContainerView = view!!.findViewById<AppBarLayout>(R.id.tag_header_container_view)!!
        view.findViewById<RecyclerView>(R.id.tag_header_list_view)!!.apply {
            // FIXME Vertical???
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

            val adapter = FeedAdapter(context!!)
            // Every fragment argument is copied into the adapter's context data.
            arguments?.let {
                it.keySet()?.forEach { key ->
                    adapter.addContextData(key, it[key])
                }
            }
            // Each event name maps to a listener that calls back into this fragment.
            adapter.eventRegistry.run {
                register("_evt_set_context_data", SetContextDataListener(adapter, this@apply, this@TopicFeedsFragment))
                register("_evt_notify_item_changed", NotifyItemChangedListener(adapter, this@apply, this@TopicFeedsFragment))
                register("_evt_pull_down_to_refresh", PullToRefreshListener(adapter, this@apply, this@TopicFeedsFragment))
            }

            val liveStreamServiceProtocol = ServiceManager.getService(LiveStreamServiceProtocol::class.java)
            val dsItem = liveStreamServiceProtocol?.getLiveReportHelper(context!!)
            // A return here leaves initViews entirely, so the adapter is not attached, dragging is
            // not disabled, no labels are set and labelHeader stays uninitialised.
            if (dsItem == null) {
                ALog.w(TAG, "LiveStreamServiceProtocol is not registered!!!")
                return
            }

            // Assumes the helper implements LiveLabelFilter; otherwise the cast throws.
            labelHeader = dsItem as LiveLabelFilter
            adapter.setHeader(dsItem)
            this.adapter = adapter

            // With canDrag returning false, touches on the header itself no longer move it, while
            // setExpanded still does.
            val headerViewLayoutParams = (tagHeaderContainerView!!.layoutParams as CoordinatorLayout.LayoutParams)
            // 禁止拖动
            headerViewLayoutParams.behavior = AppBarLayout.Behavior().also { behavior ->
                behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                        return false
                    }
                })
            }

            // Label ids use the same string form of tag ids that refresh and containsLabel compare
            // against.
            labelHeader.setLabels(tabBeanLazy.tags.map { t ->
                LiveLabel().apply {
                    id = t.id.toString()
                    name = t.name
                }
            })
        }
    }

    override fun onViewInflated(view: View?) {
        super.onViewInflated(view)

        initViews(view)

        // Runs after initViews so that expandTagHeader finds tagHeaderContainerView.
        refresh()
    }

    /**
     * Each attaching child that implements PlayerProviderRegistrar receives the provider stored by
     * registerProvider.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)

        (childFragment as? PlayerProviderRegistrar)?.registerProvider(livePlayerProvider)
    }

    // use this method to change fragment
    private fun replaceFeedsFragment(fragment: Fragment) {
        logger.i("[replaceContentFragment] fragment=$fragment")
        // Exceptions are printed and swallowed, keeping the previous feed fragment in place.
        try {
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id._feeds_fragment_container_, fragment)
            transaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun buildContentFragment(tag: TopicTag?): Fragment {
        // The filter list always has two entries, the tab's base and then the tag's; a null tag
        // serialises to "null" in the second entry.
        val extraJsonText = CoreContext.getGson().toJson(tabBeanLazy.extra)
        val jsonFilterParamsList = listOf(
                tabBeanLazy.toTopicTagBase(),
                tag?.toTopicTagBase()
                ).map { CoreContext.getGson().toJson(it) }
        logger.i("[buildContentFragment] [0] gameId=$gameIdLazy, topicId=$topicIdLazy, tabTitle=${tabBeanLazy.name}")
        logger.i("[buildContentFragment] [1] extraJsonText=$extraJsonText")
        logger.i("[buildContentFragment] [2] filterListText=${jsonFilterParamsList}")

        // Unlike the other service lookups here, the result is not null-checked.
        return ServiceManager.getService(FeedsServiceProtocol::class.java).getTopicFeedsFragment(
                gameIdLazy,
                topicIdLazy,
                topicTitleLazy,
                extraJsonText,
                jsonFilterParamsList
        )
    }

    /**
     * tryToRunAction runs immediately, and SetContextDataListener retries it once can_switch_label
     * arrives as true.
     */
    override fun onUri(uri: Uri?) {
        // 切换标签
        registerAction("switchLabel",
                object : ActionRunner.Action {

                    private val actionTag = "handleUri|switchLabel"

                    override fun canRun(): Boolean {
                        // An absent or non-true value makes canRun false.
                        val result = get<Boolean>(can_switch_label.name) == true
                        logger.i("[$actionTag] [checkCondition] result=$result")
                        return result
                    }

                    override fun run() {
                        // A missing tag_id does nothing silently, and an empty one logs a warning;
                        // a label that is found only expands the header.
                        uri?.getQueryParameter(tag_id.name)?.let { param ->
                            param.takeIf { t -> t.isNotEmpty() }?.let { tagId ->
                                if (labelHeader.containsLabel(tagId)) {
                                    logger.i("[$actionTag] [run] tagId=$tagId found in tagHeader, done to switch to the tag and about to expand tag header")
                                    expandTagHeader()
                                } else {
                                    logger.i("[$actionTag] [run] tagId=$tagId not found in tagHeader, do nothing")
                                }
                            } ?: logger.w("[$actionTag] [run] invalid query-param[${tag_id.name}], do nothing. uri=${uri.toString()}")
                        }
                    }
                }
        )

        tryToRunAction("switchLabel")
    }

    class SetContextDataListener(
            private val feedAdapter: FeedAdapter,
            view: RecyclerView,
            private val fragment: TopicFeedsFragment,
    ) : DsEventListener {
        override fun onEvent(sender: Any?, name: String?, data: Any?) {
            // 1. add param or context data to context
            val extraParams = data as Map<String, Any?>
            feedAdapter.addContextData(extraParams)
            fragment.addParams(extraParams)

            // 2. deal with action switchLabel
            if (extraParams[can_switch_label.name] == true) {
                fragment.tryToRunAction("switchLabel")
            }
        }
    }

    class NotifyItemChangedListener(
            private val feedAdapter: FeedAdapter,
            view: RecyclerView,
            fragment: TopicFeedsFragment,
    ) : DsEventListener {
        override fun onEvent(sender: Any?, name: String?, data: Any?) {
            // A sender that is not in the adapter's items gives -1 and is ignored; data is passed
            // as the change payload.
            val index = feedAdapter.items.indexOf(sender)
            if (index >= 0) {
                feedAdapter.notifyItemChanged(index, data)
            }
        }
    }

    class PullToRefreshListener(
            adapter: FeedAdapter,
            view: RecyclerView,
            private val fragment: TopicFeedsFragment,
    ) : DsEventListener {
        /**
         * Rebuilds the child feed fragment from whatever tag_id extraParams now holds.
         */
        override fun onEvent(sender: Any?, name: String?, data: Any?) {
            fragment.refresh()
        }
    }

    companion object {}

    /**
     * Must be called before children attach, since onAttachFragment reads this field.
     */
    override fun registerProvider(livePlayerProvider: PlayerProvider) {
        this.livePlayerProvider = livePlayerProvider
    }
}
