/*
 * Fills a horizontal RecyclerView with an organisation's room list and controls the auto-play of
 * each row's RollMessageView. loadRooms sends a network-only request. On success it filters each
 * room's messages through the IM service, hands the rooms to a DsAdapterBase, attaches the scroll
 * and child-attach listeners and links the edge drawer. Dragging pauses every roll message, and
 * going idle resumes only the first visible one. The attach listener starts that first message
 * once after each load, because no scroll event occurs before the first layout. Both result
 * callbacks return early when the hosting BaseActivity is already destroyed.
 */
package com.tencent.wegame.moment.community

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.service.ServiceManager
import lib.common.list.adapter.core.DsAdapterBase
import app.log2.Logger
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.framework.common.view.DrawerEdgeView
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.privaza.moment.community.protocol.OrgRoomListParams
import com.tencent.privaza.moment.community.protocol.OrgRoomListResponse
import com.tencent.privaza.moment.community.protocol.OrgRoomListService
import com.tencent.wegame.moment.community.views.RollMessageView
import com.tencent.wegame.service.business.IMServiceProtocol
import retrofit2.Call

class RoomBannerManager(
    val recyclerView: RecyclerView,
    val edgeDrawer: DrawerEdgeView,
    private val orgId: String
) {

    private companion object {
        private val logger = Logger("RoomBannerManager")
    }

    private val mContext = recyclerView.context
    private val adapter = DsAdapterBase(mContext)

    /**
     * This runs after mContext and adapter are initialised, because Kotlin runs initialisers in
     * declaration order.
     */
    init {
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                pauseAllRollMessages()
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                resumeCenterRollMessage()
            }
        }
    }

    // Starts the first visible roll message once, as soon as children are laid out
    private val attachListener = object : RecyclerView.OnChildAttachStateChangeListener {

        private var resumed = false

        // The method is callable from outside only because the property is private, so Kotlin
        // keeps the anonymous object's type. loadRooms resets it to false so each new list
        // restarts playback once.
        fun setResumed(resumed: Boolean) {
            this.resumed = resumed
        }

        override fun onChildViewAttachedToWindow(view: View) {
            // findFirstVisibleItemPosition returns -1 until layout places a visible item, so the
            // early attach events are ignored until something can actually play.
            if (!resumed && (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() >= 0) {
                resumeCenterRollMessage()
                resumed = true
            }
        }

        override fun onChildViewDetachedFromWindow(view: View) {
        }

    }

    /**
     * Contexts that are not a BaseActivity count as alive, so the callbacks go on to update views.
     */
    private fun isContextDestroyed(context: Context) = (context as? BaseActivity)?.alreadyDestroyed()
        ?: false

    private fun pauseAllRollMessages() {
        for (i in 0 until recyclerView.childCount) {
            // Every child must contain a view with id org_room_msg, or the call fails on a null
            // view.
            recyclerView.getChildAt(i)
                .findViewById<RollMessageView>(MomentViewIds.org_room_msg).pauseAutoPlay()
        }
    }

    private fun resumeCenterRollMessage() {
        // Pausing everything first keeps at most one message playing after the resume.
        pauseAllRollMessages()
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // When nothing is visible, position -1 gives a null view and nothing resumes.
        val child = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition())
        if (child != null) child.findViewById<RollMessageView>(MomentViewIds.org_room_msg).resumeAutoPlay()
    }

    fun loadRooms() {
        val param = OrgRoomListParams(org_id = orgId, type = 5)
        val service: OrgRoomListService = CoreContext.getRetrofit(ServiceType.PROFILE).create(
            OrgRoomListService::class.java)
        val call = service.postReq(param)
        val callback = object : ResultListener<OrgRoomListResponse> {

            override fun onFailure(
                call: Call<OrgRoomListResponse>,
                ret: Int,
                msg: String,
                t: Throwable
            ) {
                if (isContextDestroyed(mContext)) return

                logger.log("OrgRoomListService code = $ret, msg = $msg")
                // On failure the whole banner is hidden instead of showing an empty strip.
                recyclerView.visibility = View.GONE
            }

            override fun onSuccess(call: Call<OrgRoomListResponse>, response: OrgRoomListResponse) {
                if (isContextDestroyed(mContext)) return

                recyclerView.visibility = View.VISIBLE
                val im = ServiceManager.getService(IMServiceProtocol::class.java)
                // When the IM service is absent, filterMessages returns null, so each room's
                // msg_info_list becomes null.
                response.room_list?.forEach {
                    it.room_ext_info?.room_display_info?.msg_info_list = filterMessages(im, it.room_ext_info?.room_display_info?.msg_info_list)
                }
                // A null room_list becomes an empty list, which leaves a visible but empty banner.
                adapter.setItems(response.room_list ?: emptyList<Any>(), "RoomBanner")
                // Each listener is removed before it is added, so repeated loadRooms calls never
                // register the same listener twice.
                recyclerView.removeOnScrollListener(scrollListener)
                recyclerView.addOnScrollListener(scrollListener)
                recyclerView.removeOnChildAttachStateChangeListener(attachListener)
                attachListener.setResumed(false)
                recyclerView.addOnChildAttachStateChangeListener(attachListener)
                edgeDrawer.attachTo(recyclerView)
            }

        }
        RetrofitCacheHttp.requestWithCallback(
            call,
            CacheMode.NetworkOnly,
            callback,
            OrgRoomListResponse::class.java,
            RetrofitCacheHttp.cacheKeyFor(call.request(), "")
        )
    }

}
