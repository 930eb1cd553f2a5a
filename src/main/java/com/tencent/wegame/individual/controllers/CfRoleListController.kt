/*
 * Shows a paged list of game roles in a RecyclerView, lets the user hide or show each role through
 * a profile service call, and opens a role's scheme when its row is tapped. onContextAttached
 * inflates the layout and wires the adapter, so it must run before bindData or showGameHeader,
 * which both read contentView. bindData stores the paging cursor, finish flag and total, then
 * fills the shared cfRoles list that the adapter reads its count from. The load-more button calls
 * registerCallbacks, which fetches the next page and feeds it back into bindData in append mode.
 * isLoadingMore keeps to one page request at a time, and modifyRoleState updates a row's
 * hide_status in cfRoles after the server accepts the change.
 */
package com.tencent.wegame.individual.controllers

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.list.merge.PlaceholderHolder
import app.service.ServiceManager
import app.viewcontroller.ViewController
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.appbase.ClickableListAdapter
import com.tencent.wegame.core.dialog.ToastUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.individual.DrawableIds
import com.tencent.privaza.individual.IndividualResourceIds
import com.tencent.privaza.individual.IndividualViewIds
import com.tencent.wegame.individual.LayoutRes
import com.tencent.privaza.individual.protocol.CFRole
import com.tencent.wegame.individual.protocol.CfListData
import com.tencent.wegame.individual.protocol.GameRoleInfoData
import com.tencent.wegame.individual.protocol.GamerManagerInfo
import com.tencent.wegame.individual.protocol.GamerManagerParam
import com.tencent.wegame.individual.protocol.GamerManagerProtocol
import com.tencent.wegame.individual.protocol.GamerStateInfo
import com.tencent.wegame.individual.protocol.GamerStateParam
import com.tencent.wegame.individual.protocol.GamerStateProtocol
import com.tencent.privaza.individual.protocol.RoleSet
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.drawable2.player.NetworkUtils
import retrofit2.Call
import java.util.Properties

class CfRoleListController : ViewController() {

    /**
     * Starts at 1, and bindData overwrites it with the data's game_id, which can be null. It is
     * sent as game_id in the next-page request.
     */
    private var gameId: Int? = 1
    /**
     * Paging cursor from the server, sent as start in the next request. It stays null until
     * bindData runs.
     */
    private var next: String? = null
    /**
     * A value of 1 means there are no more pages. Any other value, including null, keeps the
     * load-more footer visible.
     */
    private var isFinish: Int? = 0
    private var total: Int? = 0
    /**
     * Shared backing list: getItemCount reads its size, bindData clears or appends to it, and
     * modifyRoleState edits entries in place.
     */
    private val cfRoles: ArrayList<CfListData> = ArrayList()
    private val adapter: CfRoleAdapter = CfRoleAdapter()
    /**
     * True while a page request is in flight. Load-more clicks are ignored until a callback clears
     * it.
     */
    private var isLoadingMore: Boolean = false

