/*
 * Shows a forwarded article as a list card: a cover image, a coloured "nick: title" line and the
 * plain title. onContextAttached must run first to inflate the layout and install the click
 * handler. bind then fills the views and stores the iid that the click handler reads, so clicking
 * before bind does nothing.
 */
package com.tencent.wegame.moment.fmmoment

import android.app.Activity
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.service.ServiceManager
import app.viewcontroller.ViewController
import com.tencent.wegame.face.api.FaceServiceProtocol
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.resource.EmptyDrawableFactory
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.privaza.moment.MomentViewIds

class ForwardArticleItem : ViewController() {

    private var iid: String? = null

    override fun onContextAttached() {
        super.onContextAttached()

        // Inflates the layout that every later findViewById here depends on.
        inflateContent(LayoutRes.item_moment_forward_article)

        contentView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // 点击跳转到动态详情页
                val articleIid = iid
                // The iid is read at click time, so the value from the latest bind call is the one
                // opened.
                if (articleIid.isNullOrEmpty()) {
                    return
                }
                // The detail URL is built as the app scheme resource plus "://moment_detail?iid="
                // and the iid; context must be an Activity, since it is cast here.
                OpenSDK.peekInstance().handle(context as Activity,
                        context.resources.getString(MomentResourceIds.app_page_scheme)
                                + "://moment_detail?iid=" + articleIid)
            }
        })
    }

    fun bind(iid: String?, nick: String? , title: String?, coverUrl: String?) {
        // Kept for the click handler set up in onContextAttached.
        this.iid = iid

        // 文章封面
        ImageLoader.getLoader(context).load(coverUrl ?: "")
                .placeholder(EmptyDrawableFactory.getLightEmptyDrawable(context))
                .error(EmptyDrawableFactory.getLightEmptyDrawable(context))
                .dontTransform()
                .into(contentView.findViewById<ImageView>(MomentViewIds.content_article_cover))

        // 文章标题和内容
        val articleTitle = if (title.isNullOrEmpty()) AppUtils.getString(MomentResourceIds.moment_forward_article_view_controller)
                    else AppUtils.getString(MomentResourceIds.moment_detail_article_view_controller_2, title)
        // Both spans and the emoji text are applied only when a nick is present.
        if (!nick.isNullOrEmpty()) {
            // For nick "Ann": the first span covers indices 0 to 4 ("Ann:"), and the second runs
            // from 5 to the end of the title text.
            val nickSpan = SpannableString("$nick: $articleTitle")
            nickSpan.setSpan(ForegroundColorSpan(Color.parseColor("#409ccc")), 0, nick.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            nickSpan.setSpan(ForegroundColorSpan(Color.parseColor("#666666")),
                            nick.length + 2, nick.length + articleTitle.length + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ServiceManager.getService(FaceServiceProtocol::class.java)?.setEmojiText(context,
                        contentView.findViewById<TextView>(MomentViewIds.content_article_text), nickSpan)
        }

        // The title view gets the raw title, not the fallback text, so a null title shows as
        // empty.
        contentView.findViewById<TextView>(MomentViewIds.content_article_title).text = title ?: ""
    }


}
