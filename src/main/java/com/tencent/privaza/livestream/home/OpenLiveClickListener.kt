/*
 * On click, shows a confirmation dialog that names the current game. When the game title is empty,
 * it falls back to a localized default name. Confirming hands OpenSDK a live-page uri built from
 * the app's scheme string.
 */
package com.tencent.privaza.livestream.home

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.tencent.privaza.livestream.LivestreamStringIds
import com.tencent.privaza.livestream.showConfirmDialog
import com.tencent.wegame.livestream.protocol.MatchGame
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.livestream.home.MatchGameFragment

internal class OpenLiveClickListener(private val textView: TextView,
                                     private val fragment: MatchGameFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val gameName = MatchGame.getGameTitle(fragment.gameId)
                .takeIf(String::isNotEmpty) ?: AppUtils.getString(LivestreamStringIds.game_live_fragment)
        showConfirmDialog(textView.context,
                msg = "即将关闭${gameName}社区\n打开直播中心",
                negativeBtnText = "取消",
                positiveBtnText = "允许",
                onPositive = {
                    OpenSDK
                            .peekInstance()
                            .handle(textView.context as Activity, "${textView.context.resources.getString(LivestreamStringIds.app_page_scheme)}://wg_homepage/live_page")
                })
    }
}
