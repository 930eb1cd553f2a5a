/*
 * Delivers a loaded drawable to the right-icon ImageView of the held list item.
 */
package com.tencent.wegame.main.feeds.card

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.tencent.wegame.core.update.concurrent.MainThreadRunner
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.main.feeds.FeedsViewIds
import lib.common.list.adapter.core.ViewHolder

class RightIconLoadCallback(private val holder: ViewHolder) :
     ImageLoader.LoadCallback<String, Drawable> {
    override fun onResourceReady(result: Drawable?, model: String?) {
        // The view lookup and update are posted to the main thread because Android views may only
        // be changed there. A null result clears the icon.
        MainThreadRunner.post(Runnable {
            holder.itemView.findViewById<ImageView>(FeedsViewIds.rightIcon).setImageDrawable(result)
        })
    }

    override fun onError(e: Exception?, model: String?) {

    }
}
