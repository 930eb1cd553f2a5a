/*
 * Shows a paged list of users, either the fans of a profile or the users it follows depending on
 * fansMode, with a follow or unfollow button on each row. FansPageLoader holds the current offset
 * and reacts to a change by requesting one page. Its callbacks pass the rows to addData, which
 * fills infoList. FansListAdapter counts and binds rows straight from infoList. A follow tap sends
 * a request, and FollowCallback writes the new status back into infoList before refreshing the
 * row. userId, myUserId and fansMode go into both the page requests and the follow requests, so
 * they need to be set before the first page is requested.
 */
package com.tencent.wegame.individual.controllers

import android.app.Activity
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.service.ServiceManager
import app.list.merge.ChildNode
import app.list.merge.PlaceholderHolder
import com.google.gson.Gson
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import com.tencent.wegame.core.AppRouter
import com.tencent.privaza.individual.IndividualColors as ColorIds
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.appbase.ClickableListAdapter
import com.tencent.wegame.core.dialog.DialogBuilder
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.core.extension.setVisibleOrGone
import com.tencent.privaza.core.extension.setVisibleOrInvisible
import com.tencent.wegame.core.utils.NumberFormatter
import com.tencent.wegame.core.state.ValueHolder
import com.tencent.wegame.core.state.ValueSource
import com.makeramen.roundedimageview.RoundedImageView
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.imageloader.glide.GlideCircleTransform as GlideTransformation
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.individual.DrawableIds
import com.tencent.privaza.individual.IndividualResourceIds
import com.tencent.privaza.individual.IndividualViewIds
import com.tencent.wegame.individual.LayoutRes
import com.tencent.wegame.individual.protocol.FansListInfo
import com.tencent.wegame.individual.protocol.FansListParam
import com.tencent.wegame.individual.protocol.FansListProtocol
import com.tencent.wegame.individual.protocol.FollowListProtocol
import com.tencent.privaza.individual.protocol.InfoList
import com.tencent.privaza.main.individual_api.FollowPersonInfo
import com.tencent.privaza.main.individual_api.FollowPersonParam
import com.tencent.privaza.main.individual_api.FollowPersonProtocol
import com.tencent.wegame.service.business.ReportServiceProtocol
import retrofit2.Call
import java.util.Properties

/**
 * List node that owns the row data, the adapter and the page loader, and is itself the ValueSource
 * handed to the loader in getHost.
 */
class FansListFragment : ChildNode(), ValueSource {

    /**
     * Id of the profile whose list is shown; parsed into the request's dst field, with null or a
     * non-numeric value becoming 0.
     */
    var userId: String? = null

    /**
     * Id of the viewing user; parsed into uid and meid in requests, and compared with each row's
     * tgpid to hide the follow button on the viewer's own row.
     */
    var myUserId: String? = null

    /**
     * True loads FansListProtocol and reports under the 16004xxx event ids; false loads
     * FollowListProtocol and reports under the 16005xxx ids.
     */
    var fansMode: Boolean = false

    /**
     * Total row count from the latest successful page; the page callbacks use it only to decide
     * whether another page exists.
     */
    private var total: Int = 0
    /**
     * Single backing list for the screen: the adapter reads its size and items, addData refills
     * it, and FollowCallback edits a row's status in place.
     */
    private var infoList = arrayListOf<InfoList>()
    /**
     * Rows requested per page, and also the amount the offset moves forward after each successful
     * page.
     */
    private val pageSize = 10

    private val pager = FansPageLoader()
    private val adapter = FansListAdapter(this)

