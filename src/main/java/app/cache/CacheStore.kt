package app.cache

import java.lang.reflect.Type

/**
 * Turns cached response text into objects and back; when CacheConfig has none, Gson does it.
 */
interface CacheStore {
    fun <T> deserialize(cachedResponse: String, toType: Type?): T
    fun serialize(`object`: Any): String
}
