/*
 * Shows a list of rooms the user may pick, in order to share a message into one of them. onCreate
 * reads "msg" from the launching URI and puts it into the list's params. It configures the
 * fragment to load beans through RoomHistoryLoader, with a header item and an empty-state item,
 * and the cancel button simply closes the screen.
 */
package com.tencent.privaza.im.selectroom

import android.os.Bundle
import android.widget.TextView
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.privaza.datasource.DataSourceConfig
import com.tencent.privaza.datasource.ListFragment
import com.tencent.wegame.framework.dslist.WGDSList
import com.tencent.privaza.im.R
import com.tencent.wegame.im.selectroom.item.EmptyRoomItem
import com.tencent.wegame.im.selectroom.item.SelectRoomHeaderProvider
import app.log2.Logger
import org.jetbrains.anko.bundleOf
import com.tencent.wegame.im.selectroom.RoomHistoryLoader

class SelectRoomActivity :  BaseActivity() {
    private var fragment: ListFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing URI or query parameter gives an empty string. SelectRoomItem then ignores
        // taps.
        val msg = intent.data?.getQueryParameter("msg") ?:""
        setContentView(R.layout.activity_selectroom)
        // A new fragment is built on every onCreate. The replace below swaps it in for whatever
        // sits in the container.
        fragment = SelectRoomFragment().apply {
            setArguments(DataSourceConfig.Builder(WGDSList.getDefault()).apply {
                setParams(bundleOf("msg" to msg))
                setBeanSourceClazz(RoomHistoryLoader::class.java)
                addHeaderItem(SelectRoomHeaderProvider::class.java)
                setEmptyItemClazz(EmptyRoomItem::class.java)
            }.build().toBundle())
        }
        findViewById<TextView>(R.id.cancel).setOnClickListener {
            finish()
        }
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        // Needs setContentView to have run first, so that R.id.select_fragment exists.
        transaction.replace(R.id.select_fragment, fragment!!)
        transaction.commit()
    }

    companion object {
        private val logger = Logger("SelectRoomActivity", "SelectRoomActivity")
    }
}
