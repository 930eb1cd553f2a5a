package com.tencent.privaza.common.share.handlers

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import androidx.core.content.FileProvider
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import com.tencent.privaza.common.share.ShareHelper
import com.tencent.wegame.common.share.ShareInfo
import com.tencent.wegame.common.share.ShareMarker
import com.tencent.wegame.common.share.callback.TwitterShareResultReceiver
import com.twitter.sdk.android.tweetcomposer.TweetComposer
import java.io.File
import java.net.URL

class TwitterShareHandler(
    val context: Context,
    var listener: IUiListener?
) : ShareMarker {

    companion object {}

    override fun shareLink(shareEntity: ShareInfo) {
        // Without a summary nothing is sent and the listener is never called.
        if (TextUtils.isEmpty(shareEntity.summary)) {
            return
        }
        val builder = TweetComposer.Builder(context)
        builder.text(shareEntity.summary)
        try {
            // A malformed or null URL is only logged, and the tweet continues without a link.
            builder.url(URL(shareEntity.url))
        } catch (e: Exception) {
            Log.e("TwitterHandler", "shareLinkToTwitter", e)
        }

        val imgPath = shareEntity.imgPath
        if (TextUtils.isEmpty(imgPath)) {
            sendTweet(builder, listener)
            return
        }

        if (imgPath.startsWith("file://")) {//本地图片，使用FileProvider
            try {
                builder.image(getFileUri(imgPath.removePrefix("file://")))
            } catch (e: Exception) {
                notifyError(listener, e)
                return
            }
            sendTweet(builder, listener)
            return
        }

        //网络图片转换为本地路径再添加到twitter
        ShareHelper.getInstance().loadImage(context, shareEntity.imgPath) { img ->
            try {
                builder.image(getFileUri(img))
            } catch (e: Exception) {
                notifyError(listener, e)
                return@loadImage
            }
            sendTweet(builder, listener)
            // The receiver callback is registered only on the loaded-image paths, after sendTweet
            // has already reported.
            TwitterShareResultReceiver.setCallback(listener)
        }
    }

    override fun shareImage(shareEntity: ShareInfo) {
        // There is no empty-path check here, so the path goes straight to loadImage.
        ShareHelper.getInstance().loadImage(context, shareEntity.imgPath) { img->
            val builder = TweetComposer.Builder(context)
            try {
                builder.image(getFileUri(img))
            } catch (e: Exception) {
                notifyError(listener, e)
                return@loadImage
            }
            sendTweet(builder, listener)
            TwitterShareResultReceiver.setCallback(listener)
        }
    }

    private fun sendTweet(builder: TweetComposer.Builder, listener: IUiListener?) {
        try {
            // onComplete is reported as soon as d() returns. If it throws, the error is logged and
            // reported to the listener.
            builder.d()
            listener?.onComplete(Object())
        } catch (e: Exception) {
            notifyError(listener, e)
        }
    }

    private fun notifyError(listener: IUiListener?, e: Exception) {
        Log.e("TwitterHandler", "" + e)
        // Reports error code -1 with the exception message and its string form.
        listener?.onError(UiError(-1, e.message, e.toString()))
    }

    private fun getFileUri(path: String): Uri {
        // Uses the same "<packageName>.provider" authority as SystemAppShareHandler. It throws for
        // paths outside the provider's roots, and the callers turn that into onError.
        return FileProvider.getUriForFile(context, context.packageName + ".provider", File(path))
    }
}
