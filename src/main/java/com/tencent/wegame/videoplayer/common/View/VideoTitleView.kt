package com.tencent.wegame.videoplayer.common.View

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wegame.drawable2.player.PlayerConfig
import com.tencent.wegame.drawable2.player.action.ClickAction
import com.tencent.wegame.drawable2.player.view.PlayErrorView

/**
 * The player's title bar: back, title, the page's own right-hand menu, an action area and the
 * more button, laid out from the player's config. Clicks the bar does not handle itself go to
 * its control listener.
 */
open class VideoTitleView(context: Context, builder: PlayerConfig) : FrameLayout(context) {

    val videoBuilder: PlayerConfig = builder

    /** Told of the bar's clicks (the more button's, by default nobody). */
    var viewControlListener: PlayErrorView.Listener = object : PlayErrorView.Listener {
        override fun UIClickResponse(action: ClickAction?) {
        }
    }

    private val bar = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    val mBack: ImageView = ImageView(context)
    val mTitle: TextView = TextView(context).apply { setSingleLine() }
    private val rightMenu = FrameLayout(context)
    val mActionView: LinearLayout = LinearLayout(context)
    val mMore: ImageView = ImageView(context)

    init {
        bar.addView(mBack)
        bar.addView(mTitle, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(rightMenu)
        bar.addView(mActionView)
        bar.addView(mMore)
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        mMore.setOnClickListener { viewControlListener.UIClickResponse(ClickAction.MORE_CLICK) }
        dealTitleView(builder.show_title)
    }

    /** Puts the page's menu at the bar's right. */
    fun setRightMenuView(view: View) {
        rightMenu.removeAllViews()
        rightMenu.addView(view)
    }

    /** Frees what the bar holds when its player goes; the bar itself holds nothing. */
    open fun release() {
    }

    /** Shows or hides the bar; the title follows the config's switch. */
    open fun dealTitleView(isVisibility: Boolean) {
        visibility = if (isVisibility) View.VISIBLE else View.GONE
        mTitle.visibility = if (videoBuilder.show_title) View.VISIBLE else View.GONE
    }
}
