/*
 * Image-load listener for the first tab of a topic tag item. When the drawable is ready, it posts
 * to the main thread and sets it on the tab_more_right view of the stored ViewHolder.
 */
package com.tencent.wegame.main.feeds.activefeeds

import android.graphics.drawable.Drawable
import android.widget.ImageView
import lib.common.list.adapter.core.ViewHolder
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.main.feeds.FeedsViewIds
import com.tencent.wegame.visibility.ThreadPool

class TopicTabOneIconCallback(holder: ViewHolder) : ImageLoader.LoadCallback<String, Drawable> {
    private val holder = holder
    override fun onResourceReady(model: Drawable?, tag: String?) {
        ThreadPool.runOnMainThread(Runnable {
            holder.findViewById<ImageView>(FeedsViewIds.tab_more_right)
                .setImageDrawable(model)
        })
    }

    /**
     * Errors are ignored, so tab_more_right keeps whatever image it already had.
     */
    override fun onError(e: Exception?, tag: String?) {
    }
}