    /**
     * Sets up row taps, which open the tapped user's profile through a login-gated route and then
     * report the tap under the mode's event id.
     */
    override fun onContextAttached() {
        super.onContextAttached()

        adapter.setClickListener(object : ClickableListAdapter.OnItemClickListener<InfoList> {
            override fun onItemClick(position: Int, data: InfoList) {
                // A row without tgpid opens the route with "0" instead of null.
                AppRouter.openWithLogin(context, (data.tgpid?:"0"))
                if(fansMode){
                    // The null check on all three ids is what keeps the !! reads below from
                    // throwing; when any id is missing the tap is not reported, but the route was
                    // already opened.
                    if (userId != null && data.tgpid != null && myUserId != null) {
                        ServiceManager.getService(ReportServiceProtocol::class.java)
                            .traceEvent(
                                context as Activity, "16004005", Properties().apply {
                                put("userId", userId!!)
                                put("otherUserId", data.tgpid!!)
                                put("myUserId", myUserId!!)
                            })
                    }

                }else{
                    if (userId != null && data.tgpid != null && myUserId != null) {
                        ServiceManager.getService(ReportServiceProtocol::class.java)
                            .traceEvent(
                                context as Activity, "16005005", Properties().apply {
                                    put("userId", userId!!)
                                    put("otherUserId", data.tgpid!!)
                                    put("myUserId", myUserId!!)
                                })
                    }
                }


            }
        })
    }

    /**
     * Returns the adapter as the host, and on each call points the page loader's source at this
     * node.
     */
    override fun getHost() = adapter.apply {
        pager.source = this@FansListFragment
    }

    /**
     * True only while the adapter has no rows; itemCount is infoList.size, so this stays true
     * until a non-empty page has been added.
     */
    fun create(): Boolean {
        return when (adapter.itemCount) {
            0 -> true
            else -> false
        }
    }

    /**
     * Passing clear=true throws away the rows already loaded and keeps only the first page.
     * Passing false adds the new page to the end of the list. For example, a second page of 10
     * rows takes the list from 10 to 20 rows.
     */
    fun addData(data_list_: ArrayList<InfoList>, clear:Boolean) {
        if(clear){
            infoList.clear()
        }
        infoList.addAll(data_list_)
        // The adapter is handed the fragment's own list object, the same one getItemCount reads.
        adapter.replaceItems(this@FansListFragment.infoList)
    }

