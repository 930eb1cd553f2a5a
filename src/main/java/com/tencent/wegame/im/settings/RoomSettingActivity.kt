/*
 * Shows a chat room's settings screen and lets the user act on it. It reads the room id and type
 * from the launch URI, then fetches the room's details on every resume and fills in the title,
 * owner, announcement row, receive-message switch and report row from the response. All clickable
 * rows share one onClick switch, which either opens another page by URI through OpenSDK, logs a
 * report event, or posts a change to the room's message-alert setting. The QR and profile links
 * read fields cached by bindRoomInfo, so they carry real values only after a successful fetch.
 * Alert changes are serialized by the isRequesting flag.
 */
package com.tencent.wegame.im.settings

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.Keep

import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.appbase.ActionBarPage
import com.tencent.wegame.core.dialog.ToastUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.imageloader.glide.GlideColorTransformation as ImageTransform
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.im.ImDrawableRes
import com.tencent.privaza.im.ImLayoutRes
import com.tencent.privaza.im.ImStringRes
import com.tencent.privaza.im.ImViewIds
import com.tencent.privaza.im.chatutil.ChatDisplayHelper
import com.tencent.privaza.im.protocol.RoomDetailInfo
import com.tencent.privaza.im.protocol.RoomDetailParam
import com.tencent.privaza.im.protocol.RoomDetailProtocol
import com.tencent.wegame.service.business.BuildConfigServiceProtocol
import com.tencent.wegame.service.business.IMServiceProtocol
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.privaza.service.business.expose.ExposeProtocol
import com.tencent.privaza.service.business.session.helper.WGContactHelper
import com.tencent.wegamex.service.business.SessionServiceProtocol

import app.cache.CacheResult
import app.cache.ConnectState
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.service.ServiceManager

import com.tencent.wegame.drawable2.player.NetworkUtils

import java.util.Properties

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Serves as the click listener for every clickable row, so onClick dispatches on the view id
 * rather than on separate listener objects.
 */
class RoomSettingActivity : com.tencent.wegame.core.appbase.ActionBarPage(), View.OnClickListener {

    /**
     * Built in initDelegate over page_helper_root_view and null before that, which is why every
     * use goes through ?.
     */
    private var loadingHelper: PageHelper? = null
    /**
     * Holds the user count from the last successful detail response. It stays 0 until then, so a
     * QR tap before loading sends roomNumb=0.
     */
    private var roomUserNum = 0
    /**
     * Starts as the id query parameter of the launch URI and is replaced by the response's room_id
     * in bindRoomInfo.
     */
    private var roomId = ""
    private var roomType = ""
    /**
     * Filled from the detail response and used to build the owner's person_page link. It is empty
     * until the first load succeeds.
     */
    private var ownerId = ""
    private var roomName = ""
    private var orgId = ""
    private var backgroundUrl = ""
    /**
     * Set in RoomDetailCallback.onSuccess just before bindRoomInfo runs, because bindRoomInfo
     * reads it to decide whether the announcement row is shown.
     */
    private var isOwner = false
    /**
     * True only until the first refreshData call. So only the first resume hides the content while
     * loading; later resumes, such as returning from the announcement editor, reload in place.
     */
    private var needRefresh = true
    /**
     * Assigned only when the server reports an announcement as set. Otherwise it keeps its
     * previous value, which starts as empty.
     */
    private var announcement = ""
    /**
     * Guards updateMsgAlert so that a second switch tap is ignored while a change request is in
     * flight. Both callbacks clear it.
     */
    private var isRequesting = false

    override fun initDelegate() {
        super.initDelegate()
        setContentView(ImLayoutRes.activity_room_setting)
        // Must follow setContentView, because the helper's root view is looked up inside the
        // inflated content.
        loadingHelper = PageHelper(contentView.findViewById(ImViewIds.page_helper_root_view))
        // A missing URI or missing parameter both yield an empty string, via the elvis fallback.
        roomId = intent.data?.getQueryParameter("id") ?: ""
        roomType = intent.data?.getQueryParameter("room_type") ?: ""
        // With no room id, the QR, report and avatar rows get no listener. onResume still issues
        // the detail request with the empty id.
        if (roomId != "") {
            bindClickListeners()
        }
    }

