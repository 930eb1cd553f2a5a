/*
 * Shows the comment-message list inside an action-bar page. initDelegate styles the status bar,
 * sets the title, divider and layout, and registers a factory that turns CommentMsg beans into
 * CommentMsgItem views. It then puts a CommentMessageFragment into the layout. That fragment's
 * arguments bundle names CommentMsgListSource as its bean source, so the registration has to come
 * first.
 */
package com.tencent.wegame.messagebox

import android.content.Context
import androidx.fragment.app.Fragment
import com.tencent.wegame.core.appbase.ActionBarPage
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.privaza.datasource.DataSourceConfig
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.dslist.WGDSList
import com.tencent.wegame.messagebox.bean.CommentMsg
import com.tencent.wegame.messagebox.conversation.CommentMsgItem
import com.tencent.wegame.messagebox.model.CommentMsgListSource
import app.log2.Logger
import lib.common.list.adapter.core.DsItemFactory
import lib.common.list.adapter.core.DsRegistry

class CommentMsgListActivity : ActionBarPage() {

    override fun initDelegate() {
        super.initDelegate()

        StatusBarUtils.setTransparentStatusBar(this)
        StatusBarUtils.setStatusBarDarkMode(this, true)

        setActionBarTitle(AppUtils.getString(R.string.comment_txt))
        setDividerVisible2(true)

        setContentView(R.layout.activity_base)

        // Registration runs before the fragment is attached, so the registry already maps
        // CommentMsg beans to a view when the list starts building items.
        registerCommentFactory()
        attachFragment()
    }

    private fun registerCommentFactory() {
        DsRegistry.getInstance().register(CommentMsg::class.java, CommentMsgViewCreator)
    }

    /**
     * A stateless singleton; each create call wraps the given bean in a new CommentMsgItem bound
     * to the context.
     */
    private object CommentMsgViewCreator : DsItemFactory<CommentMsg> {
        override fun create(context: Context, bean: CommentMsg): CommentMsgItem {
            return CommentMsgItem(context, bean)
        }
    }

    private fun attachFragment() {
        // Any exception while building or committing the transaction is logged and swallowed, and
        // the page stays open without its list.
        try {
            val fragment = createCommentFragment()

            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.content_view_stub, fragment)
            // commit schedules the replace instead of running it immediately, so the fragment
            // appears after initDelegate returns.
            fragmentTransaction.commit()
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    private fun createCommentFragment(): Fragment {
        val fragment = CommentMessageFragment()

        // Starts from the default list config and changes only the bean source class; the result
        // goes to the fragment as a bundle.
        val builder = DataSourceConfig.Builder(WGDSList.getDefault())
        builder.setBeanSourceClazz(CommentMsgListSource::class.java)

        fragment.arguments = builder.build().toBundle()

        return fragment
    }
}
