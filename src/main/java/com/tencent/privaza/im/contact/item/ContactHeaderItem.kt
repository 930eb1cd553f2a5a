/*
 * Holds the state of one collapsible contact group header: its child contact items, a count shown
 * against the child total, the game areas to pick from and the chosen area. bindViewHolder copies
 * that state into a ContactHeaderHolder. It also remembers the bound count view, so
 * updateCountText can refresh it later, and it makes the area selector open a menu dialog. Picking
 * an entry stores the matching area, relabels the selector and posts the area on the EventBus.
 * setAreas, setSubItems and setCount change state only; the row shows the change after the next
 * bind or updateCountText.
 */
package com.tencent.privaza.im.contact.item

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.service.ServiceManager
import com.tencent.privaza.core.dialog.MenuDialog as AppearanceDialog
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.im.R
import com.tencent.privaza.im.contact.protocol.AreaInfo
import com.tencent.wegame.service.business.ReportServiceProtocol
import java.util.ArrayList
import java.util.Properties

/**
 * Header row for a group of contact items. It holds the area list, the selected area and a
 * "count/total" label, and starts collapsed because setExpanded(false) clears expanded.
 */
class ContactHeaderItem(id: String) : BaseSearchItem<ContactHeaderHolder>(id),
    eu.davidea.flexibleadapter.items.IExpandable<ContactHeaderHolder, ContactItem<*>>, eu.davidea.flexibleadapter.items.IHeader<ContactHeaderHolder> {

    /**
     * Null until setSubItems runs; after that it is this item's own ArrayList, so later changes to
     * the caller's list object do not reach it.
     */
    private var subItems: MutableList<ContactItem<*>>? = null

    /**
     * Left side of the "count/total" label; the right side is always the number of sub items.
     */
    private var count = 0

    private var areas: List<AreaInfo>? = null

    private var selectedArea: AreaInfo? = null

    private var expanded = false

    var isAreaHidden = false

    /**
     * The count view this item bound most recently; its tag tells whether a reused holder still
     * belongs to this item.
     */
    private var countView: TextView? = null

    /**
     * May be null after setGameId(null); the holder then gets 0, and the area click event leaves
     * out gameid.
     */
    private var gameId: Long? = 0

    init {
        isSelectable = false
        setDraggable(false)
        setExpanded(false)
        setSwipeable(false)
    }

    override fun isExpanded(): Boolean {
        return expanded
    }

    override fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    override fun getSubItems(): List<ContactItem<*>>? {
        return subItems
    }

    fun getAreasList(): List<AreaInfo>? {
        return areas
    }

    fun getGameIdValue(): Long? {
        return gameId
    }

    fun setCount(count: Int) {
        this.count = count
    }

    fun getCount(): Int {
        return count
    }

    fun getSelectedArea(): AreaInfo? {
        return selectedArea
    }

    fun hasSubItems(): Boolean {
        return subItems != null && subItems!!.size > 0
    }

    /**
     * Writes the label only while the remembered view's tag is still this item, because the
     * adapter may have rebound that view to another header. Example: count 3 with 5 sub items
     * shows 3/5, and with no sub item list it shows 3/0.
     */
    fun updateCountText() {
        if (countView != null && countView!!.tag === this) {
            countView!!.text = "$count/${if (subItems != null) subItems!!.size else 0}"
        }
    }

    /**
     * Reuses one list by clearing it and then appending the given items, so an empty argument
     * leaves an empty, non-null list and makes hasSubItems false.
     */
    fun setSubItems(subItems: List<ContactItem<*>>) {
        if (this.subItems == null) {
            this.subItems = ArrayList()
        }
        this.subItems!!.clear()
        this.subItems!!.addAll(subItems)
    }

    override fun createViewHolder(view: View, adapter: eu.davidea.flexibleadapter.FlexibleAdapter<eu.davidea.flexibleadapter.items.IFlexible<RecyclerView.ViewHolder>>): ContactHeaderHolder {
        // A null game id reaches the holder as 0, so its clicks report the event that carries no
        // gameid.
        return ContactHeaderHolder(view, adapter, gameId ?: 0)
    }

    override fun bindViewHolder(
        adapter: eu.davidea.flexibleadapter.FlexibleAdapter<eu.davidea.flexibleadapter.items.IFlexible<*>>, holder: ContactHeaderHolder, position: Int,
        payloads: List<Any>
    ) {
        // A partial update with payloads only logs and keeps the current title; a full bind also
        // sets the title from tag.
        if (!payloads.isEmpty()) {
            Log.d(ContactHeaderItem::class.java.simpleName, "ContactHeaderItem Payload $payloads - $tag")
        } else {
            Log.d(ContactHeaderItem::class.java.simpleName, "ContactHeaderItem NoPayload - $tag")
            holder.titleView.text = tag
        }

        // Uses the same rotations the holder toggles on click, so a rebound row matches the
        // expansion state.
        if (isExpanded()) {
            holder.expandIcon.rotation = 0f
        } else {
            holder.expandIcon.rotation = -90f
        }

        holder.gameId = gameId ?: 0

        // Hides the selector, the count and the arrow together when isAreaHidden is set.
        if (isAreaHidden) {
            holder.zoneSelectView.visibility = View.GONE
            holder.countView.visibility = View.GONE
            holder.expandIcon.visibility = View.GONE
        } else {
            holder.zoneSelectView.visibility = View.VISIBLE
            holder.countView.visibility = View.VISIBLE
            holder.expandIcon.visibility = View.VISIBLE
        }

        val categoryInfo = "$count/${if (subItems != null) subItems!!.size else 0}"
        holder.countView.text = categoryInfo

        // Tagging the view with this item pairs with the tag check in updateCountText.
        countView = holder.countView
        holder.countView.tag = this

        // Visibility here depends only on selectedArea and runs after the isAreaHidden step, so it
        // sets the selector's final visibility.
        holder.zoneSelectView.apply {
            if (selectedArea != null) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }

            text = selectedArea?.area_name ?: AppUtils.getString(R.string.unknown_area_name)

            setOnClickListener {
                ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                    it.context,
                    "52002007",
                    Properties().apply {
                        gameId?.let { id -> put("gameid", id) }
                    }
                )

                // Builds one menu entry per area in list order, so the picked position indexes
                // areas directly; a missing name falls back to a string resource and a missing id
                // falls back to 0.
                val gameZonePickerOptions: MutableList<AppearanceDialog.MenuItem> = ArrayList()

                for (areaInfo in areas.orEmpty()) {
                    gameZonePickerOptions.add(
                        AppearanceDialog.MenuItem(
                            areaInfo.area_name ?: AppUtils.getString(R.string.unknown_txt),
                            areaInfo.area_id ?: 0, true
                        )
                    )
                }
                val zonePicker = AppearanceDialog(context,
                    gameZonePickerOptions.toTypedArray(), { _, _, position, _ ->
                        setSelectedArea(areas?.get(position))
                        text = selectedArea?.area_name
                            ?:AppUtils.getString(R.string.unknown_area_name)
                        // Listeners get the newly stored area right after the selector text
                        // changes.
                        EventBus.getInstance().post(selectedArea)
                    }, 0, 0
                )
                zonePicker.show()
            }
        }
    }

    fun setSelectedArea(area: AreaInfo?) {
        selectedArea = area
    }

    fun setAreas(areas: List<AreaInfo>?) {
        this.areas = areas
        // Selects the first area only when none is selected yet. A null or empty list keeps the
        // current selection, and a later list keeps an earlier selection even when that area is
        // not in it.
        if (!areas.isNullOrEmpty() && selectedArea == null) {
            selectedArea = areas[0]
        }
    }

    fun setGameId(gameId: Long?) {
        this.gameId = gameId
    }

    /**
     * Returns false when there is no list or the index is outside 0 through size minus one; the
     * count label is not refreshed here.
     */
    fun removeSubItem(position: Int): Boolean {
        if (subItems != null && position >= 0 && position < subItems!!.size) {
            subItems!!.removeAt(position)
            return true
        }
        return false
    }

    override fun getLayoutRes(): Int {
        return R.layout.im_contact_expandable_header_item
    }

    /**
     * Level 0 makes this header a top-level expandable.
     */
    override fun getExpansionLevel(): Int {
        return 0
    }
}
