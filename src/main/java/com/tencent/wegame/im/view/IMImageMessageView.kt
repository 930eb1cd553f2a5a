/*
 * Shows an image chat message inside a RelativeLayout that inflates its own layout when
 * constructed. displayImage shrinks the original size to a thumbnail size, resizes the image
 * container to it and loads the picture with rounded corners. displayImageFromPath reads the size
 * of a local file first and then calls displayImage. showProgress and hideProgress switch a
 * background image and a progress bar on and off on top of the same layout.
 */
package com.tencent.wegame.im.view

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.tencent.wegame.core.image.ImageSizeUtil as ImageSizeUtils
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.im.ImDrawableRes
import com.tencent.privaza.im.ImLayoutRes
import com.tencent.privaza.im.ImViewIds
import com.tencent.privaza.im.chatutil.ChatDisplayHelper
import app.log2.Logger

class IMImageMessageView : RelativeLayout {
    companion object {
        private val layoutTag = "IMImageViewLayout"
    }

    private val log = Logger(layoutTag, "IMImageMessageView")

    /**
     * Holds what inflate returns when this view is passed as the parent, which is this layout
     * itself, so every findViewById below searches the inflated children.
     */
    private var rootView: View? = null

    /**
     * Each constructor calls initView, so rootView is set before any public method can run.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        rootView = LayoutInflater.from(context).inflate(ImLayoutRes.im_chatroom_image_msg, this)
    }

    fun displayImage(url: String, size: Size) {
        // A null result skips the whole method: the container is not resized and no load starts,
        // so the image view keeps whatever it showed before.
        val targetSize = ChatDisplayHelper.computeThumbnailSize(context, size)
        if (targetSize != null) {
            // The same params object is changed and then assigned back, because setting
            // layoutParams again makes the container lay itself out at the new size.
            val layoutParams = rootView?.findViewById<RelativeLayout>(ImViewIds.imageContainer)?.layoutParams

            log.info(" [displayIMNetworkImage] originheight =" + size.height + ", originwidth = " + size.width + ", currentheight =" + targetSize.height + ", width = " + targetSize.width)

            layoutParams?.height = targetSize.height
            layoutParams?.width = targetSize.width

            rootView?.findViewById<RelativeLayout>(ImViewIds.imageContainer)?.layoutParams = layoutParams
            // The error and placeholder drawables are the same, so a failed load looks like one
            // still pending; corners are rounded with a 15 pixel radius.
            ImageLoader.getLoader(context)
                    .asDrawable(url)
                    .error(ImDrawableRes.default_image_small)
                    .placeholder(ImDrawableRes.default_image_small)
                    .loadAll(RoundedCorners(15))
                    .into(rootView!!.findViewById<ImageView>(ImViewIds.imDisplayImage))
        }
    }

    /**
     * INVISIBLE in hideProgress keeps the space of both views, so the layout does not shift when
     * progress is toggled.
     */
    fun showProgress() {
        rootView?.let {
            it.findViewById<ImageView>(ImViewIds.imBkgImage)?.visibility = View.VISIBLE
        }

        rootView?.let {
            it.findViewById<ProgressBar>(ImViewIds.imPendingProgressbar)?.visibility = View.VISIBLE
        }
    }

    fun hideProgress() {
        rootView?.let {
            it.findViewById<ImageView>(ImViewIds.imBkgImage)?.visibility = View.INVISIBLE
        }

        rootView?.let {
            it.findViewById<ProgressBar>(ImViewIds.imPendingProgressbar)?.visibility = View.INVISIBLE
        }
    }

    fun getDisplayImageView(): ImageView? {
        return rootView?.findViewById<ImageView>(ImViewIds.imDisplayImage)
    }

    /**
     * The local path is passed on as the url, so the image loader reads the file from that path.
     */
    fun displayImageFromPath(path: String) {
        val size = ImageSizeUtils.getImageSize(path)
        displayImage(path, size)
    }
}
