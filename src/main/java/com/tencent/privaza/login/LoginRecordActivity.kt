/*
 * Screen that lists past login records through the shared list framework. initDelegate sets up the
 * page and registers LoginRecordViewFactory, so that LoginRecord items map to LoginRecordAdapter
 * views. It then places a ListFragment whose arguments name LoginRecordBeanSource as its data
 * source.
 */
package com.tencent.privaza.login

import com.gta.free.cheats.mod.R
import com.tencent.wegame.core.appbase.ActionBarPage
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.dslist.WGDSList
import com.tencent.privaza.datasource.DataSourceConfig
import com.tencent.privaza.datasource.ListFragment
import lib.common.list.adapter.core.DsItemFactory
import lib.common.list.adapter.core.DsRegistry
import android.content.Context
import androidx.fragment.app.Fragment

class LoginRecordActivity : ActionBarPage() {

    private object LoginRecordViewFactory : DsItemFactory<LoginRecord> {
        override fun create(context: Context, record: LoginRecord): LoginRecordAdapter {
            return LoginRecordAdapter(context, record)
        }
    }

    companion object {
    }

    /**
     * The fragment receives its configuration only through the arguments bundle built from
     * DataSourceConfig, which names LoginRecordBeanSource by class.
     */
    private fun createRecordFragment(): Fragment {
        val f = ListFragment()
        // 设置数据源
        val builder = DataSourceConfig.Builder(WGDSList.getDefault())
        builder.setBeanSourceClazz(LoginRecordBeanSource::class.java)
        val dataSourceConfig = builder.build()
        f.arguments = dataSourceConfig.toBundle()
        return f
    }

    private fun showRecordFragment() {
        // Any failure while building or committing the transaction is printed and swallowed, which
        // leaves the page without a list.
        try {
            val f = createRecordFragment()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.content_view_stub, f)
            transaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initDelegate() {
        super.initDelegate()

        setTitle(AppUtils.getString(R.string.login_record_activity))
        setDividerVisible2(true)
        setContentView(R.layout.activity_base)

        // The factory is registered before the fragment is added, so it is in place when the list
        // builds its first LoginRecord items.
        DsRegistry.getInstance().registerFactory(LoginRecord::class.java, LoginRecordViewFactory)
        showRecordFragment()
    }

}
