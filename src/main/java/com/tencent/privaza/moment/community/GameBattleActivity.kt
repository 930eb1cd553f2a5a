/*
 * Full-screen host reported as page "moment_game_history" with duration tracking, adding a
 * GameDetailFragment to the shared fragment_switch layout under a transparent status bar. Before
 * that it binds itself through the FrameworkRNProtocol service when one is available. Its report
 * properties carry the URI's "gameId" and the title "record".
 */
package com.tencent.privaza.moment.community

import androidx.annotation.Keep
import com.tencent.wegame.core.appbase.PresenterActivity
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.privaza.pagereport.ReportMode
import com.tencent.wegame.rn.api.FrameworkRNProtocol
import app.service.ServiceManager
import java.util.Properties

class GameBattleActivity : PresenterActivity() {
    override fun getPageName(): String {
        return "moment_game_history"
    }

    override fun getExtraProperties(): Properties? {
        val properties = Properties()
        // Needs a launch URI; a missing "gameId" gives null, which Properties rejects with an
        // exception.
        properties.setProperty("gameId", intent.data.getQueryParameter("gameId"))
        properties.setProperty("title", "record")
        return properties
    }

    override fun getReportMode(): ReportMode {
        return ReportMode.EI_WITH_DURATION
    }

    override fun getPageTag(): String? {
        return "small_tools_second_page"
    }

    @Keep
    private var mEventReceiver: Any? = null

    override fun initDelegate() {
        super.initDelegate()
        setContentView(LayoutRes.activity_game_switch)
        StatusBarUtils.setTransparentStatusBar(this)

        mEventReceiver = ServiceManager.getService(FrameworkRNProtocol::class.java)?.bindFragment(this)

        val curFragment = GameDetailFragment()
        supportFragmentManager.beginTransaction()
                .add(MomentViewIds.fragment_switch, curFragment)
                .commit()
    }
}
