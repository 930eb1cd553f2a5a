/*
 * A list screen that renders SelectRoomData beans as SelectRoomItem rows in a vertical list with
 * dividers. The factory is registered in onCreate, which runs before the view is inflated, so it
 * is in place when rows are built.
 */
package com.tencent.privaza.im.selectroom

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.privaza.datasource.ListFragment
import lib.common.list.adapter.core.DsItemFactory
import lib.common.list.adapter.core.DsRegistry

class SelectRoomFragment : ListFragment(){


    override fun onViewInflated(view: View) {
        super.onViewInflated(view)
        // context!! throws if the fragment is not attached.
        refreshableRecyclerView.recyclerView.addItemDecoration(DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL));
        val llm = LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false);
        refreshableRecyclerView.recyclerView.setLayoutManager(llm)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The registration goes into the shared DsRegistry instance and is repeated on every
        // onCreate.
        DsRegistry.getInstance().register(SelectRoomData::class.java, DsItemFactory<SelectRoomData> { ctx, bean -> SelectRoomItem(ctx, bean) });
    }
}
