/*
 * Saves a loaded bitmap as a PNG through ViewSnapshotUtils.savePngAsync and toasts the outcome. A
 * successful save shows share_util_1; a failed save or a failed load shows share_util_2.
 */
package com.tencent.wegame.common.share

import android.content.Context
import android.graphics.Bitmap
import com.tencent.privaza.common.share.ViewSnapshotUtils
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.share.R

class ShareImageSaveCallback(private val context: Context?) : ImageLoadListener {

    override fun onSuccess(url: String, bitmap: Bitmap?) {
        ViewSnapshotUtils.savePngAsync(context, bitmap, object : ViewSnapshotUtils.SaveCallback {
            override fun onSaved(isSucc: Boolean, path: String?) {
                // The null check runs only once the save finishes, so a null context still reaches
                // savePngAsync first and then throws NullPointerException here.
                if (context == null) {
                    throw  NullPointerException()
                }

                val ctx = context

                val msg =
                        if (isSucc) {
                            AppUtils.getString(R.string.share_util_1)
                        } else {
                            AppUtils.getString(R.string.share_util_2)
                        }
                ShareToaster.showToast(ctx, msg)
            }
        })
    }

    /**
     * Same rule as onSaved: there is no toast without a context, only a NullPointerException.
     */
    override fun onError(code: Int, url: String) {
        if (context == null) {
            throw NullPointerException()
        }
        ShareToaster.showToast(context, AppUtils.getString(R.string.share_util_2))
    }
}
