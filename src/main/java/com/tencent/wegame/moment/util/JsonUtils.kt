package com.tencent.wegame.moment.util

import com.google.gson.Gson

/**
 * One shared instance serves every call; the private setter means only this object can replace it.
 */
object JsonUtils {

    var gson = Gson()
        private set

    fun <T> toJson(obj: T): String {
        return gson.toJson(obj)
    }

    /**
     * The result is nullable, so callers must handle a null return.
     */
    fun <T> fromJson(gsStr: String?, cls: Class<T>): T {
        return gson.fromJson(gsStr, cls)
    }

    /** The one instance, as its callers name it. */
    val instance: JsonUtils
        get() = this
}
