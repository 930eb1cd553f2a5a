/*
 * An AttentionItem that holds the stream list it is given and always reports an empty title.
 */
package com.tencent.privaza.livestream.attention.item

import com.tencent.privaza.livestream.LiveStreamInfo

class LiveStreamListBean(override val streams: List<LiveStreamInfo>) : AttentionItem() {
    override val title: String
        get() = ""
}
