/*
 * Fills a card for a shared post in a chat: the post text, an optional post icon, the author name
 * and a round author avatar. The layout is inflated into this view from init, so contentView
 * exists before any caller can reach setShareMessage. Every call sets all four parts again, so the
 * view can be reused for another message.
 */
package com.tencent.wegame.im.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.tencent.wegame.face.api.FaceServiceProtocol
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.im.ImDrawableRes
import com.tencent.privaza.im.ImLayoutRes
import com.tencent.privaza.im.ImViewIds
import app.service.ServiceManager
import app.log2.Logger
import com.tencent.privaza.im.view.EllipsizeTextView

class IMShareMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    companion object {
        private val log = Logger("IMShareMessageView", "IMShareMessageView")
    }

    private lateinit var contentView: View

    init {
        initView()
    }

    private fun initView() {
        contentView = LayoutInflater.from(context).inflate(ImLayoutRes.im_chatroom_share_msg, this@IMShareMessageView)
    }

    fun setShareMessage(messageText: String, messageIcon: String, authorIcon: String, authorName: String) {
        log.info(" [setShareMessage] messageText =" + messageText + ", messageIcon = " + messageIcon + ", authorIcon =" + authorIcon + ", authorName = " + authorName)

        val faceService = ServiceManager.getService(
            FaceServiceProtocol::class.java
        )
        // The text goes through the face service and not a plain setText, so emoji codes in
        // messageText are shown as emoji in the ellipsizing text view.
        faceService.setEmojiText(
            context,
            contentView.findViewById<EllipsizeTextView>(ImViewIds.momentMsgText),
            messageText
        )

        // An empty messageIcon hides the icon with GONE, so it takes no space and the card closes
        // up around the text.
        if (!TextUtils.isEmpty(messageIcon)) {
            contentView.findViewById<ImageView>(ImViewIds.momentMsgIcon).visibility = View.VISIBLE
            ImageLoader.getLoader(context)
                .asDrawable(messageIcon)
                .error(ImDrawableRes.default_image_small)
                .placeholder(ImDrawableRes.default_image_small)
                .dontTransform()
                .into(contentView.findViewById<ImageView>(ImViewIds.momentMsgIcon))
        } else {
            contentView.findViewById<ImageView>(ImViewIds.momentMsgIcon).visibility = View.GONE
        }

        contentView.findViewById<TextView>(ImViewIds.momentMsgAuthorName).text = authorName

        // The avatar falls back to the default head drawable on error and while loading, and it is
        // cut into a circle.
        val options = ImageLoader.getLoader(context)
            .asDrawable(authorIcon)
            .error(ImDrawableRes.default_privaza_head)
            .placeholder(ImDrawableRes.default_privaza_head)
            .dontTransform()
            .circleCrop()

        options.into(contentView.findViewById<ImageView>(ImViewIds.momentMsgAuthorIcon))
    }
}
