/*
 * Posts ShareInfo content to the WeChat timeline, either as a webpage link or as a full image.
 * Both paths check that WeChat is installed and have ShareHelper resolve imgPath to a local file.
 * They then shrink that file toward thumbLimit bytes on a background task. Finally they build the
 * request with WxMessageBuilder and send it through the IWXAPI from the compression callback. Only
 * the link path reports the transaction to the listener.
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

class WeChatTimelineShare(val context: Context, appName: String, val mWXHandler: IWXAPI, val listener: ShareTransactionListener?) : ShareMarker {

    /**
     * 32768-byte target passed to loadThumbnail as maxSize for both share paths.
     */
    private val thumbLimit = 32 * 1024

    override fun shareLink(shareEntity: ShareInfo) {
        if (!AppUtils.isAppInstalled("com.tencent.mm")) {
            ShareToaster.showToast(context, context.resources.getString(ShareStrings.common_no_wx))
            return
        }
        ShareHelper.instance.loadImage(context, shareEntity.imgPath, onImageLoad = { localImagePath ->
            val builder = WxMessageBuilder(context)
            if (TextUtils.isEmpty(localImagePath)) {
                // Without a local image, the webpage card is sent with null thumbData.
                val req = builder.buildWebpageMessage(shareEntity, null, SendMessageToWX.Req.WXSceneTimeline)
                req?.run {
                    val tx = req.transaction
                    listener?.onTransaction(tx)
                    mWXHandler.sendReq(req)
                }
            } else {
                builder.loadThumbnail(localImagePath!!, thumbLimit, callback = {
                    val req = builder.buildWebpageMessage(shareEntity, it, SendMessageToWX.Req.WXSceneTimeline)
                    req?.run {
                        val tx = req.transaction
                        listener?.onTransaction(tx)
                        mWXHandler.sendReq(req)
                    }
                })
            }

        })
    }


    override fun shareImage(shareEntity: ShareInfo) {
        // An empty imgPath ends the call before the install check, so no toast appears.
        if (TextUtils.isEmpty(shareEntity.imgPath)) {
            return
        }
        if (!AppUtils.isAppInstalled("com.tencent.mm")) {
            ShareToaster.showToast(context, context.resources.getString(ShareStrings.common_no_wx))
            return
        }
        ShareHelper.instance.loadImage(context, shareEntity.imgPath, onImageLoad = { localImagePath ->
            val builder = WxMessageBuilder(context)
            if (!TextUtils.isEmpty(localImagePath)) {
                // Overwrites the caller's ShareInfo so that buildImageMessage puts the local file
                // path, not the original imgPath, into WXImageObject.imagePath.
                shareEntity.imgPath = localImagePath
                builder.loadThumbnail(localImagePath!!, thumbLimit, callback = { data ->
                    val req = builder.buildImageMessage(shareEntity, data, SendMessageToWX.Req.WXSceneTimeline)
                    req?.run {
                        // On this path the transaction is not passed to the listener.
                        mWXHandler.sendReq(req)
                    }
                })
            } else {
                // With no local path nothing is sent, and this log line is the only trace.
                Log.e("WXQuanHandler", "img is null")
            }

        })
    }

}
