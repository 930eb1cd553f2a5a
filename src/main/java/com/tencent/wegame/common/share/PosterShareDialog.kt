package com.tencent.wegame.common.share

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.share.R

/**
 * The share sheet over a poster: the poster file is shown above the buttons, on a blurred copy of
 * the page's background image.
 */
class PosterShareDialog(activity: Activity) : ShareGridDialog(activity) {

    fun showPoster(path: String) {
        val poster = findViewById<ImageView>(ShareIds.share_img)
        poster.visibility = View.VISIBLE
        ImageLoader.of(context).asDrawable(java.io.File(path)).into(poster)
    }

    /** The background is drawn from a copy shrunk to a sixteenth, which the view scales back up blurred. */
    fun showBlurredBackground(url: String?) {
        val background = findViewById<ImageView>(R.id.share_bg)
        ImageLoader.of(context).asBitmap().load(url).listen(object : ImageLoader.LoadCallback<String, Bitmap> {
            override fun onResourceReady(resource: Bitmap?, url: String?) {
                if (resource == null || resource.width < 16 || resource.height < 16) return
                background.setImageBitmap(Bitmap.createScaledBitmap(resource, resource.width / 16, resource.height / 16, true))
                background.visibility = View.VISIBLE
            }

            override fun onError(exception: Exception?, url: String?) {}
        })
    }
}
