/*
 * Wraps a Glide drawable request behind ImageLoader.RequestBuilder. GlideImageLoader passes in a
 * builder whose model is already set. The constructor turns on full disk caching, the setters
 * forward options and return this for chaining, and into or listen starts the load. Listener
 * adapters translate Glide's RequestListener calls into ImageLoader.LoadCallback calls, and the
 * two view targets draw the result as a view background. Unlike the bitmap variant,
 * load(transitionOptions) can apply Glide transition options.
 */
package com.tencent.privaza.framework.common.imageloader.glide

import android.content.Context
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
 * The weakly held context is read only by circleCrop.
 */
internal class DrawableImageBuilder<Url>(drawableTypeRequestBuilder: RequestBuilder<Drawable>, context: Context) : ImageLoader.RequestBuilder<Url, Drawable> {
    private val builder : RequestBuilder<Drawable>
    private val contextRef : WeakReference<Context>

    /**
     * Wrapper for addListener. Returning false lets Glide still hand the result or error to the
     * target.
     */
    class DrawableCallbackListener<Url>(val listener: ImageLoader.LoadCallback<in Url, in Drawable>) : RequestListener<Drawable> {
        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            // Url is erased at runtime, so this cast is unchecked and any non-null model passes
            // through unchanged.
            listener.onResourceReady(resource, model as? Url)
            return false
        }

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            listener.onError(e, model as? Url)
            return false
        }

    }

    /**
     * Nullable variant used by listen. With a null callback it only returns false.
     */
    class DrawableLoadListener<Url>(val listener: ImageLoader.LoadCallback<in Url, in Drawable>?) : RequestListener<Drawable> {
        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            listener?.onResourceReady(resource, model as? Url)
            return false
        }

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            listener?.onError(e, model as? Url)
            return false
        }
    }

    /**
     * The getter is renamed so that view does not clash with CustomViewTarget's getView(). The
     * loaded drawable, the error drawable and the placeholders each become the view's background,
     * so any existing background is replaced on every state change.
     */
    class DrawableViewTarget(@get:JvmName("getBackgroundView") val view: View, target: View) : CustomViewTarget<View, Drawable>(target) {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            view.setBackground(resource)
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
     * On success only the callback sees the drawable, with a null model, and the background is not
     * set to it here. On failure the error drawable is shown before onError is called with a null
     * exception and a null model.
     */
    class DrawableViewListenerTarget<Url>(val listener: ImageLoader.LoadCallback<in Url, in Drawable>, @get:JvmName("getBackgroundView") val view: View, target: View) : CustomViewTarget<View, Drawable>(target) {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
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
        this.builder = drawableTypeRequestBuilder
        // DiskCacheStrategy.ALL keeps both the source data and the decoded resource on disk, so
        // repeat loads of the same model can skip fetching and decoding. It is set in the
        // constructor, so it applies to every request this wrapper starts.
        builder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
        this.contextRef = WeakReference(context)
    }

    override fun load(transitionOptions: Any?): ImageLoader.RequestBuilder<Url, Drawable> {
        // Only a com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions is applied. Any other object is silently ignored.
        if (transitionOptions is com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions) {
            builder.transition(transitionOptions)
        }
        return this
    }

    /**
     * Glide replaces the model that GlideImageLoader set, so this string is loaded instead.
     */
    override fun load(string: String?): ImageLoader.RequestBuilder<Url, Drawable> {
        builder.load(string)
        return this
    }

    override fun error(resourceId: Int): ImageLoader.RequestBuilder<Url, Drawable> {
        builder.error(resourceId)
        return this
    }

    /**
     * Fixes the decode size in pixels instead of letting the target measure it.
     */
    override fun override(width: Int, height: Int): ImageLoader.RequestBuilder<Url, Drawable> {
        builder.override(width, height)
        return this
    }

    override fun error(drawable: Drawable): ImageLoader.RequestBuilder<Url, Drawable> {
        builder.error(drawable)
        return this
    }

    override fun placeholder(drawable: Drawable): ImageLoader.RequestBuilder<Url, Drawable> {
        builder.placeholder(drawable)
        return this
    }

    override fun dontTransform(): ImageLoader.RequestBuilder<Url, Drawable> {
        builder.dontTransform()
        return this
    }

    override fun placeholder(resourceId: Int): ImageLoader.RequestBuilder<Url, Drawable> {
        builder.placeholder(resourceId)
        return this
    }

    override fun addListener(listener: ImageLoader.LoadCallback<in Url, in Drawable>): ImageLoader.RequestBuilder<Url, Drawable> {
        builder.addListener(DrawableCallbackListener(listener))
        return this
    }

    /**
     * A single non-BitmapTransformation argument makes the non-local `return` exit before builder.transform, so even
     * earlier matching transformations are dropped. Empty input still calls builder.transform with
     * nothing.
     */
    override fun loadAll(vararg transformations: Any?): ImageLoader.RequestBuilder<Url, Drawable> {
        // Accepted transformations are collected first so that one transform call applies them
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

    override fun circleCrop(borderWidth: Float, borderColor: Int): ImageLoader.RequestBuilder<Url, Drawable> {
        // contextRef.get() is null once the context has been collected, and it is passed on
        // unchanged. Colour comes before width here, reversed from this method's parameters.
        builder.transform(GlideCircleTransform(contextRef.get(), borderColor, borderWidth))
        return this
    }

    override fun centerCrop(): ImageLoader.RequestBuilder<Url, Drawable> {
        builder.centerCrop()
        return this
    }

    override fun dontAnimate(): ImageLoader.RequestBuilder<Url, Drawable> {
        builder.dontAnimate()
        return this
    }

    /**
     * Glide binds the request to the ImageView, so a later load into the same view replaces this
     * one.
     */
    override fun into(imageView: ImageView) {
        builder.into(imageView)
    }

    override fun into(view: View) {
        // The view is both the background holder and the view whose size Glide waits for.
        builder.into(DrawableViewTarget(view, view))
    }

    override fun into(view: View, listener: ImageLoader.LoadCallback<in Url, in Drawable>) {
        builder.into(DrawableViewListenerTarget(listener, view, view))
    }

    override fun listen(listener: ImageLoader.LoadCallback<in Url, in Drawable>?) {
        builder.addListener(DrawableLoadListener(listener))
        // Int.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the drawable loads at its source size.
        // The submit future is dropped, so the callback is the only way to see the result.
        builder.submit(Int.MIN_VALUE, Int.MIN_VALUE)
    }
}
