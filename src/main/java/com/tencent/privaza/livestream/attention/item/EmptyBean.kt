/*
 * An AttentionItem with no streams and an empty title; each read of streams builds a new empty
 * list.
 */
package com.tencent.privaza.livestream.attention.item

import com.tencent.privaza.livestream.LiveStreamInfo

class EmptyBean : AttentionItem() {
    override val streams: List<LiveStreamInfo>
        get() = ArrayList()

    override val title: String
        get() = ""
}
