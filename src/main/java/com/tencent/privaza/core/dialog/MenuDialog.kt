package com.tencent.privaza.core.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView

/**
 * A dialog listing menu items; a tap closes it and hands the listener the item's position and, as
 * its id, the id the item carries. extra and gameId are the page's values the menu was opened for.
 */
class MenuDialog(
    context: Context,
    private val items: Array<MenuItem>,
    private val listener: AdapterView.OnItemClickListener?,
    val extra: Long,
    val gameId: Long
) : Dialog(context) {

    class MenuItem(val text: String, val id: Int, val enabled: Boolean)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val listView = ListView(context)
        listView.adapter = object : ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items.map { it.text }) {
            override fun getItemId(position: Int): Long = items[position].id.toLong()

            override fun hasStableIds(): Boolean = true

            override fun isEnabled(position: Int): Boolean = items[position].enabled
        }
        listView.setOnItemClickListener { parent, view, position, id ->
            dismiss()
            listener?.onItemClick(parent, view, position, id)
        }
        setContentView(listView)
    }
}
