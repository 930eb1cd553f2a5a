/*
 * Renders a TopicTagFeeds entity as two tappable tabs using topic_feeds_tab_item_view_layout.
 * bindView fills each tab from its TopicEntrance: the background color comes through
 * parseColorOrNull, the left icon and name are set directly, and the right icon goes through the
 * matching TopicTab icon callback. Tapping a tab first routes its scheme through openScheme, then
 * records a click event with the item's fromPage extra through reportClick.
 */
package com.tencent.wegame.main.feeds.activefeeds

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import lib.common.list.adapter.core.ViewHolder
import app.service.ServiceManager
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.utils.UriNavigator
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.items.BaseItemView
import com.tencent.privaza.items.ItemViewTypeName
import com.tencent.wegame.main.feeds.FeedsLayoutIds
import com.tencent.privaza.main.feeds.FeedsViewIds
import com.tencent.wegame.service.business.ReportServiceProtocol
import java.util.Properties

@ItemViewTypeName(viewDataEntityClazz = TopicTagFeeds::class, viewDataEntityParamName = "", viewDataEntityParamValue = "")
open class TopicTagBinder constructor(context: Context, dataEntity: TopicTagFeeds) : BaseItemView<TopicTagFeeds>(context, dataEntity) {

    /**
     * Sends the given event ID with a fromPage property taken from the item's extras. A missing
     * extra sends an empty string; a non-String extra would fail the cast.
     */
    private fun reportClick(eventId:String) {
        val loginService: ReportServiceProtocol = ServiceManager.getService(ReportServiceProtocol::class.java)
        loginService.traceEvent(ContextHolder.getApplicationContext(), eventId, Properties().apply {
            put("fromPage", getExtra<Any>("fromPage") as String? ?: "")
        })
    }

    /**
     * Returns false without acting when UriNavigator cannot handle the converted URI. Otherwise an
     * Activity context hands the raw string to the OpenSDK instance, any other context opens it
     * through UriNavigator, and the method returns true.
     */
    protected fun openScheme(intent: String): Boolean {
        val context = context

        val navIntent = UriNavigator.toUri(context, intent)
        if(UriNavigator.canHandle(context, navIntent)) {

            if (context is Activity) {
                val instance = OpenSDK.peekInstance()
                instance.handle(context, intent)
            } else {
                UriNavigator.open(context, intent)
            }

            return true
        } else {
            return false
        }
    }

    override fun getLayoutId(): Int {
        return FeedsLayoutIds.topic_feeds_tab_item_view_layout
    }

    /**
     * Returns null for null, empty or unparseable color strings, so the caller leaves the
     * background color unchanged. Both exception types Color.parseColor can throw on bad input are
     * caught. For example, "#FF8800" parses to an opaque color int.
     */
    private fun parseColorOrNull(color: String?): Int? {
        if (color.isNullOrEmpty()) return null
        return try {
            Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            null
        } catch (e: IndexOutOfBoundsException) {
            null
        }
    }

    /**
     * Binds only when there are at least two entrances. With fewer, nothing is touched; entrances
     * after the second are ignored.
     */
    override fun bindView(holder: ViewHolder, position: Int) {
        if(dataEntity.entrances.size >= 2) {
            //第一个tab
            val tabOne: GradientDrawable =  holder.findViewById<View>(FeedsViewIds.tabone).background.mutate() as GradientDrawable
            parseColorOrNull(dataEntity.entrances[0].entrance_color)?.let { tabOne.setColor(it) }
            holder.findViewById<ViewGroup>(FeedsViewIds.tabone).setBackground(tabOne) //背景色

            ImageLoader.Key.getLoader(context).asDrawable(dataEntity.entrances[0].entrance_licon)
                .dontTransform()
                .into(holder.findViewById<ImageView>(FeedsViewIds.tab_icon)) //图标
            holder.findViewById<TextView>(FeedsViewIds.tab_name).text = dataEntity.entrances[0].entrance_name //文本
            // The right icon is not loaded straight into a view; TopicTabOneIconCallback sets it
            // on tab_more_right when it arrives.
            ImageLoader.Key.getLoader(context).asDrawable(dataEntity.entrances[0].entrance_ricon)
                .listen(TopicTabOneIconCallback(holder))
            holder.findViewById<ViewGroup>(FeedsViewIds.tabone).setOnClickListener {
                openScheme(dataEntity.entrances[0].entrance_scheme)
                reportClick("21003001")
            }

            //第二个tab
            val tabTwo: GradientDrawable =
                holder.findViewById<View>(FeedsViewIds.tabtwo).background.mutate() as GradientDrawable
            parseColorOrNull(dataEntity.entrances[1].entrance_color)?.let { tabTwo.setColor(it) }
            holder.findViewById<ViewGroup>(FeedsViewIds.tabtwo).setBackground(tabTwo)
            ImageLoader.Key.getLoader(context).asDrawable(dataEntity.entrances[1].entrance_licon)
                .dontTransform()
                .into(holder.findViewById<ImageView>(FeedsViewIds.tab_icon_two)) // 图标
            holder.findViewById<TextView>(FeedsViewIds.tab_name_two).text =
                dataEntity.entrances[1].entrance_name  //文本
            // The second tab's right icon arrives through TopicTabTwoIconCallback into
            // tab_more_right_two.
            ImageLoader.Key.getLoader(context).asDrawable(dataEntity.entrances[1].entrance_ricon)
                .listen(TopicTabTwoIconCallback(holder))
            // The second tab reports its own event ID, so clicks on the two tabs can be told
            // apart.
            holder.findViewById<ViewGroup>(FeedsViewIds.tabtwo).setOnClickListener {
                openScheme(dataEntity.entrances[1].entrance_scheme)
                reportClick("21003002")
            }
        }
    }
}