    private fun bindClickListeners() {
        val layout_qr_code = contentView.findViewById<View>(ImViewIds.layout_qr_code) as RelativeLayout
        layout_qr_code.setOnClickListener(this)
        val layout_jubao = contentView.findViewById<View>(ImViewIds.layout_jubao) as RelativeLayout
        layout_jubao.setOnClickListener(this)

        val user_head_pic = contentView.findViewById<View>(ImViewIds.user_head_pic) as RoundedImageView
        user_head_pic.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Ignores a null view, since there is no id to dispatch on.
        v ?: return

        when (v.id) {
            ImViewIds.layout_jubao -> {
                val reportProtocol = ServiceManager.getService(ReportServiceProtocol::class.java)
                val properties = Properties()
                properties.put("room_id", roomId)
                reportProtocol.traceEvent(context as Activity, "51009001", properties)
                // Report row: logs a trace event carrying the room id, then asks OpenSDK to handle
                // whatever URI ExposeProtocol resolves for this room.
                OpenSDK.peekInstance().handle(context, ServiceManager.getService(ExposeProtocol::class.java).resolveValue(roomId, 2))
            }

            ImViewIds.user_head_pic -> {
                // Opens the owner's profile through the app's own scheme. ownerId comes from the
                // last detail response, so before that it is empty.
                OpenSDK.peekInstance().handle(context as Activity, context.resources.getString(ImStringRes.app_page_scheme) + "://person_page?userId=" + ownerId + "&confirm_login=1")
            }

            ImViewIds.layout_qr_code -> {
                val reportProtocol = ServiceManager.getService(ReportServiceProtocol::class.java)
                val properties = Properties()
                properties.put("room_id", roomId)
                reportProtocol.traceEvent(context as Activity, "51007001", properties)
                // Builds the join-room QR page URI from the app scheme and the cached room fields.
                // Uri.Builder encodes each query value, so room names with spaces or & stay
                // intact; for example, 25 members becomes roomNumb=25. roomIcon is always sent
                // empty.
                val qrCodeUri = Uri.Builder()
                        .scheme(context.getString(ImStringRes.app_page_scheme))
                        .authority("im_join_room")
                        .appendQueryParameter("category", "room_qr")
                        .appendQueryParameter("gameId", orgId)
                        .appendQueryParameter("backgroundUrl", backgroundUrl)
                        .appendQueryParameter("roomId", roomId)
                        .appendQueryParameter("roomName", roomName)
                        .appendQueryParameter("roomDes", getString(ImStringRes.entry_room_tips))
                        .appendQueryParameter("roomNumb", roomUserNum.toString())
                        .appendQueryParameter("roomIcon", "")
                        .appendQueryParameter("roomQbarDes",
                                AppUtils.getString(ImStringRes.room_setting_activity))
                        .appendQueryParameter("room_type", roomType)
                        .build()
                        .toString()
                OpenSDK.peekInstance().handle(context as Activity, qrCodeUri)
            }

            // Reachable only for owners, because bindRoomInfo attaches this listener only when
            // isOwner is true.
            ImViewIds.layout_room_alarm -> {
                // the announcement is free text, so it is encoded to stay a single query value
                OpenSDK.peekInstance().handle(activity, context.resources.getString(ImStringRes.app_page_scheme) + "://edit_room_announce?id=" + roomId + "&content=" + Uri.encode(announcement))
            }

            // The hide row is the one visible when if_recv_msg is 0. Tapping it sends oper_type 1,
            // which on success creates the room conversation and flips the switch to the open row.
            ImViewIds.hide_layout -> {
                ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context as Activity, "51008001")
                updateMsgAlert(1)
            }

            // The open row sends oper_type 2, which on success deletes the room conversation and
            // flips back to the hide row.
            ImViewIds.open_layout -> {
                ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context as Activity, "51008002")
                updateMsgAlert(2)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Hides the content only on the first resume. Every resume still refetches, so edits made
        // on other pages appear when the user returns.
        refreshData(needRefresh)
    }

    /**
     * The showContent argument only decides whether the root view is hidden before the request.
     * The retry path passes false.
     */
    private fun refreshData(showContent: Boolean) {
        if (showContent) {
            hideContent()
        }

        // Cleared before the request is issued, so even a failed first load counts as done and
        // later resumes will not hide the content again.
        needRefresh = false
        // query room detail
        requestRoomDetail()
    }

