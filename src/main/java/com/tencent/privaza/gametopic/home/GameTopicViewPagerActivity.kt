/*
 * Hosts one content fragment built from the launching intent's URI. initDelegate makes the status
 * bar transparent and inflates the layout. It then binds the activity through the RN framework
 * service when that service is available, and commits a GameTopicHomeFragment whose arguments are
 * the URI's query parameters. attachPresenter also hands that URI to the attached fragment when it
 * implements UriCallback, so URI-driven actions such as label switching can react to it.
 */
package com.tencent.privaza.gametopic.home

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.tencent.gpframework.common.ALog
import app.service.ServiceManager
import com.tencent.wegame.core.appbase.PresenterActivity
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.privaza.framework.common.tabs.UriCallback
import com.tencent.privaza.gametopic.R
import com.tencent.wegame.rn.api.FrameworkRNProtocol
import org.jetbrains.anko.bundleOf
import com.tencent.wegame.gametopic.home.GameTopicHomeFragment

class GameTopicViewPagerActivity : PresenterActivity() {

    private val loggerLazy by lazy { ALog.ALogger("gametopic", javaClass.simpleName) }

    private val logger: ALog.ALogger get() = loggerLazy

    private val layoutResId = R.layout.activity_gametopic_viewpager

    /**
     * Kept in a field so the object returned by bindFragment stays reachable for as long as this
     * activity does.
     */
    @Keep
    private var mEventReceiver: Any? = null

    override fun getPageName(): String = "gametopic_detail"

    override fun attachPresenter(fragment: Fragment?) {
        super.attachPresenter(fragment)

        // With no intent or no data URI, nothing is forwarded and the fragment keeps only its
        // arguments.
        intent?.data?.let {
            (fragment as? UriCallback)?.onUri(it)
        }
    }

    override fun initDelegate() {
        super.initDelegate()
        StatusBarUtils.setTransparentStatusBar(this)

        // Must run before replaceContentFragment, because the _fragment_container_ view used by
        // the transaction comes from this layout.
        setContentView(layoutResId)

        val frameworkRNProtocol = ServiceManager.getService(FrameworkRNProtocol::class.java)
        // When the service is not registered, mEventReceiver stays null and nothing is bound.
        mEventReceiver = frameworkRNProtocol?.bindFragment(this)

        replaceContentFragment(createContentFragment())
    }

    private fun createContentFragment(): Fragment {
        val fragment = GameTopicHomeFragment()

        intent?.data?.let { uri ->
            // query parameters of the intent uri become the fragment's arguments
            val params = uri.queryParameterNames?.associate { Pair(it, uri.getQueryParameter(it)) }?.map { Pair(it.key, it.value) }
            if (params != null) {
                fragment.arguments = bundleOf(*params.toTypedArray())
            }
        }

        return fragment
    }

    // use this method to change fragment
    private fun replaceContentFragment(fragment: Fragment) {
        logger.i("[replaceContentFragment] fragment=$fragment")
        // Any exception from the transaction is printed and swallowed, which leaves the container
        // empty.
        try {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id._fragment_container_, fragment)
            transaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
