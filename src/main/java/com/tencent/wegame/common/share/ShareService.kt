/*
 * Contract for share helpers: icon and label resources per share type, image loading, saving and
 * downloading, clipboard copy, and notice of the chosen type.
 */
package com.tencent.wegame.common.share

import android.content.Context
import android.widget.ImageView

interface ShareService {
    fun getShareIcons(): Map<ShareType, Array<Int>>

    fun loadImage(context: Context?, url: String?, view: ImageView?)

    fun saveImage(context: Context?, url: String?)

    fun downloadImage(url: String, callback: (String) -> Unit)

    fun copyToClipboard(context: Context?, text: String?)

    fun onShareTypeSelected(type: ShareType)
}