    /**
     * Inner class, so rows can read cfRoles and context and call back into the controller's state.
     */
    inner class CfRoleAdapter : ClickableListAdapter<CfListData, PlaceholderHolder>() {


        override fun getItemCount(): Int {
            return cfRoles.size
        }

        /**
         * Lazy, so the inflater is created on the first onCreateViewHolder call, once context is
         * available.
         */
        val layoutInflater by lazy {
            LayoutInflater.from(context)
        }

        override fun onBindViewHolder(holder: PlaceholderHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val view: View = holder.itemView ?: return
            val roleInfo = getItem(position)
            val roundedImageView: RoundedImageView =
                view.findViewById(IndividualViewIds.head_view)
            ImageLoader.getLoader(context).load(roleInfo.face_url).error(
                DrawableIds.default_cf
            ).into(roundedImageView)

            val roleNameView: TextView =
                view.findViewById(IndividualViewIds.tv_nickname)
            roleNameView.text = roleInfo.role_name
            val roleServiceNameView: TextView = view.findViewById(
                IndividualViewIds.tv_gameserver
            )
            roleServiceNameView.text = roleInfo.area_name
            val roleHonorView: TextView = view.findViewById(
                IndividualViewIds.tv_honor
            )
            // A null or empty tier name falls back to a localized resource string.
            if (null == roleInfo.tier_name || "" == roleInfo.tier_name) {
                roleHonorView.text = AppUtils.getString(IndividualResourceIds.c_f_list_view_controller)
            } else {
                roleHonorView.text = roleInfo.tier_name
            }
            val roleLevelView: TextView = view.findViewById(
                IndividualViewIds.tv_gamelevel
            )
            // For example, level 35 is shown as "Lv35".
            roleLevelView.text = "Lv${roleInfo.level}"

            // Both layouts are set on every bind because holders are reused, and a recycled row
            // would otherwise keep the previous role's visibility. With hide_status 1 the open
            // layout is shown and a tap sends hideOp 0; otherwise the hide layout is shown and a
            // tap sends hideOp 1.
            if (roleInfo.hide_status == 1) {
                val openLayout: RelativeLayout =
                    view.findViewById(IndividualViewIds.open_layout)
                openLayout.visibility = View.VISIBLE
                val hideLayout: RelativeLayout =
                    view.findViewById(IndividualViewIds.hide_layout)
                hideLayout.visibility = View.GONE
                // The listener is replaced on each bind so it captures this row's role and
                // position.
                view.findViewById<RelativeLayout>(IndividualViewIds.open_layout)
                    .setOnClickListener {
                        modifyRoleState(roleInfo.role_id, roleInfo.role_name, roleInfo.area_id, 0, position)
                    }
            } else {
                val openLayout: RelativeLayout =
                    view.findViewById(IndividualViewIds.open_layout)
                openLayout.visibility = View.GONE
                val hideLayout: RelativeLayout =
                    view.findViewById(IndividualViewIds.hide_layout)
                hideLayout.visibility = View.VISIBLE
                view.findViewById<RelativeLayout>(IndividualViewIds.hide_layout)
                    .setOnClickListener {
                        modifyRoleState(roleInfo.role_id, roleInfo.role_name, roleInfo.area_id, 1, position)
                    }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceholderHolder {
            val itemView = layoutInflater.inflate(
                LayoutRes.item_game_list,
                parent, false
            )
            return PlaceholderHolder(
                itemView
            )
        }

        // hideOp 0 shows the role again, 1 hides it
        fun modifyRoleState(roleId: Int, roleName: String?, areaId: Int, hideOp: Int, position: Int) {
            // When offline, a toast is shown and the method returns before any tracking event or
            // request.
            if (!NetworkUtils.isNetworkConnected(context)) {
                ToastUtils.showToast(AppUtils.getString(IndividualResourceIds.c_f_list_view_controller_1))
                return
            }
            val service = ServiceManager.getService(ReportServiceProtocol::class.java)
            val params = Properties()
            // The tracked event carries isopen = hideOp, so it records which direction the user
            // chose.
            params["gameid"] = 2
            params["isopen"] = hideOp
            service.traceEvent(context as Activity, "16009002", params)

            val protocol =
                CoreContext.getRetrofit(ServiceType.PROFILE).create(
                    GamerStateProtocol::class.java
                )
            val gamerStateParam = GamerStateParam()
            gamerStateParam.role_set = RoleSet()
            gamerStateParam.role_set!!.game_id = 2
            gamerStateParam.role_set!!.hide_op = hideOp
            gamerStateParam.role_set!!.cf_role = CFRole()
            gamerStateParam.role_set!!.cf_role!!.role_id = roleId
            gamerStateParam.role_set!!.cf_role!!.role_name = roleName
            gamerStateParam.role_set!!.cf_role!!.area_id = areaId
            val call = protocol.query(gamerStateParam)
            // NetworkOnly: the outcome always comes from the server, not from a cached reply.
            RetrofitCacheHttp.requestWithCallback(call = call, cacheMode = CacheMode.NetworkOnly, callback = object : ResultListener<GamerStateInfo> {
                override fun onSuccess(call: Call<GamerStateInfo>, response: GamerStateInfo) {
                    // Only result 0 changes local state. For example, tapping hide (hideOp 1) sets
                    // hide_status to 1, so the rebind then shows the open layout.
                    if (response.result == 0) {
                        cfRoles[position].hide_status = hideOp
                    } else if(response.result.equals(LolRoleListController.showRoleInfoCode)) {
                        ToastUtils.showToast(context.resources.getString(IndividualResourceIds.show_role_info))
                    } else if(null != response.errmsg && "" != response.errmsg) {
                        ToastUtils.showToast(response.errmsg)
                    } else {
                        ToastUtils.showToast(context.resources.getString(IndividualResourceIds.modify_role_failed))
                    }
                    // Every success branch rebinds the row from cfRoles[position], so a rejected
                    // change redraws the unchanged state.
                    notifyItemChanged(position)
                }
                override fun onFailure(call: Call<GamerStateInfo>, code: Int, msg: String, error: Throwable) {
                    // On a transport failure, a generic failure toast is shown and the row is
                    // rebound unchanged.
                    ToastUtils.showToast(context.resources.getString(IndividualResourceIds.modify_role_failed))
                    notifyItemChanged(position)
                }
            }, type = GamerStateInfo::class.java, cacheKey = RetrofitCacheHttp.cacheKeyFor(call.request(), ""))
        }
    }

    /**
     * Inflates the list layout, attaches a vertical LinearLayoutManager and disables nested
     * scrolling so the list scrolls with its parent.
     */
    override fun onContextAttached() {
        super.onContextAttached()
        inflateContent(LayoutRes.layout_role_list)

        contentView.findViewById<RecyclerView>(IndividualViewIds.recyclerview_game).adapter = adapter
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        contentView.findViewById<RecyclerView>(IndividualViewIds.recyclerview_game).layoutManager =
            linearLayoutManager
        contentView.findViewById<RecyclerView>(IndividualViewIds.recyclerview_game).isNestedScrollingEnabled =
            false
        // A row tap hands that role's scheme to OpenSDK, using the hosting activity.
        adapter.setClickListener(object : ClickableListAdapter.OnItemClickListener<CfListData> {
            override fun onItemClick(position: Int, data: CfListData) {
                val sdk = OpenSDK.peekInstance()
                sdk.handle(context as Activity, data.scheme)
            }
        })
    }

    // Requests the next page of CF roles, starting at [next]
    private fun registerCallbacks() {
        // Each request asks for 10 roles from the current cursor. NetworkWithSave stores the reply
        // under a key derived from the request.
        val gamerManagerProtocol =
            CoreContext.getRetrofit(ServiceType.PROFILE).create(
                GamerManagerProtocol::class.java
            )
        val gamerManagerParam = GamerManagerParam()
        gamerManagerParam.game_id = gameId
        gamerManagerParam.start = next
        gamerManagerParam.size = 10
        gamerManagerParam.stage = 2
        val call = gamerManagerProtocol.query(gamerManagerParam)
        // Set before sending. Both onSuccess and onFailure clear it, so a failed page can be
        // retried.
        isLoadingMore = true
        RetrofitCacheHttp.requestWithCallback(call = call, cacheMode = CacheMode.NetworkWithSave, callback = object : ResultListener<GamerManagerInfo> {
            override fun onSuccess(call: Call<GamerManagerInfo>, response: GamerManagerInfo) {
                isLoadingMore = false
                // If the result is non-zero or the list is null, bindData is not called, so the
                // cursor, the list and the footer stay as they were.
                if (response.result == 0 && response.cf_role_list != null) {
                    // false appends the new page to the roles already shown.
                    bindData(response.cf_role_list, false)
                }
            }
            override fun onFailure(call: Call<GamerManagerInfo>, code: Int, msg: String, error: Throwable) {
                isLoadingMore = false
            }
        }, type = GamerManagerInfo::class.java, cacheKey = RetrofitCacheHttp.cacheKeyFor(call.request(), ""))
    }

    /**
     * When type is true, cfRoles is cleared first (a fresh first page). When false, the new roles
     * are appended. Every paging field is overwritten from the data, so null data sets them all to
     * null.
     */
    fun bindData(gameRoleInfoData: GameRoleInfoData?, type: Boolean) {
        gameId = gameRoleInfoData?.game_id
        gameRoleInfoData?.game_name
        next = gameRoleInfoData?.next
        isFinish = gameRoleInfoData?.is_finish
        total = gameRoleInfoData?.total
        val roleNumView: TextView = contentView.findViewById(IndividualViewIds.role_num)
        roleNumView.text = "" + total
        // A null, zero or negative total is shown as "0"; for example, total 12 is shown as "12".
        if ((total ?: 0) <= 0) {
            roleNumView.text = "0"
        }
        if (type) {
            cfRoles.clear()
        }
        // A null or empty role list adds nothing, but the header fields and the footer are still
        // updated.
        if (gameRoleInfoData?.cf_roles != null
            && !gameRoleInfoData.cf_roles!!.isEmpty()
        ) {
            cfRoles.addAll(gameRoleInfoData.cf_roles!!)
        }
        // The adapter receives the whole accumulated list each time, not just the new page.
        adapter.replaceItems(cfRoles)

        // The footer with its load-more text is shown while isFinish is not 1, and hidden once the
        // last page has arrived.
        if (isFinish != 1) {
            contentView.findViewById<RelativeLayout>(IndividualViewIds.bottom_layout).visibility =
                View.VISIBLE
            val loadMoreView: TextView = contentView.findViewById(IndividualViewIds.load_more)
            loadMoreView.text = context.resources.getString(IndividualResourceIds.load_more)
            contentView.findViewById<TextView>(IndividualViewIds.load_more).visibility = View.VISIBLE
        } else {
            contentView.findViewById<RelativeLayout>(IndividualViewIds.bottom_layout).visibility = View.GONE
        }

        // The listener is set again on each bindData call. It reads isFinish and isLoadingMore at
        // click time, so it always uses the latest state.
        contentView.findViewById<TextView>(IndividualViewIds.load_more).setOnClickListener({
            if (isFinish != 1 && !isLoadingMore) {
                registerCallbacks()
            }
        })
    }

    /**
     * When visible is true, it fills the header title and icon, resets the count to "0" and shows
     * every section. When false, it hides the top section, the footer and the list, but leaves
     * bottom_line_layout as it was.
     */
    fun showGameHeader(visible: Boolean) {
        if (visible) {
            contentView.findViewById<TextView>(IndividualViewIds.game_txt).text =
                context.resources.getString(IndividualResourceIds.cf_name)
            contentView.findViewById<ImageView>(IndividualViewIds.game_pic).setImageResource(DrawableIds.icon_cf)
            contentView.findViewById<TextView>(IndividualViewIds.role_num).text = "0"
            contentView.findViewById<RelativeLayout>(IndividualViewIds.bottom_layout).visibility = View.VISIBLE
            contentView.findViewById<LinearLayout>(IndividualViewIds.top_layout).visibility = View.VISIBLE
            contentView.findViewById<RecyclerView>(IndividualViewIds.recyclerview_game).visibility = View.VISIBLE
            contentView.findViewById<View>(IndividualViewIds.bottom_line_layout).visibility = View.VISIBLE
        } else {
            contentView.findViewById<LinearLayout>(IndividualViewIds.top_layout).visibility = View.GONE
            contentView.findViewById<RelativeLayout>(IndividualViewIds.bottom_layout).visibility = View.GONE
            contentView.findViewById<RecyclerView>(IndividualViewIds.recyclerview_game).visibility = View.GONE
        }
    }
}
