/*
 * Base class for the player overlay panels. A subclass supplies a content layout, a player config
 * and a control listener. This class stacks that content at full size under a title bar pinned to
 * the top. The back button either exits full screen or reports a back click, depending on the
 * activity state, and the more button reports only in landscape. refreshView reapplies the back
 * button's visibility and the title bar's height and visibility from the current config, so it
 * must be called again whenever the config changes.
 */
package com.tencent.wegame.player.view.controlview

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.tencent.wegame.drawable2.R
import com.tencent.wegame.drawable2.player.NetworkUtils
import com.tencent.wegame.drawable2.player.PlayerConfig
import com.tencent.wegame.drawable2.player.VideoControlListener
import com.tencent.wegame.drawable2.player.action.ClickAction

abstract class WGPlayerBaseControlView(context: Context) : FrameLayout(context) {
    protected var baseControlView: View? = null
    protected var titleView: View? = null

    /**
     * This is called from this class's init, which runs before the subclass's own property
     * initializers and init blocks. Implementations must therefore not depend on subclass state.
     */
    protected abstract fun getLayoutResId(): Int

    abstract fun getVideoBuilder(): PlayerConfig?

    abstract fun getVideoControlListener(): VideoControlListener?


    init {
        // The content is inflated without a parent and then added with explicit MATCH_PARENT
        // params, so it fills the panel.
        baseControlView = View.inflate(context, getLayoutResId(), null)
        baseControlView?.let {
            addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
        titleView = View.inflate(context, R.layout.wg_video_base_title_layout, null)
        // The title bar is added after the content, so it draws on top of it at the upper edge.
        addView(titleView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.TOP
        })
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            // If the view was not built with an Activity context, the cast yields null and the
            // full-screen check receives null.
            if (NetworkUtils.isFullScreen(context as? Activity)) {
                getVideoControlListener()?.exitFullScreen()
            } else {
                getVideoControlListener()?.onClickResponse(ClickAction.BACK_CLICK)
            }

        }
        findViewById<ImageView>(R.id.iv_more).setOnClickListener {
            // In any other orientation the tap is ignored.
            if (NetworkUtils.getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE) {
                getVideoControlListener()?.onClickResponse(ClickAction.MORE_CLICK)
            }
        }
    }

    /**
     * 隐藏基本的播放控制器控件
     */
    fun hideBaseControl() {
        titleView?.visibility = View.GONE
    }

    open fun refreshView() {
        // Without a config, nothing changes and the layouts' default visibilities stay.
        if (getVideoBuilder() != null) {
            if (!NetworkUtils.isFullScreen(context as? Activity)) {
                // Windowed mode uses show_back_in_window, and full screen uses
                // show_back_in_fullscreen.
                if (getVideoBuilder()?.show_back_in_window!!) {
                    findViewById<ImageView>(R.id.iv_back).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_back).visibility = View.GONE
                }
            } else {
                if (getVideoBuilder()?.show_back_in_fullscreen!!) {
                    findViewById<ImageView>(R.id.iv_back).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_back).visibility = View.GONE
                }
            }
            // The title height is recomputed from the config by NetworkUtils on every refresh.
            titleView?.layoutParams?.height = NetworkUtils.getTitleBarHeight(context, getVideoBuilder())
            if (getVideoBuilder()?.show_title!!) {
                titleView?.visibility = View.VISIBLE
            } else {
                titleView?.visibility = View.GONE
            }
        }
    }
}
