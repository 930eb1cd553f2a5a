/*
 * Hosts a MatchPagerFragment in a single-container activity. initDelegate sets up the status bar
 * and layout, builds the fragment from the launching intent's uri, and swaps it into the
 * container. The uri's query parameters become the fragment's arguments. attachPresenter also
 * passes the same uri to a fragment that implements UriCallback.
 */
package com.tencent.privaza.livestream.home

import androidx.fragment.app.Fragment
import com.tencent.gpframework.common.ALog
import com.tencent.wegame.core.appbase.PresenterActivity
import com.tencent.wegame.livestream.Property
import com.tencent.privaza.livestream.IdRes
import com.tencent.privaza.livestream.LayoutIds
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.privaza.framework.common.tabs.UriCallback
import org.jetbrains.anko.bundleOf

class OnlyMatchActivity : PresenterActivity() {
    override fun getPageName(): String {
        return ""
    }

    private val logger: ALog.ALogger by lazy {
        ALog.ALogger("live", this.javaClass.simpleName)
    }

    // Passes the uri's query parameters on as fragment arguments
    private fun buildFragmentFromIntent(): Fragment {
        val fragment: Fragment = MatchPagerFragment()
        // Without an intent uri, the fragment gets no arguments.
        intent?.data?.run {
            val map = queryParameterNames?.associate { it to getQueryParameter(it) }

            if (map != null) {
                // The fixed scheme_host entry is put first, so a query parameter with the same key
                // is put later and replaces it in the bundle.
                fragment.arguments = bundleOf(*listOf(Property.scheme_host.name to "match_page_detail",
                        *map.map { it.toPair() }.toTypedArray())
                        .toTypedArray())
            }
        }

        return fragment
    }

    private fun replaceContentFragment(fragment: Fragment) {
        logger.log("[replaceContentFragment] fragment=$fragment")
        // Commit failures, such as committing after state is saved, are only printed, and the
        // container then stays empty.
        try {
            supportFragmentManager.beginTransaction().run {
                replace(IdRes._fragment_container_, fragment)
                commit()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initDelegate() {
        super.initDelegate()
        StatusBarUtils.setup(this)

        setContentView(LayoutIds.activity_only_match)

        val fragment: Fragment = buildFragmentFromIntent()
        replaceContentFragment(fragment)
    }

    override fun attachPresenter(fragment: Fragment?) {
        super.attachPresenter(fragment)

        // The uri is delivered only when the fragment is a UriCallback; a null fragment or a
        // missing uri skips delivery.
        intent?.data?.takeIf {
            fragment is UriCallback
        }?.run {
            (fragment as UriCallback).onUri(this)
        }
    }

}
