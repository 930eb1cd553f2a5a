/*
 * Adds a list cell with no bound data. Tapping it opens, inside the app's web container, a heroes
 * page for the current tab. The tab id comes from the provider function in the context data. The
 * id is URL-encoded into the page address, and that whole address is then encoded again as the url
 * parameter. When no tab id is available, the tap does nothing beyond the base click handling.
 */
package com.tencent.privaza.livestream.home.item

import android.app.Activity
import com.tencent.wegame.core.ServerConfig
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.livestream.Property
import com.tencent.privaza.livestream.R
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.ViewHolder
import java.net.URLEncoder

class HeroAllItem(context: android.content.Context) : DsItem(context) {
    override fun getLayoutId(): Int = R.layout.listitem_live_hero_all

    override fun onItemClick() {
        super.onItemClick()

        // With no tab id, buildHeroesUrl returns null and the navigation is skipped.
        val heroesUrl = buildHeroesUrl() ?: return
        // Encoding the whole address keeps its own "?" and "=" inside the url parameter. For
        // example, a tab id "a b" becomes "a+b" here, and then "a%2Bb" in the outer link.
        val url = URLEncoder.encode(heroesUrl, "UTF-8") ?: return
        val urlScheme = context.resources.getString(R.string.app_page_scheme) + "://sonic_web?url=" + url + "&actionBar=1" ?: return
        OpenSDK.peekInstance().handle(context as Activity, urlScheme)
    }

    override fun bind(holder: ViewHolder, position: Int) {

    }

    private fun buildHeroesUrl(): String? {
        val tabId = tabId ?: return null
        val encodedId = URLEncoder.encode(tabId, "UTF-8") ?: return null
        // The host comes from ServerConfig.HOST, and the scheme is always https.
        return "https://" + ServerConfig.HOST + "/app/live/gameheros/index.html?tab_id=" + encodedId
    }

    // Looks a value up through the data provider function stored in the item's context data
    private fun getProviderProperty(key: String): Any? {
        val provider = getContextData("ctx_data_provider") as? (String) -> Any?
        return provider?.invoke(key)
    }

    private val tabId: String?
        get() = getProviderProperty(Property.tab_id.name) as? String
}
