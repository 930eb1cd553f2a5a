package com.tencent.privaza.core.webhandler

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import app.service.ServiceManager
import com.tencent.privaza.common.share.ShareDialog
import com.tencent.wegame.common.share.ShareDialog2
import com.tencent.privaza.common.share.ShareHelper
import com.tencent.privaza.common.share.ShareInterceptCallBack
import com.tencent.wegame.common.share.ShareToaster
import com.tencent.wegame.common.share.ShareType
import com.tencent.privaza.common.share.ViewSnapshotUtils
import com.tencent.wegame.core.CoreContext
import com.tencent.privaza.core.DrawableResources
import com.tencent.privaza.core.R
import com.tencent.privaza.framework.common.feed.FeedType
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.common.opensdk.UrlActionHandler
import com.tencent.privaza.framework.common.opensdk.callback.OpenSdkCallback
import com.tencent.wegame.service.business.ConfigServiceProtocol
import com.tencent.wegame.service.business.ReportServiceProtocol
import app.log2.Logger
import java.util.Properties

/**
 * Stateless handler: every call re-parses the URL, and all share logic lives in the companion so
 * the same routines can be called without an instance.
 */
class WebShareActionHandler : UrlActionHandler {
    override fun canHandle(context: Context, url: String): Boolean {
        val uri = Uri.parse(url)
        return (uri.scheme.equals("callservice", ignoreCase = true)
                && uri.host.equals("share_action", ignoreCase = true))
    }

    override fun onHandleInActivity(activity: Activity, url: String, webViewService: OpenSdkCallback) {
        handleShareUrl(activity, url, webViewService)
    }

    /**
     * ArrayList that holds exactly the one element given at construction; used to pass a single
     * thumbnail URL where the Qzone share takes a list of image URLs.
     */
    private class SingleStringList internal constructor(element: String) : ArrayList<String>() {
        init {
            add(element)
        }
    }

    /**
     * Title overrides for the share dialog; only SHARE_TYPE_REPORT gets an entry, its text read
     * from R.string.complain_txt when the map is created.
     */
    private class ShareTextMap : HashMap<ShareType, String>() {
        init {
            put(ShareType.SHARE_TYPE_REPORT, AppUtils.getString(
                    R.string.complain_txt))
        }
    }

