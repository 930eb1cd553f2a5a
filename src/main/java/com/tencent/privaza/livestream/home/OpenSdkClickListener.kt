/*
 * On click, reports a title click for the fragment's game, then opens the bean's scheme through
 * OpenSDK.
 */
package com.tencent.privaza.livestream.home

import android.app.Activity
import android.view.View
import com.tencent.privaza.livestream.reportMatchProgramListTitleClickMyGuess
import com.tencent.wegame.livestream.protocol.ProgramListAssembleResult
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.livestream.home.MatchGameFragment

internal class OpenSdkClickListener(private val view: View,
                                    private val fragment: MatchGameFragment,
                                    private val bean: ProgramListAssembleResult) : View.OnClickListener {

    override fun onClick(v: View) {
        reportMatchProgramListTitleClickMyGuess(fragment.gameId)
        // The report is sent before navigation, and the view's context must be an Activity.
        OpenSDK.peekInstance().handle(view.context as Activity, bean.scheme)
    }
}
