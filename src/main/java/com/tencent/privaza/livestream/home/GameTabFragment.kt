/*
 * Runs the auto-play game tab: an app bar whose first offset report builds a quick-return list
 * topped by a tag-label header, plus a deep-link handler that switches that header to a requested
 * tag. onViewInflated creates the header controller and hooks the app bar; loadData then passes
 * its load flags to that controller, so loadData must follow inflation. The list's adapter shares
 * context with the fragment through events. A context update that marks labels switchable retries
 * the "switchLabel" action that onUri registers. Refresh also re-expands the app bar.
 */
package com.tencent.privaza.livestream.home

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.tencent.privaza.autoplay.AutoPlayController
import com.tencent.privaza.autoplay.DefaultAutoPlayController
import com.tencent.privaza.datasource.ActionRunner.Action
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.framework.common.tabs.UriCallback
import com.tencent.privaza.livestream.IdRes
import com.tencent.privaza.livestream.LayoutIds
import com.tencent.privaza.livestream.LivestreamStringIds
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.livestream.home.item.LiveLabelHeaderProvider
import lib.common.list.adapter.core.DsEventListener
import lib.common.list.adapter.core.DsAdapterBase

open class GameTabFragment : LiveHomeFragment(), UriCallback {

    /**
     * One controller per fragment, built with both flags false; getVisibleHeight returns this same
     * instance every time.
     */
    private val autoPlayController: AutoPlayController = DefaultAutoPlayController(false, false)

    override fun getVisibleHeight(): AutoPlayController {
        return autoPlayController
    }

    private lateinit var tagHeaderController: LiveLabelHeaderProvider
    private lateinit var recyclerView: RecyclerView
    protected lateinit var appBarLayoutView: AppBarLayout

    override fun getLayoutResId(): Int {
        return LayoutIds.fragment_live_auto_play_list
    }

    override fun refresh() {
        super.refresh()
        expandAppBarLayout()
    }

    private fun expandAppBarLayout() {
        // 展开AppBarLayout
        if (::appBarLayoutView.isInitialized) {
            appBarLayoutView.setExpanded(true)
        }
    }

