/*
 * A frame-by-frame loading animation with two image layers, a shell frame and a light overlay,
 * both chosen from a progress value. While manualMode is off, LoadingHandler ticks every 100 ms
 * and advances progress by delta, wrapping at 1. In manual mode the caller drives setProgress
 * directly. Visibility changes start the loop or reset it. The handler holds the view weakly, so
 * queued messages do not keep a detached view alive.
 */
package com.tencent.wegame.mainfeeds.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.res.ResourcesCompat
import app.log2.Logger
import com.tencent.wegame.mainfeeds.R
import java.lang.ref.WeakReference

class WGEggsLoadingView : RelativeLayout {

    /**
     * 蛋壳动画的帧图片
     */
    private val frames = intArrayOf()

    /**
     * 亮光层的帧图片
     */
    private val layerFrames = intArrayOf()

    /**
     * 动画每帧变化的进度值
     */
    private val delta = 1F / frames.size

    /**
     * 图片的进度
     */
    private var progress: Float = 0.0f

    /**
     * 当前显示的帧下标
     */
    private var frameIndex = -1

    /**
     * 是否手动设置变换的帧
     */
    private var manualMode: Boolean = false

    /**
     * 是否显示亮光层图片
     */
    private var lightShown: Boolean = false

    /**
     * Set in init and null-checked before each use.
     */
    private var handler: Handler? = null

    constructor(context: Context) : super(context){
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        init()
    }

    private fun init(){
        View.inflate(getContext(), R.layout.wg_eggs_loading_view, this)
        handler = LoadingHandler(this)
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the view.
     */
    private class LoadingHandler(loadingView: WGEggsLoadingView) : Handler() {
        private val loadingViewRef: WeakReference<WGEggsLoadingView> = WeakReference(loadingView)

        override fun handleMessage(msg: Message) {
            // In manual mode the message is dropped and no further tick is posted, so the loop
            // stays stopped until startAnimation is called.
            if (loadingViewRef.get()?.manualMode == true) {
                return
            }

            var loadingView = loadingViewRef.get()
            if (loadingView != null) {
                loadingView.advance(loadingView.delta)
                // Clearing queued ticks before posting the next one keeps only one tick pending.
                removeMessages(0)
                sendEmptyMessageDelayed(0, 100L)
            }
        }

    }

    /**
     * Lets manual-mode callers step progress by the same amount as the automatic loop.
     */
    fun getDelta(): Float {
        return delta
    }

    fun setManualMode(manualMode: Boolean) {
        this.manualMode = manualMode
    }

    fun setProgress(progress: Float) {
        this.progress = progress
        // Scaling by size minus one maps progress 1 to the last frame. With 10 frames, a progress
        // of 0.55 gives 9 × 0.55 = 4.95, which truncates to 4. An unchanged index skips both
        // layers.
        var frameIndex = ((frames.size - 1) * progress).toInt()

        if (frameIndex == this.frameIndex || frameIndex >= frames.size) {
            return
        }

        this.frameIndex = frameIndex

        val frame = ResourcesCompat.getDrawable(resources, frames[frameIndex], null)

        findViewById<ImageView>(R.id.loadingView).background = frame

        //设置亮光层图片
        //从当前帧数开始加一个参数变换亮光层
        frameIndex += 5

        //最后一帧不在变化
        frameIndex %= layerFrames.size - 1
        // Before the light has been turned on, it appears only when progress is at least 1. The
        // automatic loop wraps with % 1, so only a direct setProgress can turn it on. After that,
        // every frame change updates it.
        if (!lightShown) {
            var lightFrame: Drawable?
            //进度跑到1的时候开始亮光背景
            if (progress.toInt() >= 1) {
                lightShown = true
                lightFrame = ResourcesCompat.getDrawable(resources, layerFrames[frameIndex], null)
            } else {
                lightFrame = null
            }
            findViewById<ImageView>(R.id.loadingLayout).background = lightFrame
        } else {
            findViewById<ImageView>(R.id.loadingLayout).background = ResourcesCompat.getDrawable(resources, layerFrames[frameIndex], null)
        }
    }

    /**
     * Compares against the overlay's visibility, so repeating the same value does not restart or
     * reset the loop. Manual mode only mirrors the visibility.
     */
    override fun setVisibility(visibility: Int) {
        if (findViewById<ImageView>(R.id.loadingLayout).getVisibility() == visibility) {
            return
        }
        findViewById<ImageView>(R.id.loadingLayout).setVisibility(visibility)
        super.setVisibility(visibility)
        if (manualMode) {
            return
        }
        if (visibility == View.VISIBLE) {
            startAnimation()
        } else {
            reset()
        }
    }

    /**
     * Removing the pending tick stops the automatic loop.
     */
    protected fun reset() {
        progress = 0f
        lightShown = false
        setProgress(progress)
        if (handler != null) {
            handler!!.removeMessages(0)
        }
    }

    /**
     * Wraps around, for example 0.95 + 0.1 becomes 0.05.
     */
    private fun advance(delta: Float) {
        setProgress((progress + delta) % 1)
    }

    /**
     * Clearing first means repeated calls never queue parallel ticks, so the speed stays one step
     * per 100 ms.
     */
    fun startAnimation() {
        if (handler != null) {
            handler!!.removeMessages(0)
        }
        if (handler != null) {
            handler!!.sendEmptyMessageDelayed(0, 0L)
        }
    }


    companion object {
        init {
            Logger("WGEggsLoadingView", "WGEggsLoadingView")
        }
    }
}