    // query room detail
    private fun requestRoomDetail() {
        // The app id comes from the build-config service parsed to Int, falling back to 10001 when
        // the service or its id is null. A non-numeric id would make toInt throw.
        val param = RoomDetailParam(roomId, ServiceManager.getService(BuildConfigServiceProtocol::class.java)?.getAppId()?.toInt() ?: 10001, 1)
        CoreContext.getRetrofit(ServiceType.PROFILE).create(RoomDetailProtocol::class.java)
                .query(param)
                .let {
                    // NetworkOnly mode makes each refresh go to the server instead of serving a
                    // cached response. The callback receives the parsed RoomDetailInfo.
                    RetrofitCacheHttp.requestWithCallback(it, CacheMode.NetworkOnly, RoomDetailCallback(this), RoomDetailInfo::class.java,
                            RetrofitCacheHttp.cacheKeyFor(it.request(), ""))
                }
    }

    /**
     * Holds the activity explicitly and checks alreadyDestroyed first in both callbacks, so a
     * response arriving after the page closes touches no views.
     */
    private class RoomDetailCallback(private val activity: RoomSettingActivity) : ResultListener<RoomDetailInfo> {
        override fun onSuccess(call: Call<RoomDetailInfo>, response: RoomDetailInfo) {
            if (activity.alreadyDestroyed()) return

            // The root view is made visible even for a non-zero result. The error state is then
            // drawn by loadingHelper rather than by hiding the layout.
            activity.showContent()
            if (response.result != 0) {
                activity.loadingHelper?.showError(
                        0, AppUtils.getString(ImStringRes.no_data_info), null)
            } else {
                activity.loadingHelper?.showContent()

                // Compares the room's owner_id with the signed-in user's id. The == true turns any
                // null along the chain into false, so a missing owner means not owner.
                activity.isOwner = response.room_info?.room_base_info?.owner_id?.equals(ServiceManager.getService(SessionServiceProtocol::class.java).userId) == true
                activity.bindRoomInfo(response)
            }
        }

        override fun onFailure(call: Call<RoomDetailInfo>, code: Int, msg: String, t: Throwable) {
            if (activity.alreadyDestroyed()) return

            // Picks the error by connectivity: offline uses PageHelper's disconnect code and
            // default message, otherwise ConnectState.UNKNOWN's code and message.
            val networkAvailable = NetworkUtils.isNetworkAvailable(activity.context)
            val errorCode = if (!networkAvailable) {
                PageHelper.defaults.disconnectCode
            } else {
                ConnectState.UNKNOWN.code
            }
            val errorStr = if (!networkAvailable) {
                PageHelper.defaults.getDefaultMessage()
            } else {
                ConnectState.UNKNOWN.message
            }

            // The retry action reloads with refreshData(false), so the error view is replaced by
            // the response without hiding the layout first.
            activity.loadingHelper?.showError(errorCode, errorStr) {
                activity.refreshData(false)
            }
        }
    }

    /**
     * Pairs with showContent: both toggle the root LinearLayout and the loading helper together,
     * so the two never disagree.
     */
    private fun hideContent() {
        contentView.findViewById<LinearLayout>(ImViewIds.root_view).visibility = View.GONE
        loadingHelper?.hideContent()
    }

    private fun showContent() {
        contentView.findViewById<LinearLayout>(ImViewIds.root_view).visibility = View.VISIBLE
        loadingHelper?.showContent()
    }

