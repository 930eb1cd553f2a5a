/*
 * Forwards log calls to CacheConfig.logger at debug, info, warn or error level; while that sink is
 * null, every call is silently dropped.
 */
package app.cache.log

import app.cache.CacheConfig

object Logger {
    val instance: Logger get() = this

    fun debug(tag: String, msg: String) {
        CacheConfig.logger?.d(tag, msg)
    }

    fun info(tag: String, msg: String) {
        CacheConfig.logger?.i(tag, msg)
    }

    fun warn(tag: String, msg: String) {
        CacheConfig.logger?.w(tag, msg)
    }

    fun error(e: Throwable) {
        CacheConfig.logger?.printStack(e)
    }
}
