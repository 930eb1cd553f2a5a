/*
 * Sets up a data-source-backed list page of room members. onCreate replaces the fragment arguments
 * with a DataSourceConfig bundle that names RoomMemberLoader as the bean source and forwards the
 * incoming room_id, then calls super.onCreate. It then registers factories that turn
 * RoomBaseUserData beans into RoomMemberItem rows and RoomListHeaderData beans into header rows.
 * onUri does nothing.
 */
package com.tencent.wegame.im.chatroom

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.tencent.privaza.datasource.DataSourceConfig
import com.tencent.privaza.datasource.ListFragment
import com.tencent.privaza.framework.common.tabs.UriCallback
import com.tencent.wegame.framework.dslist.WGDSList as DsListHost
import com.tencent.privaza.im.ImLayoutRes
import com.tencent.privaza.im.item.PageHelperItem
import lib.common.list.adapter.core.DsItemFactory
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.DsRegistry
import org.jetbrains.anko.bundleOf
import com.tencent.privaza.im.chatroom.RoomBaseUserData
import com.tencent.privaza.im.chatroom.RoomListHeaderData

class RoomMemberListFragment : ListFragment(), UriCallback {
    /**
     * Acts only once an adapter exists: it dispatches the pull-down-to-refresh event with false.
     * It returns nothing.
     */
    fun getVisibleHeight() {
        if (adapter != null) {
            dispatchEvent("_evt_pull_down_to_refresh", false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // room_id is read from the incoming arguments while the replacement is built, and defaults
        // to an empty string. PageHelperItem serves as the empty item, and no hit-bottom item is
        // set.
        @Suppress("DEPRECATION")
        arguments = DataSourceConfig.Builder(DsListHost.getDefault())
                .setBeanSourceClazz(RoomMemberLoader::class.java)
                .setParams(bundleOf(
                        "room_id" to (arguments?.getString("room_id") ?: "")
                ))
                .setLayoutResId(ImLayoutRes.fragment_im_chatroom_member_list)
                .setEmptyItemClazz(PageHelperItem::class.java)
                .setHitBottomClazz(null)
                .build().toBundle()

        super.onCreate(savedInstanceState)

        // Registration runs on every onCreate, with the same singleton factory objects each time.
        DsRegistry.getInstance().register(RoomBaseUserData::class.java, RoomMemberItemFactory)
        DsRegistry.getInstance().register(RoomListHeaderData::class.java, RoomListHeaderFactory)
    }

    override fun onUri(uri: Uri?) {
    }

    object RoomMemberItemFactory : DsItemFactory<RoomBaseUserData> {
        override fun create(context: Context, bean: RoomBaseUserData): DsItem {
            return RoomMemberItem(context, bean)
        }
    }

    object RoomListHeaderFactory : DsItemFactory<RoomListHeaderData> {
        override fun create(context: Context, bean: RoomListHeaderData): DsItem {
            return RoomListHeaderItem(context, bean)
        }
    }
}
