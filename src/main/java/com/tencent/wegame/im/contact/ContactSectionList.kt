package com.tencent.wegame.im.contact

import h.a.a.b_2
import h.a.a.i.a

/**
 * flagEnabled defaults to false. The list and data go to the parent constructor.
 */
internal class ContactSectionList(list: MutableList<a<*>>?, data: Any?, flagEnabled: Boolean = false) : b_2<a<*>>(list, data) {

    val flagEnabled: Boolean

    init {
        this.flagEnabled = flagEnabled;
    }

}
