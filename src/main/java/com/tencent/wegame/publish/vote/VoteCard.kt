/*
 * A list item for the vote builder that edits the VoteCardBuilderBean in place. bindItem fills the
 * title, one EditText per option, the duration choices and the delete and close buttons. Each text
 * edit writes back through an Edits watcher and posts "lego_event_need_update_done_btn". Adding an
 * option posts "_evt_notify_item_changed" so the host rebinds the card with the new field. onEvent
 * re-posts the done-button event for any other event the host hands back.
 */
package com.tencent.wegame.publish.vote

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.privaza.publish.R
import com.tencent.wegame.service.business.bean.VoteCardBuilderBean
import com.tencent.wegame.service.business.bean.VoteCardBuilderOption
import lib.common.list.adapter.core.DsEventListener
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.ViewHolder

/**
 * The vote card being built (in the scene "lego_scene_new" or "lego_scene_modify"): its title,
 * options and duration edit the bean; each edit asks the host to update its done button
 * ("lego_event_need_update_done_btn"), a new option asks it to rebind the card
 * ("_evt_notify_item_changed"), and delete and close go to the host as events.
 */
class VoteCard(context: Context, private val bean: VoteCardBuilderBean, private val scene: String? = null) : DsItem(context), DsEventListener {

    /**
     * Exposes the bean itself, so readers see the card's edits as they happen.
     */
    val data: Any
        get() = bean

    override fun getLayoutId(): Int = R.layout.layout_vote_card_builder

    override fun bindItem(holder: ViewHolder, position: Int) {
        val root = holder.itemView
        root.findViewById<EditText>(R.id.vote_card_title).apply {
            (tag as? Edits)?.let { removeTextChangedListener(it) }
            setText(bean.title)
            // The new watcher is added after setText, so filling the field does not count as an
            // edit.
            tag = Edits { bean.title = it }.also { addTextChangedListener(it) }
        }
        val optionsLayout = root.findViewById<LinearLayout>(R.id.vote_card_options)
        // Option fields are rebuilt on every bind, so their fresh watchers never stack.
        optionsLayout.removeAllViews()
        bean.options?.forEachIndexed { index, option ->
            optionsLayout.addView(EditText(context).apply {
                // Hints are numbered from 1.
                hint = context.getString(R.string.layout_vote_card_builder_1, index + 1)
                setText(option.text)
                // Each watcher writes to its own option object, which stays valid while options
                // are only appended.
                addTextChangedListener(Edits { option.text = it })
            })
        }
        root.findViewById<View>(R.id.vote_card_add_option).setOnClickListener {
            // Creates the options list on first use, then appends an empty option.
            bean.options = (bean.options ?: arrayListOf()).apply { add(VoteCardBuilderOption()) }
            // Options are laid out only in bindItem, so the host must rebind for the new field to
            // appear.
            postEvent("_evt_notify_item_changed", null)
            postEvent("lego_event_need_update_done_btn", null)
        }
        // Durations in seconds: none, 86400 (one day) and 604800 (one week).
        val durations = mapOf(R.id.vote_card_duration_none to 0, R.id.vote_card_duration_day to 86400, R.id.vote_card_duration_week to 604800)
        for ((id, seconds) in durations) {
            root.findViewById<TextView>(id).apply {
                // A bean duration matching none of the three leaves all unselected.
                isSelected = bean.expireDurationInSec == seconds
                setOnClickListener {
                    bean.expireDurationInSec = seconds
                    // Marks only the clicked choice, without a rebind.
                    for (other in durations.keys) root.findViewById<View>(other).isSelected = other == id
                }
            }
        }
        root.findViewById<View>(R.id.vote_card_delete).apply {
            // Delete is shown only when an existing vote is being modified.
            visibility = if (scene == "lego_scene_modify") View.VISIBLE else View.GONE
            setOnClickListener { postEvent("lego_event_on_click_del_vote", null) }
        }
        root.findViewById<View>(R.id.vote_card_close).setOnClickListener { postEvent("lego_event_on_click_close", null) }
        // Every bind asks the host to update its done button, since the bean may have changed.
        postEvent("lego_event_need_update_done_btn", null)
    }

    /** The host hands the card's events back to it: a change of its bean asks for the done button's state again. */
    override fun onEvent(sender: Any?, eventName: String?, data: Any?) {
        // The card's own done-button event is not re-posted, so it cannot loop when the host hands
        // it back.
        if (eventName == "lego_event_need_update_done_btn") return
        postEvent("lego_event_need_update_done_btn", data)
    }

    /**
     * Writes each finished edit into the bean through apply, then asks for the done button's state
     * again.
     */
    private inner class Edits(private val apply: (String) -> Unit) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // A null Editable is written as empty text.
            apply(s?.toString() ?: "")
            postEvent("lego_event_need_update_done_btn", null)
        }
    }
}
