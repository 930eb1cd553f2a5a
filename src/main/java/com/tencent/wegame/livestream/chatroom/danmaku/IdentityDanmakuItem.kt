/*
 * Binds one identity danmaku view from an IdentityDanmakuData. It sets the message text, an
 * optional round left image, an optional resource icon and an identity tag, plus a background for
 * the sender's own messages and a click that opens the sender's person page. Every size is derived
 * from the window config's text size. Opacity comes from the GeneralUIConfig of the DanmakuItem
 * passed as the first payload. Images load asynchronously, and their callbacks mark that
 * DanmakuItem's draw cache dirty once a drawable arrives.
 */
package com.tencent.wegame.livestream.chatroom.danmaku

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.common.view.IdentityTag
import com.tencent.wegame.framework.resource.IdentityIcon
import com.tencent.privaza.livestream.DrawableResIds
import com.tencent.wegame.livestream.IdRes
import com.tencent.wegame.livestream.LayoutIds
import com.tencent.privaza.livestream.LivestreamStringIds
import com.tencent.wegame.livestream.chatroom.LiveChatRoomUtils
import com.tencent.wegame.player.danmaku.general.GeneralUIConfig
import lib.base.danmaku.core.engine.context.DanmakuContext
import lib.base.danmaku.core.engine.model.DanmakuItem
import lib.base.danmaku.core.engine.util.DanmakuUtils
import app.base.util.device.DensityUtils
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.ViewHolder
import app.log.XlogHelper

/**
 * All binding happens in the payload overload of bindViewHolder; the two-argument overload does
 * nothing.
 */
class IdentityDanmakuItem(context: Context, identityDanmuData: IdentityDanmakuData) : DsItem(context) {
    private val danmaku = identityDanmuData


    override fun getLayoutId(): Int {
        return LayoutIds.layout_extend_danmaku_view_identity
    }

    override fun bindViewHolder(viewHolder: ViewHolder, position: Int, payloads: MutableList<Any>?) {
        // The first payload is expected to be the DanmakuItem being drawn; anything else leaves
        // danmakuItem and configImpl null, so alpha stays at 1.
        val danmakuItem = payloads?.get(0) as? DanmakuItem
        val configImpl = danmakuItem?.getConfig() as? GeneralUIConfig
        var alpha = 1.0f
        if (configImpl != null) {
            // Config alpha is on a 0–255 scale and is mapped to 0–1 for View.setAlpha; for
            // example, 128 gives about 0.5.
            alpha = configImpl.getAlpha() / 255.0f
        }
        val danmakuConfig = DanmakuContext.getWindowConfig()

        val previewScaleRatio = danmakuConfig.getTextSize()
        // The text height for the window text size also sets the left image size, so images scale
        // with the text.
        val textSize = DanmakuUtils.getTextHeight(previewScaleRatio)
        val leftImgSize = textSize

        val padding = DensityUtils.dip2px(3f)
        // A line with 3dp of padding above and below the text; for example, 9px of padding at 3x
        // density and a 40px text height give 58px.
        val contentHeight = 2 * padding + textSize

        val textView = viewHolder.findView(IdRes.text) as TextView?
        if (textView != null) {
            textView.setText(danmaku.msgContext)
            textView.setAlpha(alpha)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, danmakuConfig.getTextSize())
            textView.setTextColor(danmaku?.textColor?: 0)
            XlogHelper.debug("kestrel", "IdentityDanmakuItem contentHeight:$contentHeight")
            textView.layoutParams.height = contentHeight.toInt()

        }

