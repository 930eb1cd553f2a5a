package app.cache.log

/**
 * Where the cache's Logger writes; the application sets one on CacheConfig.
 */
interface LogSink {
    fun d(tag: String, msg: String)
    fun i(tag: String, msg: String)
    fun w(tag: String, msg: String)
    fun printStack(tr: Throwable)
}
