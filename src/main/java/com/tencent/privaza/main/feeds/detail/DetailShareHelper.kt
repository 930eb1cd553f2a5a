/*
 * Builds and shows the share dialog for a feed detail item, and connects its taps and share events
 * back to the app. share picks an in-app page link and a channel label from the authority,
 * substitutes a prompt when the summary is empty, and passes everything to
 * CommonShareHelper.showShareDialog. It also passes a ShareViewListener and a ShareReportCallback.
 * The listener sees taps first and handles two cases itself: no network, and the report entry,
 * which opens either the login page or the report page depending on the session. The callback
 * traces one event when the dialog starts and another for each share, both built from the caller's
 * report properties.
 */
package com.tencent.privaza.main.feeds.detail

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.tencent.wegame.common.share.CommonShareHelper
import com.tencent.wegame.common.share.ShareItemClickListener
import com.tencent.wegame.common.share.ShareType
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.framework.common.feed.FeedType
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.main.feeds.R
import com.tencent.privaza.main.feeds.detail.protocol.NewsInfoRsp
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wegame.drawable2.player.NetworkUtils
import app.service.ServiceManager
import java.util.Properties

class DetailShareHelper{
    companion object {
        /**
         * Only the authorities "feeds_video_detail" and "feeds_news_detail" produce a page link
         * and channel; any other value passes empty strings for both. A null title, cover or
         * detail URL is passed as an empty string.
         */
        fun share(
            activity: Activity,
            session: SessionServiceProtocol,
            newsInfoRsp: NewsInfoRsp,
            authority: String,
            reportProperty: Properties
        ) {
            // Both the no-action list and the label map are passed to the dialog empty.
            val noAction: MutableList<ShareType> = ArrayList()
            val shareTypeLabelMap =
                ShareTypeLabelMap()
            val platMap =
                HashMap<ShareType, Int>()
            // The report entry is the only type given an icon here; its tap is handled by
            // ShareViewListener rather than by a share target.
            platMap[ShareType.SHARE_TYPE_REPORT] = R.drawable.access_default_img
            val listener = ShareViewListener(activity, session, newsInfoRsp)
            val shareBackCall =
                ShareReportCallback(activity, reportProperty)
            val uri: String
            val channel: String
            if (authority == "feeds_video_detail") {
                uri = Uri.Builder()
                    .scheme(activity.resources.getString(R.string.app_page_scheme))
                    .authority("feeds_video_detail")
                    .appendQueryParameter(
                        "detail_checknet",
                        "false"
                    )
                    .appendQueryParameter(
                        "from",
                        activity.resources.getString(R.string.host_im_chatroom)
                    )
                    .appendQueryParameter(
                        "content_id",
                        newsInfoRsp.contentId
                    )
                    .build().toString()
                channel = "video_share"
            } else if (authority == "feeds_news_detail") {
                uri = Uri.Builder()
                    .scheme(activity.resources.getString(R.string.app_page_scheme))
                    .authority(authority)
                    .appendQueryParameter(
                        "from",
                        activity.resources.getString(R.string.host_im_chatroom)
                    )
                    .appendQueryParameter(
                        "content_id",
                        newsInfoRsp.contentId
                    )
                    .build().toString()
                channel = "article_share"
            } else {
                channel = ""
                uri = ""
            }
            var description = newsInfoRsp.summary ?: ""
            // The fallback prompt is used only when the summary is empty; otherwise the
            // description is the item's summary.
            if (TextUtils.isEmpty(newsInfoRsp.summary)) {
                description = AppUtils.getString(R.string.click_check_detail)
            }
            CommonShareHelper.showShareDialog(
                activity,
                "",
                channel,
                newsInfoRsp.title ?: "",
                description,
                newsInfoRsp.contentCover ?: "",
                newsInfoRsp.detailUrl ?: "",
                uri, noAction, shareTypeLabelMap, platMap,
                listener, shareBackCall
            )
        }

        /**
         * feeds分享的监听listener
         */
        class ShareViewListener(
            private val activity: Activity,
            private val session: SessionServiceProtocol,
            private val newsInfoRsp: NewsInfoRsp
        ) : ShareItemClickListener {
            /**
             * Returns true for taps handled here, meaning no network or the report entry, and
             * false for every other type, which is left to the share helper. The network check
             * runs before the type check, so when offline even the report entry only shows the
             * toast.
             */
            override fun onItemClick(
                shareView: View,
                type: ShareType
            ): Boolean {

                // 无网络
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    ToastUtils.showPersistentToast(AppUtils.getString(R.string.no_network))
                    return true
                }

                // 是否是投诉
                if (ShareType.SHARE_TYPE_REPORT == type) {
                    // A logged-out user is sent to the login page instead of the report page.
                    if (!session.isLoggedIn) {
                        OpenSDK.peekInstance()
                            .handle(activity, activity.resources.getString(R.string.app_page_scheme) + "://app_login")
                    } else {
                        // The report link carries the content id, the FeedType.DYNAMIC_STATE value
                        // and the item's comment app id as query parameters appended by plain
                        // string concatenation.
                        OpenSDK.peekInstance()
                            .handle(activity, activity.resources.getString(R.string.app_page_scheme)
                                        + "://app_expose?uuid=" + newsInfoRsp.contentId
                                        + "&type=" + FeedType.DYNAMIC_STATE.value
                                        + "&appid=" + newsInfoRsp.commentAppid)
                    }
                    return true
                }
                return false
            }
        }

        /**
         * 分享类型和文字对应Map
         */
        class ShareTypeLabelMap : HashMap<ShareType, String>()

        /**
         * Holds the caller's report properties, which are the base for both traced events.
         */
        class ShareReportCallback(
            private val activity: Activity,
            private val reportProperty: Properties
        ) : CommonShareHelper.ShareActionListener {
            /**
             * Traces the start event with the caller's properties unchanged. Nothing is traced if
             * no ReportServiceProtocol is registered.
             */
            override fun onStart() {
                if (ServiceManager.getService(ReportServiceProtocol::class.java) != null) {
                    ServiceManager.getService(ReportServiceProtocol::class.java)
                        ?.traceEvent(activity, "15001001", reportProperty)
                }
            }

            override fun onItemShared(typeShared: ShareType) {
                // The properties are copied so that the channel key added below is not written
                // into the shared reportProperty used by onStart and by later shares.
                val properties = reportProperty.clone() as Properties
                typeShared?.let {
                    properties["channel"] =
                        when (it) {
                            ShareType.SHARE_TYPE_WX_PYQ -> "1"
                            ShareType.SHARE_TYPE_WX_FRIEND -> "2"
                            ShareType.SHARE_TYPE_QZONE -> "3"
                            ShareType.SHARE_TYPE_QQ -> "4"
                            else -> it.name
                        }
                }
                if (ServiceManager.getService(ReportServiceProtocol::class.java) != null) {
                    ServiceManager.getService(ReportServiceProtocol::class.java)
                        ?.traceEvent(
                            activity,
                            "15001002",
                            properties
                        )
                }
            }

        }
    }
}
