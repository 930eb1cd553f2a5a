/*
 * Fills the feed preview block of a message row from a FeedInfo. It hides the block when there is
 * no feed and picks a light or dark styling depending on whether a comment is attached. It then
 * either shows the feed's picture, author nick and text, or replaces all of them with a single
 * prompt line. Two nested click listeners pass the feed scheme or the author's nick scheme to
 * OpenSDK, then hand that scheme to the caller's schemeJumpReport callback. bind does all the work
 * in one pass and keeps no state between calls.
 */
package com.tencent.wegame.messagebox.conversation.helper

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.face.api.FaceServiceProtocol
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.resource.EmptyDrawableFactory
import com.tencent.privaza.messagebox.ColorResources
import com.tencent.privaza.messagebox.MessageBoxDimens
import com.tencent.privaza.ViewIds
import com.tencent.wegame.messagebox.bean.FeedInfo
import com.tencent.wegame.messagebox.bean.feed.AppMsgTypeMapper
import com.tencent.wegame.messagebox.bean.feed.FeedReviewChecker
import com.tencent.wegame.messagebox.bean.feed.FeedTypeChecker
import app.service.ServiceManager
import lib.common.list.adapter.core.ViewHolder

object FeedItemBinder {

    /**
     * Attached to the whole feed layout. An empty feed_scheme makes the click do nothing and skips
     * the report, so reporting only happens after the scheme has gone to OpenSDK. The context must
     * be an Activity, because it is cast before the scheme is handled.
     */
    class FeedSchemeClickListener(private val info: FeedInfo, private val context: Context, private val schemeJumpReport: (String) -> Unit) : View.OnClickListener {
        override fun onClick(view: View) {
            val feedScheme = info.feed_scheme
            if (!TextUtils.isEmpty(feedScheme)) {
                val openSDK = OpenSDK.peekInstance()
                openSDK.handle(context as Activity, feedScheme)
                schemeJumpReport(feedScheme)
            }
        }
    }

    /**
     * Same flow as FeedSchemeClickListener, but it reads feed_nick_scheme. bind attaches it to the
     * author name view, and only when the feed content is shown.
     */
    class FeedNickClickListener(private val info: FeedInfo, private val context: Context, private val schemeJumpReport: (String) -> Unit) : View.OnClickListener {
        override fun onClick(view: View) {
            val feedScheme = info.feed_nick_scheme
            if (!TextUtils.isEmpty(feedScheme)) {
                val openSDK = OpenSDK.peekInstance()
                openSDK.handle(context as Activity, feedScheme)
                schemeJumpReport(feedScheme)
            }
        }
    }

