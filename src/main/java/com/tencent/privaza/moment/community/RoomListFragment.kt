/*
 * Shows an organization's rooms as a collapsible list of groups. loadSortList fetches the groups,
 * and renderGroups flattens each group and its rooms into roomItems and into the adapter. A
 * RoomCardSwitchEvent collapses a group by removing its children from the adapter only. It expands
 * a group by reinserting the children kept in roomItems, then fetching a fresh room list that
 * replaces them in both lists. EventBus registration lasts from onCreate to onDestroy, and every
 * network callback returns early once the fragment is destroyed.
 */
package com.tencent.privaza.moment.community

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import lib.common.list.adapter.core.DsItem
import com.tencent.wegame.framework.moment.FeedAdapter
import app.log2.Logger
import app.service.ServiceManager
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.datasource.ListFragment
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.i.Subscribe
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.moment.R
import com.tencent.wegame.moment.community.item.RoomCardItem
import com.tencent.wegame.moment.community.item.RoomGroupItem
import com.tencent.privaza.moment.community.protocol.OrgRoomListParams
import com.tencent.privaza.moment.community.protocol.OrgRoomListResponse
import com.tencent.privaza.moment.community.protocol.OrgRoomListService
import com.tencent.privaza.moment.community.protocol.OrgSortListParams
import com.tencent.privaza.moment.community.protocol.OrgSortListResponse
import com.tencent.privaza.moment.community.protocol.OrgSortListService
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import com.tencent.privaza.moment.models.RoomBean
import com.tencent.privaza.moment.models.RoomComBean
import com.tencent.privaza.moment.models.RoomGroupBean
import com.tencent.wegame.moment.community.filterMessages
import com.tencent.wegame.moment.community.openChatRoom
import com.tencent.wegame.service.business.IMServiceProtocol
import java.util.Properties
import retrofit2.Call

class RoomListFragment : ListFragment(), View.OnClickListener {

    /**
     * Flat model in display order: each RoomGroupBean is followed by its RoomBeans. It keeps a
     * group's rooms while the group is collapsed, so showGroupRooms can reinsert them without a
     * request.
     */
    private val roomItems = mutableListOf<RoomComBean>()
    private val itemClickListener = object : FeedAdapter.OnItemClickListener {
        // Returns false for anything that is not a room card. For a card it opens the chat room
        // with source "room_list" and reports the click, adding room_id only when one is present.
        override fun onItemClick(item: DsItem, type: Int): Boolean {
            if (item !is RoomCardItem) {
                return false
            }
            val bean = item.bean

            openChatRoom(context!!, bean.room_base_info?.room_id, bean.room_base_info?.org_id, bean.room_base_info?.room_type, "room_list")

            ExposeReporter.reportEvent("51001003",
                Properties().apply {
                    bean.room_base_info?.room_id?.let { put("room_id", it) }
                })

            // Zeroes the unread count in the local bean so the badge disappears at once without
            // reloading the list.
            bean.room_ext_info?.room_display_info?.apply { unread_msg_num = 0 }
            adapter.notifyDataSetChanged()
            return true
        }
    }

    override fun onLazyViewReady() {
        super.onLazyViewReady()
        // A click listener makes the root clickable, so taps on empty areas are consumed by this
        // view.
        this.rootView.setOnClickListener { }
        this.rootView.findViewById<ImageView>(R.id.header_org_close).setOnClickListener(this)
        // Subscribes to group toggle events, which arrive in onEvent2.
        registerEvent("RoomCardSwitchEvent")
        loadSortList()
    }

    // True when the layout manager reports position 0, or when there is no linear layout manager.
    fun getVisibleHeight(): Boolean {
        return (refreshableRecyclerView?.recyclerView?.layoutManager as? LinearLayoutManager)?.let {
            it.findFirstCompletelyVisibleItemPosition() == 0
        } ?: true
    }

