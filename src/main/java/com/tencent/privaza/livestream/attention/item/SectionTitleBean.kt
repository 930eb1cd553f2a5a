/*
 * An AttentionItem that holds only a title; each read of streams returns a new empty list.
 */
package com.tencent.privaza.livestream.attention.item

import com.tencent.privaza.livestream.LiveStreamInfo

class SectionTitleBean(override val title: String) : AttentionItem() {
    override val streams: List<LiveStreamInfo>
        get() = ArrayList()
}
