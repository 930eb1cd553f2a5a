package com.tencent.privaza.service.business.bean

import androidx.annotation.Keep

/**
 * One option of a published vote card: its id and text, how many voted for it and whether the
 * user did (supportedByMe, as the server says; supportedByMeTemp, as picked on the card before the
 * vote is sent).
 */
@Keep
class VoteCardOption {
    var id: String = ""

    var text: String = ""

    var supportedCount: Int = 0

    var supportedByMe: Boolean = false

    @Transient
    var supportedByMeTemp: Boolean = false

    /**
     * Takes the other option's values, as VoteCardPublishedBean.merge does for the card: empty ids
     * and texts are ignored. True when anything changed.
     */
    fun merge(other: VoteCardOption): Boolean {
        var hasChange = false
        if (id != other.id && other.id.isNotEmpty()) {
            id = other.id
            hasChange = true
        }
        if (text != other.text && other.text.isNotEmpty()) {
            text = other.text
            hasChange = true
        }
        if (supportedCount != other.supportedCount) {
            supportedCount = other.supportedCount
            hasChange = true
        }
        if (supportedByMe != other.supportedByMe) {
            supportedByMe = other.supportedByMe
            supportedByMeTemp = other.supportedByMe
            hasChange = true
        }
        return hasChange
    }
}
