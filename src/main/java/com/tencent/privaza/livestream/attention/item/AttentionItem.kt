package com.tencent.privaza.livestream.attention.item

import com.tencent.privaza.livestream.LiveStreamInfo

/**
 * One entry of the my-follows page: a section title, a group of followed streams, or a spacer.
 */
abstract class AttentionItem {
    abstract val title: String

    abstract val streams: List<LiveStreamInfo>

    /** Whether the row draws its dividers (the page sets them by the sections around it). */
    var showTopDivider = false
    var showBottomDivider = false
}
