/*
 * Shows a paged list of one game's roles inside a view controller and lets each role be hidden or
 * shown. A caller supplies the first page through bindRoleInfo, which stores the paging cursor,
 * total and finish flag, fills roleList and wires the load-more text. Tapping load-more calls
 * create, which fetches the next page and feeds it back through bindRoleInfo in append mode. The
 * inner adapter reads roleList directly for its count and rows, and its hide or show buttons send
 * a state request that writes the new status back into roleList on success. The loading flag keeps
 * load-more requests from overlapping.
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
import com.tencent.wegame.drawable2.player.NetworkUtils
import app.viewcontroller.ViewController
import app.list.merge.PlaceholderHolder
import app.service.ServiceManager
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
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
import com.tencent.wegame.individual.LayoutRes
import com.tencent.wegame.individual.StringIds
import com.tencent.wegame.individual.protocol.GameRoleInfoData
import com.tencent.wegame.individual.protocol.GamerManagerInfo
import com.tencent.wegame.individual.protocol.GamerManagerParam
import com.tencent.wegame.individual.protocol.GamerManagerProtocol
import com.tencent.wegame.individual.protocol.GamerStateInfo
import com.tencent.wegame.individual.protocol.GamerStateParam
import com.tencent.wegame.individual.protocol.GamerStateProtocol
import com.tencent.privaza.individual.protocol.LOLRole
import com.tencent.privaza.individual.protocol.LolListData
import com.tencent.privaza.individual.protocol.RoleSet
import com.tencent.wegame.service.business.ReportServiceProtocol
import retrofit2.Call
import java.util.Properties

/**
 * onContextAttached must run before setContentVisible or bindRoleInfo, because both look up views
 * in contentView, which is inflated there.
 */
class LolRoleListController : ViewController() {

    companion object Holder {
        /**
         * Result code compared against the state response to pick a dedicated toast; only this
         * class can reassign it.
         */
        var showRoleInfoCode: Int = 10001
            private set
    }

    /**
     * Starts at 1 but is overwritten from every bound page; create only binds the response when
     * this holds 26.
     */
    private var gameId: Int? = 1
    /**
     * Paging cursor taken from the last page's getNext and sent back as param.start on the next
     * request.
     */
    private var start: String? = null
    /**
     * A value of 1 means no more pages; null or any other value keeps load-more active.
     */
    private var finishFlag: Int? = 0
    private var totalCount: Int? = 0
    /**
     * Set before create and cleared in both callbacks, so a second tap while a page is in flight
     * is ignored.
     */
    private var loading: Boolean = false
    /**
     * Shared by the controller and adapter: bindRoleInfo fills it, the adapter counts and reads
     * rows from it, and hide toggles mutate entries by position.
     */
    private val roleList: ArrayList<LolListData> = arrayListOf()

    private val adapter: LolRoleAdapter = LolRoleAdapter()

