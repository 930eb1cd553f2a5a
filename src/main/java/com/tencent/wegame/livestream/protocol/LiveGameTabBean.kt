/*
 * Describes one game tab and builds the fragment that shows it. buildTabFragment starts from the
 * module's default list arguments and adds this tab's id, type and fragment class name as
 * parameters. It also names LiveTabPageLoader as the bean source and LiveContentContainerItem as
 * the hit-bottom item. The built DataSourceConfig becomes the fragment's arguments bundle.
 */
package com.tencent.wegame.livestream.protocol

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.tencent.wegame.core.CoreContext
import com.tencent.privaza.datasource.DataSourceConfig
import com.tencent.wegame.livestream.LiveStreamModule
import com.tencent.privaza.livestream.protocol.LiveTabPageLoader as BeanSource
import com.tencent.wegame.livestream.Property
import com.tencent.privaza.livestream.home.GameTabFragment
import com.tencent.wegame.livestream.home.item.LiveContentContainerItem
import com.tencent.wegame.service.business.bean.TabBaseBean
import org.jetbrains.anko.bundleOf

@Keep
class LiveGameTabBean : TabBaseBean() {
    override fun buildTabFragment(): Fragment {
        val f = GameTabFragment()
        // The arguments are set before the fragment is returned, so it can read its tab id and
        // loader classes when it is created.
        f.arguments = DataSourceConfig.Builder(LiveStreamModule.getDsListArgs()).let {
            it.setParams(
                bundleOf(
                    Property.tab_id.name to id,
                    Property.tab_type.name to type,
                    Property.tab_fragment_name.name to GameTabFragment::class.java.simpleName
                )
            )
            it.setBeanSourceClazz(BeanSource::class.java)
            it.setHitBottomClazz(LiveContentContainerItem::class.java)
            it.build()
        }.toBundle()
        return f
    }

    override fun toString(): String {
        // Any exception thrown during Gson serialization is caught here, so toString never throws
        // and returns an empty string instead.
        return try {
            CoreContext.getGson().toJson(this)
        } catch (e: Exception) {
            ""
        }
    }
}