    private fun updateMsgAlert(oper_type: Int) {
        // Returns early instead of queueing. A tap during a pending request is dropped without
        // feedback.
        if (isRequesting) return
        isRequesting = true
        var param = ChangeMsgAlertParam()
        // Uses the same app id fallback of 10001 as the detail request, so both calls identify the
        // app the same way.
        param.app_id = ServiceManager.getService(BuildConfigServiceProtocol::class.java)?.getAppId()?.toInt() ?: 10001
        param.room_id = roomId
        param.oper_type = oper_type
        CoreContext.getRetrofit(ServiceType.PROFILE).create(ChangeMsgAlertService::class.java)
                .postReq(param)
                .let {
                    RetrofitCacheHttp.requestWithCallback(it, CacheMode.NetworkOnly, object : ResultListener<CacheResult> {
                        override fun onSuccess(call: Call<CacheResult>, response: CacheResult) {

                            // A non-zero result is treated as failure: a toast matching the
                            // operation is shown and the switch rows are left as they were.
                            if (response.result != 0) {
                                if (oper_type == 1) {
                                    ToastUtils.showToast(resources.getString(ImStringRes.addtomsg_fail))
                                } else if (oper_type == 2) {
                                    ToastUtils.showToast(resources.getString(ImStringRes.canceltomsg_fail))
                                }
                            } else {
                                // The contact id is composed from the room id, and the same id is
                                // used for both creating and deleting the local conversation.
                                var sender_id = WGContactHelper.composeContactId(roomId, 2)
                                if (oper_type == 1) {
                                    ToastUtils.showToast(resources.getString(ImStringRes.addtomsg_succ))
                                    ServiceManager.getService(IMServiceProtocol::class.java).createConversationIfNotExist(
                                            ChatDisplayHelper.buildRoomChatId(roomId),
                                            2,
                                            sender_id)
                                } else if (oper_type == 2) {
                                    ToastUtils.showToast(resources.getString(ImStringRes.canceltomsg_succ))
                                    ServiceManager.getService(IMServiceProtocol::class.java).deleteConversation(
                                            ChatDisplayHelper.buildRoomChatId(roomId),
                                            2,
                                            sender_id, true)
                                }
                                // The switch rows flip only after a zero result, so the UI follows
                                // the server's accepted state.
                                updateSwitchLayout(oper_type)
                            }
                            // Cleared on every success path, whether the server accepted or
                            // rejected the change.
                            isRequesting = false
                        }

                        override fun onFailure(call: Call<CacheResult>, code: Int, msg: String, t: Throwable) {
                            // Also cleared on transport failure, so the user can tap again after
                            // the failure toast.
                            isRequesting = false
                            if (oper_type == 1) {
                                ToastUtils.showToast(resources.getString(ImStringRes.addtomsg_fail))
                            } else if (oper_type == 2) {
                                ToastUtils.showToast(resources.getString(ImStringRes.canceltomsg_fail))
                            }
                        }

                    }, CacheResult::class.java, RetrofitCacheHttp.cacheKeyFor(it.request(), ""))
                }
    }

    /**
     * Uses the same layout as the if_recv_msg branch in bindRoomInfo. oper_type 2 matches
     * if_recv_msg 0 (hide row shown); any other value shows the open row. Clickability and the
     * listener are reset so only the visible row responds.
     */
    private fun updateSwitchLayout(oper_type: Int) {
        if (oper_type == 2) {
            val hide_layout = contentView.findViewById<View>(ImViewIds.hide_layout) as RelativeLayout
            hide_layout.visibility = View.VISIBLE
            val open_layout = contentView.findViewById<View>(ImViewIds.open_layout) as RelativeLayout
            open_layout.visibility = View.GONE
            hide_layout.setClickable(true)
            hide_layout.setOnClickListener(this)
            open_layout.setClickable(false)
        } else {
            val hide_layout = contentView.findViewById<View>(ImViewIds.hide_layout) as RelativeLayout
            hide_layout.visibility = View.GONE
            val open_layout = contentView.findViewById<View>(ImViewIds.open_layout) as RelativeLayout
            open_layout.visibility = View.VISIBLE
            open_layout.setClickable(true)
            open_layout.setOnClickListener(this)
            hide_layout.setClickable(false)
        }
    }

