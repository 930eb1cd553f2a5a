/*
 * Shows the settings page of one community, whose id comes from the "id" query parameter of the
 * launching URI. initDelegate wires the views, registers on the event bus and calls
 * refershUnionDetail, which shows the loading overlay and then fetches details through
 * UnionDetailCallback. That callback either shows a PageHelper error or passes the data to
 * bindUnionInfo, which fills the page and caches the name, icon, member count, background and
 * welcome text. onClick reads those cached values to build deep links and the exit popup. Pin
 * toggling goes through changeTop, which flips isTop at once and flips it back if the request
 * fails.
 */
package com.tencent.wegame.moment.community

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.annotation.Keep
import app.service.ServiceManager as WGServiceManager
import com.tencent.wegame.drawable2.player.NetworkUtils
import app.cache.CacheResult
import app.cache.ConnectState
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.appbase.PresenterActivity
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.wegame.core.ServiceType
import org.greenrobot.eventbus.EventBus as AppEventBus
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.imageloader.glide.GlideCircleTransform
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.community.protocol.UnionDetailInfo
import com.tencent.wegame.moment.community.protocol.UnionDetailParam
import com.tencent.wegame.moment.community.protocol.UnionDetailProtocol
import com.tencent.wegame.moment.community.views.ExitUnionPopup
import com.tencent.wegame.service.business.BuildConfigServiceProtocol
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import kotlinx.android.synthetic.main.activity_union_setting.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import java.util.Properties

class UnionSettingActivity : PresenterActivity(), View.OnClickListener {
    /**
     * Set when the exit row is tapped; while it is showing, dispatchTouchEvent drops every touch
     * to the activity.
     */
    private var exitPopup: ExitUnionPopup? = null
    /**
     * Lets changeTop run one pin request at a time; both of its callbacks clear it.
     */
    private var isRequesting: Boolean = false
    /**
     * Pin state, taken from is_top in bindUnionInfo and flipped early by changeTop before the
     * server answers.
     */
    private var isTop: Boolean = false
    /**
     * Empty means initDelegate wired nothing and sent no request; changeTop parses it with toLong.
     */
    private var unionId: String = ""
    /**
     * tgp_id of the first admin, or "0" if that admin has none; used in the profile deep link.
     */
    private var admin_user_id: String = ""
    /**
     * Assigned in initDelegate before the first fetch, which reads userId from it.
     */
    private lateinit var sessionServiceProtocol: SessionServiceProtocol

    /**
     * Loading and error overlay, built on page_helper_root_view once the layout is set.
     */
    private var pageHelper: PageHelper? = null

    /**
     * Cached by bindUnionInfo for the QR deep link and the exit popup; stays empty until the first
     * successful load.
     */
    private var union_name: String? = ""
    private var union_icon: String? = ""

    /**
     * Sent as roomNumb in the QR deep link.
     */
    private var member_num: Int = 0
    private var union_background: String? = ""
    /**
     * Sent URI-encoded as the content parameter of the notice-edit link.
     */
    private var welcomeText: String? = ""

    /**
     * The success callback calls this even when the result is nonzero, and then lays the error
     * overlay on top.
     */
    private fun showContent() {
        contentView.root_view.visibility = View.VISIBLE
        pageHelper?.hide()
    }

    /**
     * Hides the content before fetching, so the loading overlay stays up until a callback swaps it
     * out.
     */
    private fun refershUnionDetail() {
        hideContent()
        fetchUnionDetail()
    }

    /**
     * The exit row is left out here; bindUnionInfo registers it only for members who are not
     * admins.
     */
    private fun initViews() {
        contentView.layout_qr_code.setOnClickListener(this)

        contentView.actianbar_back.setOnClickListener(this)

        contentView.hide_layout.setOnClickListener(this)

        contentView.open_layout.setOnClickListener(this)
        contentView.edit_notice.setOnClickListener(this)
        contentView.user_head_pic.setOnClickListener(this)
        contentView.notice.movementMethod = ScrollingMovementMethod.getInstance()
    }

    /**
     * When the community is not pinned, hide_layout is shown and pins it through changeTop(0);
     * when it is pinned, open_layout is shown and unpins it through changeTop(1). Only one of the
     * two is visible and clickable at a time.
     */
    private fun updateTopState() {
        if (isTop) {
            contentView.hide_layout.visibility = View.GONE
            contentView.open_layout.visibility = View.VISIBLE
            contentView.open_layout.isClickable = true
            contentView.hide_layout.isClickable = false

        } else {
            contentView.hide_layout.visibility = View.VISIBLE
            contentView.open_layout.visibility = View.GONE
            contentView.hide_layout.isClickable = true
            contentView.open_layout.isClickable = false
        }
    }