    /**
     * isCanShowFeedReviewBlock, approval and normal state together decide between content and
     * prompt. schemeJumpReport is forwarded to both click listeners and to CommentSpannelHelper.
     */
    fun bind(context: Context, viewHolder: ViewHolder, info: FeedInfo?, isCanShowFeedReviewBlock: Boolean, schemeJumpReport: (scheme: String) -> Unit) {
        val feedLayout: View = viewHolder.findViewById(ViewIds.msg_feed_layout)
        // A null feed hides the whole block and returns before any child view is looked up, so
        // nothing else in the row is touched.
        if (info == null) {
            feedLayout.visibility = View.GONE
            return
        } else {
            feedLayout.visibility = View.VISIBLE
        }

        val feedSourceLayout: View = viewHolder.findViewById(ViewIds.msg_feed_source_layout)
        val commentTextView = viewHolder.findViewById(ViewIds.feed_comment_text) as TextView

        var emptyDrawable: Drawable
        // Whether a comment is present switches the styling. With one, the placeholder is light,
        // the source background is tinted and msg_feed_padding goes on all sides. Without one, the
        // placeholder is dark, the background is transparent and padding is zero. emptyDrawable is
        // later used as both placeholder and error image for the feed picture.
        if (info.comment_info != null) {
            emptyDrawable = EmptyDrawableFactory.getLightEmptyDrawable(context)
            feedSourceLayout.setBackgroundColor(context.resources.getColor(ColorResources.msg_feed_source_light_bg))
            val padding = context.resources.getDimensionPixelSize(MessageBoxDimens.msg_feed_padding)
            feedLayout.setPadding(padding, padding, padding, padding)
            commentTextView.visibility = View.VISIBLE

            val commentInfo = info.comment_info
            // A non-zero comment_state shows comment_prompt as plain text instead of the comment
            // itself; only state 0 is passed to CommentSpannelHelper.
            if (commentInfo!!.comment_state != 0) {
                commentTextView.text = commentInfo.comment_prompt
            } else {
                CommentSpannelHelper.bindComment(commentInfo, commentTextView, schemeJumpReport)
            }
        } else {
            emptyDrawable = EmptyDrawableFactory.getDarkEmptyDrawable(context)
            feedSourceLayout.setBackgroundColor(context.resources.getColor(android.R.color.transparent))
            feedLayout.setPadding(0, 0, 0, 0)
            commentTextView.visibility = View.GONE
            // The text is cleared as well as hidden, so no comment from an earlier bind of this
            // holder stays in the view.
            commentTextView.text = ""
        }

        val publishImage = viewHolder.findViewById(ViewIds.publish_img) as ImageView
        val publishVideoIcon: View = viewHolder.findViewById(ViewIds.publish_video_icon)
        val publishArticleLabel: View = viewHolder.findViewById(ViewIds.publish_article_label)
        val publishUserName = viewHolder.findViewById(ViewIds.publish_user_name) as TextView
        val publishText = viewHolder.findViewById(ViewIds.publish_text) as TextView
        val feedPrompt = viewHolder.findViewById(ViewIds.feed_prompt) as TextView

        // The layout listener is set on every bind, whichever branch follows, so the feed scheme
        // can still be opened when only a prompt is visible.
        feedLayout.setOnClickListener(FeedSchemeClickListener(info, context, schemeJumpReport))

        // Only approved feeds in normal state show their content; otherwise a prompt is shown instead
        if (isCanShowFeedReviewBlock && FeedReviewChecker.isApproved(info) && info.isNormalState) {

            publishUserName.visibility = View.VISIBLE
            feedPrompt.visibility = View.GONE

            // All three media views start hidden and are shown again only as needed, so a holder
            // bound earlier to a picture feed does not keep its image or badges.
            publishImage.visibility = View.GONE
            publishArticleLabel.visibility = View.GONE
            publishVideoIcon.visibility = View.GONE

            if (!TextUtils.isEmpty(info.feed_pic)) {
                publishImage.visibility = View.VISIBLE

                ImageLoader.of(context)
                        .load(info.feed_pic)
                        .error(emptyDrawable)
                        .placeholder(emptyDrawable)
                        .dontTransform()
                        .into(publishImage)

                // Article takes precedence: a feed that passes both checks shows only the article
                // label. Without a picture, neither badge appears.
                if (FeedTypeChecker.isArticle(info)) {
                    publishArticleLabel.visibility = View.VISIBLE
                } else if (FeedTypeChecker.isVideo(info)) {
                    publishVideoIcon.visibility = View.VISIBLE
                }

            }

            publishUserName.text = info.feed_nick

            publishUserName.setOnClickListener(FeedNickClickListener(info, context, schemeJumpReport))

            // Empty content hides the text view; otherwise the face service, when one is
            // registered, renders the content into it with emoji.
            if (TextUtils.isEmpty(info.feed_content)) {
                publishText.visibility = View.GONE
            } else {
                publishText.visibility = View.VISIBLE

                val faceService = ServiceManager.getService(FaceServiceProtocol::class.java)
                faceService?.setEmojiText(context, publishText, info.feed_content)

            }
        } else {
            publishImage.visibility = View.GONE
            publishVideoIcon.visibility = View.GONE
            publishArticleLabel.visibility = View.GONE
            publishUserName.visibility = View.GONE
            publishText.visibility = View.GONE

            feedPrompt.visibility = View.VISIBLE

            // Exactly one branch applies here. Reaching this else means at least one of the three
            // conditions failed, and the checks run in the same order. So if showing is allowed
            // and the feed is approved, isNormalState must be false and feed_prompt is shown. For
            // example, flag true with an unapproved feed gives pendingPrompt whatever the state.
            if (!isCanShowFeedReviewBlock) {
                feedPrompt.text = AppMsgTypeMapper.defaultPrompt()
            } else if (!FeedReviewChecker.isApproved(info)) {
                feedPrompt.text = FeedReviewChecker.pendingPrompt()
            } else if (!info.isNormalState) {
                feedPrompt.text = info.feed_prompt
            }
        }
    }
}
