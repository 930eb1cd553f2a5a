/*
 * Shows a one-line notice above match moments: an icon followed by the header's text, on a
 * background chosen from the game id. When the header or its text is null or empty, the row is
 * hidden instead. The text goes to the TextView through the face service, and a click opens the
 * header's intent through OpenSDK.
 */
package com.tencent.wegame.livestream.home.item

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.DynamicDrawableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tencent.wegame.face.api.FaceServiceProtocol
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import android.text.style.ImageSpan as DrawableSpan
import com.tencent.wegame.livestream.R
import com.tencent.wegame.livestream.protocol.MatchGame
import com.tencent.wegame.livestream.protocol.MatchMomentNoticeHeaderBean
import app.service.ServiceManager
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.ViewHolder
import org.jetbrains.anko.backgroundResource

class MatchMomentNoticeItem(context: Context,
                            val header: MatchMomentNoticeHeaderBean?,
                            private val gameId: Long) : DsItem(context) {
    override fun getLayoutId(): Int {
        return R.layout.header_match_moment_notice
    }

    override fun bindViewHolder(viewHolder: ViewHolder, position: Int) {
        val itemView = viewHolder.itemView
        // Null and empty header text both hide the row, so the item can stay in the adapter with
        // nothing to show.
        if (TextUtils.isEmpty(header?.text)) {
            itemView.visibility = View.GONE
        } else {
            itemView.backgroundResource = MatchGame.get(gameId)
            itemView.visibility = View.VISIBLE

            // The single space is the character that the icon span replaces.
            val moment = SpannableStringBuilder(" ")

            // The drawable must be bounded before an ImageSpan can draw it, here at its intrinsic
            // size.
            val drawable = ContextCompat.getDrawable(context, R.drawable.icon_match_moment_notice)!!
            drawable.setBounds(
                    0,
                    0,
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight)
            moment.setSpan(
                    DrawableSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE),
                    0,
                    moment.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // header!! cannot fail here because the empty-text check above needs a non-null
            // header. The leading space separates the icon from the text.
            moment.append(" ${header!!.text}")

            val emoteService = ServiceManager.getService(FaceServiceProtocol::class.java)
            // The text is set only through the face service; when getService returns null, this
            // call is skipped.
            emoteService?.setEmojiText(context, itemView.findViewById<TextView>(R.id.match_moment_notice_text), moment)
            if (!TextUtils.isEmpty(header?.intent)) {
                itemView.setOnClickListener {
                    // The item's context must be an Activity, or this cast throws on click.
                    OpenSDK.peekInstance().handle(context as Activity, header!!.intent)
                }
            }
        }
    }

}
