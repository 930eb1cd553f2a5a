/*
 * Sends images and web-page links to a chat session through the IWXAPI passed in, after checking
 * that package "com.tencent.mm" is installed. Both paths hand the image path to
 * ShareHelper.loadImage. In its callback, a new WxMessageBuilder loads a thumbnail with the fixed
 * flags and builds the request. The request's transaction id goes to the optional
 * ShareTransactionListener before sendReq is called.
 */
package com.tencent.privaza.common.share.handlers

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.AppUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.privaza.common.share.ShareHelper
import com.tencent.wegame.common.share.ShareInfo
import com.tencent.wegame.common.share.ShareMarker
import com.tencent.wegame.common.share.ShareStrings
import com.tencent.wegame.common.share.ShareToaster

class WeChatShareHandler(val context: Context,
                         appName: String,
                         mWXHandler: IWXAPI,
                         val callback: ShareTransactionListener?
) : ShareMarker {
    /**
     * Passed unchanged to every loadThumbnail call.
     */
    private val flags = 32768
    val wxApi: IWXAPI = mWXHandler

    override fun shareImage(shareEntity: ShareInfo) {
        // An empty image path returns silently, before the install check and without a toast.
        if (TextUtils.isEmpty(shareEntity.imgPath)) {
            return
        }
        if (!AppUtils.isAppInstalled("com.tencent.mm")) {
            val string = context.resources.getString(ShareStrings.common_no_wx)
            ShareToaster.showToast(context, string)
            return
        }
        //本地图片微信也有读写权限问题
        ShareHelper.getInstance().loadImage(context, shareEntity.imgPath) { localimg ->
            val mWeChatMessageProxy = WxMessageBuilder(context)
            if (!TextUtils.isEmpty(localimg)) {
                // Overwrites the caller's ShareInfo so that the builder works from the local copy.
                shareEntity.imgPath = localimg
                mWeChatMessageProxy.loadThumbnail(localimg, flags) { thumb ->
                    val req = mWeChatMessageProxy.buildImageMessage(shareEntity, thumb,
                        SendMessageToWX.Req.WXSceneSession)
                    // A null request is dropped with no callback, toast or log.
                    if (req != null) {
                        // The listener receives the transaction id before the request is sent.
                        callback?.onTransaction(req.transaction)
                        wxApi.sendReq(req)
                    }
                }
            } else {
                Log.e("WXFriendHandler", "img is null")
            }
        }
    }

    override fun shareLink(shareEntity: ShareInfo) {
        if (!AppUtils.isAppInstalled("com.tencent.mm")) {
            val string = context.resources.getString(ShareStrings.common_no_wx)
            ShareToaster.showToast(context, string)
            return
        }
        ShareHelper.getInstance().loadImage(context, shareEntity.imgPath) { localimg ->
            val mWeChatMessageProxy = WxMessageBuilder(context)
            // A link doesn't need an image, so with no local image the page message is built with
            // a null thumbnail.
            if (TextUtils.isEmpty(localimg)) {
                val req = mWeChatMessageProxy.buildWebpageMessage(shareEntity, null,
                    SendMessageToWX.Req.WXSceneSession)
                if (req != null) {
                    callback?.onTransaction(req.transaction)
                    wxApi.sendReq(req)
                }
            } else {
                // With a local image, the message is built only inside the thumbnail callback, so
                // sending waits on that load.
                mWeChatMessageProxy.loadThumbnail(localimg, flags) { thumb ->
                    val req = mWeChatMessageProxy.buildWebpageMessage(shareEntity, thumb,
                        SendMessageToWX.Req.WXSceneSession)
                    if (req != null) {
                        callback?.onTransaction(req.transaction)
                        wxApi.sendReq(req)
                    }
                }
            }
        }
    }
}
