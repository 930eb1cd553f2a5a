/*
 * Base for search list items whose equality and hash rest only on the id given at construction,
 * with an optional tag.
 */
package com.tencent.privaza.im.contact.item

abstract class BaseSearchItem<VH : eu.davidea.viewholders.ContentViewHolder>(id: String) : eu.davidea.flexibleadapter.items.AbstractFlexibleItem<VH>() {
    private var id: String = id
        get

    var tag: String? = ""

    /**
     * Two items of any type parameter match when their ids match.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is BaseSearchItem<*>) {
            other.id == this.id
        } else false
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "id=$id"
    }
}
