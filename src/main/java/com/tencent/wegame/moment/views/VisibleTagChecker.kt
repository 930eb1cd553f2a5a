/*
 * Allows animation unless the view's TAG_VISIBLE tag is an Int other than View.VISIBLE; a view
 * with no tag, or a tag of another type, may animate.
 */
package com.tencent.wegame.moment.views

import android.view.View

import com.tencent.privaza.moment.MomentViewIds

/**
 * 使用可见性标签检查View能否进行显示状态的动画
 */
class VisibleTagChecker(rootView: View) : ViewFader(rootView) {

    override fun canAnimate(view: View): Boolean {
        return (view.getTag(MomentViewIds.TAG_VISIBLE) as? Int)?.let { it == View.VISIBLE } ?: true
    }
}
