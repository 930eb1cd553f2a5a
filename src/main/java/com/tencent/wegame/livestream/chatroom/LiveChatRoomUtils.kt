/*
 * Gathers the live chat room's shared helpers in one companion object: guide, danmaku-input and
 * push-tip dialogs, the share sheet, follow toggling, player configuration and danmaku building.
 * Several flows chain through each other. The share sheet and the push switch feed clicks back
 * into helpers here. toggleAttention and requestPushItemClose both send a NetworkOnly request
 * through RetrofitCacheHttp and fall back to getNetErrorMessage on errors. createDanmakuData takes
 * its left icon from getTeamFlagIcon. The only mutable state is the volume flag, written through
 * setVolumeOpenAndLog.
 */
package com.tencent.wegame.livestream.chatroom

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.Switch
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.mmkv.MMKV
import com.tencent.wegame.common.share.CommonShareHelper
import com.tencent.wegame.common.share.ShareItemClickListener
import com.tencent.wegame.common.share.ShareType
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServerConfig
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.dialog.CommonDialog
import com.tencent.wegame.core.dialog.LoadingDialog
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.wegame.core.dialog.DialogBuilder
import com.tencent.wegame.drawable2.player.PlayerConfig
import com.tencent.privaza.framework.common.feed.FeedType
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.resource.IdentityBean
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.livestream.R
import com.tencent.privaza.livestream.reportChatRoomClickMore
import com.tencent.privaza.livestream.reportChatRoomUserGuideExpose
import com.tencent.privaza.livestream.reportLiveChatRoomShareClick as reportShare
import com.tencent.wegame.livestream.chatroom.danmaku.IdentityDanmakuData
import com.tencent.wegame.livestream.chatroom.view.FollowEvent
import com.tencent.wegame.livestream.chatroom.view.GroupChatMsg
import com.tencent.wegame.livestream.chatroom.view.GroupChatMsgExt
import com.tencent.wegame.livestream.chatroom.view.WGLiveVideoOpenPlayerView
import com.tencent.wegame.livestream.chatroom.view.WGLiveVideoPlayErrorView
import com.tencent.wegame.livestream.chatroom.view.WGLiveVideoTitleView
import com.tencent.wegame.livestream.chatroom.view.WGMatchLiveMediaControllerView
import com.tencent.wegame.livestream.chatroom.view.WGMatchLiveVideoTitleView
import com.tencent.wegame.livestream.chatroom.view.WGVideoShowMoreView
import com.tencent.privaza.livestream.protocol.AttentionOptParam
import com.tencent.privaza.livestream.protocol.AttentionOptProtocol
import com.tencent.privaza.livestream.protocol.ChatInfoDetail
import com.tencent.privaza.livestream.protocol.Program
import com.tencent.privaza.livestream.protocol.RecommendOptResponse
import com.tencent.privaza.livestream.protocol.SetPushItemCloseParam
import com.tencent.privaza.livestream.protocol.SetPushItemCloseProtocol
import com.tencent.privaza.livestream.protocol.SetPushItemCloseResult
import com.tencent.privaza.livestream.protocol.StreamUrl
import com.tencent.wegame.player.view.ResetCopyActionEditText
import com.tencent.wegame.player.view.controlview.WGNetChangeHintView
import com.tencent.wegame.player.view.controlview.WGVideoLoadingView
import com.tencent.wegame.service.business.ConfigServiceProtocol
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.videoplayer.common.danmaku.BaseDanmakuData
import com.tencent.wegame.videoplayer.common.danmaku.LeftImageDanmakuData
import com.tencent.wegame.videoplayer.common.player.VideoStreamInfo

import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.common.Destroyable
import app.log.XlogHelper
import app.service.ServiceManager
import app.log2.Logger
import app.base.util.device.DensityUtils
import com.tencent.wegame.drawable2.player.NetworkUtils
import org.greenrobot.eventbus.EventBus
import retrofit2.Call

import java.util.Properties
import com.tencent.privaza.livestream.chatroom.StringResolver

/**
 * Holds no instance state; every helper lives in the companion, so callers reach them without
 * creating an instance.
 */
