/*
 * Renders one group chat message as a single spanned TextView: an optional head icon, a colored
 * clickable nick name, then " : " and the message text. bindViewHolder builds that text first.
 * applyHeadIcon and applyLeadingMargin each copy the view's current text with its spans, add one
 * span, and hand the result to the face service as emoji text, so each step builds on what the
 * previous one left in the view. The head icon and the title tag icon both load asynchronously and
 * update the same TextView later. Taps on the nick name, the head icon or the title tag open the
 * sender's person_page through OpenSDK.
 */
package com.tencent.wegame.livestream.chatroom.view

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.text.style.LeadingMarginSpan
import android.view.View
import android.widget.TextView
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.face.api.FaceServiceProtocol
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.common.view.IdentityTag
import com.tencent.wegame.framework.moment.textaction.ExpandableText
import com.tencent.wegame.framework.moment.textaction.HeadIconSpan
import com.tencent.wegame.framework.moment.textaction.LinkClickSpan
import com.tencent.wegame.framework.moment.textaction.SpanArgs
import com.tencent.wegame.framework.moment.textaction.TouchListeners
import com.tencent.wegame.livestream.R
import app.log2.Logger
import lib.common.list.adapter.core.BaseRecyclerAdapter as BaseBeanItem
import lib.common.list.adapter.core.ViewHolder
import app.service.ServiceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Open so that subclasses can change the nick name color through createNickColorSpan.
 */
open class NormalMsgItem(context: Context, bean: GroupChatMsg) : BaseBeanItem<GroupChatMsg>(context, bean) {

  // opens the sender's profile page when the nick name or head icon is tapped
  protected val touchListener: ExpandableText.ViewClickListener = UserNameTouchListener(bean)

  private fun getSenderNickName(): String {
    return bean?.nick_name ?: AppUtils.getString(R.string.normal_msg_item)
  }

  override fun getLayoutId(): Int {
    return R.layout.item_chat_time
  }

  override fun bindViewHolder(viewHolder: ViewHolder, position: Int) {
    // True when the message was sent by the logged-in user; this picks the nick name color.
    val isSelf = TextUtils.equals(bean.sender_uuid, CoreContext.getWGAuthManager().userId)

    val tvMsg = viewHolder.findView<TextView>(R.id.tv_messgae)
    tvMsg.setOnTouchListener(TouchListeners.getListener())
    // The bean tag lets the async head icon callback tell whether this view has since been rebound
    // to another message.
    tvMsg.tag = bean
    tvMsg.text = buildMessageText(isSelf, bean)

    // When a URL exists, the default head icon fills the placeholder at once, and the loaded icon
    // replaces it later.
    val icon = if (!TextUtils.isEmpty(bean?.userIconUrl)) {
      tvMsg.context?.resources?.getDrawable(R.drawable.default_head_icon)
    }
    else {
      null
    }

    applyHeadIcon(tvMsg, icon)

    val itemView = viewHolder.itemView
    val hPadding = ScreenUtils.dpToPx(itemView.context, 15f)
    // Only the first row gets the 15dp top padding, which separates it from the top of the list.
    if (position == 0) {
      itemView.setPadding(hPadding, hPadding, hPadding, 0)
    }
    else {
      itemView.setPadding(hPadding, 0, hPadding, 0)
    }

    loadHeadIcon(tvMsg)

    // set identity tag
    val titleTag = viewHolder.findView<IdentityTag>(R.id.identity_tag)
    if (titleTag != null) {
      titleTag.visibility = View.GONE

      try {
        // This return leaves bindViewHolder entirely, so a message without ext keeps the tag
        // hidden and gets no click listener.
        if (TextUtils.isEmpty(bean.ext)) return

        val ext = CoreContext.getGson().fromJson(bean.ext, GroupChatMsgExt::class.java)
        var titleShow = ext?.title_show
        val iconSize = titleShow?.icons?.size ?: 0
        // Only the first icon of title_show is shown; a missing size falls back to 0 and a missing
        // URL to an empty string.
        if (iconSize > 0) {
          titleTag.visibility = View.VISIBLE
          val tag = titleShow?.icons?.get(0)
          titleTag.setImageLoaderCallback(TitleIconCallback(titleTag, tvMsg, isSelf, position))
          titleTag.loadTag(tag?.width ?: 0, tag?.hight ?: 0, tag?.url ?: "", titleShow?.value
              ?: 0, titleShow?.num_type ?: 0)
        }
        titleTag.setOnClickListener(ProfileClickListener(titleTag, tvMsg, isSelf, position))
      } catch (e: Exception) {
        Logger.logError(e)
      }
    }
  }

  inner class ProfileClickListener(val titleTag: IdentityTag, tvMsg: TextView,
                                   isSelf: Boolean, position: Int)
    : View.OnClickListener {

    /**
     * Opens the same profile page as the nick name; the tag's context is cast to Activity.
     */
    override fun onClick(v: View?) {
      if (TextUtils.isEmpty(bean.sender_uuid)) return

      OpenSDK.peekInstance().handle(titleTag.context as Activity,
          "${AppUtils.getString(R.string.app_page_scheme)}://person_page?userId=${bean.sender_uuid}")
    }

  }

