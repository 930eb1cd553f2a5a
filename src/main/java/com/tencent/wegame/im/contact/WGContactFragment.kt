/*
 * Shows a two-section contact list in a RecyclerView: one header for the user's own friends and
 * one for game friends, each kept filled by background loaders. onViewCreated builds the headers
 * and the adapter, starts the first loads of both sections and registers on the event bus. Loader
 * classes push results back through forwardFriendList and forwardGameFriendList, which replace a
 * header's sub-items on the main thread and may chain an online-state refresh. Each kind of
 * background work keeps its own Job field, so starting it again cancels the previous run, and
 * onDestroyView cancels the stored jobs and unregisters from the bus.
 */
package com.tencent.wegame.im.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wegame.core.appbase.VisibilityAwareFragment
import com.tencent.privaza.i.EventBus as WGEventBus
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.dslist.WGRefreshableRecyclerView
import com.tencent.privaza.im.ImLayoutRes
import com.tencent.privaza.im.ImStringRes
import com.tencent.privaza.im.ImViewIds
import com.tencent.privaza.im.contact.item.ContactHeaderItem
import com.tencent.privaza.im.contact.item.ContactItem
import com.tencent.privaza.im.contact.protocol.AreaInfo
import com.tencent.wegame.pagereport.PageInfo as ReportablePage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.log2.Logger
import kotlin.coroutines.resume
import com.tencent.privaza.im.contact.ContactUtils
import com.tencent.privaza.im.contact.FriendListLoadCoroutine
import com.tencent.privaza.im.contact.LoadWGContactCoroutine
import com.tencent.privaza.im.contact.WGContactFragmentTasks.LoadFriendListCoroutine
import com.tencent.privaza.im.contact.WGContactFragmentTasks.LoadOnlineStatesCoroutine
import com.tencent.privaza.im.contact.WGContactFragmentTasks.RefreshListener
import com.tencent.privaza.im.contact.loadWGFriendOnlineStates

/**
 * Contact list with two sections, PrivaZa friends in wgItem and friends of game 26 in gameItem,
 * each filled by its own loader.
 */
class WGContactFragment : VisibilityAwareFragment(), eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener, ReportablePage {

    /**
     * Set through setHidden and read only by initItems, so a change shows only the next time the
     * headers are built.
     */
    private var hidden: Boolean = false
    /**
     * Tracks onVisible/onInVisible; it decides whether an AddFriendEvent refreshes at once or is
     * deferred through pendingRefresh.
     */
    private var visible: Boolean = false

    /**
     * Each Job field belongs to one kind of work. Its launcher cancels the stored job before
     * replacing it, so at most one run of each kind started from here is active.
     */
    private var refreshJob: Job? = null
    private var gameRefreshJob: Job? = null

    private var friendListJob: Job? = null
    private var gameListJob: Job? = null

    private var adapter: ContactSectionList? = null

    private var areaInfo: AreaInfo? = null

    /**
     * Set when an AddFriendEvent arrives while the page is not visible; onVisible consumes it
     * once.
     */
    private var pendingRefresh = false

    private var cacheRefreshJob: Job? = null

    /**
     * Backing list for the adapter, holding the two headers in order; it is passed again to
     * updateDataSet whenever a section changes.
     */
    private val items = ArrayList<eu.davidea.flexibleadapter.items.AbstractFlexibleItem<*>>()

    internal val wgItem = ContactHeaderItem("group_privaza")
    private val gameItem = ContactHeaderItem("group_lol")

    internal val TAG = "WGContactFragment"
    internal val logTag get() = TAG

    /**
     * These internal accessors and triggers let the loader classes in this package read and write
     * fragment state and start refreshes.
     */
    internal fun getAreaInfo() = areaInfo

    internal fun setAreaInfo(area: AreaInfo?) {
        areaInfo = area
    }

    internal fun getGameItem() = gameItem

    internal fun <T : View> findViewById(id: Int): T? = view?.findViewById(id)

    internal fun triggerRefresh() = restartRefreshJob()

    internal fun triggerGameRefresh(gameId: Long, areaId: Int) = launchGameRefresh(gameId, areaId)

    /**
     * Returning true reports every click as handled without doing anything.
     */
    override fun onItemClick(view: View, position: Int): Boolean {
        return true
    }

