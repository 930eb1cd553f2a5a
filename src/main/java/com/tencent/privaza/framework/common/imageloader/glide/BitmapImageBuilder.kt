/*
 * Wraps a Glide bitmap request behind the ImageLoader.RequestBuilder interface. GlideImageLoader
 * passes in a RequestBuilder<Bitmap> that has no model yet, so load(string) supplies one. The
 * option setters forward to the wrapped builder and return this for chaining, and into or listen
 * starts the request. The nested listeners adapt Glide's RequestListener to
 * ImageLoader.LoadCallback, and the two view targets show the result as a view background rather
 * than as an image source.
 */
package com.tencent.privaza.framework.common.imageloader.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import java.lang.ref.WeakReference

/**
 * The context is held weakly and only circleCrop reads it.
 */
internal class BitmapImageBuilder<Url>(bitmapTypeRequestBuilder: RequestBuilder<Bitmap>, context: Context) : ImageLoader.RequestBuilder<Url, Bitmap> {
    private val builder : RequestBuilder<Bitmap>
    private val contextRef : WeakReference<Context>

    /**
     * Used by addListener, which requires a non-null callback. Returning false from both methods
     * lets Glide still deliver the result or the error to the target.
     */
    class BitmapCallbackListener<Url>(val listener: ImageLoader.LoadCallback<in Url, in Bitmap>) : RequestListener<Bitmap> {
        override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            // Url is an erased type parameter, so this cast is unchecked: a non-null model passes
            // through as it is and is not turned into null.
            listener.onResourceReady(resource, model as? Url)
            return false
        }

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
            listener.onError(e, model as? Url)
            return false
        }
    }

    /**
     * Nullable variant used by listen. With a null callback both methods only return false.
     */
    class BitmapLoadListener<Url>(val listener: ImageLoader.LoadCallback<in Url, in Bitmap>?) : RequestListener<Bitmap> {
        override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            listener?.onResourceReady(resource, model as? Url)
            return false
        }

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
            listener?.onError(e, model as? Url)
            return false
        }
    }

    /**
     * Renaming the getter keeps view from clashing with CustomViewTarget's own getView(). Every
     * state change replaces the view's background with the bitmap, the error drawable or a
     * placeholder.
     */
    class BitmapViewTarget(@get:JvmName("getBackgroundView") val view: View, target: View) : CustomViewTarget<View, Bitmap>(target) {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // BitmapDrawable built with the view's resources takes that display's density for
            // scaling.
            view.setBackground(BitmapDrawable(view.getResources(), resource))
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            view.setBackground(errorDrawable)
        }

        override fun onResourceCleared(placeholder: Drawable?) {
            view.setBackground(placeholder)
        }

        override fun onResourceLoading(placeholder: Drawable?) {
            view.setBackground(placeholder)
        }
    }

    /**
     * On success only the callback receives the bitmap, with a null model, and the background is
     * not set to it here. On failure the error drawable is shown first, and then onError is called
     * with neither exception nor model.
     */
    class BitmapViewListenerTarget<Url>(val listener: ImageLoader.LoadCallback<in Url, in Bitmap>, @get:JvmName("getBackgroundView") val view: View, target: View) : CustomViewTarget<View, Bitmap>(target) {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            listener.onResourceReady(resource, null)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            view.setBackground(errorDrawable)
            listener.onError(null, null)
        }

        override fun onResourceCleared(placeholder: Drawable?) {
            view.setBackground(placeholder)
        }

        override fun onResourceLoading(placeholder: Drawable?) {
            view.setBackground(placeholder)
        }
    }

    init {
        this.builder = bitmapTypeRequestBuilder
        this.contextRef = WeakReference(context)
    }

    override fun load(transitionOptions: Any?): ImageLoader.RequestBuilder<Url, Bitmap> {
        return this
    }

    /**
     * Without this call the asBitmap request has no model to load.
     */
    override fun load(string: String?): ImageLoader.RequestBuilder<Url, Bitmap> {
        builder.load(string)
        return this
    }

    override fun error(resourceId: Int): ImageLoader.RequestBuilder<Url, Bitmap> {
        builder.error(resourceId)
        return this
    }

    override fun override(width: Int, height: Int): ImageLoader.RequestBuilder<Url, Bitmap> {
        builder.override(width, height)
        return this
    }

    override fun error(drawable: Drawable): ImageLoader.RequestBuilder<Url, Bitmap> {
        builder.error(drawable)
        return this
    }

    override fun placeholder(drawable: Drawable): ImageLoader.RequestBuilder<Url, Bitmap> {
        builder.placeholder(drawable)
        return this
    }

    override fun dontTransform(): ImageLoader.RequestBuilder<Url, Bitmap> {
        builder.dontTransform()
        return this
    }

    override fun placeholder(resourceId: Int): ImageLoader.RequestBuilder<Url, Bitmap> {
        builder.placeholder(resourceId)
        return this
    }

    override fun addListener(listener: ImageLoader.LoadCallback<in Url, in Bitmap>): ImageLoader.RequestBuilder<Url, Bitmap> {
        builder.addListener(BitmapCallbackListener(listener))
        return this
    }

    override fun circleCrop(borderWidth: Float, borderColor: Int): ImageLoader.RequestBuilder<Url, Bitmap> {
        // The weak reference yields null once the context is collected, and that null is passed on
        // as it is. Colour comes before width here, the reverse of this method's parameter order.
        builder.transform(GlideCircleTransform(contextRef.get(), borderColor, borderWidth))
        return this
    }

    override fun centerCrop(): ImageLoader.RequestBuilder<Url, Bitmap> {
        builder.centerCrop()
        return this
    }

    override fun dontAnimate(): ImageLoader.RequestBuilder<Url, Bitmap> {
        builder.dontAnimate()
        return this
    }

    override fun into(imageView: ImageView) {
        builder.into(imageView)
    }

    override fun into(view: View) {
        // The same view is both the background holder and the view Glide measures to size the
        // request.
        val target = BitmapViewTarget(view, view)
        builder.into(target)
    }

    override fun into(view: View, listener: ImageLoader.LoadCallback<in Url, in Bitmap>) {
        val target = BitmapViewListenerTarget(listener, view, view)
        builder.into(target)
    }

    override fun listen(listener: ImageLoader.LoadCallback<in Url, in Bitmap>?) {
        builder.addListener(BitmapLoadListener(listener))
        // Int.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the bitmap keeps its source
        // dimensions. The future returned by submit is discarded, so results arrive only through
        // the callback.
        builder.submit(Int.MIN_VALUE, Int.MIN_VALUE)
    }

    /**
     * All or nothing. The `return` inside forEach leaves loadAll itself, so one non-BitmapTransformation argument
     * drops every transformation. For example, loadAll(t1, "x") applies neither. An empty call
     * still reaches builder.transform with an empty array.
     */
    override fun loadAll(vararg transformations: Any?): ImageLoader.RequestBuilder<Url, Bitmap> {
        // Accepted transformations are gathered first so that one transform call applies them
        // together, in argument order.
        val options = mutableListOf<BitmapTransformation>()
        transformations.forEach { transformation ->
            if(transformation is BitmapTransformation){
                options.add(transformation)
            }else{
                return this
            }
        }
        builder.transform(*options.toTypedArray())
        return this
    }
}