    /**
     * Binds InfoList rows into item_fans_list views and handles follow and unfollow requests for
     * them.
     */
    class FansListAdapter(private val fragment: FansListFragment) :
        ClickableListAdapter<InfoList, PlaceholderHolder>() {

        /**
         * Lazy, so fragment.context is first read when a row is inflated, not when the fragment's
         * field initializer builds the adapter.
         */
        val layoutInflater by lazy {
            LayoutInflater.from(fragment.context)
        }

        /**
         * Each branch below sets both the shown and the hidden state of its view, because a
         * recycled holder still carries whatever the previous row left in it.
         */
        override fun onBindViewHolder(holder: PlaceholderHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            // A holder without an item view is left unbound.
            val item = holder.itemView ?: return
            val info = getItem(position)
            // A missing picurl is requested as an empty URL; a failed load falls back to the
            // default head icon, and GlideTransformation is applied to the image.
            val requestBuilder = (ImageLoader.of(fragment.context as Activity)
                .asDrawable(info.picurl ?: "").error(
                    DrawableIds.default_head_icon
                ).loadAll(GlideTransformation(fragment.context)))

            val headImageView = item.findViewById<RoundedImageView>(IndividualViewIds.head_view)
            requestBuilder.into(headImageView)

            // Badge by type: 1, 2, 4 and 5 each show their own icon; any other value, 3 included,
            // hides the badge with setVisibleOrInvisible(false).
            when (info.type) {
                1 -> {
                    item.findViewById<ImageView>(IndividualViewIds.icon_vip).setVisibleOrInvisible(
                        true
                    )
                    item.findViewById<ImageView>(IndividualViewIds.icon_vip).setImageResource(
                        DrawableIds.icon_vip
                    )
                }
                2 -> {
                    item.findViewById<ImageView>(IndividualViewIds.icon_vip).setVisibleOrInvisible(
                        true
                    )
                    item.findViewById<ImageView>(IndividualViewIds.icon_vip).setImageResource(
                        DrawableIds.icon_gamer
                    )
                }
                4 -> {
                    item.findViewById<ImageView>(IndividualViewIds.icon_vip).setVisibleOrInvisible(
                        true
                    )
                    item.findViewById<ImageView>(IndividualViewIds.icon_vip).setImageResource(
                        DrawableIds.icon_penguin)
                }
                5 -> {
                    item.findViewById<ImageView>(IndividualViewIds.icon_vip).setVisibleOrInvisible(
                        true
                    )
                    item.findViewById<ImageView>(IndividualViewIds.icon_vip).setImageResource(
                        DrawableIds.icon_developer)
                }
                else -> {
                    item.findViewById<ImageView>(IndividualViewIds.icon_vip).setVisibleOrInvisible(
                        false
                    )
                }
            }

            // Prefers vdesc over sign, and counts an empty string the same as null; with neither
            // present the description view is set gone.
            if(info.vdesc != null && info.vdesc != ""){
                item.findViewById<TextView>(IndividualViewIds.tv_desc).setText(info.vdesc)
                item.findViewById<TextView>(IndividualViewIds.tv_desc).setVisibleOrGone(true)
            }else if(info.sign != null && info.sign != ""){
                item.findViewById<TextView>(IndividualViewIds.tv_desc).setVisibleOrGone(true)
                item.findViewById<TextView>(IndividualViewIds.tv_desc).setText(info.sign)
            }else{
                item.findViewById<TextView>(IndividualViewIds.tv_desc).setVisibleOrGone(false)
            }

            item.findViewById<TextView>(IndividualViewIds.tv_nick).setText(info.nick)

            if(info.gender == 0){
                item.findViewById<ImageView>(IndividualViewIds.icon_sexy).setImageResource(DrawableIds.icon_boy)
            }else{
                item.findViewById<ImageView>(IndividualViewIds.icon_sexy).setImageResource(DrawableIds.icon_girl)
            }
            item.findViewById<ImageView>(IndividualViewIds.icon_sexy).setVisibility(View.GONE)

            item.findViewById<TextView>(IndividualViewIds.levelView).setText("Lv." + info.level)
            item.findViewById<TextView>(IndividualViewIds.levelView).setVisibility(View.GONE)

            // The watch count is shown as the raw number.
            item.findViewById<TextView>(IndividualViewIds.num_watch).setText(info.watch_num.toString())

           // Below 10000 the fans count is shown raw with a trailing space, so 9999 becomes "9999
           // "; from 10000 up it is passed to NumberFormatter.format instead.
           if(info.fans_num < 10000){
               item.findViewById<TextView>(IndividualViewIds.num_fans).setText(info.fans_num.toString() + " ")
           }else{
               item.findViewById<TextView>(IndividualViewIds.num_fans).setText(NumberFormatter.format(info.fans_num))
           }

            item.findViewById<TextView>(IndividualViewIds.num_moment).setText(info.sended_feeds_num.toString() + "")

            // A new listener is attached on every bind, capturing this row's data and bound
            // position for the request and the later row refresh.
            item.findViewById<RelativeLayout>(IndividualViewIds.follow_btn_layout)
                .setOnClickListener(FollowClickListener(info, position))

            // Status 1 gets the followed text in color C5; any other status gets the follow text
            // in C7.
            if (info.status == 1) {
                item.findViewById<TextView>(IndividualViewIds.tv_follow).setText(
                    AppUtils.getString(
                        IndividualResourceIds.followed_txt
                    )
                )
                item.findViewById<TextView>(IndividualViewIds.tv_follow).setTextColor(
                    fragment.context.resources.getColor(
                        ColorIds.C5
                    )
                )
            } else {
                item.findViewById<TextView>(IndividualViewIds.tv_follow).setText(
                    AppUtils.getString(
                        IndividualResourceIds.follows_txt
                    )
                )
                item.findViewById<TextView>(IndividualViewIds.tv_follow).setTextColor(
                    fragment.context.resources.getColor(
                        ColorIds.C7
                    )
                )
            }

            // 自己不显示关注按钮；复用的条目需恢复显示
            if (fragment.myUserId == info.tgpid) {
                item.findViewById<TextView>(IndividualViewIds.tv_follow).setVisibility(View.GONE)
            } else {
                item.findViewById<TextView>(IndividualViewIds.tv_follow).setVisibility(View.VISIBLE)
            }


        }

        /**
         * Inflated against the parent for layout params without attaching it; the RecyclerView
         * attaches the row itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceholderHolder {
            val inflate = layoutInflater.inflate(LayoutRes.item_fans_list, parent, false)
            return PlaceholderHolder(inflate)
        }

        /**
         * The captured position is the one from bind time, and FollowCallback later uses it both
         * as the index into infoList and as the row to refresh.
         */
        private inner class FollowClickListener(
            val list: InfoList,
            val position: Int
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                // 未关注时直接关注，已关注时确认后取消关注
                if (list.status == 0) {
                    requestFollow(list.tgpid, 1, 0, position)
                } else if (list.status == 1) {
                    // Confirmation dialog for unfollowing; only the positive button sends a
                    // request.
                    val followBuilder = DialogBuilder.create(fragment.context)
                    followBuilder.setMessage(AppUtils.getString(IndividualResourceIds.center_fragment))
                    followBuilder.setPositiveButton(
                        AppUtils.getString(IndividualResourceIds.ok),
                        object : DialogInterface.OnClickListener {
                            override fun onClick(di: DialogInterface, `is`: Int) {
                                di.dismiss()
                                // The dialog is dismissed first, then an unfollow (action 2) is
                                // sent for the captured row.
                                requestFollow(list.tgpid, 2, 0, position)
                            }
                        })
                    followBuilder.setNegativeButton(
                        AppUtils.getString(IndividualResourceIds.common_cancel),
                        DismissListener
                    )
                    followBuilder.show()
                }
            }

        }