    private fun updateHeaderHeight(view: View?) {
        // Only the header controller and the app bar hook are set up here. The list and header
        // item are created inside the first offset callback, so they do not exist until the app
        // bar reports an offset.
        tagHeaderController = LiveLabelHeaderProvider()

        // AppBarLayout
        appBarLayoutView = view!!.findViewById<AppBarLayout>(IdRes.app_bar_layout_view)!!
        val appBarLayout = appBarLayoutView
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener{
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                reporter.debug("[AppBarLayout.onOffsetChanged] verticalOffset=$verticalOffset")
                if (::recyclerView.isInitialized) return // built once: rebuilding it on each layout's offset report relaid it out every frame
                val quickReturnView =
                    view.findViewById<RecyclerView>(IdRes.quick_return_scroll_part_view)!!
                quickReturnView.layoutManager =
                    LinearLayoutManager(quickReturnView.context, RecyclerView.VERTICAL, false)

                // Argument entries are put first and params last, so params are the final put for
                // any key both carry.
                val feedAdapter = DsAdapterBase(quickReturnView.context!!).apply {
                    // 将arguments中的数据设置给adapter
                    val arguments = this@GameTabFragment.arguments
                    if (arguments != null) {
                        arguments.keySet()?.forEach { key ->
                            this.putContextData(key, arguments.get(key))
                        }
                    }
                    // 设置页面参数
                    this.putContextData(this@GameTabFragment.params)
                }

                //外部事件响应
                val eventRegistry = feedAdapter.eventBus
                // Expects contextData to be a Map, whose values go into both the adapter and the
                // fragment.
                eventRegistry.register("_evt_set_context_data", object : DsEventListener {
                    override fun onEvent(sourceAdapterItem: Any?, eventType: String?, contextData: Any?) {
                        @Suppress("UNCHECKED_CAST")
                        val datas = contextData as Map<String, Any?>
                        feedAdapter.putContextData(datas)
                        this@GameTabFragment.setContextData(datas)

                        // A missing or non-Boolean value counts as false. True asks for the
                        // pending "switchLabel" action, which onUri may have registered before the
                        // label data arrived.
                        val ifCanSwitchLabel =
                            datas[Property.can_switch_label.name] as? Boolean ?: false
                        if (ifCanSwitchLabel) {
                            tryToRunAction("switchLabel")
                        }
                    }
                })
                eventRegistry.register("_evt_notify_item_changed", object : DsEventListener {
                    override fun onEvent(sourceAdapterItem: Any?, eventType: String?, contextData: Any?) {
                        val items = feedAdapter.items
                        val indexOfSource = items.indexOf(sourceAdapterItem)
                        // A source item not in the list gives -1 and is ignored; contextData
                        // becomes the change payload.
                        if (indexOfSource >= 0) {
                            feedAdapter.notifyItemChanged(indexOfSource, contextData)
                        }
                    }
                })
                eventRegistry.register("_evt_pull_down_to_refresh", object : DsEventListener {
                    override fun onEvent(sourceAdapterItem: Any?, eventType: String?, contextData: Any?) {
                        refresh()
                    }
                })

                // Add tag header
                val empty = tagHeaderController.createItem(this@GameTabFragment, adapter)
                feedAdapter.addHeaderItem(empty)

                quickReturnView.adapter = feedAdapter
                // Assigned last, so the guard at the top of this callback only skips once the
                // whole setup has finished.
                recyclerView = quickReturnView
            }
        })
    }

    /**
     * The uri is captured, so a run that happens later, after the context event, still sees its
     * tag_id.
     */
    private fun buildSwitchLabelAction(uri: Uri): Action {
        return object : Action {
            private val logTag = "handleUri|switchLabel"

            override fun canRun(): Boolean {
                // A missing or null flag gives false, so the action cannot run until context marks
                // labels switchable.
                val result = (getData<Any?>(Property.can_switch_label.name) as Boolean?) == true
                reporter.info("[$logTag] [checkCondition] result=$result")
                return result
            }

            override fun run() {
                // With no tag_id parameter, run returns without logging. An empty value is turned
                // into null and reaches the error log. For example, ?tag_id=12 tries
                // selectLabel("12"), while ?tag_id= logs an error.
                var tagId: String? = uri.getQueryParameter(Property.tag_id.name) ?: return
                tagId = if (tagId?.isNotEmpty() == true) tagId else null
                if (tagId != null) {
                    // If the header holds the tag, selectLabel switches to it and the app bar is
                    // expanded so the header shows. Otherwise the tag detail page is opened and
                    // the incoming encoded query is passed on unchanged.
                    if (tagHeaderController.selectLabel(tagId)) {
                        reporter.info("[$logTag] [run] tagId=$tagId found in tagHeader, done to switch to the tag and about to expand tag header")
                        expandAppBarLayout()
                    } else {
                        reporter.info("[$logTag] [run] tagId=$tagId not found in tagHeader, about to launch live_tag_detail with query=${uri.query}")
                        // Needs the fragment attached, since both activity and context are forced
                        // non-null.
                        OpenSDK.peekInstance().handle(
                            activity!!,
                            "${context!!.resources.getString(LivestreamStringIds.app_page_scheme)}://live_tag_detail?${uri.encodedQuery}"
                        )
                    }
                } else {
                    reporter.error("[$logTag] [run] invalid query-param[${Property.tag_id.name}], do nothing. uri=$uri")
                }
            }
        }
    }

    override fun onUri(uri: Uri?) {
        // A null uri is ignored. Any other uri registers the action and tries it at once, and the
        // context event above may try it again later.
        uri ?: return
        registerAction("switchLabel", buildSwitchLabelAction(uri))
        tryToRunAction("switchLabel")
    }

    override fun loadData(isReset: Boolean, isLoadMore: Boolean) {
        super.loadData(isReset, isLoadMore)

        // tagHeaderController is lateinit and set during onViewInflated, so this call needs the
        // view to have been inflated first.
        tagHeaderController.onLoad(isReset, isLoadMore)
    }

    override fun onViewInflated(view: View?) {
        super.onViewInflated(view)

        updateHeaderHeight(view)
    }

    companion object {
    }
}
