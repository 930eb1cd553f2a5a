/*
 * Handles taps on the spans built by FeedSpanBuilder through a single shared listener that reads
 * the span's SpanArgs. The "type" value picks the action. Type 0 wraps the url in an app-scheme
 * "web" uri and passes it to the OpenSDK instance. Type 2 shows the url in an image viewer. Type 1
 * opens a topic detail page and then reports an event. Nothing happens unless the view's context
 * is an Activity.
 */
package com.tencent.wegame.moment.fmmoment.span

import android.app.Activity
import android.graphics.Rect
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.moment.textaction.ExpandableText
import com.tencent.wegame.framework.moment.textaction.SpanArgs
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import com.tencent.wegame.photogallery.imagewatch.ImageWatcherController
import java.util.Properties

object LinkActionHandler {
    val linkListener = object : ExpandableText.ViewClickListener {
        override fun onViewClick(view: View, viewRect: Rect, args: SpanArgs?) {
            // A missing type or any value other than 0, 1 or 2 matches no branch, so the tap is
            // ignored.
            val type = args?.get("type") as Int?
            val activity = view.context
            if (activity !is Activity) {
                return
            }
            when (type) {
                0 -> {
                    val url = args?.get("url") as String?
                    if (url.isNullOrEmpty()) {
                        return
                    } else {
                        val scheme = activity.resources.getString(MomentResourceIds.app_page_scheme)
                        val uri = Uri.Builder().scheme(scheme).authority("web")
                                .appendQueryParameter("url", url).build()
                        OpenSDK.peekInstance()
                            .handle(activity, uri.toString())
                    }
                }
                2 -> {
                    val url = args?.get("url") as String?
                    if (activity !is FragmentActivity) {
                        return
                    }
                    url?.let {
                        val controller = ImageWatcherController(activity)
                        // Passes a one-element list with position 0.
                        controller.show(0, listOf(it))
                    }
                }
                1 -> {
                    val url = args?.get("topicId") as String?
                    val gameId = args?.get("gameId") as Long? ?: 0L
                    val iid = args?.get("iid") as String?
                    if (url.isNullOrEmpty()) {
                        return
                    } else {
                        val scheme = activity.resources.getString(MomentResourceIds.app_page_scheme)
                        val uri = Uri.Builder().scheme(scheme).authority("moment_topic_detail")
                                .appendQueryParameter("topic_id", url)
                                .appendQueryParameter("game_id", "$gameId").build()
                        OpenSDK.peekInstance()
                            .handle(activity, uri.toString())

                        // Reported only after navigation is handed off, with the game id as a
                        // string, the iid and the topic id as a property.
                        ExposeReporter.reportEventDetail(
                                "02002037",
                                gameId.toString(),
                                iid,
                                properties = Properties().apply {
                                    setProperty("topic_id", url)
                                })
                    }
                }
            }
        }
    }
}
