/*
 * Hosts the watch-history list page and is open for subclassing. initDelegate styles the status
 * bar and sets the layout and title. It then registers how Watch beans become WatchItem views.
 * After that it places an ExposureListFragment, backed by WatchHistoryLoader, into
 * content_view_stub.
 */
package com.tencent.privaza.livestream.chatroom

import androidx.fragment.app.Fragment
import com.tencent.wegame.core.appbase.ActionBarPage
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.privaza.datasource.DataSourceConfig
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.livestream.IdRes
import com.tencent.privaza.livestream.LayoutIds
import com.tencent.wegame.livestream.LiveStreamModule
import com.tencent.privaza.livestream.LivestreamStringIds
import com.tencent.privaza.livestream.protocol.Watch
import lib.common.list.adapter.core.DsRegistry
import org.jetbrains.anko.bundleOf

open class WatchHistoryListActivity : ActionBarPage() {

    private fun createHistoryFragment(): Fragment {
        val listFragment = ExposureListFragment()
        val builder = DataSourceConfig.Builder(LiveStreamModule.getDsListArgs())

        // The config params carry a starting offset of 0, so the first request begins from the
        // start of the history.
        val bundle = bundleOf("offset" to 0)
        builder.setParams(bundle)
        builder.setBeanSourceClazz(WatchHistoryLoader::class.java)
        listFragment.arguments = builder.build().toBundle()

        return listFragment
    }

    private fun loadContentFragment() {
        try {
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            val fragment = createHistoryFragment()

            fragmentTransaction.replace(IdRes.content_view_stub, fragment)
            fragmentTransaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun initDelegate() {
        super.initDelegate()

        StatusBarUtils.setTransparentStatusBar(this)
        StatusBarUtils.setStatusBarDarkMode(this, true)
        setDividerVisible2(true)

        setContentView(LayoutIds.activity_watch_history_list)
        setTitle(AppUtils.getString(LivestreamStringIds.watch_history_list_activity))

        // This registration happens before loadContentFragment. Metadata that is not a Watch maps
        // to null rather than to an item.
        DsRegistry.getInstance().register(Watch::class.java) { ctx, metaData ->
            if (metaData is Watch) {
                WatchItem(ctx, metaData)
            } else {
                null
            }
        }
        loadContentFragment()
    }
}
