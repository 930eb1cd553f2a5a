/*
 * FlexibleAdapter over contact list items that passes the list and data through unchanged and adds
 * one read-only flagEnabled, which is false unless given.
 */
package com.tencent.wegame.im.contact

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

internal class ContactSectionList(list: MutableList<AbstractFlexibleItem<*>>?, data: Any?, flagEnabled: Boolean = false) : FlexibleAdapter<AbstractFlexibleItem<*>>(list, data) {

    val flagEnabled: Boolean

    init {
        this.flagEnabled = flagEnabled;
    }

}
