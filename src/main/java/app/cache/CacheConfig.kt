/*
 * Process-wide settings for the cache layer: init records the application context, disk directory,
 * size limit and version number, and the other fields are plugged in by callers. Every field lives
 * in one shared object, so its values hold for every request made afterwards.
 */
package app.cache

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import app.cache.callback.ResponseListener
import app.cache.callback.SwitchProvider
import app.cache.listener.CacheListener
import app.cache.loader.LoaderProvider
import app.cache.log.LogSink
import app.cache.user.UserIdSource
import java.io.File

/**
 * Lint warns about Context held in a static field; init stores only the application context, which
 * lives as long as the process.
 */
@SuppressLint("StaticFieldLeak")
object CacheConfig {
    /**
     * 必填参数
     */
    var application: Application? = null
        private set
    var cacheDir: File? = null
        private set

    /**
     * 必选参数
     */
    var serializer: CacheListener? = null
        private set
    var loader: LoaderProvider? = null
        private set

    /**
     * 可选参数
     */
    var logger: LogSink? = null
    var switchProvider: SwitchProvider? = null
    var userIdSource: UserIdSource? = null
    var cacheStore: CacheStore? = null
    /**
     * Default limit is 50 × 1024 × 1024 = 52,428,800 bytes until init replaces it.
     */
    var maxCacheSize: Long = 50L * 1024 * 1024
        private set
    var appVersion: Int = 201105
        private set

    val listeners: ArrayList<ResponseListener> = arrayListOf()

    /**
     * apply returns CacheConfig itself, so calls can be chained; the cast throws
     * ClassCastException if the application context is not an Application.
     */
    fun init(context: Context, diskDir: File, maxSize: Long, version: Int) = apply {
        application = context.applicationContext as Application
        cacheDir = diskDir
        maxCacheSize = maxSize
        appVersion = version
    }
}
