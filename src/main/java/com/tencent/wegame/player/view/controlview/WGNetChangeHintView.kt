/*
 * Hint overlay whose text line shows either a size-based message or a fixed fallback message, and
 * tapping that text sends a continue-play request to the registered listener. The layout is
 * inflated in init before any text is set.
 */
package com.tencent.wegame.player.view.controlview

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.wegame.drawable2.R
import com.tencent.wegame.drawable2.player.NetworkUtils
import com.tencent.wegame.drawable2.player.view.PlayerHintView
import com.tencent.privaza.framework.common.locale.AppUtils

class WGNetChangeHintView(context: Context) : FrameLayout(context), PlayerHintView {
    private var mPlayerLis: PlayerHintView.Listener? = null
    /**
     * A value of -1 means no size is known. It is still -1 when init makes its first setFileSize
     * call, so the fallback text shows first.
     */
    var mFileSize: Long = -1


    /**
     * Any size above zero fills the play_by_consuming template with the size formatted by
     * NetworkUtils and renders the result as HTML. Zero and the -1 default both get the fixed hint
     * string.
     */
    override fun setFileSize(fileSize: Long) {
        mFileSize = fileSize
        if (fileSize > 0) {

            findViewById<TextView>(R.id.tv_hint).text = Html.fromHtml(context.getString(R.string.play_by_consuming, NetworkUtils.formatFileSize(context, fileSize)))
        } else {
            findViewById<TextView>(R.id.tv_hint).text = AppUtils.getString(R.string.w_g_net_change_hint_view)
        }
    }

    override fun setMobileVideoListener(playerLis: PlayerHintView.Listener?) {
        mPlayerLis = playerLis
    }


    init {
        // The layout is inflated into this view, so the findViewById calls below and in
        // setFileSize only work after this line.
        View.inflate(context, R.layout.wg_network_change_hint_layout, this)
        setFileSize(mFileSize)
        // The listener is read when the tap happens, so one set later through
        // setMobileVideoListener still takes effect. Until then, taps do nothing.
        findViewById<TextView>(R.id.tv_hint).setOnClickListener { mPlayerLis?.onContinuePlay(true) }
    }
}
