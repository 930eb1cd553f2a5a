/*
 * Generic holder that pairs an optional contact list with a changed flag.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep

@Keep
class ContactListCallBack<T> {
    var list: T? = null
    var isDataChange = true

    constructor(list: T, isDataChange: Boolean) {
        this.list = list
        this.isDataChange = isDataChange
    }

    /**
     * Leaves list null, for reporting a change state alone.
     */
    constructor(isDataChange: Boolean) {
        this.isDataChange = isDataChange
    }
}