        var leftImage = viewHolder.findView(IdRes.left_image) as ImageView?
        if (leftImage != null) {
            leftImage.setAlpha(alpha)
            // The left image is sized and loaded only when payloads are present. It is square, as
            // wide as the text height, with a 3dp left margin, and a null URL becomes an empty
            // string.
            if ((payloads?.size ?: 0) > 0) {
                val params = leftImage.layoutParams as LinearLayout.LayoutParams
                leftImage.layoutParams.height =  leftImgSize.toInt()
                leftImage.layoutParams.width = leftImage.layoutParams.height
                params.leftMargin = padding
                val leftImageUrl = danmaku.leftIconUrl ?: ""
                loadLeftImage(leftImageUrl, danmakuItem!!, leftImage)
            }

        }
        val leftIcon = viewHolder.findView(IdRes.left_icon) as ImageView?
        if (leftIcon != null) {
            leftIcon.setAlpha(alpha)
            // The resource icon shows only for a positive resource id and is 10/13 of the text
            // height, so 26px gives 20px; otherwise it is hidden.
            if ((danmaku.leftIconRes ?: 0) > 0) {
                val params = leftIcon.layoutParams as LinearLayout.LayoutParams
                leftIcon.layoutParams.height =  (10 *leftImgSize/13).toInt()
                leftIcon.layoutParams.width = leftIcon.layoutParams.height
                params.leftMargin = padding
                leftIcon.setImageResource(danmaku.leftIconRes?: 0)
                leftIcon.visibility = View.VISIBLE
            } else {
                leftIcon.visibility = View.GONE
            }
        }

        val identityTag = viewHolder.findView(IdRes.identity_tag) as IdentityTag?
        if (identityTag != null) {
            identityTag.setAlpha(alpha)
            // The tag height is 1.25 times the text height, truncated, so 26px gives 32px.
            identityTag.layoutParams.height =  (1.25f * leftImgSize).toInt()
            // The tag loads asynchronously, so its callback marks the DanmakuItem's draw cache
            // dirty after binding has returned.
            identityTag.setImageLoaderCallback(object : IdentityTag.ImageLoadCallback {
                override fun onLoaded(imageView: View) {
                    val danmakuItem = payloads?.get(0) as? DanmakuItem
                    danmakuItem?.setDrawCacheDirty(true)
                }
            })
            val bean = danmaku.identity
            val tag: IdentityIcon? = bean?.icons?.getOrNull(0)
            // Only the first identity icon is used, and only when the list is non-empty; a missing
            // width, height, url, value or num_type defaults to 0 or an empty string.
            if ((bean?.icons?.size ?: 0) > 0) {
                identityTag?.loadTag(
                        tag?.width ?: 0, tag?.hight ?: 0, tag?.url ?: "", bean?.value ?: 0, bean?.num_type ?: 0
                )
            }
        }
        // Self-sent messages get a rounded background as tall as the content line, using the
        // config alpha, or 0xFF without a config; other messages have their background cleared.
        if (danmaku.isSendBySelf == true) {
            LiveChatRoomUtils.setRoundedBackground(viewHolder.itemView, contentHeight, configImpl?.getAlpha() ?: 0xFF)
        } else {
            viewHolder.itemView.background = null
        }
        viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The item's context must be an Activity for this cast. The link joins the app
                // page scheme to the person page path and the sender's uid.
                OpenSDK.peekInstance().handle(context as Activity, "${AppUtils.getString(LivestreamStringIds.app_page_scheme)}" +
                            "://person_page?userId=${danmaku.uid}"
                )
            }
        })
    }

    override fun bindViewHolder(viewHolder: ViewHolder, position: Int) {
    }

    /**
     * Requests a circle-cropped drawable with the default small logo as the error image and hands
     * the result to IdentityIconCallback.
     */
    private fun loadLeftImage(leftImageUrl: String, danmakuItem: DanmakuItem, imageView: ImageView) {
        ImageLoader.getLoader(context).asDrawable(leftImageUrl).error(
            DrawableResIds.wg_logo_default_small
        ).circleCrop().listen(IdentityIconCallback(imageView, danmakuItem))
    }

    /**
     * Sets a loaded drawable on the image view and then marks the danmaku's draw cache dirty; a
     * null drawable changes nothing.
     */
    class IdentityIconCallback(val imageView: ImageView, val danmakuItem: DanmakuItem): ImageLoader.LoadCallback<String, Drawable> {
        override fun onResourceReady(t: Drawable?, model: String?) {
            if (t != null) {
                imageView.setImageDrawable(t)
                danmakuItem.setDrawCacheDirty(true)
            }
        }

        override fun onError(e: Exception?, model: String?) {
        }
    }
}
