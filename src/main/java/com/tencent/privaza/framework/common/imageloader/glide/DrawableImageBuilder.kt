package com.tencent.privaza.framework.common.imageloader.glide

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.a
import com.bumptech.glide.load.o.q_2
import com.bumptech.glide.load.q.c.e_2
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import f.b.a.k_2
import f.b.a.r.g_2
import f.b.a.r.l.c_2
import f.b.a.r.l.j_2
import f.b.a.r.m.d_2
import java.lang.ref.WeakReference

/**
 * Drawable twin of BitmapImageBuilder. It holds the context weakly, and a non-matching
 * transitionOptions is a no-op here.
 */
internal class DrawableImageBuilder<Url>(drawableTypeRequestBuilder: k_2<Drawable>, context: Context) : ImageLoader.RequestBuilder<Url, Drawable> {
    private val builder : k_2<Drawable>
    private val contextRef : WeakReference<Context>

    /**
     * Used by addListener. Because Url is erased, `model as? Url` passes any non-null model
     * through, and a mismatch only shows once the listener uses it.
     */
    class DrawableCallbackListener<Url>(val listener: ImageLoader.LoadCallback<in Url, in Drawable>) : g_2<Drawable> {
        override fun a(resource: Drawable?, model: Any?, target: j_2<Drawable>?, dataSource: a?, isFirstResource: Boolean): Boolean {
            listener.onResourceReady(resource, model as? Url)
            return false
        }

        override fun a(e: q_2?, model: Any?, target: j_2<Drawable>?, isFirstResource: Boolean): Boolean {
            listener.onError(e, model as? Url)
            return false
        }

    }

    /**
     * Used by listen. A null listener is accepted, and both callbacks then do nothing.
     */
    class DrawableLoadListener<Url>(val listener: ImageLoader.LoadCallback<in Url, in Drawable>?) : g_2<Drawable> {
        override fun a(resource: Drawable?, model: Any?, target: j_2<Drawable>?, dataSource: a?, isFirstResource: Boolean): Boolean {
            listener?.onResourceReady(resource, model as? Url)
            return false
        }

        override fun a(e: q_2?, model: Any?, target: j_2<Drawable>?, isFirstResource: Boolean): Boolean {
            listener?.onError(e, model as? Url)
            return false
        }
    }

    /**
     * Every callback, including success, sets `view`'s background. `target` is only handed to the
     * superclass, and into() passes the same view twice.
     */
    class DrawableViewTarget(val view: View, target: View) : c_2<View, Drawable>(target) {
        override fun a(resource: Drawable, transition: d_2<in Drawable>?) {
            view.setBackground(resource)
        }

        override fun a(errorDrawable: Drawable?) {
            view.setBackground(errorDrawable)
        }

        override fun d(placeholder: Drawable?) {
            view.setBackground(placeholder)
        }

        override fun e(placeholder: Drawable?) {
            view.setBackground(placeholder)
        }
    }

    class DrawableViewListenerTarget<Url>(val listener: ImageLoader.LoadCallback<in Url, in Drawable>, val view: View, target: View) : c_2<View, Drawable>(target) {
        /**
         * The loaded drawable goes to the listener only and the background is not set. The model
         * is always null.
         */
        override fun a(resource: Drawable, transition: d_2<in Drawable>?) {
            listener.onResourceReady(resource, null)
        }

        override fun a(errorDrawable: Drawable?) {
            // The error drawable is applied first. The listener then gets null for both the
            // exception and the model.
            view.setBackground(errorDrawable)
            listener.onError(null, null)
        }

        override fun d(placeholder: Drawable?) {
            view.setBackground(placeholder)
        }

        override fun e(placeholder: Drawable?) {
            view.setBackground(placeholder)
        }
    }

    init {
        this.builder = drawableTypeRequestBuilder
        // This runs for every drawable request before any caller option. The bitmap builder has no
        // such step.
        builder.a(com.bumptech.glide.load.o.j_2.a_4)
        this.contextRef = WeakReference(context)
    }

    override fun load(transitionOptions: Any): ImageLoader.RequestBuilder<Url, Drawable> {
        // Only a com.bumptech.glide.load.q.e.c_2 is applied. Any other object is silently ignored.
        if (transitionOptions is com.bumptech.glide.load.q.e.c_2) {
            builder.a(transitionOptions)
        }
        return this
    }

    override fun load(string: String): ImageLoader.RequestBuilder<Url, Drawable> {
        builder.a(string)
        return this
    }

    override fun error(resourceId: Int): ImageLoader.RequestBuilder<Url, Drawable> {
        builder.b(resourceId)
        return this
    }

    override fun override(width: Int, height: Int): ImageLoader.RequestBuilder<Url, Drawable> {
        builder.a(width, height)
        return this
    }

    override fun error(drawable: Drawable): ImageLoader.RequestBuilder<Url, Drawable> {
        builder.a(drawable)
        return this
    }

    override fun placeholder(drawable: Drawable): ImageLoader.RequestBuilder<Url, Drawable> {
        builder.b(drawable)
        return this
    }

    override fun dontTransform(): ImageLoader.RequestBuilder<Url, Drawable> {
        builder.b()
        return this
    }

    override fun placeholder(resourceId: Int): ImageLoader.RequestBuilder<Url, Drawable> {
        builder.a(resourceId)
        return this
    }

    override fun addListener(listener: ImageLoader.LoadCallback<in Url, in Drawable>): ImageLoader.RequestBuilder<Url, Drawable> {
        builder.b(DrawableCallbackListener(listener))
        return this
    }

    /**
     * A single non-e_2 argument makes the non-local `return` exit before builder.a, so even
     * earlier matching transformations are dropped. Empty input still calls builder.a with
     * nothing.
     */
    override fun loadAll(vararg transformations: Any): ImageLoader.RequestBuilder<Url, Drawable> {
        val options = mutableListOf<e_2>()
        transformations.forEach { transformation ->
            if(transformation is e_2){
                options.add(transformation)
            }else{
                return this
            }
        }
        builder.a(*options.toTypedArray())
        return this
    }

    override fun circleCrop(borderWidth: Float, borderColor: Int): ImageLoader.RequestBuilder<Url, Drawable> {
        // This may pass a null context if the one behind contextRef has been collected.
        builder.a(CircleCrop(contextRef.get(), borderColor, borderWidth))
        return this
    }

    override fun dontAnimate(): ImageLoader.RequestBuilder<Url, Drawable> {
        builder.c()
        return this
    }

    override fun into(imageView: ImageView) {
        builder.a(imageView)
    }

    override fun into(view: View) {
        builder.a(DrawableViewTarget(view, view))
    }

    override fun into(view: View, listener: ImageLoader.LoadCallback<in Url, in Drawable>) {
        builder.a(DrawableViewListenerTarget(listener, view, view))
    }

    /**
     * This ends the chain without a target. The listener is attached, then both dimensions are
     * passed as Int.MIN_VALUE.
     */
    override fun listen(listener: ImageLoader.LoadCallback<in Url, in Drawable>?) {
        builder.b(DrawableLoadListener(listener))
        builder.c(Int.MIN_VALUE, Int.MIN_VALUE)
    }
}
