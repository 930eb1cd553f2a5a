/*
 * SurfaceView that registers itself as its own holder callback and tracks whether its surface
 * exists. surfaceCreated sets the ready flag and fills the surface with bkgColor. surfaceDestroyed
 * clears the flag. setBitmap draws a bitmap at the top-left corner through the same lock, draw and
 * post sequence.
 */
package com.tencent.wegame.livestream.chatroom.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import app.log.XlogHelper
import com.tencent.wegame.core.ContextHolder
import com.tencent.privaza.livestream.ColorResources

class MySurfaceVivew(context: Context, val attrs: AttributeSet) : SurfaceView(context, attrs), SurfaceHolder.Callback {

    /**
     * True only between surfaceCreated and surfaceDestroyed; drawBkgColor checks it before locking
     * the canvas.
     */
    private var surfaceReady = false

    /**
     * Read only when the surface is created, so a change here shows on the next surfaceCreated.
     */
    var bkgColor = ContextHolder.getApplicationContext().resources.getColor(ColorResources.transparent)

    init {
        holder?.addCallback(this)
    }

    fun setBitmap(bitmap: Bitmap) {
        drawBitmap(bitmap)
    }

    private fun drawBitmap(bitmap: Bitmap) {
        // This path does not check surfaceReady; lockCanvas returns null when no surface is
        // available, and the null check then skips drawing.
        val canvas = holder.lockCanvas()
        if (canvas != null) {
            canvas.drawBitmap(bitmap, 0f, 0f, null)
            // Posting releases the lock, so the canvas must not be used after this call.
            holder.unlockCanvasAndPost(canvas)
        }
    }

    private fun drawBkgColor() {

        if (!surfaceReady) {
            return
        }
        val valid = holder.surface.isValid
        if (!valid) {
            return
        }

        XlogHelper.debug(TAG, "drawCanvas")
        val canvas = holder?.lockCanvas()

        if (canvas != null) {
            canvas.drawColor(bkgColor)
            holder?.unlockCanvasAndPost(canvas)
        }

    }

    override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder?) {
        surfaceReady = false
    }

    override fun surfaceCreated(holder: SurfaceHolder?) {
        surfaceReady = true
        drawBkgColor()
    }


    companion object {
        private val TAG = "MySurfaceVivew"
    }
}