    /**
     * Loads the community detail for the signed-in user and hands the result to
     * UnionDetailCallback.
     */
    private fun fetchUnionDetail() {
        // 未登录
        if (sessionServiceProtocol.userId == "") {
            // Returns with no request and no callback, so the loading overlay from hideContent
            // stays on screen.
            return
        }

        // Sends the user id as a Long, the community id, and the app id, using 10001 when the
        // service or its app id is missing.
        val param = UnionDetailParam(
            sessionServiceProtocol.userId.toLong(),
            unionId, (WGServiceManager.findService(BuildConfigServiceProtocol::class.java)
                ?.getAppId()?.toInt() ?: 10001)
        )
        val call = CoreContext.getRetrofit(ServiceType.PROFILE).create(UnionDetailProtocol::class.java).postReq(param)
        // Network only, with a cache key built from the request and an empty suffix.
        RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly,
                UnionDetailCallback(this), UnionDetailInfo::class.java,
                RetrofitCacheHttp.buildCacheKey(call.request(), ""))
    }

    /**
     * A nested class that holds the activity explicitly; each callback checks alreadyDestroyed
     * first, so no view is touched after destruction.
     */
    class UnionDetailCallback(private val activity: UnionSettingActivity) : ResultListener<UnionDetailInfo> {
        override fun onSuccess(call: Call<UnionDetailInfo>, response: UnionDetailInfo) {
            if (activity.alreadyDestroyed())
                return
            activity.showContent()
            // A nonzero result shows a no-data error with no retry action.
            if (response.result != 0) {
                activity.pageHelper?.showError(0, AppUtils.getString(R.string.no_data_info), null)
            } else {
                activity.pageHelper?.hide()
                activity.bindUnionInfo(response)
            }
        }

        override fun onFailure(call: Call<UnionDetailInfo>, errorCode: Int, msg: String, t: Throwable) {
            if (activity.alreadyDestroyed())
                return
            // With no network, the disconnect icon and message are used; otherwise the code and
            // message of ConnectState.UNKNOWN are used.
            val (icon, text) =
                    if (!NetworkUtils.isNetworkAvailable(activity.context)) {
                        PageHelper.disconnectCode to PageHelper.disconnectMessage
                    } else {
                        ConnectState.UNKNOWN.code to ConnectState.UNKNOWN.msg
                    }
            // Retry calls fetchUnionDetail directly, without showing the loading overlay again.
            activity.pageHelper?.showError(icon, text) { activity.fetchUnionDetail() }
        }
    }

    private fun hideContent() {
        contentView.root_view.visibility = View.GONE
        pageHelper?.showLoading()
    }

    /**
     * Value 0 pins and 1 unpins, as onClick maps them. For example, with isTop false, tapping
     * hide_layout calls changeTop(0) and sets isTop to true. A result of 0 then shows
     * set_top_succ, and updateTopState switches the page to open_layout.
     */
    private fun changeTop(change_tags: Int) {
        // Ignores taps while a request is in flight, so isTop is never flipped twice before an
        // answer.
        if (isRequesting) {
            return
        }
        isRequesting = true
        // The views are not changed here; only the success path calls updateTopState.
        isTop = !isTop

        // type and area_id are 0, and game_id carries the community id.
        val area = Area(0, 0, unionId.toLong())
        val param = ChangeMyFocusAreaParam().apply {
            areas.add(area)
            tags = change_tags
        }
        val call = CoreContext.getRetrofit(ServiceType.PROFILE).create(ChangeMyFocusAreaService::class.java).postReq(param)
        RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly, object : ResultListener<ChangeMyFocusAreaResponse> {
                override fun onSuccess(call: Call<ChangeMyFocusAreaResponse>, response: ChangeMyFocusAreaResponse) {
                    // Any nonzero result flips isTop back. Result 2 shows a fixed helper string;
                    // any other result shows the server's errmsg if it has one.
                    if (response.result != 0) {
                        isTop = !isTop
                        if (response.result == 2) {
                            ToastUtils.showToast(AppUtils.getString(R.string.moment_menu_helper))
                        } else if (!TextUtils.isEmpty(response.errmsg))
                            ToastUtils.showToast(response.errmsg)
                    } else {
                        // Chooses the message from the tags sent: 0 shows set_top_succ, and any
                        // other value shows unset_top_succ.
                        ToastUtils.showToast(ContextHolder.getApplicationContext().getString(
                                if (param.tags == 0) R.string.set_top_succ else R.string.unset_top_succ))
                        updateTopState()
                    }
                    isRequesting = false
                }

                // Flips isTop back and unlocks, then shows the same helper string for error code
                // 2, or the message if it is not empty.
                override fun onFailure(call: Call<ChangeMyFocusAreaResponse>, errorCode: Int, msg: String, t: Throwable) {
                    isTop = !isTop
                    isRequesting = false
                    if (errorCode == 2) {
                        ToastUtils.showToast(AppUtils.getString(R.string.moment_menu_helper))
                    } else if (!TextUtils.isEmpty(msg))
                        ToastUtils.showToast(msg)
                }
            }, ChangeMyFocusAreaResponse::class.java, RetrofitCacheHttp.buildCacheKey(call.request(), ""))
    }

    /**
     * The layout must be set before PageHelper looks up its root view, and the session service
     * must be found before any fetch reads it.
     */
    override fun initDelegate() {
        super.initDelegate()

        setContentView(R.layout.activity_union_setting)


        pageHelper = PageHelper(contentView.findViewById(R.id.page_helper_root_view))

        sessionServiceProtocol = WGServiceManager.findService(SessionServiceProtocol::class.java)
                as SessionServiceProtocol
        var intent = intent
        val uri = intent.data
        unionId = uri?.getQueryParameter("id") ?: ""
        // With no id, the page gets no click handlers, no event-bus registration and no request.
        if (unionId != "") {
            initViews()
            AppEventBus.getDefault().register(this)
            refershUnionDetail()
        }
    }

    /**
     * Returning false drops each touch while the exit popup is showing; the popup itself is not
     * focusable and ignores outside touches.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // 弹窗显示时不处理触摸事件
        return if (exitPopup != null && exitPopup!!.isShowing) {
            false
        } else {
            super.dispatchTouchEvent(ev)
        }
    }


    /**
     * Adds no fields of its own; changeTop reads only the result and errmsg it inherits.
     */
    @Keep
    class ChangeMyFocusAreaResponse : CacheResult()
    @Keep
    interface ChangeMyFocusAreaService {
        @POST("proxy/index/wegameapp_gamesvr/change_my_focus_area")
        @Headers(value = ["Content-Type: application/json; charset=utf-8"])
        fun postReq(@Body param: ChangeMyFocusAreaParam): Call<ChangeMyFocusAreaResponse>
    }

    @Keep
    class ChangeMyFocusAreaParam {
        var tags: Int = 0
        var areas: ArrayList<Area> = ArrayList()
    }

    @Keep
    data class Area(
            val type: Int,
            val area_id: Long,
            val game_id: Long
    )

    /**
     * Dispatches on the tapped view's id; taps on other views do nothing.
     */
    override fun onClick(v: View?) {
        if (v == null)
            return
        when (v.id) {
            R.id.user_head_pic -> {  // 个人资料卡
                // Opens the first admin's profile page, using the app's scheme and
                // confirm_login=1.
                OpenSDK.peekInstance().handle(
                    context as Activity,
                    context.resources.getString(R.string.app_page_scheme) + "://person_page?userId=" + admin_user_id + "&confirm_login=1")
            }
            R.id.layout_qr_code -> {  // 二维码
                // Reports the QR event with the community id, then opens the join-room QR page.
                var reportService = WGServiceManager.findService(ReportServiceProtocol::class.java)
                reportService.traceEvent(
                    context as Activity,
                    "50005001",
                    Properties().apply {
                        put("org_id", unionId)
                    }
                )
                OpenSDK.peekInstance().handle(
                    context as Activity,
                    Uri.Builder().apply {
                        scheme(context.getString(R.string.app_page_scheme))
                        authority("im_join_room")
                        appendQueryParameter("category", "org_qr")
                        // Both gameId and roomId carry the community id.
                        appendQueryParameter("gameId", unionId)
                        appendQueryParameter("backgroundUrl", union_background)
                        appendQueryParameter("roomId", unionId)
                        appendQueryParameter("roomName", union_name)
                        appendQueryParameter("roomDes",
                            AppUtils.getString(R.string.entry_org_recommond, union_name))
                        appendQueryParameter("roomNumb", member_num.toString())
                        appendQueryParameter("roomIcon", union_icon)
                        appendQueryParameter("roomQbarDes",
                            AppUtils.getString(R.string.union_setting_activity))
                        appendQueryParameter("room_type", "0")
                    }.build().toString())
            }
            R.id.open_layout -> { // 取消置顶
                // open_layout is visible only while pinned, so tapping it sends the unpin tag.
                changeTop(1)
            }
            R.id.hide_layout -> { // 置顶
                // hide_layout is visible only while not pinned, so tapping it sends the pin tag.
                changeTop(0)
            }
            R.id.layout_exit_union -> { // 社团退出
                // Reports the exit event, then shows the exit popup.
                var reportService = WGServiceManager.findService(ReportServiceProtocol::class.java)
                reportService.traceEvent(
                    context as Activity,
                    "50006001",
                    Properties().apply {
                        put("org_id", unionId)
                    }
                )

                // Each tap builds a new popup and replaces the stored reference.
                exitPopup = ExitUnionPopup(context, union_name ?: "", unionId)
                exitPopup?.setBackgroundDrawable(ColorDrawable(0))
                exitPopup?.isOutsideTouchable = false
                exitPopup?.isFocusable = false
                exitPopup?.isTouchable = true
                // Dims the window behind the popup to half alpha while it is centred over the
                // decor view.
                exitPopup?.setWindowAlpha(0.5f)
                exitPopup?.showAtLocation((context as Activity).window.decorView, Gravity.CENTER, 0, 0)
            }
            R.id.actianbar_back -> {
                finish()
            }
            R.id.edit_notice -> {
                OpenSDK.peekInstance()
                    .handle(activity, context.resources.getString(R.string.app_page_scheme) + "://edit_union_announce?id=" + unionId + "&content=" + Uri.encode(welcomeText ?: ""))
            }
        }
    }
    /**
     * Any CommunityUtils event refetches on the main thread. The current content stays visible,
     * because hideContent is not called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommunityUtils) {
        if (alreadyDestroyed()) {
            return
        }
        fetchUnionDetail()
    }
    /**
     * The detail is only used after a successful result. org_members_num and is_top are
     * read with !!, so a null detail or a null member count throws.
     */
    private fun bindUnionInfo(detailInfo: UnionDetailInfo?) {
        // 加载社团图标
        ImageLoader.of(context)
                .asDrawable(detailInfo?.org_icon)
                .into(contentView.icon_union)
        contentView.title_union.text = detailInfo?.org_name

        union_name = detailInfo?.org_name
        union_icon = detailInfo?.org_icon
        member_num = detailInfo?.org_members_num!!
        union_background = detailInfo?.org_background

        // 管理员信息，头像，昵称
        if ((detailInfo?.admins?.size ?: 0) > 0) {
            // Only the first admin is shown and linked.
            admin_user_id = detailInfo?.admins?.get(0)?.tgp_id ?: "0"

            ImageLoader.of(context)
                .asDrawable(detailInfo?.admins?.get(0)?.icon ?: "")
                .error(R.drawable.default_head_icon)
                .loadAll(GlideCircleTransform(context))
                .into(contentView.user_head_pic)
            contentView.tv_manager.text = detailInfo?.admins?.get(0)?.name ?: ""
        } else {
            // With no admins, the manager row, its description and the separator are hidden.
            contentView.layout_manager.visibility = View.GONE
            contentView.desc_manager.visibility = View.GONE
            contentView.line_sep.visibility = View.GONE
        }
        // 欢迎语
        contentView.notice.text = detailInfo?.welcome
        println(detailInfo?.welcome)
        welcomeText = detailInfo?.welcome

        // 根据置顶状态设置显示状态
        if (detailInfo.is_top == 0) {
            isTop = false
            contentView.hide_layout.visibility = View.VISIBLE
            contentView.open_layout.visibility = View.GONE
            contentView.hide_layout.isClickable = true
            contentView.open_layout.isClickable = false
        } else {
            isTop = true
            contentView.hide_layout.visibility = View.GONE
            contentView.open_layout.visibility = View.VISIBLE
            contentView.open_layout.isClickable = true
            contentView.hide_layout.isClickable = false
        }

        // 根据成员及管理员状态设置显示
        if (detailInfo.in_org == 0) {
            contentView.layout_exit_union.visibility = View.GONE
        } else if (detailInfo.is_admin == 1) {
            contentView.layout_exit_union.visibility = View.GONE
            contentView.layout_exit_union.isClickable = false
            contentView.edit_notice.visibility = View.VISIBLE
            contentView.edit_notice.isClickable = true
        } else {
            contentView.layout_exit_union.visibility = View.VISIBLE
            contentView.layout_exit_union.isClickable = true
            contentView.layout_exit_union.setOnClickListener(this)
            contentView.edit_notice.visibility = View.GONE
            contentView.edit_notice.isClickable = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops refetches triggered by events after the page is gone.
        AppEventBus.getDefault().unregister(this)
    }

}
