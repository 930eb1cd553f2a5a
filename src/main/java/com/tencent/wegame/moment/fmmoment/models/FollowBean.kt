package com.tencent.wegame.moment.fmmoment.models

import androidx.annotation.Keep

/**
 * The follow-recommendation entry of the follow feed (its items read the follow counts by name,
 * e.g. exist_follow).
 */
@Keep
class FollowBean {
    private val data = HashMap<String, Any?>()

    /** Which recommendation row: 1 the prior follows, 2 the more-to-follow row, other the text row. */
    var type: Int = 0

    fun getData(key: String): Any? = data[key]

    fun putData(key: String, value: Any?) {
        data[key] = value
    }
}