    private fun loadSortList() {
        this.rootView.findViewById<TextView>(R.id.header_org_name).text = getContextData("org_name") as CharSequence? ?: ""

        // Requires "org_id" in the context data as a String; the non-null cast throws if it is
        // absent.
        val params = OrgSortListParams(
            getContextData("org_id") as String
        )
        val call = CoreContext.getRetrofit(ServiceType.PROFILE)
            .create(OrgSortListService::class.java)
            .postReq(params)
        logger.info("OrgSortListService begin ${params.toString()}")
        // NetworkOnly always goes to the server; the cache key is derived from the built request.
        RetrofitCacheHttp.requestWithCallback(
            call,
            CacheMode.NetworkOnly,
            object : ResultListener<OrgSortListResponse> {
                override fun onSuccess(call: Call<OrgSortListResponse>, response: OrgSortListResponse) {
                    // Skips all view and adapter work when the response arrives after the fragment
                    // is destroyed.
                    if (alreadyDestroyed()) {
                        return
                    }
                    val sortList = response.sort_list
                    emptyItem.let { stateView ->
                        if (sortList?.size ?: 0 == 0) {
                            stateView?.showAt(0, AppUtils.getString(R.string.room_list_fragment))
                            adapter.notifyDataSetChanged()
                            logger.info("OrgSortListService empty")
                            return
                        } else {
                            stateView?.deactivate()
                        }
                    }
                    renderGroups(sortList ?: emptyList())
                    logger.info("OrgSortListService success")
                }

                override fun onFailure(call: Call<OrgSortListResponse>, code: Int, msg: String, throwable: Throwable) {
                    if (alreadyDestroyed()) {
                        return
                    }
                    // Shows the failure code and message in the empty state.
                    emptyItem?.showAt(code, msg)
                    adapter.notifyDataSetChanged()
                    logger.error("OrgSortListService code = $code, msg = $msg")
                }
            },
            OrgSortListResponse::class.java,
            RetrofitCacheHttp.cacheKeyFor(call.request(), "")
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.header_org_close -> {
                activity?.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so @Subscribe handlers stay active for
        // the fragment's whole life, even while its view is recreated.
        EventBus.getInstance().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        EventBus.getInstance().unregister(this)
        super.onDestroy()
    }

    @Subscribe(topic = "RoomListClose")
    fun onRoomListClose() {
        activity?.finish()
    }

    /**
     * For example, groups A with rooms a1 and a2, and B with no rooms, become [A, a1, a2, B], with
     * A open and childCount 2, and B closed and childCount 0.
     */
    private fun renderGroups(list: List<RoomGroupBean>) {
        val flatList = mutableListOf<RoomComBean>()
        for (bean in list) {
            val roomList = bean.room_info_list ?: emptyList()
            bean.isOpen = roomList.size > 0
            // Detaches the rooms from the group bean; afterwards they exist only as separate
            // entries in the flat list.
            bean.room_info_list = null
            bean.childCount = roomList.size
            flatList.add(bean)
            val protocol = ServiceManager.getService(IMServiceProtocol::class.java)
            roomList.forEach { roomBean ->
                roomBean.room_ext_info?.room_display_info?.apply {
                    // Each room's message list is passed through filterMessages with the IM
                    // service before display.
                    msg_info_list = filterMessages(protocol, roomBean.room_ext_info?.room_display_info?.msg_info_list)
                }
                flatList.add(roomBean)
            }
        }

        // roomItems is replaced wholesale. The adapter receives a separate list, so removals from
        // the adapter in hideGroupRooms leave roomItems intact.
        roomItems.clear()
        roomItems.addAll(flatList)
        adapter.setItems(mutableListOf<RoomComBean>().also { it.addAll(roomItems) },"RoomList")
        adapter.setOnItemClickListener(itemClickListener)
    }

    override fun onEvent2(source: Any?, event: String, data: Any?) {
        super.onEvent2(source, event, data)
        when (event) {
            "_evt_pull_down_to_refresh" -> {
                loadSortList()
            }
            "RoomCardSwitchEvent" -> {
                // Expects a Map holding a Boolean "isOpen" and a String "groupId"; the casts throw
                // on any other shape.
                val m = data as Map<String, *>
                val open = m["isOpen"] as Boolean
                val groupId = m["groupId"] as String
                // Collapsing touches only the adapter; the group's rooms stay in roomItems. The
                // report sends state 2 for a collapse and 1 for an expand.
                if (!open) {
                    hideGroupRooms(groupId)
                    ExposeReporter.reportEvent("51001001",
                        Properties().apply {
                            put("org_id", getContextData("org_id"))
                            put("state", 2)
                        })
                } else {
                    // Shows the stored rooms immediately, then requests the current list, which
                    // replaces them when it arrives.
                    showGroupRooms(groupId)
                    fetchGroupRooms(groupId)
                    ExposeReporter.reportEvent("51001001",
                        Properties().apply {
                            put("org_id", getContextData("org_id"))
                            put("state", 1)
                        })
                }
            }
        }
    }

    // Drops the rooms currently listed under the group, then inserts the new ones after its header.
    private fun replaceGroupRooms(groupId: String, list: List<RoomBean>) {
        // position counts the entries before the header and becomes its index. After the header,
        // entries are removed until the next group header. For example, [A, a1, B, b1, b2, C] with
        // groupId B gives index 2 and [A, a1, B, C]. Then new rooms n1 and n2 go in at 3 and 4,
        // giving [A, a1, B, n1, n2, C].
        val iterator = roomItems.listIterator()
        var position = 0
        var flag = false
        var index = -1
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item is RoomGroupBean && item.sort_id == groupId) {
                index = position
                flag = true
                continue
            }
            if (!flag) {
                position++
                continue
            }
            if (flag) {
                if (item is RoomGroupBean) {
                    break
                }
                iterator.remove()
            }
        }
        // No matching header means nothing was removed, and nothing is added or redrawn.
        if (index < 0) {
            return
        }
        var addIndex = index
        list.forEach {
            roomItems.add(++addIndex, it)
        }
        // Removes the old children from the adapter, then reinserts the current ones from
        // roomItems, so both lists agree.
        hideGroupRooms(groupId)
        showGroupRooms(groupId)
    }