    companion object {
        private val TAG = "WebShareActionHandler"

        /**
         * Prefix of the string sent to the page when a dialog item is tapped, e.g.
         * WG_SHARE_METHOD("qq").
         */
        private val SHARE_METHOD_KEY = "WG_SHARE_METHOD"
        /**
         * Prefix of the string sent to the page after handleShareUrl; it comes either empty, as
         * WG_SHARE_RETURN(), or with a boolean, as WG_SHARE_RETURN(true).
         */
        private val SHARE_RETURN_KEY = "WG_SHARE_RETURN"

        /**
         * Channel tokens. They must match the page's share_channel values and "|" list entries;
         * matching ignores case in handleShareUrl but is exact in addShareTypes.
         */
        private val WX_MESSAGE_TYPE = "wx_message"
        private val WX_TIMELINE_TYPE = "wx_timeline"
        private val WX_MINI_MESSAGE_TYPE = "wx_mini_message"
        private val QQ_TYPE = "qq"
        private val QZONE_TYPE = "qzone"
        private val COPY_TYPE = "copy"
        private val WHATSAPP_TYPE = "whatsapp"
        private val MORE_TYPE = "more"
        private val SINA_TYPE = "sina"
        private val REPORT_TYPE = "report"
        private val DOWNLOAD_TYPE = "download"

        /**
         * Accessors for the private constants; ShareItemClickListener builds its callback strings
         * through them.
         */
        fun getDownloadType(): String {
            return DOWNLOAD_TYPE
        }

        fun getCopyType(): String {
            return COPY_TYPE
        }

        fun getMoreType(): String {
            return MORE_TYPE
        }

        fun getQqType(): String {
            return QQ_TYPE
        }

        fun getQzoneType(): String {
            return QZONE_TYPE
        }

        fun getReportType(): String {
            return REPORT_TYPE
        }

        fun getSinaType(): String {
            return SINA_TYPE
        }

        fun getWxTimelineType(): String {
            return WX_TIMELINE_TYPE
        }

        fun getWhatsappType(): String {
            return WHATSAPP_TYPE
        }

        fun getWxMessageType(): String {
            return WX_MESSAGE_TYPE
        }

        fun getWxMiniMessageType(): String {
            return WX_MINI_MESSAGE_TYPE
        }

        fun getShareMethodKey(): String {
            return SHARE_METHOD_KEY
        }

        fun getShareReturnKey(): String {
            return SHARE_RETURN_KEY
        }

        fun getTAG(): String {
            return TAG
        }

        /**
         * Reads the share fields from the URL's query, runs the one branch named by share_channel,
         * sends a WG_SHARE_RETURN callback to the page unless the channel is "whatsapp" or "more",
         * and then always logs a share_channel_button_click event. An unknown or missing channel
         * runs no branch but still gets the callback and the event.
         */
        fun handleShareUrl(activity: Activity, url: String, webViewService: OpenSdkCallback) {
            val uri = Uri.parse(url)
            if (uri == null) return
            // Each missing query parameter becomes "", so the ShareHelper calls below get empty
            // strings rather than null for these fields.
            val title = if (uri.getQueryParameter("title") != null) uri.getQueryParameter("title") else ""
            val sub_title = if (uri.getQueryParameter("sub_title") != null) uri.getQueryParameter("sub_title") else ""
            val dataUrl = if (uri.getQueryParameter("url") != null) uri.getQueryParameter("url") else ""
            val imgUrl = if (uri.getQueryParameter("thumb_url") != null) uri.getQueryParameter("thumb_url") else ""
            val content_id = if (uri.getQueryParameter("content_id") != null) uri.getQueryParameter("content_id") else ""
            val feed_type = if (uri.getQueryParameter("feeds_type") != null) uri.getQueryParameter("feeds_type") else ""
            val channel = if (uri.getQueryParameter("share_channel") != null) uri.getQueryParameter("share_channel") else ""

            if (channel.equals(WX_MESSAGE_TYPE, ignoreCase = true)) {
                ShareHelper.getInstance().shareImageToWxFriend(title, sub_title, dataUrl, imgUrl, null)
            } else if (channel.equals(WX_TIMELINE_TYPE, ignoreCase = true)) {
                ShareHelper.getInstance().shareImageToWxQuan(title, sub_title, dataUrl, imgUrl, null)
            } else if (channel.equals(WX_MINI_MESSAGE_TYPE, ignoreCase = true)) {
                // Mini-program shares also read mini_url and mini_id, each defaulting to "" when
                // absent.
                ShareHelper.getInstance().shareMiniProgramToWxSession(title, sub_title, dataUrl, uri.getQueryParameter("mini_url") ?: "", uri.getQueryParameter("mini_id") ?: "", imgUrl, null)
            } else if (channel.equals(QQ_TYPE, ignoreCase = true)) {
                ShareHelper.getInstance().shareImageAndTextToQq(activity, title, sub_title, dataUrl, imgUrl, null)
            } else if (channel.equals(QZONE_TYPE, ignoreCase = true)) {
                // Qzone takes a list, so the single thumb_url is wrapped in a one-element list.
                ShareHelper.getInstance().shareImageAndTextToQzone(activity, title, sub_title, dataUrl, SingleStringList(imgUrl), null)
            } else if (channel.equals(SINA_TYPE, ignoreCase = true)) {
                ShareHelper.getInstance().shareLinkToSystem(activity, title, sub_title, dataUrl, imgUrl)
            } else if (channel.equals(COPY_TYPE, ignoreCase = true)) {
                // The success toast is shown right after shareUrlToBrowser, without checking any
                // result.
                ShareHelper.getInstance().shareUrlToBrowser(dataUrl)
                val text = activity.getResources().getString(
                        R.string.common_share_copy_success)
                ShareToaster.showToast(activity, text)
            } else if (channel.equals(WX_MINI_MESSAGE_TYPE, ignoreCase = true)) {
                val miniUrl = uri.getQueryParameter("mini_url")
                val miniId = uri.getQueryParameter("mini_id")
                ShareHelper.getInstance().shareMiniProgramToWxSession(title, sub_title, dataUrl, miniUrl, miniId, imgUrl, null)

            } else if (channel.equals(REPORT_TYPE, ignoreCase = true)) {
                // Reporting requires login. A guest is sent to "<app_page_scheme>://app_login",
                // and the report page is not opened.
                if (!CoreContext.getWGAuthManager().isAuthorized) {
                    OpenSDK.peekInstance().handle(activity, activity.getResources().getString(
                            R.string.app_page_scheme) + "://app_login")
                } else {
                    // With no iid parameter the target becomes
                    // "<scheme>://app_expose?uuid=&type=<DYNAMIC_STATE value>", with an empty
                    // uuid.
                    var iid = ""
                    if (uri.getQueryParameter("iid") != null) iid = uri.getQueryParameter("iid")
                    OpenSDK.peekInstance().handle(activity,
                            activity.getResources().getString(
                                    R.string.app_page_scheme) + "://app_expose?uuid=" + iid + "&type=" + FeedType.DYNAMIC_STATE.getValue())
                }
            } else if (channel.equals(WHATSAPP_TYPE, ignoreCase = true)) {//whatsapp
                // The title, sub_title and url are folded into one text by buildShareText.
                // "sys_whatsapp" is passed on as the pkgName, and shareImageWithFallback sends
                // this channel's WG_SHARE_RETURN(flag) callback itself.
                shareImageWithFallback(activity, ShareHelper.getInstance().buildShareText(title, sub_title, dataUrl), imgUrl, webViewService, "sys_whatsapp")
            } else if (channel.equals(MORE_TYPE, ignoreCase = true)) {//more
                shareImageWithFallback(activity, ShareHelper.getInstance().buildShareText(title, sub_title, dataUrl), imgUrl, webViewService, "sys_all")
            } else if (channel.equals("facebook", ignoreCase = true)) {//facebook
                // Only sub_title and dataUrl are passed here; the title is not used for this
                // channel.
                ShareHelper.getInstance().shareTextToSina(activity, sub_title, dataUrl, null)
            } else if (channel.equals("twitter", ignoreCase = true)) {//twitter
                ShareHelper.getInstance().shareImageAndTextToTwitter(activity, sub_title, dataUrl, imgUrl, null)
            } else if (channel.equals("instagram", ignoreCase = true)) {//instagram
                shareImageWithFallback(activity, ShareHelper.getInstance().buildShareText(title, sub_title, dataUrl), imgUrl, webViewService, "sys_instagram")
            } else if (channel.equals("messages", ignoreCase = true)) {//messages
                shareImageWithFallback(activity, ShareHelper.getInstance().buildShareText(title, sub_title, dataUrl), imgUrl, webViewService, "sys_messages")
            }
            // Plain != is case-sensitive, so this test only exempts the exact lowercase "whatsapp"
            // and "more". "instagram" and "messages" go through shareImageWithFallback too, yet
            // still get this empty WG_SHARE_RETURN() in addition to the one sent after the image
            // download.
            if (channel != WHATSAPP_TYPE && channel != MORE_TYPE) {
                webViewService.onError(getShareReturnKey() + "()")
            }
            // content_id and feeds_type are logged as "" when absent, because of the defaults set
            // above.
            val properties = Properties()
            properties.setProperty("content_id", content_id)
            properties.setProperty("type", feed_type)
            ServiceManager.getService(ReportServiceProtocol::class.java)
                    .traceEvent(activity, "share_channel_button_click", properties)
        }

        /**
         * Builds a ShareDialog2 whose buttons come from the "|"-separated shareTypeList, shows it,
         * and logs share_button_click. A tap is not shared here; ShareItemClickListener reports it
         * to the page, which can then call share_action with the chosen channel.
         */
        fun openShareDialog(webViewService: OpenSdkCallback,
                            shareTypeList: String,
                            activity: Activity) {

            val titleMap: MutableMap<ShareType, String>
            titleMap = ShareTextMap()
            val iconMap: MutableMap<ShareType, Int>
            iconMap = HashMap()
            // Only the report button gets a custom icon and title; the dialog is given no entries
            // for other types.
            iconMap[ShareType.SHARE_TYPE_REPORT] = DrawableResources.access_default_img
            val dialog = ShareDialog2(activity)
            dialog.setButtonTypeIconMap(iconMap)
            dialog.setButtonTypeTitleMap(titleMap as Map<ShareType, String>?)

            // The dialog is already built, but an empty list returns before it is shown or any
            // event is logged.
            if (TextUtils.isEmpty(shareTypeList)) {
                return
            }

            // The string is split on a literal "|" (escaped because split takes a regex) and
            // trailing empties are dropped: "qq|copy|" gives ["qq","copy"] and "|" gives an empty
            // array. Empty tokens in the middle survive, and addShareTypes then skips them.
            val shareTypeArray = shareTypeList.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (shareTypeArray.size == 0) {
                return
            }

            val shareTypes = ArrayList<ShareType>()
            addShareTypes(shareTypes, shareTypeArray)

            dialog.setInterceptCallBack(ShareItemClickListener(dialog, webViewService))
            // The dialog receives no title, summary or URL of its own, only the button types and
            // the app download URL from the config service; content is expected to arrive later
            // through share_action.
            dialog.setWebShareContent(shareTypes, "",
                    "", "", null, ServiceManager.getService(ConfigServiceProtocol::class.java).getAppConfig().appDownloadUrl)
            dialog.show()
            val properties = Properties()
            properties.setProperty("content_id", "")
            ServiceManager.getService(ReportServiceProtocol::class.java)
                    .traceEvent(activity, "share_button_click", properties)
        }

        /**
         * Appends one ShareType per recognised token, in list order. Matching is exact and
         * case-sensitive, unknown tokens are skipped and duplicates are kept, so "qq|QQ|qq" yields
         * [SHARE_TYPE_QQ, SHARE_TYPE_QQ]. "download" and "messenger" are accepted here, but
         * handleShareUrl has no branch for them.
         */
        private fun addShareTypes(shareTypes: ArrayList<ShareType>,
                                  typeArray: Array<String>) {
            for (type in typeArray) {
                if (TextUtils.equals(type, WX_MESSAGE_TYPE)) {
                    shareTypes.add(ShareType.SHARE_TYPE_WX_FRIEND)
                } else if (TextUtils.equals(type, WX_TIMELINE_TYPE)) {
                    shareTypes.add(ShareType.SHARE_TYPE_WX_PYQ)
                } else if (TextUtils.equals(type, WX_MINI_MESSAGE_TYPE)) {
                    shareTypes.add(ShareType.SHARE_TYPE_WX_MINI)
                } else if (TextUtils.equals(type, QQ_TYPE )) {
                    shareTypes.add(ShareType.SHARE_TYPE_QQ)
                } else if (TextUtils.equals(type, QZONE_TYPE)) {
                    shareTypes.add(ShareType.SHARE_TYPE_QZONE)
                } else if (TextUtils.equals(type, SINA_TYPE)) {
                    shareTypes.add(ShareType.SHARE_TYPE_SINA)
                } else if (TextUtils.equals(type, COPY_TYPE)) {
                    shareTypes.add(ShareType.SHARE_TYPE_COPY)
                } else if (TextUtils.equals(type, REPORT_TYPE)) {
                    shareTypes.add(ShareType.SHARE_TYPE_REPORT)
                } else if (TextUtils.equals(type, DOWNLOAD_TYPE)) {
                    shareTypes.add(ShareType.SHARE_TYPE_DOWNLOAD_IMAGE)
                } else if (TextUtils.equals(type, WHATSAPP_TYPE)) {
                    shareTypes.add(ShareType.SHARE_TYPE_WHATSAPP)
                } else if (TextUtils.equals(type, MORE_TYPE)) {
                    shareTypes.add(ShareType.SHARE_TYPE_MORE)
                } else if (TextUtils.equals(type, "facebook")) {
                    shareTypes.add(ShareType.SHARE_TYPE_FACEBOOK)
                } else if (TextUtils.equals(type, "twitter")) {
                    shareTypes.add(ShareType.SHARE_TYPE_TWITTER)
                } else if (TextUtils.equals(type, "instagram")) {
                    shareTypes.add(ShareType.SHARE_TYPE_INSTAGRAM)
                } else if (TextUtils.equals(type, "messages")) {
                    shareTypes.add(ShareType.SHARE_TYPE_MESSAGES)
                } else if (TextUtils.equals(type, "messenger")) {
                    shareTypes.add(ShareType.SHARE_TYPE_MESSENGER)
                }
            }
        }

        /**
         * Closes over the dialog and the page callback so that a tap can both dismiss the dialog
         * and notify the page.
         */
        private class ShareItemClickListener(dialog: ShareDialog, webViewService: OpenSdkCallback) : ShareInterceptCallBack {

            private var shareDialog: ShareDialog
            private var webViewService: OpenSdkCallback

            init {
                this.shareDialog = dialog
                this.webViewService = webViewService
            }

            /**
             * Dismisses the dialog first, then sends WG_SHARE_METHOD("<token>") for the tapped
             * type. For SHARE_TYPE_TWITTER the page receives WG_SHARE_METHOD("twitter"). A type
             * without a branch, such as SHARE_TYPE_DOWNLOAD_IMAGE, sends nothing but still returns
             * false.
             */
            override fun onItemClick(view: View, type: ShareType): Boolean {
                shareDialog.dismiss()
                if (webViewService != null) {
                    if (type == ShareType.SHARE_TYPE_WX_FRIEND) {
                        webViewService.onError(getShareMethodKey() + "(\"" + getWxMessageType() + "\")")
                    } else if (type == ShareType.SHARE_TYPE_WX_PYQ) {
                        webViewService.onError(getShareMethodKey() + "(\"" + getWxTimelineType() + "\")")
                    } else if (type == ShareType.SHARE_TYPE_WX_MINI) {
                        webViewService.onError(getShareMethodKey() + "(\"" + getWxMiniMessageType() + "\")")
                    } else if (type == ShareType.SHARE_TYPE_QQ) {
                        webViewService.onError(getShareMethodKey() + "(\"" + getQqType() + "\")")
                    } else if (type == ShareType.SHARE_TYPE_QZONE) {
                        webViewService.onError(getShareMethodKey() + "(\"" + getQzoneType() + "\")")
                    } else if (type == ShareType.SHARE_TYPE_SINA) {
                        webViewService.onError(getShareMethodKey() + "(\"" + getSinaType() + "\")")
                    } else if (type == ShareType.SHARE_TYPE_COPY) {
                        webViewService.onError(getShareMethodKey() + "(\"" + getCopyType() + "\")")
                    } else if (type == ShareType.SHARE_TYPE_REPORT) {
                        webViewService.onError(getShareMethodKey() + "(\"" + getReportType() + "\")")
                    } else if (type == ShareType.SHARE_TYPE_WHATSAPP) {
                        webViewService.onError(getShareMethodKey() + "(\"" + getWhatsappType() + "\")")
                    } else if (type == ShareType.SHARE_TYPE_MORE) {
                        webViewService.onError(getShareMethodKey() + "(\"" + getMoreType() + "\")")
                    } else if (type == ShareType.SHARE_TYPE_FACEBOOK) {
                        // Tokens without a companion constant are written inline and must stay
                        // equal to the strings used in addShareTypes and handleShareUrl.
                        webViewService.onError(getShareMethodKey() + "(\"" + "facebook" + "\")")
                    } else if (type == ShareType.SHARE_TYPE_TWITTER) {
                        webViewService.onError(getShareMethodKey() + "(\"" + "twitter" + "\")")
                    } else if (type == ShareType.SHARE_TYPE_INSTAGRAM) {
                        webViewService.onError(getShareMethodKey() + "(\"" + "instagram" + "\")")
                    } else if (type == ShareType.SHARE_TYPE_MESSAGES) {
                        webViewService.onError(getShareMethodKey() + "(\"" + "messages" + "\")")
                    } else if (type == ShareType.SHARE_TYPE_MESSENGER) {
                        webViewService.onError(getShareMethodKey() + "(\"" + "messenger" + "\")")
                    }
                    return false
                } else {
                    return true
                }
            }
        }

        /**
         * 下载图片后分享到系统应用，图片地址为空时不带图片分享
         */
        private fun shareImageWithFallback(activity: Activity, text: String, imgUrl: String, webViewService: OpenSdkCallback, pkgName: String) {
            // Every path ends in exactly one WG_SHARE_RETURN(true|false) to the page: false right
            // away when there is no image, otherwise the value of flag once the download callback
            // runs.
            Logger.d(TAG, "imgUrl:$imgUrl")
            if (TextUtils.isEmpty(imgUrl)) {
                // With no image the text is shared with a null image path. The page is told false
                // whatever the share call returns.
                ShareHelper.getInstance().shareImageAndTextToSystem(activity, null, text, pkgName, false, ServiceManager.getService(ConfigServiceProtocol::class.java).getAppConfig().appDownloadUrl)
                webViewService.onError(getShareReturnKey() + "(" + false + ")")
            } else {
                // Captured and changed inside the callback; it becomes true only when the download
                // succeeded and shareImageAndTextToSystem returned true.
                var flag = false
                ViewSnapshotUtils.loadUrlAndSave(activity, imgUrl, object : ViewSnapshotUtils.SaveCallback {
                    override fun onSaved(isSucc: Boolean, imagePath: String) {
                        //是否成功
                        Log.d(TAG, "isSucc:$isSucc imagePath$imagePath")
                        // The share, the toast and the page callback all run on the activity's UI
                        // thread, whichever thread delivers onSaved.
                        activity.runOnUiThread {
                            if (isSucc) {
                                if (ShareHelper.getInstance().shareImageAndTextToSystem(activity, imagePath, text, pkgName, false, ServiceManager.getService(ConfigServiceProtocol::class.java).getAppConfig().appDownloadUrl)) {
                                    flag = true
                                }
                            } else {
                                // A failed download shows R.string.share_util_2 and shares
                                // nothing, not even the text; flag stays false, so the page
                                // receives WG_SHARE_RETURN(false).
                                ShareToaster.showToast(activity, AppUtils.getString(R.string.share_util_2))
                            }
                            webViewService.onError(getShareReturnKey() + "(" + flag + ")")
                        }
                    }
                })
            }
        }
    }
}