    /**
     * Fills the views from a detail response and refreshes the cached fields used by the QR and
     * profile links. The isOwner flag must be set before this is called.
     */
    private fun bindRoomInfo(detailInfo: RoomDetailInfo?) {
        setTitle(detailInfo?.room_info?.room_base_info?.room_name)
        val icon_id = contentView.findViewById<View>(ImViewIds.icon_id) as TextView
        // Shown with a leading space and an "ID: " prefix, for example " ID: 1234".
        icon_id.text = " ID: " + detailInfo?.room_info?.room_base_info?.room_id
        // Loads the owner's avatar through the color transformation, falling back to
        // default_head_icon when loading fails.
        ImageLoader.getLoader(context).asDrawable(detailInfo?.room_info?.room_base_info?.owner_icon)
                .error(ImDrawableRes.default_head_icon)
                .loadAll(ImageTransform(context))
                .into(contentView.findViewById<View>(ImViewIds.user_head_pic) as RoundedImageView)
        val tv_manager = contentView.findViewById<View>(ImViewIds.tv_manager) as TextView
        tv_manager.text = detailInfo?.room_info?.room_base_info?.owner_name
        // Replaces the URI-supplied id with the server's value, so later alert requests and links
        // use what the detail response returned.
        roomId = detailInfo?.room_info?.room_base_info?.room_id.toString()
        ownerId = detailInfo?.room_info?.room_base_info?.owner_id.toString()
        roomName = detailInfo?.room_info?.room_base_info?.room_name ?: ""
        orgId = detailInfo?.room_info?.room_base_info?.org_id ?: ""
        roomUserNum = detailInfo?.room_info?.room_ext_info?.room_user_num ?: 0
        backgroundUrl = detailInfo?.room_info?.room_base_info?.org_background ?: ""

        // announcement
        if (isOwner) {
            // For owners, the announcement row is shown and becomes clickable, leading to the
            // announcement editor.
            val layout_room_alarm = contentView.findViewById<View>(ImViewIds.layout_room_alarm) as RelativeLayout
            layout_room_alarm.setClickable(true)
            layout_room_alarm.setOnClickListener(this)
            layout_room_alarm.visibility = View.VISIBLE
            // When an announcement is set, the label reads as editable and its content is stored
            // so the editor opens prefilled. Otherwise the not-set label is shown.
            if (detailInfo?.room_info?.room_ext_info?.is_set_announcement == 1) {
                val desc_room_alarm = contentView.findViewById<View>(ImViewIds.desc_room_alarm) as TextView
                desc_room_alarm.text = resources.getString(ImStringRes.edit_alarm)
                announcement = detailInfo?.room_info?.room_ext_info?.announcement_info?.content.toString()
            } else {
                val desc_room_alarm = contentView.findViewById<View>(ImViewIds.desc_room_alarm) as TextView
                desc_room_alarm.text = resources.getString(ImStringRes.not_set_alarm)
            }
        } else {
            // Non-owners get the row hidden and unclickable, so the layout_room_alarm branch in
            // onClick is never hit for them.
            val layout_room_alarm = contentView.findViewById<View>(ImViewIds.layout_room_alarm) as RelativeLayout
            layout_room_alarm.setClickable(false)
            layout_room_alarm.visibility = View.GONE
        }

        // if_recv_msg
        if (detailInfo?.room_info?.room_uniq_info?.if_recv_msg == 0) {
            // A value of 0 shows the hide row. Any other value, including a missing one, shows the
            // open row.
            val hide_layout = contentView.findViewById<View>(ImViewIds.hide_layout) as RelativeLayout
            hide_layout.visibility = View.VISIBLE
            val open_layout = contentView.findViewById<View>(ImViewIds.open_layout) as RelativeLayout
            open_layout.visibility = View.GONE
            hide_layout.setClickable(true)
            hide_layout.setOnClickListener(this)
            open_layout.setClickable(false)
        } else {
            val hide_layout = contentView.findViewById<View>(ImViewIds.hide_layout) as RelativeLayout
            hide_layout.visibility = View.GONE
            val open_layout = contentView.findViewById<View>(ImViewIds.open_layout) as RelativeLayout
            open_layout.visibility = View.VISIBLE
            open_layout.setClickable(true)
            open_layout.setOnClickListener(this)
            hide_layout.setClickable(false)
        }

        // is_in_org
        if (detailInfo?.room_info?.room_uniq_info?.is_in_org == 1) {
            // The report row shows only when is_in_org is exactly 1; null or any other value hides
            // it.
            val layout_jubao = contentView.findViewById<View>(ImViewIds.layout_jubao) as RelativeLayout
            layout_jubao.visibility = View.VISIBLE
        } else {
            val layout_jubao = contentView.findViewById<View>(ImViewIds.layout_jubao) as RelativeLayout
            layout_jubao.visibility = View.GONE
        }
    }

    @Keep
    interface ChangeMsgAlertService {
        /**
         * POSTs the parameter object as a JSON body. The result is parsed into CacheResult, whose
         * result field the caller checks against 0.
         */
        @POST("proxy/index/mwg_room_svr/oper_room_msg_alert")
        @Headers("Content-Type: application/json; charset=utf-8")
        fun postReq(@Body bean: ChangeMsgAlertParam): Call<CacheResult>
    }

    @Keep
    class ChangeMsgAlertParam {
        var app_id: Int = 0
        var room_id: String = ""
        var oper_type: Int = 1
    }

}