        /**
         * One shared listener for every cancel button; it only closes the dialog, so the row stays
         * followed.
         */
        private object DismissListener : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, `is`: Int) {
                di.dismiss()
            }
        }

        /**
         * @param action 1-关注 2-取消关注
         */
        private fun requestFollow(
            userId: String?,
            action: Int,
            sourceType: Int,
            position: Int
        ) {
            // Reports the follow tap under the mode's event id, with "follow" set to "0" for
            // action 2 and "1" otherwise, and only when all three ids are present so the !! reads
            // are covered.
            if(fragment.fansMode){
                if (fragment.userId != null && userId != null && fragment.myUserId != null) {
                    ServiceManager.getService(ReportServiceProtocol::class.java)
                        .traceEvent(
                            fragment.context as Activity, "16004006", Properties().apply {
                            put(
                                "follow",
                                when (action) {
                                    2 -> "0"
                                    else -> "1"
                                }
                            )
                            put("userId",  fragment.userId!!)
                            put("otherUserId", userId)
                            put("myUserId",   fragment.myUserId!!)
                        })
                }
            }else{
                if (fragment.userId != null && userId != null && fragment.myUserId != null) {
                    ServiceManager.getService(ReportServiceProtocol::class.java)
                        .traceEvent(
                            fragment.context as Activity, "16005006", Properties().apply {
                                put(
                                    "follow",
                                    when (action) {
                                        2 -> "0"
                                        else -> "1"
                                    }
                                )
                                put("userId",  fragment.userId!!)
                                put("otherUserId", userId)
                                put("myUserId",  fragment.myUserId!!)
                            })

                }
            }
            // Follow changes go to the PROFILE2 service, while list pages go to PROFILE.
            val profileService = CoreContext.getRetrofit(ServiceType.PROFILE2)
                .create(FollowPersonProtocol::class.java)
            // A null or non-numeric id becomes 0 through toLongOrNull, so "123" sends 123 and
            // "abc" sends 0.
            val meid:Long = if (fragment.myUserId == null)
                0 else fragment.myUserId!!.toLongOrNull()?:0;
            val toid:Long = if (userId == null) 0 else userId.toLongOrNull()?:0
            // JSON body: viewer id, target id, action, sourceType (passed as 0 by both callers
            // here), and a constant 1.
            val body = Gson().toJson(
                FollowPersonParam(
                    meid,//用户tgp_id
                    toid,
                    action,
                    sourceType,
                    1
                )
            )
            // A follow change always goes to the network and never reads a cached response, while
            // the first list page uses CacheThenNetwork.
            profileService.query(body)!!.let {
                // The callback carries the action and row position so that the result can be
                // written to that row.
                RetrofitCacheHttp.requestWithCallback(it,
                    CacheMode.NetworkOnly,
                    FollowCallback(action, position),
                    FollowPersonInfo::class.java,
                    RetrofitCacheHttp.cacheKeyFor(it.request(), ""))
            }
        }

        /**
         * A follow or unfollow counts as successful only when data is non-null and result is 1.
         * The new status is then stored in the row, 1 after a follow and 0 after an unfollow.
         * Otherwise a toast shows a message picked by the action, followed by the server's errmsg
         * when there is one.
         */
        private inner class FollowCallback(val action: Int, val position: Int) :
            ResultListener<FollowPersonInfo> {
            override fun onSuccess(call: Call<FollowPersonInfo>, response: FollowPersonInfo) {
                if (response.data != null && 1 == response.result) {
                    if (1 == response.result) {
                        if (1 == action) {
                            // The size check skips the write when the list has been reloaded or
                            // shortened since the tap, which leaves the position out of range.
                            if (position < fragment.infoList.size) {
                                fragment.infoList.get(position).status = 1;
                            }
                        } else {
                            if (position < fragment.infoList.size) {
                                fragment.infoList.get(position).status = 0;
                            }
                        }
                    }
                    // The row is rebound so the follow text and color match the stored status;
                    // this runs even when the size check skipped the write.
                    notifyItemChanged(position)
                } else {
                    if (1 == action) {
                        ToastUtils.showToast(
                            AppUtils.getString(IndividualResourceIds.center_fragment_1) + (response.data?.errmsg ?: "")
                        )
                    } else {
                        ToastUtils.showToast(
                            AppUtils.getString(IndividualResourceIds.center_fragment_2) + (response.data?.errmsg ?: "")
                        )
                    }
                }
            }

            /**
             * Transport failure: the row status is left unchanged and the toast picked by the
             * action is shown, without any server message.
             */
            override fun onFailure(
                call: Call<FollowPersonInfo>,
                code: Int,
                msg: String,
                t: Throwable
            ) {
                if (1 == action) {
                    ToastUtils.showToast(AppUtils.getString(IndividualResourceIds.center_fragment_1))
                } else {
                    ToastUtils.showToast(AppUtils.getString(IndividualResourceIds.center_fragment_2))
                }
            }
        }

        /**
         * The count comes from the fragment's infoList, so rows added by addData are counted right
         * away.
         */
        override fun getItemCount(): Int {
            return fragment.infoList.size
        }
    }

    /**
     * Holds the next offset as its value, where null stands for the first page; every value change
     * builds one page request for the current mode.
     */
    inner class FansPageLoader : ValueHolder<Int>() {
        override fun onValueChanged(value: Int?) {
            // uid comes from myUserId and dst from userId, each set to 0 when null or non-numeric;
            // offset is the held value, or 0 when null.
            val fansListParam = FansListParam().apply {
                uid = if (myUserId == null) 0 else myUserId!!.toLongOrNull()?:0
                offset = value ?: 0
                count = pageSize
                dst = if (userId == null) 0 else userId!!.toLongOrNull()?:0
            }
            // Fans mode queries FansListProtocol. The first page (value null) uses
            // CacheThenNetwork and every later page uses NetworkOnly; both send an empty suffix
            // for the cache key.
            if (fansMode) {
                val service = CoreContext.getRetrofit(ServiceType.PROFILE)
                    .create(FansListProtocol::class.java)
                service.query(fansListParam).let {
                    RetrofitCacheHttp.requestWithCallback(it,
                        if (value == null) CacheMode.CacheThenNetwork else CacheMode.NetworkOnly,
                        FansListCallback(),
                        FansListInfo::class.java,
                        RetrofitCacheHttp.cacheKeyFor(it.request(), ""))
                }
            } else {
                // Follow mode makes the same request through FollowListProtocol and hands the
                // reply to FollowListCallback.
                val service = CoreContext.getRetrofit(ServiceType.PROFILE)
                    .create(FollowListProtocol::class.java)
                service.query(fansListParam).let {
                    RetrofitCacheHttp.requestWithCallback(it,
                        if (value == null) CacheMode.CacheThenNetwork else CacheMode.NetworkOnly,
                        FollowListCallback(),
                        FansListInfo::class.java,
                        RetrofitCacheHttp.cacheKeyFor(it.request(), ""))
                }
            }
        }

        /**
         * Handles a fans page. It needs result 0 and a non-empty info_list; the rows are added, a
         * load report is sent, and update receives whether another page exists along with the next
         * offset.
         */
        inner class FansListCallback : ResultListener<FansListInfo> {

            override fun onSuccess(call: Call<FansListInfo>, response: FansListInfo) {
                if (response.result == 0 && response.info_list != null && response.info_list!!.size > 0) {
                    // A null value means this is the first page, so the rows already held are
                    // replaced and not appended to.
                    val clear = value == null;
                    val offset = value?:0
                    // Worked case with total 25: offsets null, 10 and 20 produce next values 10,
                    // 20 and 30. Only 30 is not below 25, so the third page reports no further
                    // page.
                    val newValue = offset + pageSize
                    total = response.total
                    var has_next = false;
                    if (newValue < total) {
                        has_next = true;
                    }
                    addData(response.info_list!!,clear)
                    if(userId != null){
                        ServiceManager.getService(ReportServiceProtocol::class.java)
                            .traceEvent(
                                context as Activity, "16004004", Properties().apply {
                                put("userId", userId!!)
                                // isself is 1 when the shown profile is the viewer's own, and 0
                                // otherwise.
                                put("isself", when(userId){
                                    myUserId->{
                                        1
                                    }else->{
                                        0
                                    }
                                })
                            })
                    }
                    update(true, has_next, newValue)
                } else {
                    // An empty page or a nonzero result calls update with false, false, null; a
                    // transport failure passes null as the second argument instead.
                    update(false, false, null)
                }

            }

            override fun onFailure(
                call: Call<FansListInfo>,
                code: Int,
                msg: String,
                t: Throwable
            ) {
                // The request failed, so no rows are added and the held offset is passed nowhere;
                // update gets false, null, null.
                update(false, null, null)
            }
        }


        /**
         * Same page handling as FansListCallback for follow mode, reporting loads under the
         * 16005004 event id.
         */
        inner class FollowListCallback : ResultListener<FansListInfo> {

            override fun onSuccess(call: Call<FansListInfo>, response: FansListInfo) {
                if (response.result == 0 && response.info_list != null && response.info_list!!.size > 0) {
                    // On the first page (value null) the held rows are replaced; later pages are
                    // added to the end.
                    val clear = value == null;
                    val offset = value?:0
                    val newValue = offset + pageSize
                    total = response.total
                    var has_next = false;
                    if (newValue < total) {
                        has_next = true;
                    }
                    // The page goes through the same addData and infoList that fans mode uses, so
                    // the adapter reads both modes the same way.
                    addData(response.info_list!!,clear)

                    if(userId != null){
                        ServiceManager.getService(ReportServiceProtocol::class.java)
                            .traceEvent(
                                context as Activity, "16005004", Properties().apply {
                                    put("userId", userId!!)
                                    // The isself flag compares userId with myUserId exactly as in
                                    // fans mode.
                                    put("isself", when(userId){
                                        myUserId->{
                                            1
                                        }else->{
                                            0
                                        }
                                    })
                                })
                    }

                    update(true, has_next, newValue)
                } else {
                    // An empty or rejected page in follow mode calls update with false, false,
                    // null.
                    update(false, false, null)
                }

            }

            override fun onFailure(
                call: Call<FansListInfo>,
                code: Int,
                msg: String,
                t: Throwable
            ) {
                // A failed request in follow mode calls update with false, null, null, leaving the
                // loaded rows as they are.
                update(false, null, null)
            }
        }
    }
}
