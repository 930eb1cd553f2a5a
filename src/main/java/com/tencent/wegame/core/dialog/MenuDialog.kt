package com.tencent.wegame.core.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import com.gta.free.cheats.mod.R

/**
 * A dialog listing choices; a tap hands the listener the choice's position and, as its id, the
 * value the choice carries (e.g. a duration in seconds), then closes the dialog.
 */
class MenuDialog(
    context: Context,
    private val items: Array<Item>,
    private val listener: AdapterView.OnItemClickListener?
) : CommonDialog(context) {

    class Item {
        var label: String = ""
        var seconds: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_menu_list)
        findViewById<View>(R.id.titleView)?.visibility = View.GONE
        findViewById<ListView>(R.id.listView)?.apply {
            adapter = object : ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items.map { it.label }) {
                override fun getItemId(position: Int): Long = items[position].seconds.toLong()

                override fun hasStableIds(): Boolean = true
            }
            setOnItemClickListener { parent, view, position, id ->
                dismiss()
                listener?.onItemClick(parent, view, position, id)
            }
        }
    }
}
