/*
 * Error panel on the base control view. It shows an error message and routes refresh, back and
 * more taps to a PlayErrorView listener rather than a control listener, which it reports as null.
 * Its init replaces the click handlers the base class set on the back and more buttons.
 */
package com.tencent.wegame.player.view.controlview

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.drawable2.R
import com.tencent.wegame.drawable2.player.PlayerConfig
import com.tencent.wegame.drawable2.player.VideoControlListener
import com.tencent.wegame.drawable2.player.action.ClickAction
import com.tencent.wegame.drawable2.player.view.PlayErrorView

/**
 * 当播放器出现异常的时候，显示的UI界面
 */
open class WGVideoPlayErrorView(context: Context) : WGPlayerBaseControlView(context), PlayErrorView {
    /**
     * The listener is read when a tap happens, so it may be set after construction.
     */
    var mIVideoPlayerrorListener: PlayErrorView.Listener? = null
    private var mVideoBuilder: PlayerConfig? = null

    override fun getLayoutResId(): Int {
        return R.layout.wg_network_error_view
    }

    override fun getVideoBuilder(): PlayerConfig? {
        return mVideoBuilder
    }

    override fun getVideoControlListener(): VideoControlListener? {
        return null
    }

    /**
     * A null or empty message leaves the current text in place, which on first use is the layout's
     * default.
     */
    override fun setErrString(errString: String?) {
        if (!TextUtils.isEmpty(errString)) {
            baseControlView?.findViewById<TextView>(R.id.tv_error_msg)?.text = errString
        }
    }

    override fun setIVideoPlayerrorListener(controller: PlayErrorView.Listener?) {
        mIVideoPlayerrorListener = controller
    }

    /**
     * refreshView applies the new config's back button and title settings.
     */
    override fun setVideoBuilder(builder: PlayerConfig?) {
        mVideoBuilder = builder
        refreshView()
    }


    init {
        baseControlView?.findViewById<TextView>(R.id.tv_refresh)?.setOnClickListener {
            mIVideoPlayerrorListener?.onRefreshClick()
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            mIVideoPlayerrorListener?.onBackClick()
        }
        findViewById<ImageView>(R.id.iv_more).setOnClickListener {
            // Unlike the base class handler, this one fires in every orientation.
            mIVideoPlayerrorListener?.UIClickResponse(ClickAction.MORE_CLICK)
        }
    }
}
