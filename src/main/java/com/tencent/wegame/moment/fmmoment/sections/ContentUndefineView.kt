/*
 * Fills one text view with a resource string chosen from the bound feed. After unwrapForward, a
 * null or empty iid on the real feed selects the error text, and any other iid selects the
 * undefined text.
 */
package com.tencent.wegame.moment.fmmoment.sections

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.helper.unwrapForward
import com.tencent.wegame.moment.fmmoment.models.FeedUndefineBean

internal class ContentUndefineView : ContentBaseView<FeedUndefineBean>, SectionItem {

    constructor(context: Context) : this(context, null)

    /**
     * Both constructors end here, so each instance inflates the layout into itself once.
     */
    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        LayoutInflater.from(context).inflate(
                LayoutRes.content_undefine_view,
                this, true
        )
    }

    /**
     * Replaced on every bindData. A null result from unwrapForward counts as an empty iid below.
     */
    var mFeedReal: FeedUndefineBean? = null

    override fun bindData(bean: FeedUndefineBean) {
        mFeedReal = bean.unwrapForward()
        if (TextUtils.isEmpty(mFeedReal?.iid)) {
            findViewById<TextView>(MomentViewIds.content_undefine_text).text = context.resources.getString(
                    MomentResourceIds.feed_error_text
            )
        } else {
            findViewById<TextView>(MomentViewIds.content_undefine_text).text = context.resources.getString(
                    MomentResourceIds.feed_undefine_text
            )
        }
    }
}
