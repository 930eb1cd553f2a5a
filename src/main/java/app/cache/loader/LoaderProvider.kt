/*
 * Single-method factory whose setLoader returns the Loader to use.
 */
package app.cache.loader

/**
 * 缓存网络请求提供者
 */
fun interface LoaderProvider {
    fun setLoader(): Loader
}
