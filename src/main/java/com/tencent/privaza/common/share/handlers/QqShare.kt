/*
 * Shares an image or a link to QQ through the Tencent SDK's shareToQQ. Both paths first check that
 * the QQ app package is installed; if it is not, they show a toast and stop. Otherwise they build
 * the request Bundle with ShareBundleBuilder, add request flags and send it with uiListener, or
 * with a fallback listener that only toasts on error. The class is open, so subclasses can
 * override either path.
 */
package com.tencent.privaza.common.share.handlers

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.AppUtils
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.tencent.privaza.common.share.ShareHelper
import com.tencent.wegame.common.share.ShareInfo
import com.tencent.wegame.common.share.ShareMarker
import com.tencent.wegame.common.share.ShareStrings
import com.tencent.wegame.common.share.ShareToaster

open class QqShare(val activity: Activity,
                   private val appName: String,
                   val qqHandler: Tencent,
                   val uiListener: IUiListener?) : ShareMarker {
    /**
     * Built once per instance from the same activity and appName and used by both share methods.
     */
    val bundleBuilder: ShareBundleBuilder = ShareBundleBuilder(activity, appName)

    override fun shareImage(shareEntity: ShareInfo) {
        if (!AppUtils.isAppInstalled("com.tencent.mobileqq")) {
            val text = activity.resources.getString(ShareStrings.common_no_qq)
            ShareToaster.showToast(activity, text)
            return
        }

        // The share goes on only inside this callback, after ShareHelper has loaded the image; a
        // null or empty result logs an error and shares nothing.
        ShareHelper.getInstance().loadImage(activity, shareEntity.imgPath) { img ->
            if (!TextUtils.isEmpty(img)) {
                // Overwrites imgPath on the caller's ShareInfo, so the bundle below and any later
                // use of that object see the loaded path.
                shareEntity.imgPath = img!!
                val params = bundleBuilder.buildImageBundle(shareEntity)

                // Sets req_type again to the same value that buildImageBundle stored, and adds
                // cflag 2.
                params?.putInt("req_type", 5)
                params?.putInt("cflag", 2)

                // Without a uiListener, success and cancel are ignored and only an error reaches
                // the user, as a toast.
                val listener = uiListener ?: object : IUiListener {
                    override fun onComplete(o: Any) {

                    }

                    override fun onError(uiError: UiError) {
                        val text = activity.getString(ShareStrings.common_share_failed)
                        ShareToaster.showToast(activity, text)
                    }

                    override fun onCancel() {

                    }
                }
                qqHandler.shareToQQ(activity, params, listener)
            } else {
                Log.e("WXFriendHandler", "img is null")
            }
        }
    }

    override fun shareLink(shareEntity: ShareInfo) {
        // 检查是否安装了QQ
        if (!AppUtils.isAppInstalled("com.tencent.mobileqq")) {
            val text = activity.resources.getString(ShareStrings.common_no_qq)
            ShareToaster.showToast(activity, text)
            return
        }
        val params = bundleBuilder.buildNewsBundle(shareEntity)
        params?.putInt("req_type", 1)
        if (params != null) {
            val listener = uiListener ?: object : IUiListener {
                override fun onComplete(o: Any) {
                }

                override fun onCancel() {
                }

                override fun onError(uiError: UiError) {
                    val text = activity.getString(ShareStrings.common_share_failed)
                    ShareToaster.showToast(activity, text)
                }
            }
            qqHandler.shareToQQ(activity, params, listener)
        }
    }

}
