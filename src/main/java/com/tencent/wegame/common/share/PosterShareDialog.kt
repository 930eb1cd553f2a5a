package com.tencent.wegame.common.share

import android.app.Activity
import android.graphics.BitmapFactory
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * The share dialog for a poster: the poster image shows in the dialog's image view, over a blurred
 * copy of a background picture (drawn tiny and stretched back, which blurs it).
 */
class PosterShareDialog(activity: Activity) : ShareDialog2(activity) {

    fun showPoster(path: String) {
        findViewById<ImageView>(ShareIds.share_img)?.setImageBitmap(BitmapFactory.decodeFile(path))
    }

    fun showBlurredBackground(url: String?) {
        val background = findViewById<ImageView>(ShareIds.iv_icon) ?: return
        background.scaleType = ImageView.ScaleType.CENTER_CROP
        Glide.with(context).load(url).override(BLUR_SIZE, BLUR_SIZE).into(background)
    }

    private companion object {
        const val BLUR_SIZE = 24
    }
}
