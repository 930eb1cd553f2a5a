/*
 * Shares images or a link to Facebook through the SDK's ShareDialog in AUTOMATIC mode. Each share
 * method builds its content, opens a new dialog on the context cast to an Activity, and registers
 * a callback that forwards success, cancel and error to the optional uiListener. Both methods
 * register with one CallbackManager held in callbackManager and reused across calls.
 */
package com.tencent.privaza.common.share.handlers

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import com.tencent.wegame.common.share.ShareInfo
import com.tencent.wegame.common.share.ShareMarker

class FacebookShare(private val context: Context, val uiListener: IUiListener?) : ShareMarker {
    /**
     * Null until getCallbackManager first runs; after that, every dialog this object opens uses
     * the same instance.
     */
    private var callbackManager: CallbackManager? = null

    override fun shareImage(shareEntity: ShareInfo) {
        val builder = SharePhotoContent.Builder()
        var index = 0
        for (imagePath in shareEntity.tags) {
            // The check runs before the increment, so at most six photos are added: with eight
            // paths in tags, only the first six are decoded and added.
            if (index >= 6) {
                break
            }
            index++
            val bitmap = BitmapFactory.decodeFile(imagePath)
            val sharePhotoBuilder = SharePhoto.Builder()
            sharePhotoBuilder.setBitmap(bitmap)
            val sharePhoto = sharePhotoBuilder.build()
            builder.addPhoto(sharePhoto)
        }
        val content = builder.build()

        // context must be an Activity; any other Context makes this cast throw ClassCastException
        // before a dialog is shown.
        val shareDialog = ShareDialog(context as Activity)
        shareDialog.registerCallback(getCallbackManager(), object : FacebookCallback<Sharer.Result> {
            override fun onSuccess(result: Sharer.Result) {
                uiListener?.onComplete(result)
            }

            override fun onCancel() {
                uiListener?.onCancel()
            }

            override fun onError(error: FacebookException) {
                // Facebook errors reach the listener as a UiError with code -1, the exception
                // message as its message and its toString() as its detail.
                uiListener?.onError(UiError(-1, error.message, error.toString()))
            }
        })
        shareDialog.show(content, ShareDialog.Mode.AUTOMATIC)
    }

    override fun shareLink(shareEntity: ShareInfo) {
        // A null or empty URL ends the call silently: no dialog opens and uiListener gets no
        // callback.
        if (TextUtils.isEmpty(shareEntity.url)) {
            return
        }
        val builder = ShareLinkContent.Builder()
        builder.setContentUrl(Uri.parse(shareEntity.url))
        // The summary becomes the post's quote; no image is sent on this path.
        builder.setQuote(shareEntity.summary)

        val content = builder.build()
        val shareDialog = ShareDialog(context as Activity)
        shareDialog.registerCallback(getCallbackManager(), object : FacebookCallback<Sharer.Result> {
            override fun onSuccess(result: Sharer.Result) {
                uiListener?.onComplete(result)
            }

            override fun onCancel() {
                uiListener?.onCancel()
            }

            override fun onError(error: FacebookException) {
                uiListener?.onError(UiError(-1, error.message, error.toString()))
            }

        })
        shareDialog.show(content, ShareDialog.Mode.AUTOMATIC)
    }

    // Created lazily on first use
    fun getCallbackManager(): CallbackManager {
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create()
        }
        return callbackManager!!
    }
}
