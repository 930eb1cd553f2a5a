package com.tencent.wegame.im.chatroom

import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.framework.resource.ResourceConfig
import com.tencent.privaza.im.ImStringRes
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import lib.common.list.adapter.core.DsContext
import retrofit2.Call
import com.tencent.privaza.im.chatroom.GetRommUserListParam
import com.tencent.privaza.im.chatroom.GetRoomUserListProtocol
import com.tencent.privaza.im.chatroom.GetRoomUserListResponse
import com.tencent.privaza.im.chatroom.RoomBaseUserData
import com.tencent.privaza.im.chatroom.RoomListHeaderData

/**
 * Loads room members page by page. The first page of a refresh gives an admin header with admins,
 * then a member header with users. Later pages append users only, skipping ids already shown.
 */
class RoomMemberLoader : DataLoader {

    var userListLoaded = false

    var adminListLoaded = false

    private var cachePolicy = CacheMode.NetworkOnly
    private val loadedUserIds = hashSetOf<Long>()

    override fun load(ctx: DsContext, refresh: Boolean, fromLocal: Boolean, extra: Any?,
                      callback: DataLoader.Callback2<DataLoader.LoadResult>) {

        val param = GetRommUserListParam()
        // On load-more, extra holds the next_index that the previous page returned as
        // LoadResult.data, and it must be an Int. A refresh always starts at 0.
        param.start_index = if (refresh) 0 else (extra ?: 0) as Int
        param.app_id = ResourceConfig.minSize
        param.room_id = ctx.getContextData("room_id") as String

        // A refresh resets both section flags and the seen ids, and may serve cached data first.
        // Load-more always goes to the network.
        if (refresh) {
            adminListLoaded = false
            userListLoaded = false
            cachePolicy = CacheMode.CacheThenNetwork
            loadedUserIds.clear()
        } else {
            cachePolicy = CacheMode.NetworkOnly
        }

        val call = CoreContext.getRetrofit(ServiceType.PROFILE).create(GetRoomUserListProtocol::class.java).request(param)

        @Suppress("DuplicatedCode")
        RetrofitCacheHttp.requestWithCallback(call, cachePolicy, object : ResultListener<GetRoomUserListResponse> {
            override fun onFailure(call: Call<GetRoomUserListResponse>, errorCode: Int, errorMsg: String, t: Throwable) {
                callback.onResult(errorCode, errorMsg, null)
            }

            override fun onSuccess(call: Call<GetRoomUserListResponse>, response: GetRoomUserListResponse) {
                val text = response.errmsg
                val items = ArrayList<Any>()

                // Admins are handled once per refresh, even when admin_list is empty. The member
                // header is added only on the first page with a non-empty user_list; an empty user
                // page leaves userListLoaded false, so the header is tried again on the next page.
                if (!adminListLoaded && !userListLoaded) {
                    if (response.admin_list.isNotEmpty()) {
                        buildAdminHeader(items)
                        items.addAll(collectNewUsers(response.admin_list))
                    }
                    adminListLoaded = true

                    if (response.user_list.isNotEmpty()) {
                        buildMemberHeader(items, response.total_num)
                        items.addAll(collectNewUsers(response.user_list))
                        userListLoaded = true
                    }
                } else if (adminListLoaded && !userListLoaded) {
                    if (response.user_list.isNotEmpty()) {
                        buildMemberHeader(items, response.total_num)
                        items.addAll(collectNewUsers(response.user_list))
                        userListLoaded = true
                    }
                } else if (adminListLoaded && userListLoaded) {
                    items.addAll(collectNewUsers(response.user_list))
                }

                callback.onResult(response.result, text, DataLoader.LoadResult().also {
                    it.items = items
                    // A next_index of -1 ends paging; any other value is handed back as extra for
                    // the next load.
                    it.hasMore = response.next_index != -1
                    it.data = response.next_index
                })
            }
        }, GetRoomUserListResponse::class.java, RetrofitCacheHttp.cacheKeyFor(call.request(), ""))
    }

    private fun buildAdminHeader(items: ArrayList<Any>) {
        val header = RoomListHeaderData()
        header.name = AppUtils.getString(ImStringRes.board_expanded_view_adapter_1)
        items.add(header)
    }

    private fun buildMemberHeader(items: ArrayList<Any>, totalNum: Int) {
        val recommendPeopleListHeader = RoomListHeaderData()
        recommendPeopleListHeader.name = AppUtils.getString(ImStringRes.i_m_chat_room_member_list_fragment)
        items.add(recommendPeopleListHeader)
    }

    /**
     * Drops users whose tgp_id was already returned since the last refresh, whether earlier in
     * this response or on an earlier page.
     */
    private fun collectNewUsers(userList: List<RoomBaseUserData>): ArrayList<RoomBaseUserData> {
        val newUsers = arrayListOf<RoomBaseUserData>()
        userList.forEach {
            if (!loadedUserIds.contains(it.tgp_id)) {
                newUsers.add(it)
                loadedUserIds.add(it.tgp_id)
            }
        }
        return newUsers
    }
}
