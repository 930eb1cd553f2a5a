/*
 * Turns a ShareInfo into the key/value Bundle that the QQ and Qzone handlers pass to the Tencent
 * SDK. buildImageBundle describes a single image. buildNewsBundle describes a titled link with an
 * optional image or image list and uses ShareHelper.isImageValid to choose which images go in.
 * Both add appName.
 */
package com.tencent.privaza.common.share.handlers

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.tencent.privaza.common.share.ShareHelper
import com.tencent.wegame.common.share.ShareInfo

class ShareBundleBuilder(context: Context, private val appName: String) {

    fun buildImageBundle(shareEntity: ShareInfo): Bundle {
        val bundle = Bundle()
        if (shareEntity.imgPath.startsWith("http")) {
            bundle.putString("imageUrl", shareEntity.imgPath)
        } else {
            bundle.putString("imageLocalUrl", shareEntity.imgPath)
        }
        bundle.putString("appName", appName)
        bundle.putInt("req_type", 5)

        return bundle
    }

    fun buildNewsBundle(shareEntity: ShareInfo): Bundle {
        val params = Bundle()
        params.putString("title", shareEntity.title)
        params.putString("targetUrl", shareEntity.url)
        if (!TextUtils.isEmpty(shareEntity.summary)) {
            params.putString("summary", shareEntity.summary)
        } else {
            // An empty summary falls back to the title, so the summary key is always set.
            params.putString("summary", shareEntity.title)
        }
        // imgPath takes precedence; tags are read only when imgPath is empty or fails
        // isImageValid.
        if (!TextUtils.isEmpty(shareEntity.imgPath) && ShareHelper.getInstance().isImageValid(shareEntity.imgPath)) {
            var img = shareEntity.imgPath
            if (img.startsWith("file://")) {
                img = img.replace("file://", "")
            }
            if (img.startsWith("http")) {
                params.putString("imageUrl", img)
            } else {
                params.putString("imageLocalUrl", img)
            }
        } else if (shareEntity.tags != null && shareEntity.tags!!.size > 0) {
            val images = shareEntity.tags
            val iconUrls = ArrayList<String>()
            for (i in images) {
                var img = i
                if (ShareHelper.getInstance().isImageValid(img)) {
                    if (img.startsWith("file://")) {
                        img = img.replace("file://", "")
                    }
                    iconUrls.add(img)
                }
            }
            if (iconUrls.size > 0) {
                if (iconUrls[0].startsWith("http")) {
                    params.putStringArrayList("imageUrl", iconUrls)
                } else {
                    params.putStringArrayList("imageLocalUrl", iconUrls)
                }
            }
        }
        params.putString("appName", appName)
        return params
    }
}
