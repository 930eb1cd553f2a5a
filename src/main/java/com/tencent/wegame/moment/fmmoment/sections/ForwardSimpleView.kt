/*
 * Shows a feed's forward text in a section that is visible only for forwarded feeds. bindData runs
 * the text through the moment context's span builder and passes the result to the face service for
 * emoji rendering, with a fixed string as the fallback; init inflates the layout before attaching
 * the touch listener.
 */
package com.tencent.wegame.moment.fmmoment.sections

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.service.ServiceManager
import com.tencent.wegame.face.api.FaceServiceProtocol
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.moment.section.SectionView
import com.tencent.wegame.framework.moment.textaction.TouchListeners
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.MomentContext
import com.tencent.wegame.moment.fmmoment.models.FeedBean

class ForwardSimpleView(context: Context, attributeSet: AttributeSet?) : SectionView<MomentContext, FeedBean>(context, attributeSet) {

    override fun bindData(t: FeedBean) {
        if (t.isForward) {
            visibility = View.VISIBLE
            val forwardStr = t.forwardText
            val finalText = momentContext.spanBuilder.buildFeedText(forwardStr, t, false)
            // The face service is looked up on each bind, and nothing is rendered if none is
            // registered. A null or empty result is replaced by the forward_simple_view string, so
            // the non-null assertion only runs on non-empty text.
            ServiceManager.getService(FaceServiceProtocol::class.java)?.setEmojiText(context, findViewById(R.id.feed_forward_text), if (TextUtils.isEmpty(finalText)) AppUtils.getString(R.string.forward_simple_view) else finalText!!)
        } else {
            visibility = View.GONE
            // Clearing the text keeps a reused view from holding an earlier feed's forward text.
            findViewById<TextView>(R.id.feed_forward_text).text = ""
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.section_forward_simple_view, this, true)
        findViewById<TextView>(R.id.feed_forward_text).setOnTouchListener(TouchListeners.createTouchListener())
    }

}
