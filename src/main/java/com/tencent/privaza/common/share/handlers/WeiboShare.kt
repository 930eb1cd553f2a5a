/*
 * Shares ShareInfo to Weibo through WbShareHandler, either as a link or as an image. Each call
 * creates and registers a fresh handler, builds a WeiboMultiMessage with a TextObject, and asks
 * WbAppSupport whether SDK sharing is supported. When it is, media is attached. Any image is
 * loaded by ShareHelper, compressed by WxMessageBuilder.loadThumbnail toward 100 KiB, and set as
 * ImageObject data before shareMessage. When it is not, only the text object is sent, with extra
 * text, title and URL folded into it.
 */
package com.tencent.privaza.common.share.handlers

import android.app.Activity
import android.text.TextUtils
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.WbAppSupport
import com.sina.weibo.sdk.share.WbShareHandler
import com.tencent.privaza.common.share.ShareHelper
import com.tencent.wegame.common.share.ShareInfo
import com.tencent.wegame.common.share.ShareMarker
import com.tencent.wegame.common.share.ShareStrings
import com.tencent.wegame.common.share.ShareToaster

class WeiboShare(val context: Activity, appName: String) : ShareMarker {

    override fun shareLink(shareEntity: ShareInfo) {
        val handler = WbShareHandler(context)
        handler.registerApp()

        val weibo = WeiboMultiMessage()
        val mediaObject = WebpageObject()
        mediaObject.title = ""
        mediaObject.description = shareEntity.summary
        mediaObject.actionUrl = shareEntity.url
        mediaObject.defaultText = ""

        val text = TextObject()
        text.title = shareEntity.title
        text.text = shareEntity.title

        weibo.textObject = text

        // Decides between a message carrying the webpage and image objects and a text-only
        // message.
        val supportSDK = WbAppSupport.getInstance(context).isSdkShareSupported()
        if (supportSDK) {
            weibo.mediaObject = mediaObject
            if (TextUtils.isEmpty(shareEntity.imgPath)) {
                // With no image path, the link is shared right away without an ImageObject.
                handler.shareMessage(weibo, false)
            } else {
                // The image is compressed toward 100 * 1024 = 102400 bytes, and shareMessage waits
                // for the compression callback.
                ShareHelper.instance.loadImage(context, shareEntity.imgPath, onImageLoad = { localUrl ->
                    val builder = WxMessageBuilder(context)
                    builder.loadThumbnail(localUrl!!, 100 * 1024, callback = { imageData ->
                        weibo.imageObject = ImageObject()
                        weibo.imageObject.imageData = imageData
                        handler.shareMessage(weibo, false)
                    })
                })
            }
        } else {
            // Text-only fallback where nulls become empty strings. For example, extraText "#t ",
            // title "Hi" and a null url give "#t Hi".
            text.text = (ShareHelper.instance.extraText ?: "") + shareEntity.title + (shareEntity.url ?: "")
            handler.shareMessage(weibo, false)
        }
    }


    override fun shareImage(shareEntity: ShareInfo) {
        val handler = WbShareHandler(context)
        handler.registerApp()

        val weibo = WeiboMultiMessage()

        val text = TextObject()
        text.title = shareEntity.title
        // Same concatenation as the shareLink fallback, but here it is used whether or not SDK
        // sharing is supported.
        text.text = (ShareHelper.instance.extraText ?: "") + shareEntity.title + (shareEntity.url ?: "")
        text.actionUrl = ""

        weibo.textObject = text

        val path = shareEntity.imgPath
        if (TextUtils.isEmpty(path)) {
            // An empty path shows the image_path_null toast and sends nothing.
            ShareToaster.showToast(context, context.getString(ShareStrings.image_path_null))
            return
        }
        val supportSDK = WbAppSupport.getInstance(context).isSdkShareSupported()
        if (supportSDK) {
            ShareHelper.instance.loadImage(context, path!!, onImageLoad = { localUrl ->
                val builder = WxMessageBuilder(context)
                builder.loadThumbnail(localUrl!!, 100 * 1024, callback = { imageData ->
                    weibo.imageObject = ImageObject()
                    weibo.imageObject.imageData = imageData
                    handler.shareMessage(weibo, false)
                })
            })
        } else {
            // Without SDK support the image is skipped and only the text is shared.
            handler.shareMessage(weibo, false)
        }

    }

}
