/*
 * Hosts a list page of live push entries. initDelegate styles the status bar and sets the layout
 * and title. It then registers how PushLiveInfo beans become LivePushItem views. Only after that
 * does it place a ListFragment, whose data source is LivePushListLoader, into the
 * content_view_stub container.
 */
package com.tencent.privaza.livestream.chatroom

import androidx.fragment.app.Fragment
import com.tencent.wegame.core.appbase.ActionBarPage
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.privaza.datasource.DataSourceConfig
import com.tencent.privaza.datasource.ListFragment
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.livestream.IdRes
import com.tencent.privaza.livestream.LayoutIds
import com.tencent.wegame.livestream.LiveStreamModule
import com.tencent.privaza.livestream.LivestreamStringIds
import com.tencent.privaza.livestream.protocol.PushLiveInfo
import lib.common.list.adapter.core.DsRegistry

class SetLivePushListActivity : ActionBarPage() {

    private fun createPushListFragment(): Fragment {
        val listFragment = ListFragment()
        val builder = DataSourceConfig.Builder(LiveStreamModule.getDsListArgs())
        // Only the loader class is stored in the config. No request parameters are added to the
        // bundle.
        builder.setBeanSourceClazz(LivePushListLoader::class.java)

        listFragment.arguments = builder.build().toBundle()

        return listFragment
    }

    private fun loadContentFragment() {
        try {
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            val fragment = createPushListFragment()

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
        setTitle(AppUtils.getString(LivestreamStringIds.my_attention_activity_1))

        // This registration happens before loadContentFragment. Metadata that is not a
        // PushLiveInfo maps to null rather than to an item.
        DsRegistry.getInstance().register(PushLiveInfo::class.java) { ctx, metaData ->
            if (metaData is PushLiveInfo) {
                LivePushItem(ctx, metaData)
            } else {
                null
            }
        }
        loadContentFragment()
    }
}
