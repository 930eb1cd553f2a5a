/*
 * Pre-play panel built on the base control view. It shows a cover image and a hint line whose text
 * depends on the file size, and it forwards a tap on the hint as setAutoPlay(true) to the control
 * listener. The config must be set before the cover URL, because setVideoImageUrl loads the image
 * through the config only when one exists. Setting the config later does not reload a stored URL.
 */
package com.tencent.wegame.player.view.controlview

import android.content.Context
import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.drawable2.R
import com.tencent.wegame.drawable2.player.NetworkUtils
import com.tencent.wegame.drawable2.player.PlayerConfig
import com.tencent.wegame.drawable2.player.VideoControlListener
import com.tencent.wegame.drawable2.player.view.OpenPlayerView
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.resource.EmptyDrawableFactory

open class WGVideoOpenPlayerView(context: Context) : WGPlayerBaseControlView(context), OpenPlayerView {

    /**
     * A value of -1 marks an unknown size, and the fallback hint shows until a positive size
     * arrives.
     */
    var mFileSize: Long = -1L
    private var mVideoImageUrl: String? = null
    protected var mVideoBuilder: PlayerConfig? = null

    internal var mPlayerLis: VideoControlListener? = null

    /**
     * A positive size fills the play_by_consuming template as HTML. Zero or a negative size shows
     * the fixed hint.
     */
    override fun setFileSize(fileSize: Long) {
        mFileSize = fileSize
        if (mFileSize > 0L) {
            findViewById<TextView>(R.id.tv_hint).text = Html.fromHtml(context.getString(R.string.play_by_consuming, NetworkUtils.formatFileSize(context, fileSize)))
        } else {
            findViewById<TextView>(R.id.tv_hint).text = AppUtils.getString(R.string.w_g_net_change_hint_view)
        }
    }

    override fun setIVideoControlListener(controller: VideoControlListener) {
        mPlayerLis = controller
    }

    /**
     * refreshView runs again so the back button and title follow the new config. A null config
     * leaves them unchanged.
     */
    override fun setVideoBuilder(builder: PlayerConfig?) {
        mVideoBuilder = builder
        refreshView()
    }

    /**
     * Supplies the config that the base class's refreshView reads.
     */
    override fun getVideoBuilder(): PlayerConfig? = mVideoBuilder

    override fun setVideoImageUrl(imgUrl: String?) {
        mVideoImageUrl = imgUrl
        if (mVideoBuilder != null) {
            baseControlView?.findViewById<ImageView>(R.id.iv_bg)?.let { mVideoBuilder?.loadImage(it, mVideoImageUrl) }
        }
    }

    override fun getVideoControlListener(): VideoControlListener? {
        return mPlayerLis
    }

    override fun getLayoutResId(): Int {
        return R.layout.wg_open_player_layout
    }

    /**
     * This runs after the base init, so baseControlView already holds wg_open_player_layout.
     */
    init {
        val ivPic = baseControlView?.findViewById<ImageView>(R.id.iv_bg)
        // If fetching or setting the placeholder throws an exception or runs out of memory, the
        // panel background is set to C13 instead.
        try {
            val emptyDrawable = EmptyDrawableFactory.getLightEmptyDrawable(context)
            if (emptyDrawable != null) {
                // If the layout has no iv_bg, the !! throws a NullPointerException, which the
                // Exception catch turns into the background fallback.
                ivPic!!.setImageDrawable(emptyDrawable)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            setBackgroundColor(resources.getColor(R.color.C13))
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            setBackgroundColor(resources.getColor(R.color.C13))
        }
        // mFileSize is still -1 here, so this call sets the fallback text.
        setFileSize(mFileSize)
        baseControlView?.findViewById<TextView>(R.id.tv_hint)?.setOnClickListener {
            mPlayerLis?.setAutoPlay(true)
        }
    }
}
