/*
 * Shows a forwarded evaluation: it parses the evaluation JSON held in the feed data, sets the
 * badge and shows the content prefixed by the poster's nick. onContextAttached must inflate the
 * layout before bind looks up its views.
 */
package com.tencent.wegame.moment.fmmoment

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import app.service.ServiceManager
import app.viewcontroller.ViewController
import com.tencent.wegame.face.api.FaceServiceProtocol
import com.tencent.wegame.framework.moment.textaction.TouchListeners
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.helper.setEvaluationBadge
import com.tencent.wegame.moment.fmmoment.models.EvaluationForm
import com.tencent.privaza.moment.models.FeedData
import com.tencent.wegame.moment.fmmoment.span.FeedSpanBuilder
import com.tencent.wegame.moment.util.JsonUtils

class ForwardEvaluationItem : ViewController() {

    override fun onContextAttached() {
        super.onContextAttached()

        inflateContent(LayoutRes.item_moment_forward_evaluation)
    }

    fun bind(data: FeedData?) {
        // The JSON string sits two data levels down; a missing link gives an empty string to
        // parse.
        val json = data?.data?.data ?: ""
        var evaluationForm: EvaluationForm? = null
        try {
            // Any parse failure leaves evaluationForm null, so the badge and content below fall
            // back to null and "".
            evaluationForm = JsonUtils.instance.fromJson(json, EvaluationForm::class.java)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Set even when parsing failed, in which case setEvaluationBadge receives a null badge.
        setEvaluationBadge(contentView.findViewById<TextView>(MomentViewIds.tv_badge), evaluationForm?.badge)

        val content = evaluationForm?.content ?: ""
        val formatText = FeedSpanBuilder.buildContentText("$content", evaluationForm, data?.data) ?: ""
        val nick = data?.owner_info?.nick ?: ""
        if (nick.isNotEmpty()) {
            // For nick "Bo", indices 0 to 3 ("Bo:") get the first colour, and the formatted text
            // from index 4 gets the second.
            val spannableString = SpannableString("$nick: $formatText")
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#409ccc")), 0, nick.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#666666")), nick.length + 2, nick.length + formatText.length + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ServiceManager.getService(FaceServiceProtocol::class.java).let {
                it?.setEmojiText(context, contentView.findViewById<TextView>(MomentViewIds.tv_content), spannableString)
            }
            //由于有点击事件，必须强制设置移动事件
            contentView.findViewById<TextView>(MomentViewIds.tv_content).setOnTouchListener(TouchListeners.getTouchListener())
        }
    }
}