    /**
     * Fetches the page after the stored cursor and passes it to bindRoleInfo with isManager false,
     * so its roles are appended. For example, a first page of 10 of 25 roles is followed by a
     * request from the returned cursor, growing the list to 20.
     */
    private fun create() {
        val service = CoreContext.getRetrofit(ServiceType.PROFILE).create(GamerManagerProtocol::class.java)

        val param = GamerManagerParam()
        param.game_id = this.gameId
        param.start = this.start
        // 一页10条
        param.size = 10
        param.stage = 2

        val call = service.query(param)

        val callback = object : ResultListener<GamerManagerInfo> {
            override fun onFailure(call: Call<GamerManagerInfo>, code: Int, msg: String, t: Throwable) {
                loading = false
                ToastUtils.showToast(AppUtils.getString(StringIds.l_o_l_list_view_controller))
            }

            override fun onSuccess(call: Call<GamerManagerInfo>, response: GamerManagerInfo) {
                loading = false
                // Non-zero results are dropped silently, and loading has already been cleared, so
                // the user can tap again.
                if (response.getResult() === 0) {
                    if (gameId != null && gameId == 26) {
                        if (response!!.getLol_role_list() != null) {
                            // Append mode keeps the roles already shown; only the new page's roles
                            // are added.
                            bindRoleInfo(response!!.getLol_role_list(), false)
                        }
                    }
                }
            }
        }
        // The response is saved under a cache key built from the request itself, so each cursor
        // position gets its own entry.
        RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkWithSave, callback, GamerManagerInfo::class.java, RetrofitCacheHttp.cacheKeyFor(call.request(), ""))
    }

    override fun onContextAttached() {
        super.onContextAttached()
        inflateContent(LayoutRes.layout_role_list)

        // The adapter is attached once here, and later data changes go through replaceItems on the
        // same instance.
        contentView.findViewById<RecyclerView>(IndividualViewIds.recyclerview_game).setAdapter(adapter)
        val layout = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        contentView.findViewById<RecyclerView>(IndividualViewIds.recyclerview_game).setLayoutManager(layout)
        contentView.findViewById<RecyclerView>(IndividualViewIds.recyclerview_game).setNestedScrollingEnabled(false)

        adapter.setClickListener(object : ClickableListAdapter.OnItemClickListener<LolListData> {
            // Tapping a row hands the role's scheme to OpenSDK, using the context as an Activity,
            // so this controller must be hosted by an Activity.
            override fun onItemClick(position: Int, item: LolListData) {
                val openSDK = OpenSDK.peekInstance()
                openSDK.handle(context as Activity, item.scheme)
            }
        })
    }

    /**
     * The visible branch leaves load_more untouched; bindRoleInfo decides whether it shows.
     */
    fun setContentVisible(visible: Boolean) {
        if (visible) {
            contentView.findViewById<TextView>(IndividualViewIds.game_txt).setText(context.resources.getString(StringIds.lol_name))
            contentView.findViewById<ImageView>(IndividualViewIds.game_pic).setImageResource(DrawableIds.icon_lol)
            // Placeholder count until bindRoleInfo sets the real total.
            contentView.findViewById<TextView>(IndividualViewIds.role_num).setText("0")

            contentView.findViewById<RelativeLayout>(IndividualViewIds.bottom_layout).setVisibility( View.VISIBLE)
            contentView.findViewById<LinearLayout>(IndividualViewIds.top_layout).setVisibility( View.VISIBLE)
            contentView.findViewById<RecyclerView>(IndividualViewIds.recyclerview_game).setVisibility( View.VISIBLE)
            contentView.findViewById<View>(IndividualViewIds.bottom_line_layout).setVisibility( View.VISIBLE)
        } else {
            contentView.findViewById<LinearLayout>(IndividualViewIds.top_layout).setVisibility( View.GONE)
            contentView.findViewById<RelativeLayout>(IndividualViewIds.bottom_layout).setVisibility( View.GONE)
            contentView.findViewById<RecyclerView>(IndividualViewIds.recyclerview_game).setVisibility( View.GONE)
            contentView.findViewById<TextView>(IndividualViewIds.load_more).setVisibility( View.GONE)
            contentView.findViewById<View>(IndividualViewIds.bottom_line_layout).setVisibility( View.GONE)
        }
    }

    /**
     * Copies paging state from data, then either replaces (isManager true) or appends (false) the
     * roles. A null data clears gameId, cursor, flag and total, which leaves load-more visible
     * with a null cursor.
     */
    fun bindRoleInfo(data: GameRoleInfoData?, isManager: Boolean) {
        gameId = data?.getGame_id()
        data?.getGame_name()
        start = data?.getNext()
        finishFlag = data?.is_finish
        totalCount = data?.getTotal()

        // A null total first renders as "null"; the check below replaces that, and any zero or
        // negative total, with "0".
        contentView.findViewById<TextView>(IndividualViewIds.role_num).setText("" + totalCount)
        if (totalCount ?: 0 <= 0) {
            contentView.findViewById<TextView>(IndividualViewIds.role_num).setText("0")
        }

        if (isManager) {
            // Only a manager-mode bind starts over; load-more pages arrive with false so they
            // accumulate.
            roleList.clear()
        }

        val list = data?.getLol_roles()
        if (list != null && !list.isEmpty()) {
            roleList.addAll(list)
        }
        // The full accumulated list is handed over each time, not just the new page.
        adapter.replaceItems(roleList)

        // With 25 roles and is_finish 0, the bottom bar and load-more show; once a page returns
        // is_finish 1, the bottom bar is hidden.
        if (finishFlag == null || finishFlag != 1) {
            contentView.findViewById<RelativeLayout>(IndividualViewIds.bottom_layout).setVisibility( View.VISIBLE)
            contentView.findViewById<TextView>(IndividualViewIds.load_more).setVisibility( View.VISIBLE)
            contentView.findViewById<TextView>(IndividualViewIds.load_more).setText(context.resources.getString(StringIds.load_more))
        } else {
            contentView.findViewById<RelativeLayout>(IndividualViewIds.bottom_layout).setVisibility( View.GONE)
        }

        // Reassigned on every bind, and it checks the current field values when tapped, not the
        // values at bind time.
        contentView.findViewById<TextView>(IndividualViewIds.load_more).setOnClickListener(View.OnClickListener {
            if (finishFlag != null && finishFlag == 1) {
                return@OnClickListener
            }

            if (loading) {
                return@OnClickListener
            }

            loading = true
            create()
        })
    }

    /**
     * "游戏角色列表"界面的适配器
     */
    inner class LolRoleAdapter : ClickableListAdapter<LolListData, PlaceholderHolder>() {

        /**
         * Inflater is created on first use from the controller's context.
         */
        val layoutInflater: LayoutInflater by lazy { LayoutInflater.from(context) }

        /**
         * Fills a row from roleList and shows exactly one of the two toggle layouts, depending on
         * hide_status.
         */
        override fun onBindViewHolder(holder: PlaceholderHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val view = holder.itemView ?: return
            val item = getItem(position)
            ImageLoader.of(context).asDrawable(item.game_logo_url).error(DrawableIds.default_lol).into(view.findViewById<RoundedImageView>(IndividualViewIds.head_view))
            view.findViewById<TextView>(IndividualViewIds.tv_nickname).setText(item.role_name)
            view.findViewById<TextView>(IndividualViewIds.tv_gameserver).setText(item.area_name)
            // A null or empty tier falls back to a fixed string.
            if (item.tier_name == null || "" == item.tier_name) {
                view.findViewById<TextView>(IndividualViewIds.tv_honor).setText(AppUtils.getString(StringIds.c_f_list_view_controller))
            } else {
                view.findViewById<TextView>(IndividualViewIds.tv_honor).setText(item.tier_name)
            }
            view.findViewById<TextView>(IndividualViewIds.tv_gamelevel).setText("Lv" + item.game_level)
            // A status of 1 shows open_layout, whose tap sends 0; any other status shows
            // hide_layout, whose tap sends 1.
            if (item.hide_status === 1) {
                view.findViewById<RelativeLayout>(IndividualViewIds.open_layout).setVisibility( View.VISIBLE)
                view.findViewById<RelativeLayout>(IndividualViewIds.hide_layout).setVisibility( View.GONE)

                view.findViewById<RelativeLayout>(IndividualViewIds.open_layout).setOnClickListener {
                    // 显示
                    updateRoleHideStatus(item.slol_id, item.area_id, 0, position)
                }
            } else {
                view.findViewById<RelativeLayout>(IndividualViewIds.open_layout).setVisibility( View.GONE)
                view.findViewById<RelativeLayout>(IndividualViewIds.hide_layout).setVisibility( View.VISIBLE)
                view.findViewById<RelativeLayout>(IndividualViewIds.hide_layout).setOnClickListener {
                    // 隐藏
                    updateRoleHideStatus(item.slol_id, item.area_id, 1, position)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceholderHolder {
            val view = layoutInflater.inflate(LayoutRes.item_game_list, parent, false)
            return PlaceholderHolder(view)
        }

        /**
         * Sends a hide or show request for one role and reports the outcome with a toast. Without
         * a network it toasts and returns before any event or request is sent.
         */
        fun updateRoleHideStatus(slolId: String?, areaId: Int, hideStatus: Int, position: Int) {
            if (!NetworkUtils.isNetworkAvailable(this@LolRoleListController.context)) {
                ToastUtils.showToast(AppUtils.getString(StringIds.c_f_list_view_controller_1))
                return
            }

            ServiceManager.getService(ReportServiceProtocol::class.java).also {
                // The trace event records the fixed game id and the requested status under the key
                // isopen.
                it.traceEvent(this@LolRoleListController.context as Activity, "16009002", Properties().also {
                    it["gameid"] = 26
                    it["isopen"] = hideStatus
                })
            }

            val service = CoreContext.getRetrofit(ServiceType.PROFILE).create(GamerStateProtocol::class.java)

            val param = GamerStateParam()
            param.role_set = RoleSet()
            // Game id 26 is fixed here regardless of the controller's gameId field.
            param.role_set!!.game_id = 26
            param.role_set!!.hide_op = hideStatus
            param.role_set!!.lol_role = LOLRole()
            param.role_set!!.lol_role!!.slol_id = slolId
            param.role_set!!.lol_role!!.area_id = areaId
            val call = service.query(param)

            val callback = object : ResultListener<GamerStateInfo> {
                override fun onFailure(call: Call<GamerStateInfo>, code: Int, msg: String, t: Throwable) {
                    ToastUtils.showToast(context.resources.getString(StringIds.modify_role_failed))
                    // roleList is not changed on failure, so refreshing the row restores the
                    // toggle that was shown before the tap.
                    refreshItem(position)
                }

                override fun onSuccess(call: Call<GamerStateInfo>, response: GamerStateInfo) {
                    // Only result 0 stores the new status. Result 10001 (showRoleInfoCode) gets
                    // its own message, and any other code shows the server's errmsg when it is
                    // non-empty, otherwise a generic failure toast.
                    if (response.getResult() === 0) {
                        roleList[position].hide_status = hideStatus
                    } else if (response.getResult() == showRoleInfoCode) {
                        ToastUtils.showToast(context.resources.getString(StringIds.show_role_info))
                    } else if (response.getErrmsg() != null && "" != response.getErrmsg()) {
                        ToastUtils.showToast(response.getErrmsg())
                    } else {
                        ToastUtils.showToast(context.resources.getString(StringIds.modify_role_failed))
                    }
                    // Runs for every result, so the row is redrawn from hide_status whether or not
                    // it changed.
                    refreshItem(position)
                }
            }
            // Uses NetworkOnly mode, so the toggle always goes to the network.
            RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly, callback, GamerStateInfo::class.java, RetrofitCacheHttp.cacheKeyFor(call.request(), ""))
        }

        override fun getItemCount(): Int {
            // Counts the shared roleList, not the adapter's own items, so the two must stay in
            // step through replaceItems.
            return roleList.size
        }

        override fun getItemId(position: Int): Long {
            // Item ids equal positions, so a row's id changes if rows before it are added or
            // removed.
            return position.toLong()
        }
    }

}
