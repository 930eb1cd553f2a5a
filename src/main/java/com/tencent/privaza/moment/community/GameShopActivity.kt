/*
 * Full-screen host reported as page "moment_shop" with duration tracking. It adds a
 * GameDetailFragment to the fragment_switch container of a shared layout under a transparent
 * status bar. Its report properties carry the URI's "gameId" and the title "game".
 */
package com.tencent.privaza.moment.community

import com.tencent.wegame.core.appbase.PresenterActivity
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.privaza.pagereport.ReportMode
import java.util.Properties

class GameShopActivity : PresenterActivity() {

    override fun getPageName(): String {
        return "moment_shop"
    }

    override fun getPageTag(): String? {
        return "small_tools_second_page"
    }

    override fun getReportMode(): ReportMode {
        return ReportMode.EI_WITH_DURATION
    }

    override fun getExtraProperties(): Properties? {
        val properties = Properties()
        // intent.data is read without a null check, so the activity needs a launch URI; a missing
        // "gameId" gives null, which Properties rejects with an exception.
        properties.setProperty("gameId", intent.data.getQueryParameter("gameId"))
        properties.setProperty("title", "game")
        return properties
    }

    override fun initDelegate() {
        super.initDelegate()
        setContentView(LayoutRes.activity_game_switch)
        StatusBarUtils.setTransparentStatusBar(this)

        val curFragment = GameDetailFragment()
        supportFragmentManager.beginTransaction()
                .add(MomentViewIds.fragment_switch, curFragment)
                .commit()
    }


}
