/*
 * Supplies the pages of a role-card banner from the banner item's card list, and holds the click
 * listeners those pages use. Each listener keeps the adapter and a page position, and reads the
 * card at that index from item.bean.list when clicked, so the list must still hold that index at
 * click time. The toggle listeners flip a card's isYd flag and refresh the pager found in
 * itemView. The report listeners log event 16008004 and route to the card's report page. The
 * game-entry listener logs event 16008002 and hands a per-game scheme to OpenSDK.
 */
package com.tencent.privaza.individual.character

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.tencent.wegame.core.AppRouter
import com.tencent.privaza.core.StringRes
import com.tencent.privaza.i.EventBus
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.individual.IndividualViewIds
import com.tencent.wegame.individual.protocol.GamerCharacterInfo.CharacterInfoData
import com.tencent.privaza.main.individual_api.IntBox
import com.tencent.wegame.service.business.ReportServiceProtocol
import app.service.ServiceManager
import java.util.Properties

/**
 * Pages through the role cards of the banner item, one page per card.
 */
open class CharacterPagerAdapter(
        val item: RoleCardBannerItem,
        val itemView: View
) : PagerAdapter()
{
    /**
     * Page count follows the banner's card list directly; an empty list gives zero pages.
     */
    override fun getCount() = item.bean.list.size

    /**
     * Pages are keyed by their own view, so whatever page instantiation returns must be the page
     * view itself; the test is reference identity, not equality.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj

    /**
     * Flips isYd on the card at position, selects that card's page and refreshes the pager; its
     * steps match ToggleYdPageListener.
     */
    internal class ToggleYdPageRefreshListener(
            private val adapter: CharacterPagerAdapter,
            private val position: Int
    ): View.OnClickListener{

        override fun onClick(view: View) {
            // isYd is what GameEntryClickListener uses to choose between yd_scheme and scheme for
            // game_id 26, so toggling changes where the entry click leads.
            adapter.item.bean.list[position].isYd= !adapter.item.bean.list[position].isYd
            // The card's page is selected before the refresh is requested, so the pager shows the
            // toggled card.
            adapter.itemView.findViewById<ViewPager>(IndividualViewIds.view_pager).currentItem = position
            // The adapter is read back from the pager and may be null, in which case no refresh
            // happens.
            adapter.itemView.findViewById<ViewPager>(IndividualViewIds.view_pager).adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Logs a report for gameid 26, routes to the card's report page, then hides paper_out_layout
     * in the itemView given to this listener.
     */
    internal class ReportLolCardListener(
            private val adapter: CharacterPagerAdapter,
            private val position: Int,
            private val itemView: View
    ): View.OnClickListener{

        override fun onClick(view: View) {
            val reportService = ServiceManager.getService(ReportServiceProtocol::class.java)
            val properties = Properties()
            properties["gameid"] = 26
            // isself is 0 when the item is self and 1 otherwise.
            properties["isself"] = if (adapter.item.isSelf) 0 else 1
            // The item's context must be an Activity, or this cast throws ClassCastException
            // before anything is logged or opened.
            reportService.traceEvent(adapter.item.context as Activity,"16008004", properties)

            val uri = Uri.Builder()
            // Builds a URI with the app page scheme, authority web and a url query parameter. uri
            // and uriBuilder are the same builder, so uri.build() includes the query. A null
            // report_jump_url becomes an empty url value.
            val uriBuilder = uri.scheme(adapter.item.context.resources.getString(StringRes.app_page_scheme)).authority("web")
            uriBuilder.appendQueryParameter("url", adapter.item.bean.list[position].report_jump_url ?: "")
            AppRouter.openUri(adapter.item.context as Activity, uri.build().toString())
            // Hiding the layout happens only after routing has been requested.
            itemView.findViewById<RelativeLayout>(IndividualViewIds.paper_out_layout).visibility = View.GONE
        }
    }

    /**
     * Same steps as ToggleYdPageRefreshListener: flip isYd at position, select that page, then
     * refresh the pager's adapter if it has one.
     */
    internal class ToggleYdPageListener(
            private val adapter: CharacterPagerAdapter,
            private val position: Int
    ): View.OnClickListener{

        override fun onClick(view: View) {
            adapter.item.bean.list[position].isYd= !adapter.item.bean.list[position].isYd
            adapter.itemView.findViewById<ViewPager>(IndividualViewIds.view_pager).currentItem = position
            adapter.itemView.findViewById<ViewPager>(IndividualViewIds.view_pager).adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Dispatches on the card's game_id. 26 uses lol_role_card, with isYd picking yd_scheme (mode
     * 2) or scheme (mode 1). 1 uses dnf_role_card.scheme and 2 uses cf_role_card.scheme. Any other
     * id only posts the EventBus event.
     */
    internal class GameEntryClickListener(
            private val adapter: CharacterPagerAdapter,
            private val position: Int
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            // The IntBox(10) event is posted before the game_id check, so it is posted on every
            // click, even when no branch matches.
            EventBus.getInstance().post(IntBox(10))
            if (26 == adapter.item.bean.list[position].game_id) {
                if (adapter.item.bean.list[position].isYd) {
                    val reportService = ServiceManager.getService(ReportServiceProtocol::class.java)
                    val properties = Properties()
                    properties["gameid"] = 26
                    properties["isself"] = if (adapter.item.isSelf) 0 else 1
                    properties["mode"] = 2
                    reportService.traceEvent(adapter.item.context as Activity,"16008002", properties)

                    // A missing role card or scheme becomes an empty string, which is still passed
                    // to OpenSDK.
                    OpenSDK.peekInstance().handle(adapter.item.context as Activity, adapter.item.bean.list[position].lol_role_card?.yd_scheme
                            ?: "")
                } else {
                    val reportService = ServiceManager.getService(ReportServiceProtocol::class.java)
                    val properties = Properties()
                    properties["gameid"] = 26
                    properties["isself"] = if (adapter.item.isSelf) 0 else 1
                    properties["mode"] = 1
                    reportService.traceEvent(adapter.item.context as Activity,"16008002", properties)

                    OpenSDK.peekInstance().handle(adapter.item.context as Activity, adapter.item.bean.list[position].lol_role_card?.scheme
                            ?: "")
                }

            } else if (1 == adapter.item.bean.list[position].game_id) {
                val reportService = ServiceManager.getService(ReportServiceProtocol::class.java)
                val properties = Properties()
                properties["gameid"] = 1
                properties["isself"] = if (adapter.item.isSelf) 0 else 1
                reportService.traceEvent(adapter.item.context as Activity,"16008002", properties)

                OpenSDK.peekInstance().handle(adapter.item.context as Activity, adapter.item.bean.list[position].dnf_role_card?.scheme
                        ?: "")
            } else if (2 == adapter.item.bean.list[position].game_id) {
                val reportService = ServiceManager.getService(ReportServiceProtocol::class.java)
                val properties = Properties()
                properties["gameid"] = 2
                properties["isself"] = if (adapter.item.isSelf) 0 else 1
                reportService.traceEvent(adapter.item.context as Activity,"16008002", properties)

                OpenSDK.peekInstance().handle(adapter.item.context as Activity, adapter.item.bean.list[position].cf_role_card?.scheme
                        ?: "")
            }
        }
    }

    /**
     * Report listener for gameid 2. It follows the same log, route and hide steps as
     * ReportLolCardListener.
     */
    internal class ReportOtherCardListener(
            private val adapter: CharacterPagerAdapter,
            private val position: Int,
            private val itemView: View
    ): View.OnClickListener{

        override fun onClick(view: View) {
            val reportService = ServiceManager.getService(ReportServiceProtocol::class.java)
            val properties = Properties()
            properties["gameid"] = 2
            properties["isself"] = if (adapter.item.isSelf) 0 else 1
            reportService.traceEvent(adapter.item.context as Activity,"16008004", properties)

            val uri = Uri.Builder()
            val uriBuilder = uri.scheme(adapter.item.context.resources.getString(StringRes.app_page_scheme)).authority("web")
            uriBuilder.appendQueryParameter("url", adapter.item.bean.list[position].report_jump_url ?: "")
            AppRouter.openUri(adapter.item.context as Activity, uri.build().toString())
            itemView.findViewById<RelativeLayout>(IndividualViewIds.paper_out_layout).visibility = View.GONE
        }
    }

    /**
     * Report listener for gameid 1. It follows the same log, route and hide steps as the other
     * report listeners.
     */
    internal class ReportOwnCardListener(
            private val adapter: CharacterPagerAdapter,
            private val position: Int,
            private val itemView: View
    ): View.OnClickListener{

        override fun onClick(view: View) {
            val reportService = ServiceManager.getService(ReportServiceProtocol::class.java)
            val properties = Properties()
            properties["gameid"] = 1
            properties["isself"] = if (adapter.item.isSelf) 0 else 1
            reportService.traceEvent(adapter.item.context as Activity,"16008004", properties)

            val uri = Uri.Builder()
            val uriBuilder = uri.scheme(adapter.item.context.resources.getString(StringRes.app_page_scheme)).authority("web")
            uriBuilder.appendQueryParameter("url", adapter.item.bean.list[position].report_jump_url ?: "")
            AppRouter.openUri(adapter.item.context as Activity, uri.build().toString())
            itemView.findViewById<RelativeLayout>(IndividualViewIds.paper_out_layout).visibility = View.GONE
        }
    }
}
