/*
 * Callback pair for image loads: the url with its bitmap, or an error code with the url.
 */
package com.tencent.wegame.common.share

import android.graphics.Bitmap

interface ImageLoadListener {

    /**
     * 加载成功
     */
    fun onSuccess(url: String, bitmap: Bitmap?)

    /**
     * 请求失败
     */
    fun onError(code: Int, url: String)
}
