/*
 * Describes the recommend tab of the live home page and builds its fragment. The fragment gets its
 * data source config as a Bundle in its arguments, keyed by this tab's id and type.
 */
package com.tencent.wegame.livestream.protocol

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.tencent.wegame.core.CoreContext
import com.tencent.privaza.datasource.DataSourceConfig
import com.tencent.wegame.livestream.LiveStreamModule
import com.tencent.privaza.livestream.protocol.LiveTabPageLoader as LiveRecommendBeanSource
import com.tencent.wegame.livestream.Property
import com.tencent.privaza.livestream.home.LiveHomeFragment
import com.tencent.privaza.livestream.home.item.HotAnchorTab
import com.tencent.wegame.livestream.home.item.LiveContentContainerItem
import com.tencent.privaza.livestream.home.item.MatchVsItemFactory
import com.tencent.wegame.service.business.bean.TabBaseBean
import org.jetbrains.anko.bundleOf

@Keep
class LiveRecommendTabBean : TabBaseBean() {
    /**
     * Serialises the bean with the shared Gson; if Gson throws, the catch yields null and the
     * elvis turns it into an empty string, so toString itself does not throw.
     */
    override fun toString(): String =
        try {
            CoreContext.getGson().toJson(this)
        } catch (ex: Exception) {
            null
        } ?: ""

    /**
     * Creates a new LiveHomeFragment on each call, so every caller gets its own instance with
     * freshly built arguments.
     */
    override fun buildTabFragment(): Fragment {
        val fragment = LiveHomeFragment()
        // Starts from the module's list arguments and adds the tab id, tab type and the fragment's
        // simple class name as params, keyed by the Property names.
        val configBuilder = DataSourceConfig.Builder(LiveStreamModule.getDsListArgs())
                .setParams(
                    bundleOf(

                        Property.tab_id.name to id,
                        Property.tab_type.name to type,
                        Property.tab_fragment_name.name to LiveHomeFragment::class.java.simpleName
                    )
                )

        // The page loader named here as LiveRecommendBeanSource is the class the config names as
        // the source of the list's beans.
        configBuilder.setBeanSourceClazz(LiveRecommendBeanSource::class.java)

        // Header items are added one after another, HotAnchorTab first and MatchVsItemFactory
        // second.
        configBuilder.addHeaderItem(HotAnchorTab::class.java)
        configBuilder.addHeaderItem(MatchVsItemFactory::class.java)
        configBuilder.setHitBottomClazz(LiveContentContainerItem::class.java)


        // Arguments are set on the new fragment before it is returned, since Android allows
        // setting them only before the fragment is attached.
        fragment.arguments = configBuilder.build().toBundle()
        return fragment
    }
}
