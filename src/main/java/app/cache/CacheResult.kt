/*
 * Base response model: result 0 means success, and by default only successful responses are
 * written to cache.
 */
package app.cache

open class CacheResult : ResponseHolder() {
    @Transient
    var isFromCache: Boolean = false

    open var result: Int = ConnectState.UNKNOWN.code
    open var errmsg: String = ""

    open fun isSuccess(): Boolean = result == 0

    open fun isWriteCache(): Boolean = isSuccess()
}
