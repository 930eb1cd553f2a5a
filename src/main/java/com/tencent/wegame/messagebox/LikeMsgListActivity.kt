/*
 * Shows the like-message list. initDelegate styles the status bar and divider, sets the layout and
 * title, and registers a factory that turns LikeMsg beans into LikeMsgItem views. It then puts a
 * LikeMessageFragment into the layout, with arguments naming LikeMsgListSource as the bean source.
 */
package com.tencent.wegame.messagebox

import android.content.Context
import androidx.fragment.app.Fragment
import com.tencent.wegame.core.appbase.ActionBarPage
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.privaza.datasource.DataSourceConfig
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.dslist.WGDSList
import com.tencent.wegame.messagebox.bean.LikeMsg
import com.tencent.wegame.messagebox.conversation.LikeMsgItem
import com.tencent.wegame.messagebox.model.LikeMsgListSource
import app.log2.Logger
import lib.common.list.adapter.core.DsItemFactory
import lib.common.list.adapter.core.DsRegistry

class LikeMsgListActivity : ActionBarPage() {

    override fun initDelegate() {
        super.initDelegate()

        StatusBarUtils.setTransparentStatusBar(this)
        StatusBarUtils.setStatusBarDarkMode(this, true)

        setDividerVisible2(true)

        setContentView(R.layout.activity_base)
        setActionBarTitle(AppUtils.getString(R.string.item_comments_button_1))
        // The factory is registered before attaching, so LikeMsg beans already have a view mapping
        // when the list builds its items.
        registerLikeFactory()
        attachFragment()
    }

    private fun registerLikeFactory() {
        DsRegistry.getInstance().register(LikeMsg::class.java, LikeMsgViewCreator)
    }

    /**
     * A stateless singleton; every create call returns a new LikeMsgItem for the given bean.
     */
    private object LikeMsgViewCreator : DsItemFactory<LikeMsg> {
        override fun create(context: Context, bean: LikeMsg): LikeMsgItem {
            return LikeMsgItem(context, bean)
        }
    }

    private fun attachFragment() {
        // Failures while building or committing are logged and swallowed, and the page stays open
        // without its list.
        try {
            val fragment = createLikeFragment()

            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.content_view_stub, fragment)
            fragmentTransaction.commit()
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    private fun createLikeFragment(): Fragment {
        val fragment = LikeMessageFragment()

        // Uses the default list config with only the bean source class changed, packed into a
        // bundle as the fragment's arguments.
        val builder = DataSourceConfig.Builder(WGDSList.getDefault())
        builder.setBeanSourceClazz(LikeMsgListSource::class.java)

        fragment.arguments = builder.build().toBundle()

        return fragment
    }
}
