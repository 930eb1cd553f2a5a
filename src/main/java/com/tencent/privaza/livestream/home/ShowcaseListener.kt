/*
 * Reacts only to blocked touches on a showcase overlay. It clears the fragment's showcaseView
 * reference, then hides the overlay given at construction. The show and hide callbacks do nothing.
 */
package com.tencent.privaza.livestream.home

import android.view.MotionEvent
import com.tencent.showcaseview.ShowcaseView
import com.tencent.showcaseview.OnShowcaseEventListener
import com.tencent.wegame.livestream.home.MatchGameFragment

class ShowcaseListener(private val showcaseView: ShowcaseView, private val fragment: MatchGameFragment) : OnShowcaseEventListener {
    override fun onShowcaseViewHide(showcaseView: ShowcaseView) {

    }

    override fun onShowcaseViewDidHide(showcaseView: ShowcaseView) {

    }

    override fun onShowcaseViewShow(showcaseView: ShowcaseView) {

    }

    override fun onShowcaseViewTouchBlocked(e: MotionEvent?) {
        fragment.showcaseView = null
        showcaseView.hide()
    }

}
