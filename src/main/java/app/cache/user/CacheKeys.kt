/*
 * Exposes the fixed key name "CacheUserId" through getUserId.
 */
package app.cache.user

object CacheKeys {
    private var USER_ID_KEY = "CacheUserId"

    /**
     * 请求参数中用户标识的键名
     */
    fun getUserId(): String {
        return USER_ID_KEY
    }
}
