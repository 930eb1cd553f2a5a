/*
 * Shares an image or a link through the Tencent SDK, with the same steps as QqShare: an install
 * check that shows a toast on failure, a bundle from ShareBundleBuilder, and uiListener or a
 * fallback that toasts on error. The link path calls shareToQzone. The image path calls shareToQQ
 * with cflag 1 set on the bundle.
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

class QzoneShare(val activity: Activity,
                 private val appName: String,
                 val qqHandler: Tencent,
                 val uiListener: IUiListener?) : ShareMarker {
    val bundleBuilder: ShareBundleBuilder = ShareBundleBuilder(activity, appName)

    override fun shareImage(shareEntity: ShareInfo) {
        // 检查是否安装了QQ
        if (!AppUtils.isAppInstalled("com.tencent.mobileqq")) {
            val text = activity.resources.getString(ShareStrings.common_no_qq)
            ShareToaster.showToast(activity, text)
            return
        }

        // Sharing waits for ShareHelper to load the image; an empty result only logs an error, and
        // uiListener gets no callback.
        ShareHelper.getInstance().loadImage(activity, shareEntity.imgPath) { img ->
            if (!TextUtils.isEmpty(img)) {
                // Replaces imgPath on the caller's ShareInfo so that buildImageBundle picks
                // imageUrl or imageLocalUrl from the loaded path rather than the original one.
                shareEntity.imgPath = img!!
                val params = bundleBuilder.buildImageBundle(shareEntity)
                // Only cflag is added here; req_type keeps the value that buildImageBundle set.
                params?.putInt("cflag", 1)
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
        // buildNewsBundle returns a non-null Bundle, so the null check below always passes, and
        // req_type is 1 when shareToQzone is called.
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
            qqHandler.shareToQzone(activity, params, listener)
        }
    }
}
