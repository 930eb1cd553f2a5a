/*
 * Hands shares to the Android share sheet with ACTION_SEND rather than a specific app's SDK; both
 * share methods build an intent and pass it to choose.
 */
package com.tencent.privaza.common.share.handlers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.tencent.wegame.common.share.ShareInfo
import com.tencent.wegame.common.share.ShareMarker
import com.tencent.wegame.common.share.ShareStrings
import java.io.File

/**
 * Shares through the system's chooser: a link as text (title, summary and URL), an image as a stream
 * (a local file through the app's FileProvider, a remote image by its URL as text).
 */
class StubShare(private val context: Context) : ShareMarker {
    override fun shareLink(shareEntity: ShareInfo) {
        // Empty parts are dropped before joining, so a title A, an empty summary and the URL u
        // give A and u on two lines.
        val text = listOf(shareEntity.title, shareEntity.summary, shareEntity.url)
                .filter { !TextUtils.isEmpty(it) }.joinToString("\n")
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        if (!TextUtils.isEmpty(shareEntity.title)) intent.putExtra(Intent.EXTRA_SUBJECT, shareEntity.title)
        choose(intent)
    }

    override fun shareImage(shareEntity: ShareInfo) {
        val path = shareEntity.imgPath.removePrefix("file://")
        val file = File(path)
        val intent = Intent(Intent.ACTION_SEND)
        if (file.isFile) {
            // The authority must match a FileProvider declared as packageName plus .provider; the
            // read grant lets the receiving app open the URI.
            val uri: Uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
            intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            intent.setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareEntity.imgPath)
        }
        choose(intent)
    }

    private fun choose(intent: Intent) {
        val chooser = Intent.createChooser(intent, context.getString(ShareStrings.share_action_title))
        // Required because context may not be an Activity, and starting an activity from a
        // non-Activity Context needs a new task.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }
}
