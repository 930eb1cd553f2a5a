/*
 * Extends the player's error view so that its "more" button can open a share dialog for a live
 * room. setVideoBuilder stores the PlayerConfig and shows the button only when the config's extras
 * hold a chatRoomInfo entry. A click then either forwards a MORE_CLICK action to the control
 * listener or builds a share dialog from the stored config. That dialog has one extra button,
 * which opens a report page. Its data is read from the same extras map: liveId, userName, headUrl
 * and chatRoomInfo.
 */
package com.tencent.wegame.livestream.chatroom.view

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import app.service.ServiceManager
import com.tencent.privaza.framework.common.netstate.NetStateUtils as NetworkStatus
import com.tencent.wegame.common.share.CommonShareHelper
import com.tencent.wegame.common.share.ShareItemClickListener
import com.tencent.wegame.common.share.ShareType
import com.tencent.wegame.core.ServerConfig
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.wegame.drawable2.player.NetworkUtils
import com.tencent.wegame.drawable2.player.PlayerConfig
import com.tencent.wegame.drawable2.player.action.ClickAction
import com.tencent.privaza.framework.common.feed.FeedType
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.livestream.DrawableResIds
import com.tencent.wegame.livestream.IdRes
import com.tencent.privaza.livestream.LivestreamStringIds
import com.tencent.wegame.livestream.Property
import com.tencent.privaza.livestream.protocol.ChatInfoDetail
import com.tencent.wegame.player.view.controlview.WGVideoPlayErrorView
import com.tencent.wegame.service.business.ReportServiceProtocol
import java.util.Properties

class WGLiveVideoPlayErrorView constructor(context: Context) : WGVideoPlayErrorView(context) {

    init {
        // The listener is attached once, at construction; the null-safe lookup leaves nothing
        // wired when the layout has no iv_more view.
        findViewById<ImageView>(IdRes.iv_more)?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                // Only when getNetworkType returns 2 does the click go to the control listener;
                // any other value opens the share menu, which needs a config set earlier through
                // setVideoBuilder.
                if (NetworkUtils.getNetworkType(context) == 2) {
                    getVideoControlListener()?.onClickResponse(ClickAction.MORE_CLICK)
                } else {
                    val config = getVideoBuilder() ?: return
                    showShareMenu(config)
                }
            }

        })
    }

    private fun showShareMenu(config: PlayerConfig) {
        // Without extras there is no live id or room data, so no event is traced and no menu is
        // shown.
        val info = config.extras ?: return
        val id = info["liveId"]
        // The share link and the report page's uuid parameter both use this URL.
        val url = ServerConfig.baseUrl + "/app/live/homepage/index.html?liveid=" + id
        ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context, "03010032", Properties().apply {
            put(Property.live_id.name, id ?: "")
        })
        // These three collections describe the dialog's extra buttons: which ones to show, their
        // labels and their icons, all keyed by ShareType.
        val shareList = ArrayList<ShareType>()
        shareList.add(ShareType.SHARE_TYPE_REPORT)
        val shareTextMap = ShareTypeTextMap()
        val shareTypeMap = HashMap<ShareType, Int>()
        shareTypeMap[ShareType.SHARE_TYPE_REPORT] = DrawableResIds.access_default_img
        val listener = object : ShareItemClickListener {
            // Returns true when the click has been handled here
            override fun onItemClick(v: View, shareType: ShareType): Boolean {
                // With no connection, the click is consumed with a toast and the dialog stays
                // open.
                if (!NetworkStatus.isConnected(getContext())) {
                    ToastUtils.showPersistentToast(AppUtils.getString(LivestreamStringIds.no_network))
                    return true
                }
                var isClose = false
                // Only the report button returns true, so only that click closes the dialog after
                // the report page opens; other types return false.
                if (ShareType.SHARE_TYPE_REPORT == shareType) {
                    val uriBuilder = Uri.Builder()
                    uriBuilder.scheme(context.resources.getString(LivestreamStringIds.app_page_scheme))
                            .authority("app_expose").appendQueryParameter("uuid", url)
                            .appendQueryParameter("type", FeedType.DYNAMIC_STATE.value)
                            .appendQueryParameter("reason", "1-2-3-4-5-6-7-8")
                    OpenSDK.peekInstance().handle(context as Activity, uriBuilder.build().toString())
                    isClose = true
                }
                return isClose
            }

        }
        val info2 = config.extras!!
        val name = info2["userName"] as? String
        val icon = info2["headUrl"] as? String
        // Safe casts turn a missing or wrongly typed entry into null instead of throwing.
        val chatRoomInfo = info2["chatRoomInfo"] as? ChatInfoDetail
        CommonShareHelper.showShareDialog(
                context as Activity,
                id = if (chatRoomInfo?.live_id == null || chatRoomInfo.live_id == 0L) "" else chatRoomInfo.live_id.toString(),
                from = "live_share",
                shareTitle = chatRoomInfo?.room_name ?: AppUtils.getString(LivestreamStringIds.w_g_live_video_play_error_view),
                shareSummary = name + "的直播间真的很不错哦，分享给你~快来一起看直播吧~" + "当前有" + chatRoomInfo?.watch_num + "人正在观看......",
                shareImgUrl = icon ?: "",
                shareUrl = url,
                shareLocalUrl = context.resources.getString(LivestreamStringIds.app_page_scheme) + "://chat_room?videoId=" + (chatRoomInfo?.live_id
                        ?: "") + "&from=" + context.resources.getString(LivestreamStringIds.host_im_chatroom),
                bussButtons = shareList,
                buttonTitleMap = shareTextMap,
                buttonIconMap = shareTypeMap,
                bussClickCallBack = listener,
                listener = null)
    }


    /**
     * The label map is pre-filled with the complaint text for the report button, so each new
     * instance can be passed straight to the dialog.
     */
    class ShareTypeTextMap: HashMap<ShareType, String>() {
        init {
            put(ShareType.SHARE_TYPE_REPORT, AppUtils.getString(LivestreamStringIds.complain_txt))
        }
    }


    override fun setVideoBuilder(builder: PlayerConfig?) {
        // The super call runs first so that the config is stored before visibility is decided.
        super.setVideoBuilder(builder)
        findViewById<ImageView>(IdRes.iv_more)?.let {
            // For example, extras containing chatRoomInfo show the button, while a null builder or
            // a missing entry hides it.
            it.visibility = if (builder?.extras?.get("chatRoomInfo") == null) View.GONE else View.VISIBLE
        }
    }

}
