/*
 * Shows push notification switches in a list fragment whose rows come from PushSwitchStateLoader.
 * initDelegate registers how PushSwitchState beans turn into PushSwitchItem views, then puts a
 * ListFragment configured from a DataSourceConfig into the content container. onResume asks that
 * fragment's adapter to rebind every row, so the switches are redrawn each time the page returns
 * to the foreground.
 */
package com.tencent.wegame.individual

import android.content.Context
import androidx.fragment.app.Fragment
import com.tencent.gpframework.common.ALog
import lib.common.list.adapter.core.DsItemFactory
import lib.common.list.adapter.core.DsRegistry
import com.tencent.privaza.datasource.DataSourceConfig
import com.tencent.privaza.datasource.ListFragment
import com.tencent.wegame.core.appbase.ActionBarPage
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.individual.character.PushSwitchItem
import com.tencent.wegame.individual.character.PushSwitchSystemFactory
import com.tencent.privaza.individual.protocol.PushSwitchState
import com.tencent.privaza.individual.protocol.PushSwitchStateLoader
import org.jetbrains.anko.bundleOf

class PushSettingsActivity : ActionBarPage() {

    private val logger: ALog.ALogger by lazy {
        ALog.ALogger("pushsettings", javaClass.simpleName)
    }

    override fun initDelegate() {
        super.initDelegate()
        setContentView(R.layout.activity_fragment_container)

        setTitle(AppUtils.getString(R.string.t_g_p_setting_activity_1))
        setDividerVisible2(true)

        // The registry is a shared singleton, so this mapping is registered again every time the
        // page is created.
        DsRegistry.getInstance().register(PushSwitchState::class.java, PushSwitchStateViewFactory)

        replaceContentFragment(createSettingsFragment())
    }

    override fun onResume() {
        super.onResume()

        //刷新
        val fragment = supportFragmentManager.findFragmentById(R.id.content_view_stub) as? ListFragment
        fragment?.adapter?.notifyDataSetChanged()
    }


    private fun createSettingsFragment(): Fragment {

        // Pull-down is always disallowed and the hit-bottom class is null, so the list has no
        // pull-to-refresh. PushSwitchSystemFactory adds a header row above the loaded switches.
        val dataSourceConfig = DataSourceConfig.Builder(R.layout.fragment_push_settings).apply {
            setLayoutResId(R.layout.fragment_push_settings)
            setParams(bundleOf("fragment_name" to "PushSettingsFragment"))
            setBeanSourceClazz(PushSwitchStateLoader::class.java)
            addHeaderItem(PushSwitchSystemFactory::class.java)
            setAlwaysDisallowPullDown(true)
            setHitBottomClazz(null)
        }.build()

        // The fragment reads its whole setup from the bundle produced by the config.
        return ListFragment().apply { arguments = dataSourceConfig.toBundle() }
    }

    private fun replaceContentFragment(fragment: Fragment) {
        logger.info("[replaceContentFragment] fragment=$fragment")
        // Any exception thrown while committing is only printed, so the page stays without content
        // instead of crashing.
        try {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.content_view_stub, fragment)
            transaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    companion object


    /**
     * Registered in initDelegate: each PushSwitchState bean gets its own PushSwitchItem built from
     * the context and that bean.
     */
    object PushSwitchStateViewFactory : DsItemFactory<PushSwitchState> {
        override fun create(context: Context, bean: PushSwitchState): PushSwitchItem {
            return PushSwitchItem(context, bean)
        }
    }
}
