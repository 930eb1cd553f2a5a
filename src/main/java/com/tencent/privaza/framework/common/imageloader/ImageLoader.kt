/*
 * Hands out one ImageLoader per Context, created by GlideImageLoaderFactory and cached in a
 * WeakHashMap. The of overloads send a destroyed Activity to the application-context loader
 * instead. Each new entry registers the companion as a lifecycle observer when the key is a
 * LifecycleOwner, and ON_DESTROY removes that entry. Callers then build a request through the
 * fluent RequestBuilder, which ends with into or listen.
 */
package com.tencent.privaza.framework.common.imageloader

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.tencent.privaza.framework.common.imageloader.glide.GlideImageLoaderFactory
import com.bumptech.glide.util.Util
import java.io.File
import java.util.WeakHashMap

abstract class ImageLoader {

    /**
     * None of the three constructors stores its argument; a subclass has to keep whatever context
     * it needs.
     */
    constructor(context: Context)

    constructor(activity: Activity)

    constructor(activity: FragmentActivity)

    /**
     * 以给定 Uri 加载图片的能力
     */
    abstract fun asDrawable(uri: Uri?): RequestBuilder<String,Drawable>

    abstract fun asDrawable(file: File?): RequestBuilder<String,Drawable>

    /**
     * load(url) delegates to this overload.
     */
    abstract fun asDrawable(string: String?): RequestBuilder<String,Drawable>

    /**
     * Takes no source; the source is supplied afterwards through RequestBuilder.load.
     */
    abstract fun asBitmap(): RequestBuilder<String,Bitmap>

    /**
     * What callers call on the loader itself: the url as a drawable request, as asDrawable(url).
     */
    fun load(url: String?): RequestBuilder<String, Drawable> = asDrawable(url)

    /**
     * 图片缓存目录
     */
    abstract fun getCacheDir(): File

    /**
     * 加载回调
     * @param Url 源类型
     * @param Resource 资源类型
     */
    interface LoadCallback<Url, in Resource> {

        //资源就绪时
        fun onResourceReady(resource: Resource?, url: Url?)

        //资源加载失败时
        fun onError(exception: Exception?, url: Url?)

    }

    /**
     * Each configuring method returns a builder so calls can be chained; into and listen return
     * Unit and end the chain.
     */
    interface RequestBuilder<Url, Resource> {

        //加载源
        fun load(url: String?): RequestBuilder<Url, Resource>

        fun load(model: Any?): RequestBuilder<Url, Resource>

        fun loadAll(vararg model: Any?): RequestBuilder<Url,Resource>

        //设置占位资源
        fun placeholder(res: Int): RequestBuilder<Url, Resource>

        fun placeholder(drawable: Drawable): RequestBuilder<Url, Resource>

        //设置错误占位资源
        fun error(res: Int): RequestBuilder<Url, Resource>

        fun error(drawable: Drawable): RequestBuilder<Url,Resource>

        fun dontAnimate(): RequestBuilder<Url,Resource>

        //转换处理:居中裁剪
        fun centerCrop(): RequestBuilder<Url,Resource>

        //设置尺寸
        fun override(width: Int, height: Int): RequestBuilder<Url, Resource>

        //转换处理:转圆形
        fun circleCrop(radius: Float = 0f,bolderWidth:Int = 0): RequestBuilder<Url,Resource>
        //禁用图片做处理
        fun dontTransform():RequestBuilder<Url,Resource>

        /**
         * Unlike listen, this returns the builder so the chain can continue.
         */
        fun addListener(listener: LoadCallback<in Url, in Resource>): RequestBuilder<Url,Resource>


        //加载回调
        fun into(view: View, callback: LoadCallback<in Url, in Resource>)

        fun into(imageView: ImageView): Unit

        fun into(view: View): Unit

        fun listen(listener: LoadCallback<in Url, in Resource>?): Unit

    }


    /**
     * Named Key, the companion is itself the LifecycleObserver added to every cached
     * LifecycleOwner.
     */
    companion object Key : LifecycleObserver {

        /**
         * 获取当前上下文的 Loader
         */
        @JvmStatic
        fun of(activity: Activity): ImageLoader {
            //Activity 已销毁时使用 applicationContext
            if (isHardwareAllowed(activity.isDestroyed)) {
                // Using the application context avoids caching a loader under an already destroyed
                // Activity.
                val context = activity.applicationContext
                return of(context)
            }
            // On a cache hit the existing loader is returned; on a miss one is created, stored and
            // its lifecycle watched.
            return loaderCache[activity] ?: let {
                loaderFactory.createLoader(activity).apply {
                    loaderCache[activity] = this
                }
                  .also { activity.watchLifecycle() }
            }
        }

        fun removeLoader(context: Context) {
            loaderCache.remove(context)
        }


        @JvmStatic
        fun of(activity: FragmentActivity): ImageLoader {
            val loader = loaderCache[activity]
            // This check also runs when a loader is already cached, so a destroyed activity gets
            // the application loader.
            if (isHardwareAllowed(activity.isDestroyed)) {
                return of(activity.applicationContext)
            }
            return loader ?: loaderFactory.createLoader(activity).also {
                loaderCache[activity] = it
                activity.watchLifecycle()
            }
        }

        //Activity 已销毁时返回 true（Util.isOnBackgroundThread() 成立或 API 17 以下时除外）
        private fun isHardwareAllowed(destroyed: Boolean): Boolean {
            // On a background thread or below API 17 this returns false, so for example
            // destroyed=true from a worker thread still uses the activity's own cache entry.
            if (Util.isOnBackgroundThread() || Build.VERSION.SDK_INT < 17) {
                return false
            }
            return destroyed
        }


        /**
         * A key that isn't a LifecycleOwner, such as an application context, gets no observer and
         * leaves the cache only when the WeakHashMap drops it.
         */
        private fun Any.watchLifecycle(): Unit {
            (this as? LifecycleOwner)?.lifecycle?.addObserver(this@Key)
        }
        /**
         * Removes the cache entry for the owner and unregisters, so a later of call creates a
         * fresh loader.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        private fun onDestroy(owner: LifecycleOwner): Unit {
            (owner as? Context)?.also(::removeLoader)
            owner.lifecycle.removeObserver(this)
        }


        @JvmStatic
        fun of(context: Context): ImageLoader {
            // The smart cast selects the Activity overload even for a FragmentActivity, because
            // overloads are chosen by static type.
            if (context is Activity){
                return of(context)
            }
            return loaderCache[context] ?: let {
                loaderFactory.createLoader(context).apply {
                    loaderCache[context] = this
                }
                    .also { context.watchLifecycle() }
            }

        }

        /**
         * The name most callers use for of(...): same loader, same cache.
         */
        @JvmStatic
        fun getLoader(activity: Activity): ImageLoader = of(activity)

        @JvmStatic
        fun getLoader(activity: FragmentActivity): ImageLoader = of(activity)

        @JvmStatic
        fun getLoader(context: Context): ImageLoader = of(context)

        //静态 keyed loaders
        private val loaderCache = WeakHashMap<Context, ImageLoader>()

        //图片加载器工厂
        private val loaderFactory = GlideImageLoaderFactory()

    }

}
