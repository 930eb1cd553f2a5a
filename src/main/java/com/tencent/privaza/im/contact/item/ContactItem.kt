/*
 * Defines the base list row for one contact. The contact's nick becomes the row's tag, which is
 * the display text, the filter key and the change check. When the adapter has a String filter, the
 * bound name is highlighted where it matches; subclasses fill the rest of the row after this bind.
 */
package com.tencent.privaza.im.contact.item

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wg.im.contact.entity.FenmeDex
import com.tencent.privaza.im.R
import com.tencent.wegame.im.contact.ContactSectionList
import java.io.Serializable
import java.util.Locale

abstract class ContactItem<T : FenmeDex>(
    id: String, val contact: T?
) : BaseSearchItem<ContactItemHolder>(id), eu.davidea.flexibleadapter.items.IFilterable<Serializable> {

    init {
        isSelectable = true
        tag = contact?.nick
    }

    /**
     * Lowercases the tag with the default locale and trims characters up to space, then looks for
     * the query exactly as given. Example: tag " Alice " matches "ali" but not "Ali". A null tag
     * never matches.
     */
    fun matchesQuery(query: String): Boolean {
        return if (tag != null && tag!!.lowercase(Locale.getDefault()).trim {
                it <= ' '
            }.contains(query, ignoreCase = false)) {
            true
        } else {
            false
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.im_contact_item
    }

    /**
     * The adapter's filter value must be a String; any other type fails the cast.
     */
    override fun filter(query: Serializable): Boolean {
        return matchesQuery(query as String)
    }

    /**
     * A rebind is requested only when the tags differ; a null incoming item is compared as an
     * empty tag.
     */
    override fun shouldNotifyChange(inItem: eu.davidea.flexibleadapter.items.IFlexible<*>?): Boolean {
        return tag != ((inItem as ContactItem<*>?)?.tag ?: "")
    }

    override fun createViewHolder(view: View, adapter: eu.davidea.flexibleadapter.FlexibleAdapter<eu.davidea.flexibleadapter.items.IFlexible<RecyclerView.ViewHolder>>): ContactItemHolder {
        return ContactItemHolder(view, adapter)
    }

    override fun bindViewHolder(
        adapter: eu.davidea.flexibleadapter.FlexibleAdapter<eu.davidea.flexibleadapter.items.IFlexible<*>>,
        holder: ContactItemHolder,
        position: Int,
        payloads: List<Any>
    ) {
        if (adapter.hasFilter()) {
            val context = holder.itemView.context
            val highlight: String? = adapter.getFilter(
                String::class.java
            )
            eu.davidea.flexibleadapter.utils.FlexibleUtils.highlightText(holder.nameView, tag, highlight, context.resources.getColor(R.color.C2))
        } else {
            holder.nameView.text = tag
        }

        holder.avatarView.alpha = 1f
    }

    /**
     * True only for a ContactSectionList whose flagEnabled is set; GameUserContactItem sends this
     * as isSearchList.
     */
    fun isSearchAdapter(adapter: eu.davidea.flexibleadapter.FlexibleAdapter<eu.davidea.flexibleadapter.items.IFlexible<*>>): Boolean {
        return if (adapter is ContactSectionList) {
            adapter.flagEnabled
        } else {
            false
        }
    }
}
