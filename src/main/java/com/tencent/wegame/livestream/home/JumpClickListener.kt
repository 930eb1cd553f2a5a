/*
 * On click, reports a chat-room visit for the fragment's game id, then hands the assembled
 * result's history-matches intent to OpenSDK, using the anchor view's context as the Activity.
 */
package com.tencent.wegame.livestream.home

import android.app.Activity
import android.view.View
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.livestream.protocol.ProgramListAssembleResult
import com.tencent.privaza.livestream.reportChatRoomVisit

internal class JumpClickListener(
    private val anchorView: View,
    private val fragment: MatchGameFragment,
    private val result: ProgramListAssembleResult
)  : View.OnClickListener {
    override fun onClick(view: View?) {
        reportChatRoomVisit(fragment.gameId.toString())
        // The anchor view's context must be an Activity, since the cast throws otherwise.
        OpenSDK.peekInstance()
            .handle(anchorView.context as Activity, result.historyMatchesIntent)
    }
}
