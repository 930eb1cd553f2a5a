/*
 * Implements the ShareMarker image action by putting the share's URL, not an image, on the system
 * clipboard as plain text, replacing the current primary clip, with no dialog or callback.
 */
package com.tencent.privaza.common.share.handlers

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.tencent.wegame.common.share.ShareInfo
import com.tencent.wegame.common.share.ShareMarker

class ClipboardShare(private val context: Context) : ShareMarker {

    override fun shareImage(shareEntity: ShareInfo) {
        copyToClipboard(context, shareEntity.url)
    }

    private fun copyToClipboard(context: Context, text: CharSequence) {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("text", text)
        clipboardManager.setPrimaryClip(clipData)
    }
}
