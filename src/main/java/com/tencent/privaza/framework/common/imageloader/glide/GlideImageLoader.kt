/*
 * Implements ImageLoader on top of Glide. Each constructor takes the RequestManager scoped to its
 * argument and keeps that context weakly. Each as* method starts a typed Glide request and wraps
 * it in DrawableImageBuilder or BitmapImageBuilder for the caller to configure and run.
 */
package com.tencent.privaza.framework.common.imageloader.glide

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.tencent.privaza.framework.common.device.UrlUtils
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.bumptech.glide.RequestManager
import java.io.File
import java.lang.ref.WeakReference

internal class GlideImageLoader: ImageLoader {
    private val requestManager: RequestManager
    private val contextRef : WeakReference<Context>

    /**
     * Glide.with scopes requests to the lifecycle of its argument, so each overload passes its own
     * type through.
     */
    constructor(context: Context)  : super(context){
        requestManager = com.bumptech.glide.Glide.with(context)
        contextRef = WeakReference<Context>(context)
    }

    constructor(activity: Activity)  : super(activity){
        requestManager = com.bumptech.glide.Glide.with(activity)
        contextRef = WeakReference<Context>(activity)
    }

    constructor(activity: FragmentActivity)  : super(activity){
        requestManager = com.bumptech.glide.Glide.with(activity)
        contextRef = WeakReference<Context>(activity)
    }

    override fun getCacheDir(): File {
        // The !! calls throw if the context has been collected or if Glide returns no cache
        // directory.
        return com.bumptech.glide.Glide.getPhotoCacheDir(contextRef.get()!!)!!
    }

    override fun asDrawable(s: String?): ImageLoader.RequestBuilder<String, Drawable> {
        app.log2.Logger.d("GlideImageLoader", "loadImage url:$s")

        val build = requestManager.asDrawable().load(UrlUtils.fixScheme(s))
        // !! throws once the weakly held context is gone.
        return DrawableImageBuilder<String>(build, contextRef.get()!!)
    }

    override fun asDrawable(uri: Uri?): ImageLoader.RequestBuilder<String, Drawable> {
        val build = requestManager.asDrawable().load(uri)
        return DrawableImageBuilder<String>(build, contextRef.get()!!)
    }

    override fun asDrawable(file: File?): ImageLoader.RequestBuilder<String, Drawable> {
        val build = requestManager.asDrawable().load(file)
        return DrawableImageBuilder<String>(build, contextRef.get()!!)
    }

    override fun asBitmap(): ImageLoader.RequestBuilder<String, Bitmap> {
        // No model is set here, so callers supply one through load(string) on the returned
        // builder.
        val build = requestManager.asBitmap()
        return BitmapImageBuilder<String>(build, contextRef.get()!!)
    }
}