class LiveChatRoomUtils {

    /**
     * Implementing StringResolver lets buildVideoUrlList call resolveString directly to turn a
     * rate level into a definition label.
     */
    companion object : StringResolver {
        /** The helpers themselves, as the live pages reach them (LiveChatRoomUtils.helper). */
        val helper: Companion
            get() = this


        /**
         * Process-wide flag that starts true; only setVolumeOpenAndLog writes it, so every change
         * is logged.
         */
        private var chatRoomVolumeOpen: Boolean = true

        /**
         * Read-only view of the flag, so callers outside cannot bypass the logging setter.
         */
        val isChatRoomVolumeOpen: Boolean
            get() = chatRoomVolumeOpen

        /**
         * The guide flag is written in key-value storage under "live_video_guide" as soon as the
         * guide is shown, not when it is dismissed, and the exposure is reported at the same
         * moment.
         */
        fun showPlayGuide(context: Context) {
            showVideoPlayGuide(context).show()
            MMKV.defaultMMKV().encode("live_video_guide", true)
            reportChatRoomUserGuideExpose()
        }

        /**
         * Builds and already shows a dialog whose width and height are set with -1 and -2, the
         * Android MATCH_PARENT and WRAP_CONTENT values. A tap anywhere on the guide view dismisses
         * it, and the returned dialog is already visible.
         */
        fun showVideoPlayGuide(context: Context): CommonDialog {
            val commonDialog = CommonDialog(context, R.style.WGDialogTheme)
            commonDialog.setContentView(R.layout.video_play_guide_layout)
            commonDialog.setWidth(-1)
            commonDialog.setHeight(-2)
            commonDialog.show()
            // The guide view is looked up only after setContentView, since before that the dialog
            // has no content to search.
            val view = commonDialog.findViewById<ConstraintLayout>(R.id.guide_view)
            view.setOnClickListener {
                commonDialog.dismiss()
            }

            return commonDialog
        }

        /**
         * Uses the application context and a centred custom layout, so it works from network
         * callbacks without an activity; when no application context is held, nothing is shown.
         */
        fun showLiveToast() {
            val context = ContextHolder.getApplicationContext()
            if (null != context) {
                val layout = LayoutInflater.from(context).inflate(R.layout.toast_live_push, null)
                val t = Toast(context).apply {
                    setGravity(Gravity.CENTER, 0, 0)
                    view = layout
                }
                t.show()
            }
        }

        /**
         * The only writer of the volume flag; each change is logged under the "live" tag.
         */
        fun setVolumeOpenAndLog(volumeOpen: Boolean) {
            chatRoomVolumeOpen = volumeOpen
            Logger.info("live", "isChatRoomVolumeOpen set to $volumeOpen")
        }

        /**
         * Does nothing unless the context is an Activity with a focused view that has a window
         * token, because that token is what the input method needs to close the keyboard.
         */
        fun hideSoftInput(context: Context) {
            if (context is Activity) {
                val inputMethodManager =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val view = context.currentFocus
                if (null != view && null != view.windowToken) {
                    inputMethodManager.hideSoftInputFromWindow(
                        view.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                }
            }
        }

        /**
         * Maps a stream rate level to its definition label. Levels 2 to 4 get their own strings;
         * level 1 and every other value, including the 0 passed for a null level, use the sd_txt
         * label.
         */
        override fun resolveString(key: Int): String {
            return when (key) {
                1 -> AppUtils.getString(R.string.sd_txt)
                2 -> AppUtils.getString(R.string.video_source_level_2)
                3 -> AppUtils.getString(R.string.video_source_level_3)
                4 -> AppUtils.getString(R.string.w_g_video_util)

                else -> {
                    AppUtils.getString(R.string.sd_txt)
                    AppUtils.getString(R.string.sd_txt)
                }
            }
        }

        /**
         * Reads two remote config switches; the chat room counts as available unless either value
         * is exactly "1". If the config service is missing, both comparisons are false and the
         * result is true.
         */
        fun isChatRoomAvailable(): Boolean {
            val configService =
                ServiceManager.getService(ConfigServiceProtocol::class.java)
            return !((configService?.getConfigValue("is_chat_room_close") == "1")
                    || (configService?.getConfigValue("is_video_danmu_close") == "1"))
        }

        /**
         * Chooses between a generic failure message and a no-network message by checking
         * connectivity at call time, so the text reflects the state when the request failed.
         */
        fun getNetErrorMessage(): String {
            var errorMessage = AppUtils.getString(R.string.w_g_video_util_1)
            if (!NetworkUtils.isNetworkAvailable(ContextHolder.getApplicationContext())) {
                errorMessage = AppUtils.getString(R.string.no_net_work_2)
            }
            return errorMessage
        }

        /**
         * A null view does nothing. The view is made focusable and given focus first, because
         * showSoftInput acts on the view that holds focus.
         */
        fun showKeyboard(editText: View?) {
            editText?.run {
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
                val inputManager =
                    editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(editText, 0)
            }
        }

        /**
         * Builds, but does not show, a bottom-anchored input dialog with no dimming behind it. The
         * send button is shown only while the text is non-empty; its visibility before the first
         * edit comes from the layout.
         */
        fun createDanmuInputDialog(context: Context): CommonDialog {
            val commonDialog =
                CommonDialog(context, R.style.WGDialogTheme)
            commonDialog.setContentView(R.layout.wg_danmu_input_view)
            val editText = commonDialog.findViewById<ResetCopyActionEditText>(R.id.et_input_content)
            val sendActionView = commonDialog.findViewById<FrameLayout>(R.id.send_msg_action_view)
            editText.addTextChangedListener(object : TextWatcher {
                // Only onTextChanged does work; the other two callbacks are required by
                // TextWatcher and left empty.
                override fun afterTextChanged(s: Editable) {

                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.isNotEmpty()) {
                        sendActionView.visibility = View.VISIBLE
                    } else {
                        sendActionView.visibility = View.GONE
                    }
                }
            })
            // A dim amount of 0 leaves the content behind the dialog undimmed.
            commonDialog.setDimAmount(0f)
            commonDialog.setGravity(Gravity.BOTTOM)
            commonDialog.setWidth(-1)
            commonDialog.setHeight(-2)
            return commonDialog
        }

        /**
         * Groups stream URLs by rate level, then emits one entry per level in ascending order,
         * preferring an flv URL within a level and otherwise the first one listed. Levels outside
         * 1..4, including a null level, are built but dropped. Example: (level 2, mp4), (level 2,
         * flv), (level 5, flv), (level 1, mp4) give level 1 mp4, then level 2 flv; level 5 is
         * skipped.
         */
        fun buildVideoUrlList(urls: List<StreamUrl>): ArrayList<VideoStreamInfo> {
            val urlList = ArrayList<VideoStreamInfo>()
            // Keyed by the nullable level, so URLs without a level form their own group.
            val rateMap = HashMap<Int?, ArrayList<StreamUrl>>()
            urls.forEach {
                val rate = rateMap[it.rate_level] ?: ArrayList()
                rate.add(it)
                rateMap[it.rate_level] = rate
            }
            rateMap.keys.sortedBy { it }.forEach { rate ->
                rateMap[rate]?.run {
                    // first() cannot fail here, since every group was created with at least one
                    // URL.
                    var url = find { it.ext == "flv" }
                    if (url == null) {
                        url = first()
                    }
                    val videoUrl = VideoStreamInfo()
                    videoUrl.url = url.url ?: ""
                    // definition holds the level as text, which becomes "null" when the level is
                    // absent; such a group is filtered out below.
                    videoUrl.definition = url.rate_level.toString()
                    videoUrl.definitionName = resolveString(url.rate_level ?: 0)
                    // The range check comes after building, so only levels 1 to 4 reach the list;
                    // the order is already ascending from the sorted keys.
                    if (rate in 1..4) {
                        urlList.add(videoUrl)
                    }
                }
            }
            return urlList
        }

        /** Shares the live room (the pages' name for share). */
        fun shareChatRoom(context: Context, chatRoomInfo: ChatInfoDetail, shareUrlSpec: String? = "") = share(context, chatRoomInfo, shareUrlSpec)

        /**
         * Opens the share sheet with one custom entry, the report item, which the handler below
         * intercepts to open the in-app report page. The share link defaults to the web homepage
         * for this live id, and a non-empty shareUrlSpec replaces it. The context must be an
         * Activity, since both the sheet and the report page cast it.
         */
        fun share(context: Context, chatRoomInfo: ChatInfoDetail, shareUrlSpec: String? = "") {
            val liveId = chatRoomInfo.live_id
            var shareUrl =
                "${ServerConfig.webHost}/app/live/homepage/index.html?liveid=$liveId"
            // TextUtils.isEmpty treats null and "" alike, so only a non-empty spec overrides the
            // default link.
            if (!TextUtils.isEmpty(shareUrlSpec)) {
                shareUrl = shareUrlSpec ?: ""
            }

            // The event is traced before the sheet opens, so it counts openings rather than
            // completed shares. Properties rejects null values, so a missing live id is stored as
            // an empty string.
            val reportService = ServiceManager.getService(ReportServiceProtocol::class.java)
            val properties = Properties()
            val key = Property.live_id.name
            properties[key] = liveId ?: ""
            reportService.traceEvent(context, "03010032", properties)

            // The report entry is the only custom type; its title and icon come from ShareTypeMap
            // and shareIcons, both keyed by the same type.
            val reportType =
                ShareType.SHARE_TYPE_REPORT
            val shareTypeList = arrayListOf(reportType)
            val shareTitles = ShareTypeMap()
            val shareIcons = hashMapOf<ShareType, Int>()
            shareIcons[reportType] = R.drawable.access_default_img
            val customizedShareHandler = object : ShareItemClickListener {
                override fun onItemClick(itemView: View, shareType: ShareType): Boolean {
                    // Any item tapped while offline shows a persistent toast and returns true, so
                    // no share is attempted.
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        ToastUtils.showPersistentToast(AppUtils.getString(R.string.no_network))
                        // consume the click event
                        return true
                    }

                    var intercepted = false

                    // Only the report entry is intercepted; returning false for other types leaves
                    // the share helper to perform its normal share.
                    if (ShareType.SHARE_TYPE_REPORT == shareType) {
                        intercepted = true

                        // Builds an in-app scheme link to the report page, passing the share link
                        // as uuid along with the live-stream feed type.
                        val uri = Uri.Builder()
                            .scheme(context.resources.getString(R.string.app_page_scheme))
                            .authority("app_expose")
                            .appendQueryParameter("uuid", shareUrl)
                            .appendQueryParameter("type", FeedType.LIVE_STREAM.value)
                            .appendQueryParameter(
                                "reason",
                                "1-2-3-4-5-6-7-8"
                            )

                        // The cast relies on the context being an Activity, as does the sheet call
                        // below.
                        OpenSDK.peekInstance().handle(context as Activity, uri.build().toString())

                    }

                    return intercepted
                }
            }

            // The second argument is the live id as text, empty when the id is 0 or null. The
            // title falls back to a fixed string when the room has no name. The description embeds
            // the owner name and the current watch count, and the last URL is an in-app link back
            // to this chat room.
            CommonShareHelper.showShareDialog(
                context as Activity,
                "${chatRoomInfo.live_id.takeIf { it != 0L }?.toString() ?: ""}",
                "live_share",
                chatRoomInfo.room_name
                    ?: AppUtils.getString(R.string.w_g_live_video_play_error_view),
                "${chatRoomInfo.owner_name}的直播间真的很不错哦，分享给你~快来一起看直播吧~当前有${chatRoomInfo.watch_num}人正在观看......",
                chatRoomInfo.owner_pic ?: "",
                shareUrl,
                "${context.resources.getString(R.string.app_page_scheme)}://chat_room?videoId=${chatRoomInfo.live_id}&from=${context.resources.getString(R.string.host_im_chatroom)}",
                shareTypeList,
                shareTitles,
                shareIcons,
                customizedShareHandler,
                object: CommonShareHelper.ShareActionListener {
                    // Reports the sheet being opened; onItemShared then reports each share
                    // together with its type.
                    override fun onStart() {
                        reportChatRoomClickMore()
                    }

                    override fun onItemShared(shareType: ShareType) {
                        reportShare(shareType)
                    }
                }
            )
        }

