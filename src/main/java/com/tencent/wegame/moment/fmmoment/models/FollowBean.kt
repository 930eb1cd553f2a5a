package com.tencent.wegame.moment.fmmoment.models

import androidx.annotation.Keep

/**
 * The follow-recommendation entry of the follow feed (its items read the follow counts by name,
 * e.g. exist_follow).
 */
@Keep
class FollowBean {
    private val data = HashMap<String, Any?>()

    fun getData(key: String): Any? = data[key]

    fun putData(key: String, value: Any?) {
        data[key] = value
    }
}
