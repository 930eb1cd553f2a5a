package com.tencent.privaza.livestream.home

import android.view.MotionEvent
import com.tencent.showcaseview.ShowcaseView
import com.tencent.showcaseview.g_2
import com.tencent.wegame.livestream.home.MatchGameFragment

class ShowcaseListener(private val showcaseView: ShowcaseView, private val fragment: MatchGameFragment) : g_2 {
    override fun c(showcaseView: ShowcaseView) {

    }

    override fun a(showcaseView: ShowcaseView) {

    }

    override fun b(showcaseView: ShowcaseView) {

    }

    override fun a(e: MotionEvent?) {
        fragment.showcaseView = null
        showcaseView.b()
    }

}
