/*
 * Feed list adapter item that shows a FeedBean in the single-image layout; all binding comes from
 * FeedAdapter.
 */
package com.tencent.wegame.moment.fmmoment.feeditem

import android.content.Context
import com.tencent.wegame.framework.moment.FeedAdapter
import com.tencent.wegame.moment.LayoutRes
import com.tencent.wegame.moment.fmmoment.models.FeedBean

class SingleImageItem(context: Context, bean: FeedBean): FeedAdapter<FeedBean>(context, bean) {
    override fun getLayoutId(): Int {
        return LayoutRes.feed_single_image_view
    }
}
