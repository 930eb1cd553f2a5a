/*
 * bindComment shows either plain text or a reply line, and both paths end by setting a click
 * listener that opens comment_scheme. The private open call is shared by the whole-view click and
 * the reply name's SchemeSpan. It passes the scheme to OpenSDK, then reports it, and does nothing
 * for an empty scheme.
 */
package com.tencent.wegame.messagebox.conversation.helper

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.messagebox.MessageBoxStrings
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.messagebox.bean.CommentInfo

/**
 * Shows a comment: its text, or, for a reply, "reply <nick>: text" with the replied user's name
 * opening their page. A tap on the text opens the comment.
 */
object CommentSpannelHelper {
    fun bindComment(info: CommentInfo, view: TextView, schemeJumpReport: (String) -> Unit) {
        if (TextUtils.isEmpty(info.replied_nick)) {
            view.text = info.comment_content
        } else {
            val prefix = AppUtils.getString(MessageBoxStrings.comment_spannel_helper)
            val text = SpannableStringBuilder(prefix).append(info.replied_nick).append(": ").append(info.comment_content)
            // The span covers only the nick. With a prefix of length 3 and the nick "Ann", it
            // spans indexes 3 to 6, so the colon and the comment stay unlinked.
            text.setSpan(SchemeSpan(info.replied_user_scheme, schemeJumpReport), prefix.length,
                    prefix.length + info.replied_nick.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            view.text = text
            // LinkMovementMethod routes taps to the ClickableSpan; without it, the name would not
            // react to a tap.
            view.movementMethod = LinkMovementMethod.getInstance()
        }
        view.setOnClickListener {
            open(view, info.comment_scheme, schemeJumpReport)
        }
    }

    private fun open(view: View, scheme: String, schemeJumpReport: (String) -> Unit) {
        if (!TextUtils.isEmpty(scheme)) {
            // view.context is cast to Activity, so the view must belong to an Activity, or the
            // cast throws.
            OpenSDK.peekInstance().handle(view.context as Activity, scheme)
            schemeJumpReport(scheme)
        }
    }

    private class SchemeSpan(private val scheme: String, private val schemeJumpReport: (String) -> Unit) : ClickableSpan() {
        override fun onClick(widget: View) {
            open(widget, scheme, schemeJumpReport)
        }
    }
}