  inner class TitleIconCallback(val titleTag: IdentityTag, val tvMsg: TextView, isSelf: Boolean,
                                position: Int) : IdentityTag.ImageLoadCallback {

    override fun onLoaded(v: View) {
      val iconWidth = titleTag.layoutParams?.width ?: 0
      applyLeadingMargin(tvMsg, iconWidth)
    }

  }

  /**
   * Indents only the first line, by the tag width plus 6dp, so the text starts after the tag. For
   * example, a 40px width plus 6dp at density 3 (18px) gives a 58px first-line indent. The current
   * text is copied together with its spans, so a head icon that is already applied survives.
   */
  fun applyLeadingMargin(tvMsg: TextView, iconWidth: Int) {
    context?.let {
      val origin = tvMsg.text
      val spannable = SpannableStringBuilder(origin)
      val margin = ScreenUtils.dpToPx(it, 6f)
      val span = LeadingMarginSpan.Standard(iconWidth + margin, 0)
      spannable.setSpan(span, 0, spannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

      val faceService = ServiceManager.getService(FaceServiceProtocol::class.java)
      faceService?.setEmojiText(it, tvMsg, spannable)
    }
  }

  private fun loadHeadIcon(tvMsg: TextView) {
    context.let {
      val loader = ImageLoader.getLoader(it)
      loader
          .asDrawable(bean?.userIconUrl)
          .error(R.drawable.default_head_icon)
          .circleCrop()
          .listen(object : ImageLoader.LoadCallback<String, Drawable> {
            override fun onError(e: Exception?, arg: String?) {
            }

            override fun onResourceReady(resource: Drawable?, arg: String?) {
              if (context != null && tvMsg != null && resource != null) {
                GlobalScope.launch(Dispatchers.Main) {
                  // Skips the icon if the TextView now shows a different message, which happens
                  // when a recycled view was rebound before loading finished.
                  if (tvMsg.tag === bean) {
                    applyHeadIcon(tvMsg, resource)
                  }
                }
              }
            }

          })
    }
  }

  /**
   * Runs at bind with the default icon or null, and again once the loaded icon is ready. Each call
   * spans the first character, which is the first of the three placeholder spaces when an icon URL
   * exists. The icon is sized to three quarters of the line height, so 48px lines give a 36x36
   * icon. Any exception is only logged.
   */
  fun applyHeadIcon(tvMsg: TextView, icon: Drawable?) {
    try {
      val origin = tvMsg.text
      val spannable = SpannableStringBuilder(origin)
      if (icon != null) {
        val w = tvMsg.lineHeight * 3 / 4
        val h = tvMsg.lineHeight * 3 / 4
        icon.setBounds(0, 0, w, h)
        val span = HeadIconSpan(icon, ImageSpan.ALIGN_BASELINE)
        span.setClickListener(touchListener)
        spannable.setSpan(span, 0, 1, 1)
      }

      val faceService = ServiceManager.getService(FaceServiceProtocol::class.java)
      faceService?.setEmojiText(context, tvMsg, spannable)
    } catch (ex: Exception) {
      Logger.logError(ex)
    }
  }

  open fun createNickColorSpan(isSelf: Boolean): Any {
    val color = if (isSelf) {
      context.resources.getColor(R.color.C2)
    }
    else {
      context.resources.getColor(R.color.C7_60alpha)
    }
    val span = LinkClickSpan(color)
    span.setClickListener(touchListener)
    return span
  }

  private fun buildMessageText(isSelf: Boolean, msg: GroupChatMsg): SpannableStringBuilder {
    val builder = SpannableStringBuilder()
    if (!TextUtils.isEmpty(msg.userIconUrl)) {
      builder.append("   ")
    }

    val userNickName = getSenderNickName()
    builder.append(userNickName)
    // The nick span covers the placeholder spaces and the nick name; its exclusive end keeps the
    // appended " : text" out of the span.
    builder.setSpan(createNickColorSpan(isSelf), 0, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    builder.append(" : ${msg.text ?: ""}")
    return builder
  }

  /**
   * Shared by the nick name and head icon spans; does nothing when there is no sender uuid or the
   * view's context is not an Activity.
   */
  class UserNameTouchListener(private val msg: GroupChatMsg) : ExpandableText.ViewClickListener {
    override fun onViewClick(view: View, rect: Rect, spanArgs: SpanArgs?) {
      if (TextUtils.isEmpty(msg.sender_uuid)) return
      (view.context as? Activity)?.let {
        OpenSDK.peekInstance().handle(it,
            "${AppUtils.getString(R.string.app_page_scheme)}://person_page?userId=${msg.sender_uuid}")
      }

    }
  }

}
