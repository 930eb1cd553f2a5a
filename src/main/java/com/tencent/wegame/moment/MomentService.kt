/*
 * Supplies the moment protocol with WGShortVideoCompleteView as the class used for the short-video
 * completion view.
 */
package com.tencent.wegame.moment

import android.view.View
import com.tencent.privaza.main.moment_api.MomentProcotol
import com.tencent.wegame.moment.fmmoment.shortvideo.view.WGShortVideoCompleteView

class MomentService : MomentProcotol {
    override fun getShortVideoCompleteViewClass(): Class<out View> {
        return WGShortVideoCompleteView::class.java
    }
}
