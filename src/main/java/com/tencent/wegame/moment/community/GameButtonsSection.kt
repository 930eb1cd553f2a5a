/*
 * Fills a game page's button area: a five-column grid of tab buttons and an optional gift float
 * inflated from a stub. showData must run its steps in order, because the gift step decides the
 * badge count that the buttons read from adapter context data. While the float has never been
 * pressed, it is shown and the badge count is 0. After a press, which is stored as a flag, the
 * float stays hidden and the gift's remaining count becomes the badge count. Button exposure is
 * reported only when at least one tab is shown.
 */
package com.tencent.wegame.moment.community

import android.content.Context
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lib.common.list.adapter.core.DsAdapterBase
import com.tencent.privaza.framework.common.device.SharedPrefsUtils
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.moment.R
import com.tencent.privaza.moment.community.protocol.StoreInfo
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import com.tencent.privaza.moment.models.GameTab
import com.tencent.wegame.moment.util.UrlUtils
import java.util.Properties
import com.tencent.privaza.moment.community.UrlOpener

class GameButtonsSection(private val container: ViewGroup, private val orgId: String) {
    private val context: Context = container.context
    private var adapter = DsAdapterBase(context)
    fun showData(gameTabs: List<GameTab>, giftInfo: StoreInfo?) {
        setupButtonList()

        // Example: left_num 3 with an unpressed float shows the float and passes 0; after a press,
        // the same data hides the float and passes 3 to the activity button.
        showButtons(gameTabs, showGiftBanner(giftInfo))
    }

    private fun setupButtonList() {
        // Set on every call; button items read it when they bind and when they report clicks.
        adapter.putContextData("orgId", orgId)

        val list = container.findViewById<RecyclerView>(MomentViewIds.game_button_layout)
        list.adapter = adapter
        list.layoutManager = GridLayoutManager(context, 5)
    }

    /**
     * Returns the badge count for the buttons: 0 with no gift info or while the float is shown,
     * otherwise the gift's left_num.
     */
    private fun showGiftBanner(giftInfo: StoreInfo?): Int {
        var result = 0

        if (giftInfo != null) {
            val hasPressed = SharedPrefsUtils.get(context, "HAS_PRESSED_GIFT_FLOAT",
                    "pressGiftFloat", false) as Boolean
            if (!hasPressed) {
                var gameGiftView = container.findViewById<View>(MomentViewIds.game_gift)
                // A ViewStub is inflated on first use; a view that is already inflated is used as
                // it is.
                if (gameGiftView is ViewStub) {
                    gameGiftView = gameGiftView.inflate()
                }
                gameGiftView.visibility = View.VISIBLE

                val title = Html.fromHtml(context.getString(R.string.gift_title_text, giftInfo.left_num))
                container.findViewById<TextView>(MomentViewIds.game_gift_title).text = title
                container.findViewById<TextView>(MomentViewIds.game_gift_desc).text = giftInfo.show_desc

                // Appends the org query with & when the scheme already has a query string, and
                // otherwise starts one with ?; for example, a/b?x=1 becomes a/b?x=1& followed by
                // the query.
                val scheme = if (giftInfo.scheme.contains('?'))
                    giftInfo.scheme + "&" + UrlUtils.buildOrgQuery("org_id", "game_id", orgId)
                else
                    giftInfo.scheme + "?" + UrlUtils.buildOrgQuery("org_id", "game_id", orgId)

                // With nothing left to claim, the obtain button is hidden and gets no click
                // handler.
                if (giftInfo.left_num <= 0) {
                    container.findViewById<TextView>(MomentViewIds.game_gift_obtain).visibility = View.GONE
                } else {
                    container.findViewById<TextView>(MomentViewIds.game_gift_obtain).visibility = View.VISIBLE
                    container.findViewById<TextView>(MomentViewIds.game_gift_obtain)
                            .setOnClickListener {
                                hideGift(true)
                                UrlOpener.openUrl(context, scheme, true)
                            }
                }


                // Tapping elsewhere on the float only dismisses it, but that still records the
                // press.
                gameGiftView.setOnClickListener {
                    hideGift(true)
                }
            } else {
                hideGift(false)
                result = giftInfo.left_num
            }
        }

        return result
    }

    private fun showButtons(gameTabs: List<GameTab>, giftNum: Int) {
        adapter.putContextData("giftNum", giftNum)
        // An empty tab list hides the grid, clears old items and skips the exposure report.
        if (gameTabs.size <= 0) {
            container.findViewById<RecyclerView>(MomentViewIds.game_button_layout).visibility = View.GONE
            adapter.setItems(emptyList<GameTab>())
        } else {
            container.findViewById<RecyclerView>(MomentViewIds.game_button_layout).visibility = View.VISIBLE
            adapter.setItems(gameTabs)

            ExposeReporter.reportEvent("02006001", Properties().also {
                it.put("org_id", orgId)
            })
        }
    }

    /**
     * persist writes the pressed flag, so later showData calls take the hidden branch; the null
     * check covers a container that lacks the float view.
     */
    private fun hideGift(persist: Boolean) {
        if (persist) {
            SharedPrefsUtils.put(context, "HAS_PRESSED_GIFT_FLOAT", "pressGiftFloat", true)
        }

        container.findViewById<View>(MomentViewIds.game_gift)?.let {
            it.visibility = View.GONE
            it.isClickable = false
        }
    }
}
