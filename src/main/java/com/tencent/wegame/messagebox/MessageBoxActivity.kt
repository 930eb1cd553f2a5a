/*
 * Hosts a two-tab message box. The first tab is a conversation list fed by the all-conversations
 * bean source; the second is a friends conversation fragment obtained from the IM service.
 * initDelegate reads the tab index and collapse flag from the intent URI before building the
 * layout and tabs, so setupTabs sees them. The add-friend button gets a handler that opens a
 * search-user scheme URI, but the button is then hidden.
 */
package com.tencent.wegame.messagebox

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.service.ServiceManager
import com.tencent.wegame.core.appbase.PresenterActivity
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.privaza.datasource.DataSourceConfig
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.dslist.WGDSList
import com.tencent.wegame.messagebox.model.GetAllConversationListBeanSource as AllConversationSource
import com.tencent.wegame.service.business.IMServiceProtocol
import com.tencent.wegame.widgets.viewpager.PageIndicator
import com.tencent.wegame.widgets.viewpager.TabPageMetaData
import com.tencent.wegame.widgets.viewpager.TabPagerController
import app.log2.Logger

class MessageBoxActivity : PresenterActivity() {

    private var tabIndex = 0

    /**
     * True only when the collapse_wg_friends query value equals 1; it is passed to the IM service
     * when the friends tab is created.
     */
    private var collapseFriends = false

    private val layoutId: Int = R.layout.activity_messagebox_friend

    override fun getPageName(): String =
        ""

    private val pagerHelper = TabPagerController()

    override fun initDelegate() {
        super.initDelegate()

        StatusBarUtils.setTransparentStatusBar(this)

        readIntentParams()

        setContentView(layoutId)

        findViewById<View>(R.id.navbar_back_view).setOnClickListener { finish() }
        (findViewById<View>(R.id.add_freind) as ImageView).setOnClickListener {
            OpenSDK.peekInstance()
                    .handle(context, context!!.getString(R.string.app_page_scheme) + ":" + "//" + context!!.getString(R.string.host_search_user))
        }
        (findViewById<View>(R.id.add_freind) as ImageView).visibility = View.GONE

        setupTabs()
    }

    private fun setupTabs() {
        val indicator = findViewById<View>(R.id.tab_indicator_view) as PageIndicator
        val pager = findViewById<ViewPager>(R.id.view_pager)
        pagerHelper.setupWithPageAdapter(indicator, pager, supportFragmentManager)

        val tab0 = object : TabPageMetaData("/contact", getString(R.string.tab_message)) {
            override fun createFragment(): Fragment {
                val fragment = ConversationListFragment()

                val builder = DataSourceConfig.Builder(WGDSList.getDefault())
                builder.setBeanSourceClazz(AllConversationSource::class.java)
                // Passes null as the hit-bottom class for the conversation list.
                builder.setHitBottomClazz(null)

                fragment.arguments = builder.build().toBundle()

                return fragment
            }
        }

        val tab1 = object : TabPageMetaData("/contact", getString(R.string.tab_friend)) {
            override fun createFragment(): Fragment {
                val imService = ServiceManager.getService(IMServiceProtocol::class.java)
                // The fragment comes from the IM service each time the tab's page is created, with
                // the collapse flag read from the intent.
                return imService.getConversationFragment(collapseFriends)
            }
        }

        // Selects tabIndex among the two tabs; readIntentParams has already reset it to 0 if it
        // was above 1.
        pagerHelper.setPagesAndSelect(listOf(tab0, tab1), 1, tabIndex)
    }

    private fun readIntentParams() {
        if (intent.data != null) {
            try {
                // A missing tab query gives 0. A non-numeric value such as tab=abc throws, is
                // logged below, and leaves tabIndex at 0 and collapseFriends unparsed.
                tabIndex = intent.data.getQueryParameter("tab")?.toInt()?:0

                collapseFriends = intent.data.getQueryParameter("collapse_wg_friends")?.toInt()?:0 == 1

                // Only values above 1 are reset: tab=5 becomes 0, while negative values are kept.
                if (tabIndex > 1) {
                    tabIndex = 0
                }
            } catch (e: Throwable) {
                Logger.error(e)
            }

        }
    }

}