    private fun showGroupRooms(groupId: String) {
        // Gathers the group's children from roomItems: entries after the matching header, up to
        // the next group header or the end.
        val list = mutableListOf<RoomComBean>()
        var flag = false
        for (item in roomItems) {
            if (item is RoomGroupBean && item.sort_id == groupId) {
                flag = true
            } else if (flag) {
                if (flag) {
                    if (item is RoomGroupBean) {
                        break
                    }
                    list.add(item)
                }
            }
        }
        // A group without rooms returns here, leaving the adapter and the header's childCount
        // unchanged.
        if (list.size == 0) {
            return
        }
        var index = -1
        val items = adapter.bodyItems
        // Finds the header card in the adapter. It updates childCount and inserts the children
        // directly after the header, in order. Without a matching card nothing is inserted, but
        // the adapter is still refreshed.
        for (i in 0 until items.size) {
            val item = items[i]
            if (item is RoomGroupItem && item.bean.sort_id == groupId) {
                item.bean.childCount = list.size
                index = i
                break
            }
        }
        if (index >= 0) {
            list.forEach {
                index++
                adapter.addItem(index, it,"RoomList")
            }
        }
        adapter.notifyDataSetChanged()
    }

    private fun fetchGroupRooms(groupId: String) {
        // Requests the rooms of one group by org_id and sort_id.
        val call = CoreContext.getRetrofit(ServiceType.PROFILE)
            .create(OrgRoomListService::class.java)
            .postReq(OrgRoomListParams(
                getContextData("org_id") as String,
                sort_id = groupId
            ))
        RetrofitCacheHttp.requestWithCallback(
            call,
            CacheMode.NetworkOnly,
            object : ResultListener<OrgRoomListResponse> {
                override fun onSuccess(call: Call<OrgRoomListResponse>, response: OrgRoomListResponse) {
                    if (alreadyDestroyed()) {
                        return
                    }
                    val protocol = ServiceManager.getService(IMServiceProtocol::class.java)
                    // Runs the same message filtering as renderGroups, so fetched rooms display
                    // like the first load.
                    response.room_list?.forEach { roomBean ->
                        roomBean.room_ext_info?.room_display_info?.apply {
                            msg_info_list = filterMessages(protocol, roomBean.room_ext_info?.room_display_info?.msg_info_list)
                        }
                    }
                    replaceGroupRooms(groupId, response.room_list ?: emptyList())
                }

                override fun onFailure(call: Call<OrgRoomListResponse>, code: Int, msg: String, throwable: Throwable) {
                    if (alreadyDestroyed()) {
                        return
                    }
                    logger.error("OrgRoomListService code = $code, msg = $msg")
                    // On failure an empty list is used, so the group's rooms are removed from both
                    // roomItems and the adapter.
                    replaceGroupRooms(groupId, emptyList())
                }
            },
            OrgRoomListResponse::class.java,
            RetrofitCacheHttp.cacheKeyFor(call.request(), "")
        )
    }

    private fun hideGroupRooms(groupId: String) {
        // removeGroupChildren edits the adapter's body list in place, and that same list is handed
        // back to refreshItems.
        val list = removeGroupChildren(groupId)
        adapter.refreshItems(list)
    }

    private fun removeGroupChildren(groupId: String): List<DsItem> {
        // Removes every item after the matching RoomGroupItem, up to the next RoomGroupItem or the
        // end of the list. If no header matches, the list is returned unchanged.
        val list = adapter.bodyItems
        var flag = false
        val iterator = list.listIterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item is RoomGroupItem && item.bean.sort_id == groupId) {
                flag = true
                continue
            }
            if (flag && flag) {
                if (item is RoomGroupItem) {
                    break
                }
                iterator.remove()
            }
        }
        return list
    }

    companion object {
        /**
         * A single logger shared by all instances, used to trace both requests.
         */
        val logger = Logger("RoomListFragment")
    }
}
