package com.tencent.wegame.core.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView

/**
 * The bottom sheet a web page's poster share opens: one row per item; a row's click goes to the
 * listener and closes the sheet.
 */
class PosterDialog(context: Context, items: Array<Item>, listener: AdapterView.OnItemClickListener) : Dialog(context) {

    /** A row: its text, an icon resource (0 for none) and whether it can be chosen. */
    class Item(val text: String, val iconRes: Int, val enabled: Boolean)

    init {
        val list = ListView(context)
        list.adapter = object : ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items.map { it.text }) {
            override fun isEnabled(position: Int): Boolean = items[position].enabled
        }
        list.setOnItemClickListener { parent, view, position, id ->
            listener.onItemClick(parent, view, position, id)
            dismiss()
        }
        setContentView(list)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