        /**
         * Titles for the custom share entries. The map is filled in init, so each new map already
         * holds the report title, resolved from resources when it is constructed.
         */
        private class ShareTypeMap : HashMap<ShareType, String>() {
            init {
                this[ShareType.SHARE_TYPE_REPORT] =
                    AppUtils.getString(R.string.complain_txt)
            }
        }

        /**
         * Follows or unfollows the owner according to attentionState, using a network-only
         * request. The view is disabled and a loading dialog is shown until a reply arrives, so
         * repeated taps cannot send duplicates. A result of 0 posts a FollowEvent; any other
         * result shows the server message or the network error text.
         */
        fun toggleAttention(
            context: Context,
            ownerId: Long,
            v: View,
            attentionState: Boolean
        ) {
            val dialog = LoadingDialog(context)
            dialog.show()
            // Disabled here and re-enabled in both callbacks.
            v.isEnabled = false
            val call = CoreContext.getRetrofit(ServiceType.PROFILE)
                .create(AttentionOptProtocol::class.java)
                .set(
                    AttentionOptParam(
                        ownerId
                            .toString()
                    ).opt(attentionState).tipsState(true)
                )
            val callback = object : ResultListener<RecommendOptResponse> {
                override fun onFailure(
                    call: Call<RecommendOptResponse>,
                    code: Int,
                    msg: String,
                    t: Throwable
                ) {
                    // On failure the view is restored, the loading dialog is closed, and a
                    // connectivity-aware message is shown.
                    v.isEnabled = true
                    dialog.dismiss()
                    ToastUtils.showToast(getNetErrorMessage())
                }

                override fun onSuccess(
                    call: Call<RecommendOptResponse>,
                    response: RecommendOptResponse
                ) {
                    if (context == null) {
                        return
                    }
                    try {
                        // Re-enabled before anything else, so the control comes back even if
                        // posting the event throws.
                        v.isEnabled = true
                        if (response.result == 0) {
                            // Listeners receive the owner id and the requested state, not a value
                            // read from the response.
                            EventBus.getDefault().post(FollowEvent(ownerId, attentionState))
                        } else {
                            ToastUtils.showToast(response.msg ?: getNetErrorMessage())
                        }
                        dialog.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // The request is sent with CacheMode.NetworkOnly; a key is still derived from the
            // request because requestWithCallback takes one.
            val cacheKey = RetrofitCacheHttp.cacheKeyFor(call.request(), "")
            RetrofitCacheHttp.requestWithCallback(
                call,
                CacheMode.NetworkOnly,
                callback,
                RecommendOptResponse::class.java,
                cacheKey
            )
        }

        /**
         * Sends the push on/off choice for one live; type is 1 when the switch was turned off and
         * 0 when it was turned on. The switch is disabled during the request. On failure it flips
         * back to its previous position; on success it stays where the user left it.
         */
        private fun requestPushItemClose(s: Switch, liveId: Long, isChecked: Boolean) {
            val loadingDialog = LoadingDialog(s.context)
            loadingDialog.show()
            s.isEnabled = false
            val protocol = CoreContext.getRetrofit(ServiceType.PROFILE)
                .create(SetPushItemCloseProtocol::class.java)
            val param = SetPushItemCloseParam().apply {
                live_id = liveId
                type = if (!isChecked) 1 else 0
            }
            val call = protocol.closePush(param)!!
            val callback = object : ResultListener<SetPushItemCloseResult> {
                override fun onFailure(
                    call: Call<SetPushItemCloseResult>,
                    code: Int,
                    msg: String,
                    t: Throwable
                ) {
                    // If the hosting context is a Destroyable that is already destroyed, the
                    // callback returns without touching the switch or the dialog; any other
                    // context is always updated.
                    val destroyable = s.context as? Destroyable
                    if (destroyable != null) {
                        if (destroyable.alreadyDestroyed()) {
                            return
                        }
                    }

                    s.isEnabled = true
                    // Reverting the switch fires its change listener, but that listener ignores
                    // changes not made by a press, so no new request starts.
                    s.isChecked = !isChecked
                    loadingDialog.dismiss()
                    ToastUtils.showToast(getNetErrorMessage())
                }

                override fun onSuccess(
                    call: Call<SetPushItemCloseResult>,
                    response: SetPushItemCloseResult
                ) {
                    if (s.context == null) {
                        return
                    }
                    val destroyable = s.context as? Destroyable
                    if (destroyable != null) {
                        if (destroyable.alreadyDestroyed()) {
                            return
                        }
                    }

                    // The switch is re-enabled whatever the result. A result of 0 shows the
                    // centred confirmation toast; otherwise the server's errmsg or the network
                    // message is shown, and the switch keeps its new position.
                    s.isEnabled = true
                    loadingDialog.dismiss()
                    if (response.result == 0) {
                        showLiveToast()
                    } else {
                        ToastUtils.showToast(
                            response.errmsg ?: getNetErrorMessage()
                        )
                    }
                }
            }
            val cacheKey = RetrofitCacheHttp.cacheKeyFor(call.request(), "")
            RetrofitCacheHttp.requestWithCallback(
                call,
                CacheMode.NetworkOnly,
                callback,
                SetPushItemCloseResult::class.java,
                cacheKey
            )
        }

        /**
         * Builds, but does not show, an undimmed bottom dialog offset 67 dp from the bottom,
         * holding a push switch. isChecked is the state restored if the user cancels. Turning the
         * switch off asks for confirmation and sends the request only after it; turning it on
         * closes this dialog and sends the request at once.
         */
        fun showPushOpenTips(context: Context, liveId: Long, isChecked: Boolean): CommonDialog {
            val commonDialog = CommonDialog(context, R.style.WGDialogTheme)
            commonDialog.setContentView(R.layout.live_push_open_tips_dialog)
            commonDialog.setOffset(0, DensityUtils.dp2px(67))
            commonDialog.setDimAmount(0f)
            commonDialog.setGravity(Gravity.BOTTOM)
            commonDialog.setWidth(-1)
            commonDialog.setHeight(-2)
            val s = commonDialog.findViewById<Switch>(R.id.switch_push)
            // Only changes made by a user press continue. Programmatic changes, such as the revert
            // in requestPushItemClose or the cancel below, are skipped.
            s.setOnCheckedChangeListener { buttonView, checked ->
                if (!buttonView.isPressed) return@setOnCheckedChangeListener
                if (!checked) {
                    val builder = DialogBuilder(context)
                    builder.setNegativeText(AppUtils.getString(R.string.common_cancel))
                    builder.setMessage(AppUtils.getString(R.string.push_live_item) as CharSequence)
                    builder.setPositiveListener { _, _ ->
                        builder.dismiss()
                        // checked is false on this path, so the request asks to close push.
                        requestPushItemClose(s, liveId, checked)
                    }
                    builder.setNegativeListener { _, _ ->
                        builder.dismiss()
                        // Cancel puts the switch back to the state passed in, without sending any
                        // request.
                        s.isChecked = isChecked
                    }
                    builder.show()
                } else {
                    // The tips dialog closes before the request, so only the switch's own loading
                    // dialog remains.
                    commonDialog.dismiss()
                    requestPushItemClose(s, liveId, checked)
                }
            }
            return commonDialog
        }

        /**
         * Player setup for ordinary live rooms. reportIsSupport reads isChatRoomAvailable when the
         * config is built. showTitleType is set on the PlayerConfig class, not on this instance,
         * so it applies to every config, including those built by createMatchVideoBuilder.
         */
        fun createVideoBuilder(): PlayerConfig {
            return PlayerConfig.create().apply {
                developerMode = true
                enableAutoPlay = true
                supportShare = true
                reportIsSupport = isChatRoomAvailable()
                PlayerConfig.showTitleType = 3
                mTitleView = WGLiveVideoTitleView::class.java
                mShowMoreView = WGVideoShowMoreView::class.java
                mLoadingView = WGVideoLoadingView::class.java
                mNetChangeHintView = WGNetChangeHintView::class.java
                mErrorView = WGLiveVideoPlayErrorView::class.java
                mOpenerView = WGLiveVideoOpenPlayerView::class.java
                showTopContainer = false
                showBarrageController = true
                showAddBarrage = true
                pageReportEnable = false
                enableShowMoreViewOnNormalScreenClick = true
            }
        }

        /**
         * Uses the same base as createVideoBuilder but with match title and controller views, no
         * add-barrage entry, and the show-more view disabled in live mode. It also fills
         * reportParams, keeping any existing entries, with owner and live details from
         * chatRoomInfo and with game, season and program ids from program. A null argument adds
         * nothing.
         */
        fun createMatchVideoBuilder(
            chatRoomInfo: ChatInfoDetail?,
            program: Program?,
            gameId: Long
        ): PlayerConfig {
            return PlayerConfig.create().apply {
                developerMode = true
                enableAutoPlay = true
                supportShare = true
                reportIsSupport = isChatRoomAvailable()
                PlayerConfig.showTitleType = 3
                mTitleView = WGMatchLiveVideoTitleView::class.java
                mShowMoreView = WGVideoShowMoreView::class.java
                mLoadingView = WGVideoLoadingView::class.java
                mNetChangeHintView = WGNetChangeHintView::class.java
                mErrorView = WGLiveVideoPlayErrorView::class.java
                mOpenerView = WGLiveVideoOpenPlayerView::class.java
                mControllerView = WGMatchLiveMediaControllerView::class.java
                showTopContainer = false
                showBarrageController = true
                showAddBarrage = false
                pageReportEnable = false
                enableShowMoreViewOnLiveMode = false
                enableShowMoreViewOnNormalScreenClick = true

                // The elvis branch both creates the map and assigns it back, so the later writes
                // land in reportParams itself.
                val map = reportParams ?: hashMapOf<String, Any?>().apply {
                    reportParams = this
                }
                chatRoomInfo?.let {
                    map["userName"] = it.owner_name
                    map["headUrl"] = it.owner_pic
                    // The live id is stored as a string, and only when it is present.
                    it.live_id?.apply {
                        map["liveId"] = "$this"
                    }
                    map["chatRoomInfo"] = it

                    // Free-network play is enabled only when is_free_flow is exactly 1.
                    freeNetWork = it.is_free_flow == 1
                }

                program?.let {
                    // gameId is recorded only when a program is given.
                    map["game_id"] = gameId
                    map["season_id"] = it.seasonId
                    map["program_id"] = it.id
                }
            }
        }

        /**
         * Replaces the view's background with a rectangle rounded by radius at all four corners
         * (eight values, an x and a y radius per corner), with a fixed translucent fill and a
         * 2-pixel stroke. alpha applies to the whole drawable, in the range 0 to 255.
         */
        fun setRoundedBackground(view: View, radius: Float, alpha: Int) {
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.RECTANGLE
            shape.cornerRadii = floatArrayOf(
                radius,
                radius,
                radius,
                radius,
                radius,
                radius,
                radius,
                radius
            )
            shape.setColor(Color.parseColor("#33f4c154"))
            shape.setStroke(2, Color.parseColor("#99f4c154"))
            shape.alpha = alpha
            view.background = shape
        }

        // 旗帜图标
        fun getTeamFlagIcon(supportTeamId: Int?, program: Program?): Int {
            // Returns the blue flag when the supported team is the first of exactly two teams, the
            // red flag when it is the second, and 0 otherwise, including for a null or
            // non-positive id. Example: teams [7, 9] with supportTeamId 9 give the red flag; with
            // 4 the result is 0.
            var flagIcon = 0
            if ((supportTeamId
                    ?: 0) > 0 && program != null && program.teamList?.size == 2
            ) {
                // Team ids are converted to Int for comparison; the second team is read only when
                // the first one does not match.
                val leftTID = program.teamList?.get(0)?.id!!.toInt()
                if (supportTeamId == leftTID) {    //支持左边
                    flagIcon =
                        R.drawable.team_blue_flag_icon
                } else {
                    val rightTID = program.teamList?.get(1)?.id!!.toInt()
                    if (supportTeamId == rightTID) {   //支持右边
                        flagIcon =
                            R.drawable.team_red_flag_icon
                    }
                }
            }
            return flagIcon
        }

        /**
         * Turns a chat message into danmaku data, or returns null when the message has no text. An
         * identity in the ext JSON gives IdentityDanmakuData; otherwise a sender icon URL gives
         * LeftImageDanmakuData; otherwise the result is plain BaseDanmakuData. Every variant marks
         * the user's own messages as must-show.
         */
        fun createDanmakuData(
            msg: GroupChatMsg,
            program: Program? = null,
            selfBarrageColor: Int? = 0
        ): BaseDanmakuData? {
            // Compared with the logged-in user's id; the result drives both the text colour and
            // the must-show flag below.
            var isSendBySelf = CoreContext.getWGAuthManager().userId == msg.sender_uuid
            if (TextUtils.isEmpty(msg.text)) return null
            // Own messages always get colour C3. Others use selfBarrageColor, falling back to C3
            // when it is 0; a null colour stays null, since null == 0 is false.
            var textColor = selfBarrageColor
            if (isSendBySelf) {
                textColor =
                    ContextHolder.getApplicationContext().resources.getColor(R.color.C3)
            }
            if (textColor == 0) {
                textColor =
                    ContextHolder.getApplicationContext().resources.getColor(R.color.C3)
            }
            var iconRes = 0
            var identity: IdentityBean? = null
            // A malformed ext is logged and ignored, leaving no flag icon and no identity, so the
            // message still shows as an image or plain danmaku.
            if (!TextUtils.isEmpty(msg.ext)) {
                try {
                    val ext = CoreContext.getGson().fromJson<GroupChatMsgExt>(
                        msg.ext,
                        GroupChatMsgExt::class.java
                    )
                    // The flag depends on program; without a program it is 0.
                    iconRes = getTeamFlagIcon(ext?.supportTeamId ?: 0, program)
                    identity = ext?.title_show
                } catch (e: Exception) {
                    XlogHelper.error("Match|Player", "ext:$msg")
                    XlogHelper.printStack(e)
                }
            }


            // The identity branch also sets type 103 and copies the sender icon URL, using an
            // empty string when that URL is null.
            return if (identity != null) {
                val identityDanmakuData = IdentityDanmakuData()
                identityDanmakuData.textColor = textColor
                identityDanmakuData.msgContext = msg.text ?: ""
                identityDanmakuData.leftIconUrl = msg.userIconUrl ?: ""
                identityDanmakuData.isSendBySelf = isSendBySelf
                identityDanmakuData.isMustShow = identityDanmakuData.isSendBySelf == true
                identityDanmakuData.leftIconRes = iconRes
                identityDanmakuData.uid = msg.sender_uuid
                identityDanmakuData.identity = identity
                identityDanmakuData.type = 103
                identityDanmakuData
            } else if (!TextUtils.isEmpty(msg.userIconUrl)) {
                val danmakuData = LeftImageDanmakuData()
                danmakuData.textColor = textColor
                danmakuData.msgContext = msg.text ?: ""
                danmakuData.leftIconUrl = msg.userIconUrl ?: ""
                danmakuData.isSendBySelf = isSendBySelf
                danmakuData.isMustShow = danmakuData.isSendBySelf == true
                danmakuData.leftIconRes = iconRes
                danmakuData.uid = msg.sender_uuid
                danmakuData
            } else {
                // The plain branch sets no left icon, so a team flag found in ext is not used
                // here.
                val danmakuData = BaseDanmakuData()
                danmakuData.textColor = textColor
                danmakuData.msgContext = msg.text ?: ""
                danmakuData.isSendBySelf = isSendBySelf
                danmakuData.isMustShow = danmakuData.isSendBySelf == true
                danmakuData.uid = msg.sender_uuid
                danmakuData
            }
        }

    }
}
