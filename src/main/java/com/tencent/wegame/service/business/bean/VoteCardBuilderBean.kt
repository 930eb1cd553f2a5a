package com.tencent.wegame.service.business.bean

import androidx.annotation.Keep

/**
 * A vote card being built for a moment, sent in the publish request's votes: its title, how long
 * it stays open (seconds; 0 for no end) and its options. It is valid with a title and two options
 * that say something.
 */
@Keep
open class VoteCardBuilderBean {
    var title: String = ""
    var expireDurationInSec: Int = 0
    var options: MutableList<VoteCardBuilderOption>? = arrayListOf(VoteCardBuilderOption(), VoteCardBuilderOption())

    val valid: Boolean
        get() = title.isNotBlank() && (options?.count { it.text.isNotBlank() } ?: 0) >= 2

    /** Drops the options left blank; true when one was dropped. */
    fun delInvalidOptions(): Boolean = options?.removeAll { it.text.isBlank() } ?: false
}
