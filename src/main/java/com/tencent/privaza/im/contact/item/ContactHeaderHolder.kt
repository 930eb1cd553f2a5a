/*
 * Binds the views of a collapsible contact group header and, on each click, lets the expandable
 * holder toggle the group, reports a trace event and flips the arrow icon. ContactHeaderItem
 * creates it with a game id and uses the same rotations when it binds: 0 degrees when expanded,
 * -90 when collapsed.
 */
package com.tencent.privaza.im.contact.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.service.ServiceManager
import com.tencent.privaza.im.R
import com.tencent.wegame.service.business.ReportServiceProtocol
import java.util.Properties

class ContactHeaderHolder(
    view: View, adapter: eu.davidea.flexibleadapter.FlexibleAdapter<*>, var gameId: Long
) : eu.davidea.viewholders.ExpandableViewHolder(view, adapter, true) {
    val titleView: TextView = view.findViewById(R.id.title)
    val expandIcon: ImageView = view.findViewById(R.id.expanded_icon)
    val zoneSelectView: TextView = view.findViewById(R.id.game_zone_select_icon)
    val countView: TextView = view.findViewById(R.id.tv_count)

    override // expand / collapse
    fun onClick(v: View) {
        super.onClick(v)
        // A positive game id sends one event id with a gameid property; a zero or negative id
        // sends the other event id with no properties.
        if (gameId > 0) {
            ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                v.context, "52002006",
                Properties().apply {
                    put("gameid", gameId)
                }
            )
        } else {
            ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                v.context, "52002005"
            )
        }
        // Toggles the arrow between the two rotations; any angle other than exactly -90 becomes
        // -90.
        if (expandIcon.rotation == -90f) {
            expandIcon.rotation = 0f
        } else {
            expandIcon.rotation = -90f
        }
    }

    /**
     * Lets a click anywhere on the row reach the expand and collapse handling in super.onClick.
     */
    override fun isViewExpandableOnClick(): Boolean {
        return true
    }

    init {
        setFullSpan(true)
    }
}