    // Suspends until the launched load resumes the continuation with its result
    internal suspend fun fetchWGFriends(onlyCache: Boolean = false, withCache: Boolean? = false): Boolean {
        // The inner launch has no dispatcher, so the load runs on Dispatchers.Default. If the
        // caller is cancelled first, the load still finishes, and its resume on the cancelled
        // continuation has no effect.
        return suspendCancellableCoroutine { continuation ->
            GlobalScope.launch {
                continuation.resume(
                    LoadWGContactCoroutine(this@WGContactFragment, onlyCache, withCache).fetchWGFriends()
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(ImLayoutRes.fragment_contact, container,false)
    }

    private fun initItems() {
        // Clearing first keeps a recreated view from adding the two headers a second time.
        items.clear()
        wgItem?.let {
            it.tag = AppUtils.getString(ImStringRes.search_friend_list_activity_1)
            // The header's flag is the inverse of the hidden field.
            it.isAreaHidden = !hidden
        }

        items.add(wgItem)

        gameItem?.let {
            it.tag = AppUtils.getString(ImStringRes.search_friend_list_activity_2)
            it.isAreaHidden = false
            // The game section is always bound to game id 26, the same id used by the search link
            // and by the area event handler.
            it.setGameId(26)
        }

        items.add(gameItem)
    }

    private fun initView() {
        initItems()

        adapter = ContactSectionList(items, this)
        adapter!!.addListener(adapter)
        adapter!!.setDisplayHeadersAtStartUp(true)
        adapter!!.setAutoCollapseOnExpand(false)
        adapter!!.setMinCollapsibleLevel(Int.MAX_VALUE)
        adapter!!.setAutoScrollOnExpand(true)

        // With no view, nothing is wired and the adapter stays detached.
        view?.findViewById<WGRefreshableRecyclerView>(ImViewIds.contact_recycler_view)?.recyclerView?.let {
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
            it.adapter = adapter
            it.setHasFixedSize(true)
            it.addItemDecoration(eu.davidea.flexibleadapter.common.FlexibleItemDecoration(it.context))
        }

        view?.findViewById<WGRefreshableRecyclerView>(ImViewIds.contact_recycler_view)?.let {
            it.setRefreshEnabled(true)
            it.setOnRefreshListener(RefreshListener(this))
        }

        view?.findViewById<FrameLayout>(ImViewIds.search_bar)?.let {
            it.setOnClickListener {
                // The link takes its scheme and host from string resources. area_id falls back to
                // 0 when no area is known, and the Kotlin template writes game_user_id as the text
                // null in that case.
                OpenSDK.peekInstance().handle(
                    context,
                    "${context!!.getString(ImStringRes.app_page_scheme)}://${context!!.getString(ImStringRes.host_search_friend)}" +
                            "?area_id=${areaInfo?.area_id ?: 0}&game_id=26&game_user_id=${areaInfo?.game_user_id}"
                )
            }
        }

        // Runs on Main and suspends until the friend loader resumes with its Boolean result, which
        // is ignored here.
        GlobalScope.launch(Dispatchers.Main) {
            fetchWGFriends()
        }

        // The game-friend load starts at once and does not wait for the friend load above.
        loadAreaFriends(26L)
    }

    private fun launchGameRefresh(gameId: Long, areaId: Int) {
        gameRefreshJob?.cancel()
        gameRefreshJob = GlobalScope.launch {
            LoadOnlineStatesCoroutine(this@WGContactFragment, gameId, areaId).run()
        }
    }

    internal fun forwardFriendList(
        items: List<ContactItem<*>>,
        refreshAuto: Boolean = false
    ){
        // Cancelling the pending job and waiting 100 ms lets a burst of updates collapse into the
        // last one; two calls 50 ms apart apply only the second list.
        friendListJob?.cancel()
        friendListJob = GlobalScope.launch(Dispatchers.Main) {
            delay(100)
            wgItem?.setSubItems(items)
            // The whole two-header list is resubmitted so the adapter rebuilds from the updated
            // sub-items.
            adapter?.updateDataSet(this@WGContactFragment.items)
            if (refreshAuto){
                restartRefreshJob()
            }
        }
    }

    // Suspends until the launched load resumes the continuation with its result
    internal suspend fun fetchGameFriends(
        gameId: Long,
        areaInfo: AreaInfo,
        onlyCache: Boolean,
        withCache: Boolean?
    ): Boolean {
        return suspendCancellableCoroutine { continuation ->
            GlobalScope.launch(Dispatchers.Main) {
                // The loader receives the continuation itself and is responsible for resuming it
                // with the result.
                FriendListLoadCoroutine(
                    continuation,
                    this@WGContactFragment,
                    areaInfo,
                    withCache,
                    onlyCache,
                    gameId
                ).run()
            }
        }
    }

    private fun loadAreaFriends(gameId: Long) {
        GlobalScope.launch(Dispatchers.Main) {
            // Fire-and-forget: nothing stores or awaits this job.
            LoadFriendListCoroutine(this@WGContactFragment, gameId).run()
        }
    }

    internal fun forwardGameFriendList(
        gameId:Long,
        areaId:Int,
        items: List<ContactItem<*>>,
        refreshAuto: Boolean = false
    ){
        gameListJob?.cancel()
        gameListJob = GlobalScope.launch(Dispatchers.Main) {
            delay(100)
            gameItem?.setSubItems(items)
            adapter?.updateDataSet(this@WGContactFragment.items)

            // The header is expanded only when there is something to show; an empty list leaves
            // its expansion state unchanged.
            if (!items.isEmpty()){
                adapter?.expand(gameItem)
            }

            if (refreshAuto){
                // gameId and areaId pass straight through to the online-state loader.
                launchGameRefresh(gameId,areaId)
            }
        }
    }

    /**
     * Reached from triggerRefresh and from forwardFriendList when refreshAuto is true; each call
     * replaces the previous online-state refresh.
     */
    private fun restartRefreshJob() {
        refreshJob?.cancel()
        refreshJob = GlobalScope.launch {
            loadWGFriendOnlineStates()
        }
    }

    private fun refreshWGFriendListWithCache() {
        cacheRefreshJob?.cancel()
        cacheRefreshJob = GlobalScope.launch {
            // onlyCache is false and withCache is true, unlike the defaults used for the first
            // load.
            fetchWGFriends(false, true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // These collections are shared through ContactUtils, so they are emptied only when the
        // fragment itself is destroyed, not when just its view is torn down.
        ContactUtils.relationStatuses?.clear()
        ContactUtils.onlineStateInfos?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        refreshJob?.cancel()
        gameListJob?.cancel()
        friendListJob?.cancel()
        gameRefreshJob?.cancel()
        cacheRefreshJob?.cancel()

        // Pairs with the register call in onViewCreated, so events are received only while a view
        // exists.
        WGEventBus.getInstance().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AreaInfo) {
        Logger.log(TAG, "event:" + event.toString())
        // The area is stored before the check below, so even an event with no positive area id
        // replaces areaInfo.
        this@WGContactFragment.areaInfo = event
        // A null area_id counts as 0 and skips the load; for example, area_id 3 stores area 3 for
        // game 26 and reloads its friends.
        if (areaInfo != null && (event.area_id ?: 0) > 0) {
            ContactUtils.setSelectedGameAreaId(26L, event.area_id ?: 0)
            // Launched on Default; fetchGameFriends switches to Main for the loader itself.
            GlobalScope.launch {
                fetchGameFriends(
                    26L,
                    areaInfo!!, false, true
                )
            }
        }
    }

    override fun onInVisible() {
        super.onInVisible()
        visible = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        WGEventBus.getInstance().register(this)
    }

    override fun onVisible() {
        super.onVisible()
        visible = true

        if (pendingRefresh) {
            pendingRefresh = false
            view?.findViewById<WGRefreshableRecyclerView>(ImViewIds.contact_recycler_view)?.let {
                // Shows the refresh state on the list rather than calling
                // refreshWGFriendListWithCache directly.
                it.setRefreshing(true, true)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddFriendEvent) {
        Logger.log(TAG, "event:" + event.toString())
        // While visible, the friend list is reloaded with cache at once; otherwise the refresh
        // waits for onVisible.
        if (visible) {
            refreshWGFriendListWithCache()
        } else {
            pendingRefresh = true
        }
    }

    fun setHidden(hidden: Boolean) {
        this.hidden = hidden
    }

    /**
     * Constant page name reported through the ReportablePage interface.
     */
    override fun getPageName(): String {
        return "contact_list"
    }

}
