/*
 * One bottom-tab entry with value equality and hashing over type, name, icon, icon2 and param.
 */
package com.tencent.privaza.main.tab

import android.text.TextUtils
import androidx.annotation.Keep

@Keep
class TabConf {

    var type: Int = 0

    var name: String? = null

    var icon: String? = null

    var icon2: String? = null

    var param: String? = null

    override fun equals(other: Any?): Boolean {
        if (other !is TabConf) {
            return false
        }
        // TextUtils.equals counts two nulls as equal, so unset fields still match.
        return (type == other.type
                && TextUtils.equals(name, other.name)
                && TextUtils.equals(icon, other.icon)
                && TextUtils.equals(icon2, other.icon2)
                && TextUtils.equals(param, other.param))
    }

    override fun hashCode(): Int {
        // Uses the same five fields as equals, keeping hashCode consistent with it.
        return listOf(type, name, icon, icon2, param).hashCode()
    }
}
