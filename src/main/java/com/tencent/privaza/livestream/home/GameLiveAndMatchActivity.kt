/*
 * Shows a tabbed game live and match page driven by the launching intent's URI. During setup the
 * URI is first made consistent so that tab_id and game_id each imply the other. A LiveTabsFragment
 * is then built from all the query parameters and put in the container. Any attached fragment
 * implementing UriCallback is handed the same URI.
 */
package com.tencent.privaza.livestream.home

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.tencent.gpframework.common.ALog
import com.tencent.wegame.core.appbase.PresenterActivity
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.privaza.framework.common.tabs.UriCallback
import com.tencent.privaza.livestream.IdRes
import com.tencent.privaza.livestream.LayoutIds
import com.tencent.wegame.livestream.Property
import org.jetbrains.anko.bundleOf

class GameLiveAndMatchActivity : PresenterActivity() {

    private val logger by lazy { ALog.ALogger("live", this.javaClass.simpleName) }
    override fun getPageName(): String {
        return ""
    }

    override fun initDelegate() {
        super.initDelegate()
        // This must run before buildContentFragment and attachPresenter, because both read
        // intent.data and should see the filled-in parameters.
        fixTabIntent()
        StatusBarUtils.setTransparentStatusBar(this)
        setContentView(LayoutIds.activity_game_live_and_match)
        replaceContentFragment(buildContentFragment())
    }

    private fun fixTabIntent() {
        val uri = intent?.data ?: return
        val tabId = uri.getQueryParameter(Property.tab_id.name)
        val gameId = uri.getQueryParameter(Property.game_id.name)
        val fixedUri : Uri? = when {
            // Example: tab_id "3_42" adds game_id "42"; a tab_id with no underscore adds an empty
            // game_id.
            !tabId.isNullOrEmpty() && gameId.isNullOrEmpty() ->
                uri.buildUpon()
                        .appendQueryParameter(Property.game_id.name, tabId.split("_").getOrNull(1) ?: "")
                        .build()
            // Example: game_id "42" adds tab_id "3_42". When both or neither are set, the URI is
            // left unchanged.
            !gameId.isNullOrEmpty() && tabId.isNullOrEmpty() ->
                 uri.buildUpon()
                        .appendQueryParameter(Property.tab_id.name, "3_$gameId")
                        .build()
            else -> null
        }
        fixedUri?.let {
            this.intent = Intent(intent).setData(fixedUri)
        }
    }

    private fun buildContentFragment(): LiveTabsFragment {
        val fragment = LiveTabsFragment()
        val data = intent?.data ?: return fragment
        val args = data.queryParameterNames?.map { it to data.getQueryParameter(it) }
                ?.let { bundleOf(Property.scheme_host.name to "live_game_page_detail", *it.toTypedArray()) }
                ?: return fragment
        fragment.arguments = args
        val path = intent?.data?.path
        // The tab is chosen by matching the URI path against each tab page key; -1 means no match,
        // so tab_pos is left out. args is already attached to the fragment, so putInt still
        // reaches it.
        val tab_pos = fragment.createTabPages().indexOfFirst { path == it.key}
        if (tab_pos >= 0 ){
            args.putInt(Property.tab_pos.name, tab_pos)
        }

        return fragment
    }

    override fun attachPresenter(fragment: Fragment) {
        super.attachPresenter(fragment)
        val uri = intent?.data ?: return
        (fragment as? UriCallback)?.onUri(uri)
    }

    private fun replaceContentFragment(fragment: Fragment) {
        logger.info("[replaceContentFragment] fragment=${fragment}")
        try {
            supportFragmentManager.beginTransaction()
                    .replace(IdRes._fragment_container_, fragment)
                    .commit()
        } catch (e: Exception) {
            // A failed commit is only printed, so the container stays empty and no error reaches
            // the user.
            e.printStackTrace()
        }
    }
}
