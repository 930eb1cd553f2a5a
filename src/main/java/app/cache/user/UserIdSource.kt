/*
 * Single-method interface returning the current user identifier string.
 */
package app.cache.user

fun interface UserIdSource {
    fun getUserId(): String
}
