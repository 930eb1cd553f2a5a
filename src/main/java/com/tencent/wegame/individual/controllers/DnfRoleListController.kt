/*
 * Shows a paged list of Dnf roles, with a per-row toggle to hide or show each role. bindRoleInfo
 * takes one page of role data, either from outside or from registerCallbacks. It saves the paging
 * cursor (start, finish, total), appends or resets roleList and redraws the adapter. The load_more
 * button calls registerCallbacks, which asks for the next page with the saved cursor and passes
 * the result back into bindRoleInfo in append mode. The inner adapter reads the controller's
 * roleList directly, and updateRoleVisibility writes a changed hide_status back into it. The host
 * views used everywhere come from the layout inflated in onContextAttached.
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
import retrofit2.Call
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.service.ServiceManager
import com.tencent.wegame.drawable2.player.NetworkUtils
import app.viewcontroller.ViewController
import app.list.merge.PlaceholderHolder

import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.appbase.ClickableListAdapter
import com.tencent.wegame.core.dialog.ToastUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.individual.DrawableIds
import com.tencent.privaza.individual.IndividualViewIds
import com.tencent.privaza.individual.IndividualResourceIds
import com.tencent.wegame.individual.LayoutRes
import com.tencent.privaza.individual.protocol.DNFRole
import com.tencent.wegame.individual.protocol.DnfListData
import com.tencent.wegame.individual.protocol.GameRoleInfoData
import com.tencent.wegame.individual.protocol.GamerManagerInfo
import com.tencent.wegame.individual.protocol.GamerManagerParam
import com.tencent.wegame.individual.protocol.GamerManagerProtocol
import com.tencent.wegame.individual.protocol.GamerStateInfo
import com.tencent.wegame.individual.protocol.GamerStateParam
import com.tencent.wegame.individual.protocol.GamerStateProtocol
import com.tencent.privaza.individual.protocol.RoleSet
import com.tencent.wegame.service.business.ReportServiceProtocol

import java.util.Properties

class DnfRoleListController : ViewController() {
    /**
     * Cursor copied from the last page's `next` and sent as the `start` of the following query;
     * null until the first bind.
     */
    private var start: String? = null
    /**
     * Starts at 1 but is overwritten by each bind with data?.game_id, so it can become null.
     */
    private var gameId: Int? = 1
    /**
     * A value of 1 means no more pages: the footer is hidden and load_more taps are ignored.
     */
    private var finish: Int? = 0
    private var roleTotal: Int? = 0
    /**
     * Blocks a second page request while one is running; both callbacks clear it.
     */
    private var loading = false
    /**
     * Shared with RoleListAdapter, whose getItemCount reads this list's size; bindRoleInfo appends
     * to it or clears it.
     */
    private val roleList = mutableListOf<DnfListData>()
    private val adapter = RoleListAdapter()

    /**
     * Requests one page of 10 roles from the saved cursor; a good result is appended through
     * bindRoleInfo(…, false).
     */
    private fun registerCallbacks() {
        if (loading) return
        loading = true
        val call = CoreContext
                .getRetrofit(ServiceType.PROFILE)
                .create(GamerManagerProtocol::class.java)
                .query(GamerManagerParam().apply {
                    game_id = gameId
                    start = this@DnfRoleListController.start
                    size = 10
                    stage = 2
                })

        RetrofitCacheHttp
                .requestWithCallback(call, CacheMode.NetworkWithSave, object : ResultListener<GamerManagerInfo> {
                    override fun onSuccess(call: Call<GamerManagerInfo>, response: GamerManagerInfo) {
                        // Cleared before the destroyed check, so later load_more taps can start a
                        // request again.
                        loading = false
                        if (alreadyDestroyed()) return
                        // The page is bound only when result is 0 and the list is present;
                        // otherwise it is dropped and the cursor stays the same.
                        response.dnf_role_list?.also {dnf_role_list ->
                            if (0 == response.result && dnf_role_list != null) {
                                bindRoleInfo(dnf_role_list, false)
                            }

                        }
                    }

                    // Failure shows nothing and leaves the cursor unchanged, so the next load_more
                    // tap asks for the same page again.
                    override fun onFailure(call: Call<GamerManagerInfo>, status: Int, error: String, tr: Throwable) {
                        loading = false

                    }
                },GamerManagerInfo::class.java, RetrofitCacheHttp.cacheKeyFor(call.request(), ""))
    }


    /**
     * Sets up the list once the controller has a context: it inflates the layout, then attaches
     * the adapter and a vertical layout manager to the RecyclerView.
     */
    override fun onContextAttached() {
        super.onContextAttached()

        inflateContent(LayoutRes.layout_role_list)


        // 配置recyclerview
        host.findViewById<RecyclerView>(IndividualViewIds.recyclerview_game).adapter = adapter

        val dividerLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        host.findViewById<RecyclerView>(IndividualViewIds.recyclerview_game).layoutManager = dividerLayoutManager
        // Nested scrolling is turned off, so the list does not join the nested scrolling of an
        // enclosing scrolling parent.
        host.findViewById<RecyclerView>(IndividualViewIds.recyclerview_game).isNestedScrollingEnabled = false

        // The row's scheme is handed to OpenSDK; the cast needs the context to be an Activity.
        adapter.clickListener = object : ClickableListAdapter.OnItemClickListener<DnfListData> {
            override fun onItemClick(pos: Int, data: DnfListData) {
                // 打开角色对应的 scheme
                OpenSDK.peekInstance().handle(context as Activity, data.scheme)
            }
        }
    }

    /**
     * setHideStatus true clears roleList first (a fresh first page), while false appends (load
     * more). With null data, every cursor field becomes null, no rows are added, the count shows
     * "0" and, because finish is not 1, the footer stays visible.
     */
    fun bindRoleInfo(data: GameRoleInfoData?, setHideStatus: Boolean) {
        gameId = data?.game_id
        val gameName = data?.game_name
        start = data?.next
        finish = data?.is_finish

        roleTotal = data?.total
        // String concatenation gives "null" for a null total; the check below replaces both null
        // and non-positive totals with "0". Example: total 3 shows "3", and null shows "0".
        host.findViewById<TextView>(IndividualViewIds.role_num).text = "" + roleTotal
        if ((roleTotal ?: 0) <= 0) {
            host.findViewById<TextView>(IndividualViewIds.role_num).text = "0"
        }

        if(setHideStatus){
            roleList.clear()
        }
        val dnf_roles = data?.dnf_roles
        if (!dnf_roles.isNullOrEmpty()) {
            roleList.addAll(dnf_roles!!)
        }

        // The adapter gets the whole accumulated list, not just the new page.
        adapter.replaceItems(roleList)

        if (finish == 1) host.findViewById<RelativeLayout>(IndividualViewIds.bottom_layout).visibility = View.GONE
        else {
            host.findViewById<RelativeLayout>(IndividualViewIds.bottom_layout).visibility = View.VISIBLE
            host.findViewById<TextView>(IndividualViewIds.load_more).text = context.resources.getString(IndividualResourceIds.load_more)
            host.findViewById<TextView>(IndividualViewIds.load_more).visibility = View.VISIBLE
        }

        // The listener is set again on each bind and reads finish at click time, so taps after the
        // last page do nothing.
        host.findViewById<TextView>(IndividualViewIds.load_more).setOnClickListener {
            if (finish != 1)
                registerCallbacks()
        }

    }

    /**
     * With show true, the header is reset to the Dnf name, the icon and a count of "0", and every
     * section is shown. With show false, the top section, the footer and the list are hidden, but
     * bottom_line_layout is left as it was.
     */
    fun setGameLayoutVisible(show: Boolean) {
        if (show) {
            host.findViewById<TextView>(IndividualViewIds.game_txt).text = context.resources.getString(IndividualResourceIds.dnf_name)
            host.findViewById<ImageView>(IndividualViewIds.game_pic).setImageResource(DrawableIds.icon_dnf)
            host.findViewById<TextView>(IndividualViewIds.role_num).text = "0"
            host.findViewById<RelativeLayout>(IndividualViewIds.bottom_layout).visibility = View.VISIBLE
            host.findViewById<LinearLayout>(IndividualViewIds.top_layout).visibility = View.VISIBLE
            host.findViewById<RecyclerView>(IndividualViewIds.recyclerview_game).visibility = View.VISIBLE
            host.findViewById<View>(IndividualViewIds.bottom_line_layout).visibility = View.VISIBLE
        } else {
            host.findViewById<LinearLayout>(IndividualViewIds.top_layout).visibility = View.GONE
            host.findViewById<RelativeLayout>(IndividualViewIds.bottom_layout).visibility = View.GONE
            host.findViewById<RecyclerView>(IndividualViewIds.recyclerview_game).visibility = View.GONE
        }
    }

    /**
     * An inner class, so it can read the controller's roleList and context; the item count comes
     * from roleList, not from the adapter's own items.
     */
    inner class RoleListAdapter : ClickableListAdapter<DnfListData, PlaceholderHolder>() {

        val layoutInflater: LayoutInflater by lazy { LayoutInflater.from(context) }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceholderHolder {
            val view = layoutInflater.inflate(LayoutRes.item_game_list, parent, false)
            return PlaceholderHolder(view)
        }

        override fun getItemCount(): Int {
            return roleList.size
        }

        override fun onBindViewHolder(holder: PlaceholderHolder, pos: Int) {
            super.onBindViewHolder(holder,pos)
            val itemView = holder.itemView ?: return

            val item = getItem(pos)
            // The avatar falls back to default_dnf if the image fails to load.
            ImageLoader.getLoader(context).load(item.face_url).error(DrawableIds.default_dnf).into(itemView.findViewById<RoundedImageView>(
                    IndividualViewIds.head_view))

            itemView.findViewById<TextView>(IndividualViewIds.tv_nickname).text = item.role_name
            itemView.findViewById<TextView>(IndividualViewIds.tv_gameserver).text = item.area_name

            // A null or empty capacity_name falls back to a string resource.
            if (item.capacity_name != null && item.capacity_name != "") {
                itemView.findViewById<TextView>(IndividualViewIds.tv_honor).text = item.capacity_name
            } else {
                itemView.findViewById<TextView>(IndividualViewIds.tv_honor).text = AppUtils.getString(IndividualResourceIds.d_n_f_list_view_controller)
            }
            // The level gets a "Lv" prefix, so a level of 45 shows as "Lv45".
            itemView.findViewById<TextView>(IndividualViewIds.tv_gamelevel).text = "Lv${item.level}"

            // A hidden role shows open_layout, whose tap sends hide_op 0; any other status shows
            // hide_layout, whose tap sends 1. The captured pos is the one at bind time.
            if (item.hide_status == 1) {//1隐藏状态
                itemView.findViewById<RelativeLayout>(IndividualViewIds.open_layout).visibility = View.VISIBLE
                itemView.findViewById<RelativeLayout>(IndividualViewIds.hide_layout).visibility = View.GONE

                itemView.findViewById<RelativeLayout>(IndividualViewIds.open_layout).setOnClickListener {
                    updateRoleVisibility(item.role_id, item.role_name, item.area_id, 0, pos)
                }
            } else {
                itemView.findViewById<RelativeLayout>(IndividualViewIds.open_layout).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(IndividualViewIds.hide_layout).visibility = View.VISIBLE

                itemView.findViewById<RelativeLayout>(IndividualViewIds.hide_layout).setOnClickListener {
                    updateRoleVisibility(item.role_id, item.role_name, item.area_id, 1, pos)
                }
            }
        }

        /**
         * When offline, this only shows a toast and returns. Otherwise it logs a report event with
         * isopen set to hide_op and then sends the change with NetworkOnly caching. In every
         * outcome where the controller is still alive, refreshItem(pos) redraws the row; on
         * failure the row keeps its old status.
         */
        fun updateRoleVisibility(roleId: Int, roleName: String?, areaId: Int, hide_op: Int, pos: Int) {
            if(!NetworkUtils.isNetworkConnected(context)){
                ToastUtils.showToast(AppUtils.getString(IndividualResourceIds.c_f_list_view_controller_1))
                return
            }
            val reportService = ServiceManager.getService(ReportServiceProtocol::class.java)
            reportService.traceEvent(
                    context as Activity,
                    "16009002",
                    Properties().apply {
                        set("gameid", 1)
                        set("isopen", hide_op)
                    })


            val call = CoreContext.getRetrofit(ServiceType.PROFILE)
                    .create(GamerStateProtocol::class.java)
                    .query(GamerStateParam().apply {
                        // The game id is fixed at 1 here and in the report event, not taken from
                        // the gameId field.
                        role_set = RoleSet().apply {
                            game_id = 1
                            this.hide_op = hide_op
                            dnf_role = DNFRole().apply {
                                role_id = roleId
                                role_name = roleName
                                area_id = areaId
                            }
                        }
                    })
            RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly, object : ResultListener<GamerStateInfo> {
                override fun onFailure(call: Call<GamerStateInfo>, status: Int, error: String, tr: Throwable) {
                    if (alreadyDestroyed()) return
                    ToastUtils.showToast(context.resources.getString(IndividualResourceIds.modify_role_failed))
                    refreshItem(pos)
                }

                override fun onSuccess(call: Call<GamerStateInfo>, response: GamerStateInfo) {
                    if (alreadyDestroyed()) return
                    if (0 == response.result) {
                        // The bounds check skips the write if roleList has since shrunk, for
                        // example after a reset bind.
                        if (pos < roleList.size) roleList[pos].hide_status = hide_op

                    } else if (LolRoleListController.showRoleInfoCode == response.result) {
                        ToastUtils.showToast(context.resources.getString(IndividualResourceIds.show_role_info))
                    } else {
                        // The server's errmsg is shown when it is not empty; otherwise a generic
                        // failure message is shown.
                        if (response.errmsg != null && response.errmsg != "")
                            ToastUtils.showToast(response.errmsg)
                        else
                            ToastUtils.showToast(context.resources.getString(IndividualResourceIds.modify_role_failed))
                    }

                    refreshItem(pos)
                }
            }, GamerStateInfo::class.java, RetrofitCacheHttp.cacheKeyFor(call.request(), ""))
        }


    }

}
