/*
 * Shares a ShareInfo to a WeChat chat session as a mini-program card, even though the method is
 * named shareImage. It first checks that WeChat is installed. Then ShareHelper fetches the image
 * to a local path, and a thumbnail is compressed from that file when a path comes back.
 * WxMessageBuilder builds the request, and it goes out through the IWXAPI. The listener is told
 * the request's transaction before sendReq is called.
 */
package com.tencent.privaza.common.share.handlers

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.privaza.common.share.ShareHelper
import com.tencent.wegame.common.share.ShareInfo
import com.tencent.wegame.common.share.ShareMarker
import com.tencent.wegame.common.share.ShareStrings
import com.tencent.wegame.common.share.ShareToaster

class WeChatSessionShare(val context: Context, appName: String, val mWXHandler: IWXAPI, val listener: ShareTransactionListener?) : ShareMarker {

    /**
     * Thumbnail byte target, 32 * 1024 = 32768, handed to WxMessageBuilder.loadThumbnail as
     * maxSize.
     */
    private val thumbLimit = 32 * 1024

    override fun shareImage(shareEntity: ShareInfo) {

        // When AppUtils.isAppInstalled rejects the WeChat package name, only the common_no_wx toast is shown and no
        // image is loaded.
        if (!AppUtils.isAppInstalled("com.tencent.mm")) {
            ShareToaster.showToast(context, context.resources.getString(ShareStrings.common_no_wx))
            return
        }

        ShareHelper.instance.loadImage(context, shareEntity.imgPath, onImageLoad = { localImagePath ->
            val builder = WxMessageBuilder(context)
            if (TextUtils.isEmpty(localImagePath)) {
                // With no local image, the card is built and sent with null thumbData.
                val req = builder.buildMiniProgramMessage(shareEntity, null, SendMessageToWX.Req.WXSceneSession)
                req?.run {
                    val tx = req.transaction
                    listener?.onTransaction(tx)
                    mWXHandler.sendReq(req)
                }
            } else {
                // This callback runs after the background compression finishes. It gets an empty
                // array if the file could not be decoded.
                builder.loadThumbnail(localImagePath!!, thumbLimit, callback = {
                    val req = builder.buildMiniProgramMessage(shareEntity, it, SendMessageToWX.Req.WXSceneSession)
                    req?.run {
                        val tx = req.transaction
                        listener?.onTransaction(tx)
                        mWXHandler.sendReq(req)
                    }
                })
            }

        })
    }

}
